/*
 * Runs background work that applies NodeApplier to a project with the stored scale, tolerance and
 * threshold. It reports progress through ProgressWorker. The constructor only stores these values.
 * doInBackground publishes 0, and when a callback exists it shows a title and installs a cancel
 * listener. It then runs the apply, reports 100 and hides the callback's controls.
 */
package unnamed;

class ProcessTask extends ProgressWorker {

    private final float scale;
    private final SceneObject project;
    private final double tolerance;
    private final double threshold;

    private static final String title2;

    static {
        // title2 is built once at class load. Each character of the literal is XORed with mask 51
        // combined with one of seven salts chosen by its index mod 7. The result is then interned.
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
    }

    @Override
    public Integer doInBackground() {
        super.doInBackground();
        publish(0);
        // Every use of callback is null-checked, so the work also runs when no progress panel is
        // attached.
        if (callback != null) {
            callback.update(true, true, true,
                    Messages.get(title2), 0);
            callback.setListener(new CancelListener(this, ""));
        }
        NodeApplier.apply(project, scale, tolerance, threshold, this, 100.0F, true);
        int done = 100;
        // done is fixed at 100, so Math.min leaves it at 100. Both advance and publish then report
        // completion.
        advance(Math.min(done, 100));
        publish(Math.min(done, 100));
        if (callback != null) {
            callback.setControlsVisible(false);
        }
        // The result is always null, so callers get no count back.
        return null;
    }

}
