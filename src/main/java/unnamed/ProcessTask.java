package unnamed;

class ProcessTask extends ProgressWorker {

    private final float scale;
    private final SceneObject project;
    private final double tolerance;
    private final double threshold;

    /** the window whose captures are processed; null for a scene object's task */
    private final MainFrame3 frame;
    private final java.util.List<AudioFile> items;

    private static final String title2;

    static {
        char[] chars = "\u0017LXR$+U.PP\u001150CgMTT/=".toCharArray();
        int charCount = chars.length;
        int position = 0;
        int mask = 51;
        int state;
        if (charCount <= 1) {
            state = 0;
        } else {
            state = 1;
        }
        while (true) {
            if (state == 0) {
                int xorKey = mask;
                char[] buffer = chars;
                int index = position;
                while (true) {
                    char current = buffer[index];
                    int salt;
                    switch (position % 7) {
                        case 0:
                            salt = 116;
                            break;
                        case 1:
                            salt = 13;
                            break;
                        case 2:
                            salt = 4;
                            break;
                        case 3:
                            salt = 2;
                            break;
                        case 4:
                            salt = 114;
                            break;
                        case 5:
                            salt = 107;
                            break;
                        default:
                            salt = 21;
                            break;
                    }
                    buffer[index] = (char) (current ^ (xorKey ^ salt));
                    position++;
                    if (mask != 0) {
                        break;
                    }
                    xorKey = mask;
                    buffer = chars;
                    index = mask;
                }
                state = 1;
                continue;
            }
            if (charCount <= position) {
                String value = new String(chars).intern();
                title2 = value;
                break;
            }
            state = 0;
        }
    }

    ProcessTask(ProgressPanel panel, SceneObject project, float scale, double tolerance, double threshold) {
        super(panel);

        this.project = project;
        this.scale = scale;
        this.tolerance = tolerance;
        this.threshold = threshold;
        this.frame = null;
        this.items = null;
    }

    /**
     * The job of a {@link MainFrame3}: collects the results of each capture
     * ({@link MainFrame3#processItem}) on the window's thread, showing how far it got.
     *
     * @param frame the window
     * @param items the captures
     */
    ProcessTask(MainFrame3 frame, java.util.List<AudioFile> items) {
        super();
        this.frame = frame;
        this.items = items;
        this.project = null;
        this.scale = 0;
        this.tolerance = 0;
        this.threshold = 0;
    }

    @Override
    public Integer doInBackground() {
        super.doInBackground();
        if (frame != null) {
            return processItems();
        }
        publish(0);
        if (callback != null) {
            callback.update(true, true, true,
                    Messages.get(title2), 0);
            callback.setListener(new CancelListener(this, ""));
        }
        NodeApplier.apply(project, scale, tolerance, threshold, this, 100.0F, true);
        int done = 100;
        advance(Math.min(done, 100));
        publish(Math.min(done, 100));
        if (callback != null) {
            callback.setControlsVisible(false);
        }
        return null;
    }


    /** Collects the results of the window's captures; answers how many were processed. */
    private int processItems() {
        java.util.concurrent.atomic.AtomicInteger processed = new java.util.concurrent.atomic.AtomicInteger();
        java.util.List<java.util.concurrent.Future<Boolean>> futures = new java.util.ArrayList<>();
        frame.totalTasks = items.size();
        for (AudioFile item : items) {
            futures.add(MainFrame3.executor.submit(() -> {
                boolean done = MainFrame3.processItem(item, frame.logSink);
                if (done) {
                    processed.incrementAndGet();
                }
                return done;
            }));
        }
        frame.waitForTasks(futures);
        javax.swing.SwingUtilities.invokeLater(() -> frame.runButton.setEnabled(true));
        return processed.get();
    }
}
