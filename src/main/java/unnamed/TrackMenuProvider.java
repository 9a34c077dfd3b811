package unnamed;

import support.Deprecated;

import java.util.ArrayList;
import java.util.List;

@Deprecated
public class TrackMenuProvider implements TaskListener, PickTargets, FormattedValueSource, MenuSource, DraggableNode {

    private static final String EMPTY = "";
    private TrackHost host;
    private DocumentState track;

    public TrackHost getHost() { return this.host; }
    public DocumentState getTrack() {
        return this.track;
    }

    public boolean isAvailable() { return true; }

    @Deprecated
    public Object getValue(String propertyName) {
        return this.track == null ? null
                : ColumnValue.lookup(propertyName, this.track);
    }

    public Object getValueString(String key) {
        Object v = getValue(key);
        return v == null ? new String(EMPTY) : v.toString();
    }

    public Object getTrackValue(String key) {
        if (this.track == null) return null;
        if (this.track.getValues() == null)
            return null;
        return this.track.getValues().getObject(key);
    }

    public String getTrackValueString(String key) {
        if (this.track == null) return EMPTY;
        if (this.track.getValues() == null)
            return EMPTY;
        return this.track.getValues().getString(key);
    }

    public TrackMenuProvider(TrackHost host, DocumentState track) {
        this.host = host;
        this.track = track;
    }

    @Override
    public List<MenuItem> targets(final Object o) {
        boolean wf = ModeToolBar.getOffset() != 0;
        // An externally resolved item list takes precedence over the built-in one
        ColumnValue fo = new ColumnValue(strings[25], host.getSource());
        PropertyMap pm;
        Object e;
        if (fo.resolve(host.getSource()) != null) {
            e = fo.getSource();
            if (e != null) {
                pm = new PropertyMap();
                pm.put(strings[10], this);
                pm.put(strings[21], o);
                fo = new ColumnValue(strings[17], e);
                if (fo.resolve(e, pm) != null)
                    return (ArrayList<MenuItem>) fo.evaluate(pm);
            }
        }
        List<MenuItem> md = new ArrayList<MenuItem>();
        if (this.track == null) return md;
        DocumentState bm = ItemRules.parentOf(this.track);
        final AppContext f = this.track.getAppContext();
        Viewer3D v = f.getViewer();

        new PropertyMap().put(strings[9], this.track);
        Runnable r = () -> f.open(track, null, false, AppSettings.useTertiary);
        md.add(new TextMenuItem(new Messages(strings[13]),
                strings[26], r));
        DistanceFieldBuilder.addRefreshAction(this.track, md);

        if (f.isInteractive() && v != null) {
            r = () -> f.open(this.track, v, null);
            md.add(new TextMenuItem(new Messages(strings[0]),
                    strings[20], r));
            md.add(new SeparatorItem());
        }

        if (bm != null) {
            md.add(new TextMenuItem(new Messages(strings[14], bm.getTitle()),
                    EMPTY, () -> AppContext4.getInstance().openTrack(bm)));

            final String cmd = strings[7];
            new PropertyMap().put(strings[9], bm);
            r = () -> f.open(bm, null, false, AppSettings.useTertiary);
            md.add(new TextMenuItem(new Messages(cmd, bm.getTitle()),
                    strings[12], r));
            DistanceFieldBuilder.addRefreshAction(bm, md);

            if (f.isInteractive() && v != null) {
                r = () -> f.open(bm, v, null);
                md.add(new TextMenuItem(new Messages(strings[6], bm.getTitle()),
                        strings[28], r));
            }
            md.add(new SeparatorItem());
        }

        if (this.track.isEditable()) {
            final DocumentState master = this.track;
            Runnable edit = () -> master.edit();
            TextMenuItem menuEditMaster = new TextMenuItem(Messages.format(strings[11]), strings[4], edit);
            menuEditMaster.wrap();
            md.add(menuEditMaster);
            md.add(new SeparatorItem());
        }

        // Send selected
        {
            String lb;
            final DocumentState item = this.track;
            {
                lb = Messages.format(strings[3]);
                final ArrayList<DocumentState> list = new ArrayList<DocumentState>();
                list.add((DocumentState) item);
                final TextMenuItem m = new TextMenuItem(lb, strings[27],
                        () -> TrackMenuProvider.this.host.getMenuHost().setSelection(list));
                m.wrap();
                m.setEnabled(this.track.hasFlag((byte) 2));
                md.add(m);
            }
            final DocumentState arg = this.track;
            if (arg.isEditable()) {
                lb = Messages.format(strings[15]);
                final TextMenuItem m = new TextMenuItem(lb, strings[16],
                        () -> TrackMenuProvider.this.host.getMenuHost().setSelection(arg));
                m.wrap();
                m.setEnabled(this.track.hasFlag((byte) 2));
                md.add(m);
            }
            md.add(new SeparatorItem());
        }

        // Bookmarks submenu
        String[] names = DocumentState.bookmarkNames;
        if (names != null) {
            int n = names.length;

            for (int i = 0; i < n; i++) {

                String s = names[i];
                if (!s.equals("") || wf) {
                    s = s.trim();

                    Messages msg = new Messages(strings[24] + s);
                    String lb = strings[23];
                    boolean checked = false;
                    if (msg.toString().equals(this.track.getBookmark())
                            && !s.equals("")) {
                        lb = strings[22];
                        checked = true;
                    }

                    TextMenuItem tm = new TextMenuItem(msg, checked, lb,
                            () -> TrackMenuProvider.this.track.selectBookmark(msg.toString()));
                    tm.setEnabled(this.track.hasFlag((byte) 2));
                    md.add(tm);
                }
            }
        }

        boolean isLocked = this.track.isLocked();
        String unlockLabel = isLocked ? Messages.format(strings[19]) : Messages.format(strings[5]);
        md.add(new TextMenuItem(unlockLabel, null, () -> {
            boolean newLock = !isLocked;
            TrackMenuProvider.this.track.setLocked(newLock, true);
        }));

        return md;
    }

    @Override
    public void onTrackAdded(TaskEvent e) {
        PropertyMap tc = e.getContext();
        ProgressWorker sw = (ProgressWorker) tc.getProperty(strings[18]);
        if (sw == null)
            return;
        PropertyMap pm = sw.getProperties();
        if (pm == null)
            return;
        DocumentState bm = (DocumentState) pm.get(strings[1]);
        if (bm != this.track)
            return;
        this.host.refreshTrack(this.track);
    }

    @Override
    public void onTrackRemoved(TaskEvent e) {
        PropertyMap tc = e.getContext();
        ProgressWorker sw = (ProgressWorker) tc.getProperty(strings[18]);
        if (sw == null)
            return;
        PropertyMap pm = sw.getProperties();
        if (pm == null)
            return;
        DocumentState bm = (DocumentState) pm.get(strings[1]);
        if (bm != this.track)
            return;
        this.host.refreshTrack(this.track);
    }

    @Override
    public void onTrackUpdated(TaskEvent e) {
        PropertyMap tc = e.getContext();
        ProgressWorker sw = (ProgressWorker) tc.getProperty(strings[8]);
        if (sw == null)
            return;
        PropertyMap pm = sw.getProperties();
        if (pm == null)
            return;
        DocumentState bm = (DocumentState) pm.get(strings[2]);
        if (bm != this.track)
            return;
        this.host.refreshTrack(this.track);
    }

    @Override
    public void onSessionStart(TaskEvent e) { }

    @Override
    public void onSessionStop(TaskEvent e) { }

    @Override
    public void onPlayStart(TaskEvent e) { }

    @Override
    public void onPlayStop(TaskEvent e) { }

    @Override
    public Object formatValue(String p, String... am) {
        return (this.track == null) ? EMPTY
                : this.track.formatValue(p, am);
    }

    @Override
    public boolean equals(Object o) {
        return (o instanceof DocumentState)
                ? (this.track == (DocumentState) o)
                : super.equals(o);
    }

    private static final String[] strings;
    static {
        String[] a = new String[29];
        int i = 0;
        String s = "a~$\u0004\u0013h\u0010W6?\u0001R\u007F\u0013\u0012\u007F%SGt\u001D\u0012%\u000FSEu\u001DEs9SDu\u0016Vy<\u0005Fd*\u0010X\u0005Fd*\u0010X\u0006as'\u0016Ph\u0004Wr\"\u0007\u0004~y(\u0018\u0019a~$\u0004\u0013gHO6\"\u001D\u0013h\u0010W6x7\u0013j\u0011Wa.\u0001\b}f.\u001D\u0013gHO\u0004Fw8\u0018\u0005Fd*\u0010X\bBd$\u0005Zx\u001D@\u0007wr\"\u0007\u001D2V\u0004]f.\u001D\u0004}f.\u001D";
        int l = s.length();
        int len = 38, start = -1;
        char key = 62;

        decrypt_loop:
        while (true) {
            start++;
            String chunk = s.substring(start, start + len);

            char[] b = chunk.toCharArray();
            int k = b.length;
            for (int j = 0; j < k; j++) {
                b[j] ^= key ^ ((j % 7 == 0) ? 12
                        : (j % 7 == 1) ? 40
                        : (j % 7 == 2) ? 117
                        : (j % 7 == 3) ? 77
                        : (j % 7 == 4) ? 13
                        : (j % 7 == 5) ? 34
                        : 70);
            }
            String result = new String(b).intern();

            switch (key) {
                case 106:
                    a[i++] = result;
                    start += len;
                    if (start >= l) {
                        break decrypt_loop;
                    }
                    len = s.charAt(start);
                    continue decrypt_loop;
                default:
                    a[i++] = result;
                    start += len;
                    if (start >= l) {
                        s = "!-?S\bhX\u000E'?W\u0006:I\b6?S\u0015)O\rx?\\W5\u00125'sB\u0004<\f\u0000-m\u0007\u0002,E\u0012+q@\u0004\u0003&vS\u000F\u00050zF\u0013-a\u0003,jn\u0013-A\u0015\u0004\u0012#lL\u00063,sH\u0004#\u0006\u0010+zPT,\u0006\u0012#m@\u0002<\f\u0004-pL\n)^\r\u001DlB\u0013\b\u0004-pL\n)^\r\t$-pL\n)^\rb\f\u0001'kj\u0002&Y/6zJ\u0014\u0004\t2zI\u0006\u0015'sB\u0004<\u0006\u0010+zPT,";
                        l = s.length();
                        len = 27;
                        start = -1;
                        key = 106;
                        continue decrypt_loop;
                    }
                    len = s.charAt(start);
                    continue decrypt_loop;
            }
        }
        strings = a;
    }
}
