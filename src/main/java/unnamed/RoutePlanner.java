package unnamed;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Function;

import javax.swing.JToolBar;

import geometry.Point3;

public class RoutePlanner extends MarkerTool {
    List<Sample> collected;
    private boolean alternatives = true;
    private TaskMonitor monitor;

    @Override
    public List<ClassListHolder> getColumns() {
        if (collecting) {
            return Checks.asList(
                    new ClassListHolder(SampleMarker.class, new Messages(strings[11]), null),
                    new ClassListHolder(SampleMarker.class, new Messages(strings[22]), null)
            );
        } else {
            return Checks.asList(
                    new ClassListHolder(SampleMarker.class, new Messages(strings[7]), null),
                    new ClassListHolder(SampleMarker.class, new Messages(strings[1]), null),
                    new ClassListHolder(SampleMarker.class, new Messages(strings[22]), null),
                    new ClassListHolder(SampleMarker.class, new Messages(strings[8]), null)
            );
        }
    }

    public RoutePlanner() {
        super();
        monitor = new TaskMonitor(this, strings[5]);
        setActive(false);
    }

    public RoutePlanner(List<MenuItem> buttons, int buttonCount) {
        super(buttons, buttonCount);
        monitor = new TaskMonitor(this, strings[5]);
        setActive(false);
    }

    public RoutePlanner(List<MenuItem> buttons, int buttonCount, boolean alternatives) {
        super(buttons, buttonCount);
        monitor = new TaskMonitor(this, strings[5]);
        this.alternatives = alternatives;
        setActive(false);
    }

    public RoutePlanner(JToolBar toolBar, int buttonCount) {
        super(toolBar, buttonCount);
        monitor = new TaskMonitor(this, strings[10]);
        setActive(false);
    }

    @Override
    public Messages getTitle() {
        return new Messages(strings[15]);
    }

    @Override
    public String getName() {
        return strings[17];
    }

    @Override
    public boolean isDuplicate(Object obj) {
        if (!super.isDuplicate(obj))
            return false;
        Point3 p = ((SampleMarker) obj).getPosition();
        for (int i = 0; i < entries; i++)
            if (getItem(i).getPosition().equals(p)) {
                Log.logger.error(strings[19]);
                return false;
            }
        return true;
    }

    @Override
    protected boolean acceptItem(Marker mk) {
        if (!super.acceptItem(mk)) {
            return false;
        }
        return true;
    }

    @Override
    protected boolean isRemovable() {
        return true;
    }

    @Override
    public void start(Object cfg, Function<Object, ItemHandler> m) {
        super.start(cfg, m);
        monitor.start();
        collected = new ArrayList<>();
    }

    @Override
    protected void finish() {
        super.finish();
        monitor.stop();
        collected = null;
    }

    @Override
    protected boolean processItem(SampleMarker item) {
        try {
            handleMarker((Marker) item);
        } catch (Exception e) {
            Log.logger.error(Log.describe(e));
        }
        return true;
    }

    static boolean collecting = false;

    @Override
    protected boolean collectItem(SampleMarker item) {
        if (!collecting) {
            return false;
        }
        if (getCount() > 0) {
            collected.add(item.toSample());
            if (item.treeTable != null) {
                item.treeTable.isClosed();
            }
        }
        return true;
    }

    @Override
    public Object computeResult() {
        List<Sample> input = new ArrayList<>();
        if (!collecting) {
            Log.logger.debug(strings[26]);
            for (int i = 0; i < getCount(); i++) {
                Point3 p = getItem(i).getPosition();
                input.add(new SamplePoint(p));
            }
        } else {
            input = collected;
        }

        return computeRoute(input);
    }

    private Sphere2 computeRoute(List<Sample> input) {
        ProgressPanel p = AppContext.getMainWindow() != null ? AppContext.getMainWindow().getProgressPanel() : null;
        ProgressPanel.restart(p, Messages.get(strings[24], new Object[0]));
        p.setIndeterminate(true);
        Log.logger.debug(strings[21]);
        SphereFitter sf = new SphereFitter();
        boolean ok = sf.fit(input);
        Log.logger.debug(strings[25]);
        if (!ok) {
            Log.logger.debug(strings[3]);
            DetectionResult.createFailure();
            ProgressPanel.hideControls(p);
            return null;
        }
        if (ProgressPanel.isActive(p)) {
            DetectionResult.createFailure();
            ProgressPanel.hideControls(p);
            return null;
        }
        double[] data = sf.getResult();
        Point3 loc = new Point3(data[0], data[1], data[2]);
        double r = data[3];
        if (r > Constants.sphereRadiusMax) {
            Log.logger.debug(strings[2]);
            DetectionResult.createFailure();
            ProgressPanel.hideControls(p);
            return null;
        }
        ClassItem c = ClassItems.getCurrent();
        if (c == null) {
            DetectionResult.createFailure();
            ProgressPanel.hideControls(p);
            return null;
        }
        ConnectionRegistry pv = c.getRegistry();
        // Convert to world coordinates
        Point3 worldLoc = Converter.toWorld(loc, pv);
        Log.logger.debug(strings[4]);

        List surfaces = AppContext2.getSurfaces();
        Sphere2 bestSphere = new Sphere2(null, pv);

        bestSphere.setCenter(worldLoc, pv, false);
        bestSphere.setRadius(r, false);
        bestSphere.setLabel(strings[9], false);
        bestSphere.setVisible(true, false);
        bestSphere.update();

        AbstractModelConfig sm = bestSphere.createSubtractionShape(surfaces, null, false, 0, null, 2);
        if (sm != null) {
            bestSphere.setProperty(strings[27], sm.toString(), false);
        }

        Log.logger.debug(strings[16]);

        if (!alternatives) {
            Log.logger.debug(strings[23]);
            bestSphere.addTo(c, (String) null);
            DetectionResult.createSuccess(2.0F * bestSphere.getRadius(false));
            ProgressPanel.hideControls(p);

            return bestSphere;
        }

        Log.logger.debug(strings[18]);
        // Create alternative sphere for the refinement
        // Sample the shell between a slightly larger and a slightly smaller sphere
        Sphere2 outerSphere = new Sphere2(null, pv);
        outerSphere.setCenter(worldLoc, pv, false);
        outerSphere.setRadius(1.1 * r, false);
        outerSphere.update();

        Sphere2 innerSphere = new Sphere2(null, pv);
        innerSphere.setCenter(worldLoc, pv, false);
        innerSphere.setRadius(0.9 * r, false);
        innerSphere.update();

        List<FilterRule> fr1 = new ArrayList<>();
        fr1.add(new FilterRule(outerSphere));

        List<FilterRule> fr3 = new ArrayList<>();
        fr3.add(new FilterRule(innerSphere, SetOperation.EXCLUDE));

        List<Sample> samples = Factory.sample(fr1, surfaces, fr3, pv,
                2, false, 0, null, 0, Node2::new, null);
        List<Sample> newInput = new ArrayList<>();
        for (Sample s : samples) {
            if (!innerSphere.contains(s.getPosition())) {
                newInput.add(s);
            }
        }

        if (ProgressPanel.isActive(p)) {
            DetectionResult.createFailure();
            ProgressPanel.hideControls(p);
            return null;
        }

        Log.logger.debug(strings[6]);
        ModelParams params = SphereFitter.refine(loc, r, newInput, null);
        if (params != null) {
            Log.logger.debug(strings[13]);
            data = params.getParameters();
            loc = new Point3(data[0], data[1], data[2]);
            r = data[3];
            Sphere2 candidateSphere = new Sphere2(null, pv);
            candidateSphere.setCenter(loc, pv, false);
            candidateSphere.setRadius(r, false);

            candidateSphere.setLabel(bestSphere.getLabel(), false);
            candidateSphere.setVisible(true, false);
            candidateSphere.update();

            Log.logger.debug(strings[12]);
            AbstractModelConfig sm2 = candidateSphere.createSubtractionShape(surfaces, null, false, 0, null, 2);
            if (sm != null) {
                candidateSphere.setProperty(strings[20], sm.toString(), false);
            }

            if (sm == null || sm2 != null && sm2.getValue() < sm.getValue()) {
                Log.logger.debug(strings[0]);
                bestSphere = candidateSphere;
            } else {
                Log.logger.debug(strings[14]);
            }
        }

        Log.logger.debug(strings[23]);
        bestSphere.addTo(c, (String) null);
        DetectionResult.createSuccess(2.0F * bestSphere.getRadius(false));
        ProgressPanel.hideControls(p);
        return bestSphere;
    }

    public SampleMarker getItem(int row) {
        Marker m = info.get(row);
        return (m instanceof SampleMarker) ? (SampleMarker) m : null;
    }

    public int getCount() {
        return info.size();
    }

    private static final String[] strings;

    // Decodes the string table
    static {
        String[] decoded = new String[28];
        int count = 0;
        String blob = "";
        int blobLength = "".length();
        char segmentLength = '&';
        int key = 64;
        boolean secondBlob = false;
        int pos = -1;
        while (true) {
            pos++;
            char[] chars = blob.substring(pos, pos + segmentLength).toCharArray();
            int j = 0;
            do {
                int mask;
                switch (j % 7) {
                    case 0:
                        mask = 16;
                        break;
                    case 1:
                        mask = 37;
                        break;
                    case 2:
                        mask = 113;
                        break;
                    case 3:
                        mask = 110;
                        break;
                    case 4:
                        mask = 23;
                        break;
                    case 5:
                        mask = 53;
                        break;
                    default:
                        mask = 37;
                        break;
                }
                chars[j] = (char) (chars[j] ^ (key ^ mask));
                j++;
            } while (j < chars.length);
            decoded[count++] = new String(chars).intern();
            if ((pos += segmentLength) < blobLength) {
                segmentLength = blob.charAt(pos);
                continue;
            }
            if (secondBlob) {
                break;
            }
            blob = "";
            blobLength = "".length();
            segmentLength = '&';
            pos = -1;
            key = 43;
            secondBlob = true;
        }
        strings = decoded;
    }
}
