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
        if (p != null) {
            p.setIndeterminate(true);
        }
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
        String blob = "\u0002\u0000WG9\u0010\u0001p\u0016AF2\u0007\u0000p\u0003XZ$U\u00075\u0011EK%OE9\u0011\u0011G$U\u000E5\u0015E\u0005\u001C\u0004SK;4\u0004\rT\u000E$\u0005\r5\u0017T\u000E>\u0006E<\u0004CI2\u0007E$\rP@w\u0001\r5E]O%\u0012\u0000#\u0011\u0011\\6\u0011\f%\u0016\u0011O;\u0019\n'\u0000U\u0019\u001E\n\u0011]'\u001D\u0000\"\u0000\u0011H>\u0001\u0016p\u0011YKw\u0005\n9\u000BE](\u0003\u0015YK%\u0010E3\u0000_Z%\u0010E$\u0004ZK9U\u0011?EFA%\u0019\u0001p\u0006^A%\u0011\f>\u0004EK$\u0013\u0003\u0015YK%\u0010E6\u0017^Cw\u0018\u0004\"\u000ET\\$.\u0002\u0000WG9\u001C\u000B7EEF2U\u0016 \rT\\2U\n>EEF2U\u0015?\f_Z$U\n6EXZ$U\u00168\u0000]B\u0006\u001D\u0004CE2\u0007\t\u0014\u0000GG6\u0001\f?\u000B\u0006\u0003\u0015YK%\u0010#\u0003\u0015YK%\u0010E6\u0017^Cw\u0018\u0004\"\u000ET\\$U\n>EEF2U\u0011?\n]\u000E5\u0014\u0017\u0006\u0003\u0004\\^;\u0010.\u0013\rTM<\u001C\u000B7EEF2U\u00175\u0003X@2\u0011E#\u0015YK%\u0010E1\u0002PG9\u0006\u0011p\u0011YKw\u0005\n9\u000BE]\u0014\u0002\u0000WG9\u0010\u0001p\u0016AF2\u0007\u0000p\u0003^[9\u0011";
        int blobLength = "\u0002\u0000WG9\u0010\u0001p\u0016AF2\u0007\u0000p\u0003XZ$U\u00075\u0011EK%OE9\u0011\u0011G$U\u000E5\u0015E\u0005\u001C\u0004SK;4\u0004\rT\u000E$\u0005\r5\u0017T\u000E>\u0006E<\u0004CI2\u0007E$\rP@w\u0001\r5E]O%\u0012\u0000#\u0011\u0011\\6\u0011\f%\u0016\u0011O;\u0019\n'\u0000U\u0019\u001E\n\u0011]'\u001D\u0000\"\u0000\u0011H>\u0001\u0016p\u0011YKw\u0005\n9\u000BE](\u0003\u0015YK%\u0010E3\u0000_Z%\u0010E$\u0004ZK9U\u0011?EFA%\u0019\u0001p\u0006^A%\u0011\f>\u0004EK$\u0013\u0003\u0015YK%\u0010E6\u0017^Cw\u0018\u0004\"\u000ET\\$.\u0002\u0000WG9\u001C\u000B7EEF2U\u0016 \rT\\2U\n>EEF2U\u0015?\f_Z$U\n6EXZ$U\u00168\u0000]B\u0006\u001D\u0004CE2\u0007\t\u0014\u0000GG6\u0001\f?\u000B\u0006\u0003\u0015YK%\u0010#\u0003\u0015YK%\u0010E6\u0017^Cw\u0018\u0004\"\u000ET\\$U\n>EEF2U\u0011?\n]\u000E5\u0014\u0017\u0006\u0003\u0004\\^;\u0010.\u0013\rTM<\u001C\u000B7EEF2U\u00175\u0003X@2\u0011E#\u0015YK%\u0010E1\u0002PG9\u0006\u0011p\u0011YKw\u0005\n9\u000BE]\u0014\u0002\u0000WG9\u0010\u0001p\u0016AF2\u0007\u0000p\u0003^[9\u0011".length();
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
            blob = "of?eZw|Hzz6LvkIkz#Uj}\u001Bl?1H{|\u0000.31\u001CmzZw)\u0017}g.e]>}Kf?7Y>zT.7$NukI}%xf?&W{j\u001Bz2 \u001Cm~Sk( \u001C\u007FiZg46H>zSkz5Sw`O}\u0011H~2 N{HIa7\b]le^|)*wa5.Upi\u001Bh57\u001C\u007F.Yk.1Yl.H~2 N{.Uk;7\u001Cjf^.<,Nmz&z.7$NukI.6,Ym.Zzz1Tw}\u001B~56UjgT`z$PlkZj#\b]g(6HXgO\u001E}g.1Upi\u001Boz6LvkIkz1S>zSkz5Sw`O}\bka),HwaU+zj>,Ry.Of?eOnf^|?eHq.Of?e_k|Ik41\u001C}bZ})eUjkV\u0013}g.1Upi\u001Boz6LvkIktk\u0012\u000Fh~2 N{.]g.eXq`^*}g.1Upi\u001Bz2 \u001Cm~Sk( \u001Cja\u001Bz2 \u001CsoIe?7\u001CnaHg.,Sp}\u0003]g.";
            blobLength = "of?eZw|Hzz6LvkIkz#Uj}\u001Bl?1H{|\u0000.31\u001CmzZw)\u0017}g.e]>}Kf?7Y>zT.7$NukI}%xf?&W{j\u001Bz2 \u001Cm~Sk( \u001C\u007FiZg46H>zSkz5Sw`O}\u0011H~2 N{HIa7\b]le^|)*wa5.Upi\u001Bh57\u001C\u007F.Yk.1Yl.H~2 N{.Uk;7\u001Cjf^.<,Nmz&z.7$NukI.6,Ym.Zzz1Tw}\u001B~56UjgT`z$PlkZj#\b]g(6HXgO\u001E}g.1Upi\u001Boz6LvkIkz1S>zSkz5Sw`O}\bka),HwaU+zj>,Ry.Of?eOnf^|?eHq.Of?e_k|Ik41\u001C}bZ})eUjkV\u0013}g.1Upi\u001Boz6LvkIktk\u0012\u000Fh~2 N{.]g.eXq`^*}g.1Upi\u001Bz2 \u001Cm~Sk( \u001Cja\u001Bz2 \u001CsoIe?7\u001CnaHg.,Sp}\u0003]g.".length();
            segmentLength = '&';
            pos = -1;
            key = 43;
            secondBlob = true;
        }
        strings = decoded;
    }
}
