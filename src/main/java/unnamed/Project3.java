package unnamed;

import support.NonNull;
import support.Nullable;

import java.awt.Color;
import java.io.File;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.function.Consumer;

public class Project3 {
    private File file = null;
    private Source source = null;
    private int lastIndex = -1, currentIndex = -2, anchorIndex = -100;
    private ProgressPanel progressPanel = null;

    private int rank = -1;

    private String label = "";

    private String description;

    private int order = -1;

    protected Color color;

    protected AppContext context;

    private boolean locked;

    private Object userData = null;

    private boolean visible, selected;

    private boolean showHeader = true;

    private boolean showFooter = true;

    private boolean showSide = true;

    private boolean showTitle = true;

    private boolean showBorder = false;

    private boolean showIcon = true;

    private boolean editing = false;

    public static final Source SOURCES[] = new Source[] { Source.UNKNOWN };

    private final static String[] strings;

    // Decodes the packed string table.
    static {
        String[] decoded = new String[9];
        int count = 0;
        String packed = "hlw\u001FF\u000Bm\u001Bbh\u0014P\u0019!To!\nF\u0005k^juZR\u0003m^)g\u0013@JuS`rZR\u0003m^)o\u001BY\u000F:\u001B}i\u001F\u0014\fhIzuZ_\u0003o_)g\u0015A\u0004e\u001B`rZ@\u0002d\u001Bfo\u001F\u0014\u001EiZ}!\bQ\u000BeH)h\u000E\u000EJ\fxho\u0014[\u001E!Wf`\u001E\u0014";
        int packedLength = packed.length();
        int chunkLength = 97;
        int offset = -1;
        int key = 105;
        boolean lastPart = false;
        while (true) {
            offset++;
            char[] chars = packed.substring(offset, offset + chunkLength).toCharArray();
            int index = 0;
            do {
                int mask;
                switch (index % 7) {
                    case 0:
                        mask = 82;
                        break;
                    case 1:
                        mask = 96;
                        break;
                    case 2:
                        mask = 104;
                        break;
                    case 3:
                        mask = 19;
                        break;
                    case 4:
                        mask = 93;
                        break;
                    case 5:
                        mask = 3;
                        break;
                    default:
                        mask = 104;
                        break;
                }
                chars[index] = (char) (chars[index] ^ (key ^ mask));
                index++;
            } while (index < chars.length);
            decoded[count++] = new String(chars).intern();
            offset += chunkLength;
            if (offset < packedLength) {
                chunkLength = packed.charAt(offset);
                continue;
            }
            if (lastPart) {
                break;
            }
            packed = "\u0018\u001D\u0011oe\u001A\u001E\u0010\u0015+#r\u001C/X\u0013d0w\u0014j\u0016\u001F\u007Fey\u0015j\n\u0015j!\u001E\u001E\u0010\u0015+#r\u001C/X\u0018d)\u007F\u0003j\u0016\u001F\u007F-r\u001E-X\u0004dew\u001F+\u001C\b\u0006\u0017\u0011o,u\u0017j\u0016\u0004\u0017Pb1~\u001Dj\u000F\u0011xei\u0015+\u001CPm7t\u001Dj\u0007'\u001D\u0003x$|\u0015\u0013pX\u0019\u007F6;\u0002/\u0019\u0014n7;\u0016+\u0011\u001Cn!";
            packedLength = packed.length();
            chunkLength = 5;
            offset = -1;
            key = 24;
            lastPart = true;
        }
        strings = decoded;
    }

    public File getFile() {
        return file;
    }

    public Source getSource() {
        return source;
    }

    public void setSource(Source s) {
        int ba[];
        ba = SampleLoader.getState();
        if (s==null) {
            List<Source> lst = Source.detectSources(getFile().toPath());
            if (lst.isEmpty()) {
                lst.add(Source.UNKNOWN);
            } else if (lst.size() > 1) {
                Log.logger.error(new StringBuilder(strings[0]).append(getFile()).toString());
            }
            s = lst.get(0);
        }
        source = s;
    }

    public void setColor(Color color) {
        this.color = color;
    }

    public Color getColor() {
        return color;
    }

    public AppContext getContext() {
        return context;
    }

    protected ConnectionRegistry connections;

    public ConnectionRegistry getConnections() {
        return connections;
    }

    public void setConnections(ConnectionRegistry connections) {
        this.connections = connections;
    }

    protected boolean modified;

    public boolean isModified() {
        return modified;
    }

    private EntryExtras details = null;

    public EntryExtras getDetails() {
        return details;
    }

    public void setDetails(EntryExtras details) {
        this.details = details;
    }

    /** The log that a builder of the project's items publishes its messages to: the load's messages. */
    public EntryExtras getLogSink() {
        return details;
    }

    /** The context that the project's results go to. */
    public AppContext getOutputs() {
        return context;
    }

    /** The file that the project's result is written to: the program's own document file beside its file. */
    public File getOutputFile() {
        if (file == null) {
            return null;
        }
        return new File(file.getParentFile(), Source.DEFAULT.getExtensions()[0].toFileName(file.getName(), true));
    }

    /** The files that the project reads and writes. */
    public Io getIo() {
        return new Io(file, getOutputFile());
    }

    private SceneGroup group = null;

    public SceneGroup getGroup() {
        return group;
    }

    public void setGroup(SceneGroup group) {
        this.group = group;
    }

    private ClassItem classItem = null;

    public ClassItem getClassItem() {
        return classItem;
    }

    public void setClassItem(ClassItem item) {
        classItem = item;
    }

    public boolean isShowHeader() {
        return showHeader;
    }

    public void setShowHeader(boolean showHeader) {
        this.showHeader = showHeader;
    }

    public boolean isShowFooter() {
        return showFooter;
    }

    @NonNull
    private PlacementOptions placement = new PlacementOptions();

    public boolean isShowSide() {
        return showSide;
    }

    public boolean isShowTitle() {
        return showTitle;
    }

    public void setShowSide(boolean showSide) {
        this.showSide = showSide;
    }

    public void setShowTitle(boolean showTitle) {
        this.showTitle = showTitle;
    }

    public void setShowFooter(boolean showFooter) {
        this.showFooter = showFooter;
    }

    public void setEditing(boolean b) {
        editing = b;
    }

    public boolean isEditing() {
        return editing;
    }

    public boolean isShowIcon() {
        return showIcon;
    }

    public void setShowIcon(boolean showIcon) {
        this.showIcon = showIcon;
    }

    @Nullable
    private geometry.Rotation rotation;

    public boolean isShowBorder() {
        return showBorder;
    }

    public void setShowBorder(boolean showBorder) {
        this.showBorder = showBorder;
    }

    public void setPanelFlags(boolean first, boolean second, boolean third) {
        placement.setSecondFlag(second);
        placement.setFirstFlag(first);
        placement.setThirdFlag(third);
    }

    private boolean dirty;

    public boolean isDirty() {
        return dirty;
    }

    public void setDirty(boolean dirty) {
        this.dirty = dirty;
    }

    @Nullable
    public geometry.Rotation getRotation() {
        return rotation;
    }

    public boolean isLocked() {
        return locked;
    }

    public void setUserData(Object userData) {
        this.userData = userData;
    }

    public Object getUserData() {
        return userData;
    }

    private boolean autoFit = false;

    public void setAutoFit(boolean b) {
        autoFit = b;
    }

    public boolean isAutoFit() {
        return autoFit;
    }

    public Project3() {
    }

    public Project3(AppContext context, File file) {
        this.context = context;
        setFile(file);
        details = new EntryExtras();
    }

    public Project3(File file) {
        this(null, file);
    }

    public int getLastIndex() {
        return lastIndex;
    }

    public int getCurrentIndex() {
        return currentIndex;
    }

    public ProgressPanel getProgressPanel() {
        return progressPanel;
    }

    public String getLabel() {
        return label;
    }

    public int getRank() {
        return rank;
    }

    public String getDescription() {
        return description;
    }

    public int getOrder() {
        return order;
    }

    public void setLastIndex(int idx) {
        lastIndex = idx;
    }

    public void setCurrentIndex(int idx) {
        currentIndex = idx;
        if (currentIndex != anchorIndex) {
            anchorIndex = currentIndex;
        }
    }

    public void setProgressPanel(ProgressPanel panel) {
        progressPanel = panel;
    }

    public void setLabel(String lbl) {
        label = lbl;
    }

    public void setRank(int rank) {
        this.rank = rank;
    }

    public void setDescription(String desc) {
        description = desc;
    }

    public void setOrder(int ord) {
        order = ord;
    }

    public int getWidth() {
        return width;
    }

    public int getHeight() {
        return height;
    }

    public void setSize(int height, int width) {
        this.height = height;
        this.width = width;
    }

    public ClassItem load()

            throws LoadException {
        int ba[];
        ClassItem item = null;
        ba = SampleLoader.getState();
        if (Checks.isMissing(file)) {
            throw new NotAFileException(file);
        }
        if (!file.exists() || !file.isFile()) {
            throw new NotAFileException(file);
        }
        Log.logger.info(new StringBuilder(strings[5]).append(file.getAbsolutePath()).toString());
        Source s = getSource();
        if (s == Source.UNKNOWN) {
            throw new UnknownTypeException(file);
        } else {
            String missingMessage = strings[4];
            try {
                item = s.load(this);
                if (item == null) {

                    StringBuilder itemBuilder = new StringBuilder(strings[6]).append(file.getName());

                    String uncompatibleFileMessage = itemBuilder.toString();
                    details.put(strings[7], uncompatibleFileMessage);
                    Log.logger.error(uncompatibleFileMessage);
                }else{
                    item.initialize();
                    Log.logger.info(new StringBuilder(strings[2]).append(file.getName()).toString());
                }
            } catch (Throwable e) {
                Log.logger.error(new StringBuilder(strings[1]).append(getFile()).append(strings[8]).toString());
                Log.logger.error(Log.stackTraceOf(e));
                item = null;
                missingMessage = strings[3];
            } finally {
                // Listeners are only told about a successfully loaded item.
                if (item == null) {
                    Log.logger.error(missingMessage);
                } else {
                    if (classItem != null) editedCount++; else importedCount++;
                    classItem = item;
                    for (Consumer<ClassItem> listener : listeners) {
                        listener.accept(item);
                    }
                }
            }
        }
        return item;
    }

    public ClassItem loadQuietly(){
        ClassItem item = null;
        try {
            item = load();
        } catch (LoadException e) {
            Log.logger.error(Log.stackTraceOf(e));
        }
        return item;
    }

    public void setRotation(geometry.Rotation rotation) {
        this.rotation = rotation;
    }

    public void setLocked(boolean locked) {
        this.locked = locked;
    }

    public void setModified(boolean modified) {
        this.modified = modified;
    }

    private final List<Consumer<ClassItem>> listeners = new CopyOnWriteArrayList<>();

    public PlacementOptions getPlacement() {
        return placement;
    }

    public void setPlacement(PlacementOptions placement) {
        this.placement = placement;
    }

    private ModelHolder holder = null;

    public void setHolder(ModelHolder holder) {
        this.holder = holder;
    }

    public ModelHolder getHolder() {
        return holder;
    }

    private int width, height;

    public void addListener(Consumer<ClassItem> listener) {
        listeners.add(listener);
    }

    public void setFile(File file) {
        this.file = file;
        setSource((Source) null);
    }

    public void setVisible(boolean visible) {
        this.visible = visible;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }
    // ------------------------------------------------------------------ import

    private boolean useFallbackParent, askUser, replaceExisting, createGroups, keepHierarchy;
    private boolean useImportedFilesGroup, logProgress, showWarnings, runInBackground, overwrite, keepCase;
    private boolean mergeNames, mergeGroups, mergeItems;
    private Boolean forced;
    private SceneGroup targetGroup;
    private int editedCount, importedCount;

    /** Whether the import goes under the project's root instead of the imported files' group. */
    public void setUseFallbackParent(boolean useFallbackParent) {
        this.useFallbackParent = useFallbackParent;
    }

    /** Whether the import asks the user before it changes what is there. */
    public void setAskUser(boolean askUser) {
        this.askUser = askUser;
    }

    /** Whether an import merges the items of the same name, of the same group, and the items themselves. */
    public void setMergeOptions(boolean names, boolean groups, boolean items) {
        mergeNames = names;
        mergeGroups = groups;
        mergeItems = items;
    }

    /** Whether the import replaces the items that are there. */
    public void setReplaceExisting(boolean replaceExisting) {
        this.replaceExisting = replaceExisting;
    }

    /** Whether the import makes a group for each group of the file. */
    public void setCreateGroups(boolean createGroups) {
        this.createGroups = createGroups;
    }

    /** Whether the import keeps the file's hierarchy of groups. */
    public void setKeepHierarchy(boolean keepHierarchy) {
        this.keepHierarchy = keepHierarchy;
    }

    /** Whether the import goes into the project's group of imported files. */
    public void setUseImportedFilesGroup(boolean useImportedFilesGroup) {
        this.useImportedFilesGroup = useImportedFilesGroup;
    }

    /** Whether the load logs its progress. */
    public void setLogProgress(boolean logProgress) {
        this.logProgress = logProgress;
    }

    /** The group that the loaded items go into. */
    public void setTargetGroup(SceneGroup targetGroup) {
        this.targetGroup = targetGroup;
    }

    /** The group that the loaded items go into; null when none was set. */
    public SceneGroup getTargetGroup() {
        return targetGroup;
    }

    /** Whether the load shows its warnings. */
    public void setShowWarnings(boolean showWarnings) {
        this.showWarnings = showWarnings;
    }

    /** The progress panel that shows the load's progress (see {@link #getSettings()}). */
    public void setProgressBar(ProgressPanel progressBar) {
        progressPanel = progressBar;
    }

    /** The progress panel that shows the load's progress, the one set last. */
    public void attachProgress(ProgressPanel panel) {
        progressPanel = panel;
    }

    /** The progress panel that the load is shown in: its settings for the load task; may be null. */
    public ProgressPanel getSettings() {
        return progressPanel;
    }

    /** Shows the load's progress, in percent, on its progress panel. */
    public void setProgress(int percent) {
        if (progressPanel != null) {
            progressPanel.setProgress(percent);
        }
    }

    /** Whether the load runs in the background. */
    public void setRunInBackground(boolean runInBackground) {
        this.runInBackground = runInBackground;
    }

    /** Whether the import overwrites the items of an earlier import of the file. */
    public void setOverwrite(boolean overwrite) {
        this.overwrite = overwrite;
    }

    /** Whether the import is forced, even over items that are there; null when not set. */
    public void setForced(Boolean forced) {
        this.forced = forced;
    }

    /** Whether the import keeps the case of the file's names. */
    public void setKeepCase(boolean keepCase) {
        this.keepCase = keepCase;
    }

    /** The model file format of the file, by its extension; null when it is of none. */
    public Object getFormatType() {
        return file == null ? null : Category.GROUP.detect(new FileExtensionImpl(file));
    }

    /** The file that the project reads: what its log messages name. */
    public File getInfo() {
        return file;
    }

    /** The messages of the load (see {@link EntryExtras#MESSAGE}). */
    public EntryExtras getExtras() {
        return details;
    }

    /** The report of the load: its messages, by kind. */
    public EntryExtras getReport() {
        return details;
    }

    /** The number of items that the import changed. */
    public int getEditedCount() {
        return editedCount;
    }

    /** The number of items that the import brought in. */
    public int getImportedCount() {
        return importedCount;
    }
}
