package unnamed;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.ArrayList;
import java.util.List;

import javafx.util.Pair;

/** 
 * Fits a feature for each unprocessed pair of a batch
 */
public class BatchSearchTask extends ProgressWorker {

    private WidgetFactory session;
    private EntryView handle;

    // Project supplying the path, categories and scene for the search
    private ConnectionRegistry project;
    
    private List<Pair<geometry.Options,ConnectionRegistry>> pairs;
    
    private boolean[] done;
    private boolean[] failed;
    private boolean addDerived;
    private boolean keepBest;
    private boolean cancelled;
    private boolean useFastMode;
    private boolean verbose;
    private boolean skipExisting;
    private boolean allowRetries;
    private int maxIterations;
    private double mutationRate = 0.05;
    private double crossoverRate = 0.8;
    private List<Column2> results;
    private List<Column2> population;
    private static final String[] labels2;

    static {
        // Decode the string table from its length-prefixed, masked chunks
        String[] decoded = new String[9];
        int count = 0;
        String data = "\u000E8DQ\bQjh.@D\u000F@gh9JK\u0018\r\b\u000E8DQ\bQjh\u000B,8WL\u000BFk\u000E/JH\u000E\u000E8DQ\bQjh.@D\u000F@g \u001C5@\u0005\u001BFn<(W@]Pj)/FM]Kn;}CL\u0013J| 8A\u000B";
        int dataLength = "\u000E8DQ\bQjh.@D\u000F@gh9JK\u0018\r\b\u000E8DQ\bQjh\u000B,8WL\u000BFk\u000E/JH\u000E\u000E8DQ\bQjh.@D\u000F@g \u001C5@\u0005\u001BFn<(W@]Pj)/FM]Kn;}CL\u0013J| 8A\u000B".length();
        int chunkLength = 20;
        int offset = -1;
        int key = 71;
        boolean secondPart = false;
        while (true) {
            offset++;
            char[] chars = data.substring(offset, offset + chunkLength).toCharArray();
            int pos = 0;
            do {
                int mask;
                switch (pos % 7) {
                    case 0:
                        mask = 15;
                        break;
                    case 1:
                        mask = 26;
                        break;
                    case 2:
                        mask = 98;
                        break;
                    case 3:
                        mask = 98;
                        break;
                    case 4:
                        mask = 58;
                        break;
                    case 5:
                        mask = 100;
                        break;
                    default:
                        mask = 72;
                        break;
                }
                chars[pos] = (char) (chars[pos] ^ (key ^ mask));
                pos++;
            } while (pos < chars.length);
            decoded[count++] = new String(chars).intern();
            offset += chunkLength;
            if (offset < dataLength) {
                chunkLength = data.charAt(offset);
                continue;
            }
            if (secondPart) {
                break;
            }
            data = ",\u001Aw`3%Z\u000B\u001Aq`3?\t\u0000\u001E{w{uH\u0007\t#j5aL\u0016[!:\u0013f#=`H\u001A\u000Eqf{vL\u000F\t`k{rH\u001D[`b5fL\u0002\u0017fgu\u0019=\u001Ebq8m@\u0000\u001C#e4w\t\b\u001Ebw.wL\u001DU--\u001F \u0014#u2`^N\u001Dlq{qA\u000B[ef:q\\\u001C\u001E#p>d[\r\u0013-";
            dataLength = ",\u001Aw`3%Z\u000B\u001Aq`3?\t\u0000\u001E{w{uH\u0007\t#j5aL\u0016[!:\u0013f#=`H\u001A\u000Eqf{vL\u000F\t`k{rH\u001D[`b5fL\u0002\u0017fgu\u0019=\u001Ebq8m@\u0000\u001C#e4w\t\b\u001Ebw.wL\u001DU--\u001F \u0014#u2`^N\u001Dlq{qA\u000B[ef:q\\\u001C\u001E#p>d[\r\u0013-".length();
            chunkLength = 30;
            offset = -1;
            key = 97;
            secondPart = true;
        }
        labels2 = decoded;
    }
    
    public List<Column2> getPopulation() {
        return population;
    }

    /**
     * Initializes a new instance of BatchSearchTask using the provided data structures
     * @param io Project supplying the path, categories and scene
     * @param items Pairs of start points and their registries to fit from
     * @param population Existing features; derived features are added to a copy of it
     * @param allowRetries Passed to the fitter
     * @param maxIterations Passed to the fitter
     * @param addDerived If this option is true, an exclusion feature derived from each fit is added to the population
     * @param keepBest Copied into the fit settings
     * @param cancelled Copied into the fit settings
     * @param useFastMode Passed to the fitter
     * @param verbose Stored with the task
     * @param skipExisting Stored with the task
     * @param mutationRate Stored with the task
     * @param crossoverRate Stored with the task
     * @param callback Allows this task to communicate with UI controls that signal its progress
     */
    public BatchSearchTask(ConnectionRegistry io, List<Pair<geometry.Options,ConnectionRegistry>> items, List<Column2> population, boolean allowRetries, int maxIterations, boolean addDerived, boolean keepBest, boolean cancelled, boolean useFastMode, boolean verbose, boolean skipExisting, double mutationRate, double crossoverRate, ProgressPanel callback) {
        super(callback);
        project = io;

        if (AppContext.current() != null) {
            session = AppContext.current().getWidgetFactory();
        }

        this.pairs = new ArrayList<>();
        pairs.addAll(items);

        this.population = new ArrayList<>();
        this.population.addAll(population);

        done = new boolean[pairs.size()];
        failed = new boolean[pairs.size()];

        results = new ArrayList<>();

        this.allowRetries = allowRetries;
        this.maxIterations = maxIterations;

        this.addDerived = addDerived;
        this.keepBest = keepBest;
        this.cancelled = cancelled;
        this.useFastMode = useFastMode;
        this.verbose = verbose;
        this.skipExisting = skipExisting;
        this.mutationRate = mutationRate;
        this.crossoverRate = crossoverRate;
    }

    /** 
     * Runs the process for this task in a background UI thread
     * @return always null
     */
    @Override
    public Integer doInBackground() {
        super.doInBackground();

        // Update the UI
        setProgress(0);

        handle = session.createWith(labels2[3],0);
        
        if (callback != null) {
            callback.update(true, true, true, Messages.get(labels2[7], new Object[]{}), 0);
            PanelHandlerAction reportListener = new PanelHandlerAction(this, "");
            callback.setCancelAction(reportListener);
        }

        AppContext.current();
        String path = project.getPath();

        // Retrieve the categorized input settings
        ClassItem centers = project.getCategories().current(true);
        
        // Retrieve the scene entries
        SceneGroup entries = project.getScene().groupFor(centers.getId());

        int viewNo = 0;
        if (viewNo != 0) {
            Log.logger.error(labels2[8]);

            // Update the UI
            advance(100);
            publish(100);
            if (callback != null) {
                callback.setControlsVisible(false);
            }
            return null;
        }
        ActionListener cancelListener;

        // Number used in the next feature name
        int labelNo = 1;
        
        // Track the current progress
        int size = (int) pairs.size();
        int goodFits = 0, failures = 0;
        int pos = 0;
        
        // Result recorded for each fitted feature
        RankedResult entry;
        
        ColumnHandler all;

        // Set up the standard feature settings using values retrieved from the project
       
        FitSettings settings2 = new FitSettings(true, 0.0, 0.5);
        settings2.configure(AppContext2.getDefaults());
        settings2.path = path;
        settings2.reference = null;
        settings2.active = false;
        settings2.reference = null;

        settings2.keepBest = keepBest;
        settings2.cancelled = cancelled;
        
        boolean nearby;
        boolean initial = size == 0;

        Pair pair;
        
        // Fit a feature for each unprocessed pair
        int index = 0;
        while (!initial) {

            if (getStopping()) {

                setCancellable(true);
                return null;
            }
            
            // Clear the flag
            setCancellable(false);

            // Get the input point cloud for this test
            index = pos;

            // Retrieve the corresponding grid coordinate for this index
            pair = pairs.get(index);

            geometry.Options coords = (geometry.Options) pair.getKey();

            // Get the point for this index to use as a search start point
            settings2.options = coords;
            settings2.connection = (ConnectionRegistry) pair.getValue();

            // Search for a feature to match that current source grid point
            ColumnHandler feature = ShapeFitter.createItem(settings2, this.population, this.allowRetries, this.maxIterations, entries, null, goodFits, this.useFastMode, true, true, true, false);
            if (feature != null) {

                // Get a descriptive name for the model
                String name = labels2[1] + (labelNo);

                // Name the model
                feature.setName(name, true);

                // Record the fitted feature
                entry = new RankedResult(feature, feature.getFrame());
                
                results.add(entry);

                // Optionally add a derived exclusion feature and mark the pairs inside it as processed
                if (addDerived) {

                    all = null;

                    if (feature instanceof Curve) {

                        // Create the appropriate derivative feature from the curve
                        Curve solid = (Curve) feature;
                        double offset = Constants.margin + 1;
                        double workUnits = offset * solid.getSize(false);
                        Curve curve = new Curve(null, project);
                        curve.build(solid.getPath(false), workUnits);
                        all = curve;

                    } else {

                        // Create the appropriate derivative feature from the face
                        SolidFace hs = (SolidFace) feature;
                        double workUnits = (Constants.margin + 1) * hs.getSize(false) / 2;
                        SolidFace face = new SolidFace(null, project);
                        face.build(hs.getPoint(0, false), hs.getPoint(1, false), workUnits);
                        all = face;
                    }

                    if (all != null) {

                        // Initialize the item before linking it to the new feature
                        all.initialize();
                        all.setSource(labels2[2], feature, false);
                        nearby = true;

                        // Create the feature item
                        FilterRule item = new FilterRule(all,SetOperation.EXCLUDE);

                        // Add the new item to the list of indexed primitives
                        this.population.add(item);

                        int srcIndex = pos + 1;

                        do {

                            if (nearby) {
                                if (srcIndex < size) {
                                    nearby = false;
                                } else {
                                    break;
                                }
                            } else {

                                if (!done[srcIndex]) {

                                    pair = pairs.get(srcIndex);
                                    coords = (geometry.Options) pair.getKey();
                                    coords = AppContext2.convert(coords, (Converter) pair.getValue(), all.getFrame());

                                    if (all.contains(coords.getX(), coords.getY(), coords.getZ())) {
                                        done[srcIndex] = true;
                                    }

                                }
                                srcIndex += 1;
                                nearby = true;
                            }
                        } while (true);
                    }

                }

                failed[pos] = false;
                labelNo++;

            } else {
                // Indicate that this point cloud could not yet be fit
                failed[pos] = true;
                
            }

            // Flag that this index has been processed
            done[pos] = true;
            
            setCancellable(true);

            // Prepare to process the next index that is not processed
            pos += 1;
            initial = true;
            for (int next = pos; next < size; next++) {
                if (!done[next]) {
                    pos = next;
                    initial = false;
                    break;
                }
            }
            if (initial) {
                break;
            }

            // Update the progress display
            int progress = (int) (100.0f * pos / size);

            if (progress % 1 == 0 && progress != 0) {
                advance(Math.min(progress, 100));
                publish(Math.min(progress, 100));
            }

            // Update the progress bar
            int currentPos = progress;
            advance(Math.min(currentPos, 100));
            Log.logger.debug(labels2[5] + pos);

            if (pos >= size) {
                initial = true;
            }
        }

        // Update the progress display
        setProgress(Math.min(100, 100));

        if (callback != null) {
            callback.setControlsVisible(false);
        }

        // Listener that does nothing when the final message is acted on
        cancelListener = (ActionEvent e) -> {
        };

        // Report completion on the entry
        session.createWithArgs(handle,labels2[0],100);

        session.detach(handle);
        session.postMessage(labels2[4], cancelListener);
        
        return null;
    }

    /** 
     * Performs any needed processing after task cancellation
     */
    @Override
    public void cancel2() {
        super.cancel2();

        if (callback != null) {
            callback.setControlsVisible(false);
        }

        session.detach(handle);
        session.postText(labels2[6]);
    }
}
