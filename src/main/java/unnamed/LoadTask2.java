package unnamed;

import image.PickSettings;

import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;

 class LoadTask2 extends ProgressWorker
{
    final ActionHost job;
    private final Converter source;
    private final Path file;
    private final LoadOptions options2;
    private final Messages2 log;
    private static final String[] messages;
    
    static
    {
        // Decode the message table
        String[] decoded = new String[6];
        int count = 0;
        String encoded = "@a5H}^wad5\u0006m\u0011{r)$\u0000|\u0011gwl>\r9Yug)>\u00079W}xlp\u0004vPpq{p\u001Cv\u0011}yy?\u001Am\u0011r}e5\u001B7\u0007p{1\u001Fp_s";
        int length = encoded.length();
        char size = '=';
        int pos = -1;
        int key = 94;
        boolean lastBlock = false;
        while (true) {
            char[] chars = encoded.substring(++pos, pos + size).toCharArray();
            int j = 0;
            do {
                int mask;
                switch (j % 7) {
                    case 0:
                        mask = 74;
                        break;
                    case 1:
                        mask = 87;
                        break;
                    case 2:
                        mask = 14;
                        break;
                    case 3:
                        mask = 54;
                        break;
                    case 4:
                        mask = 71;
                        break;
                    case 5:
                        mask = 111;
                        break;
                    default:
                        mask = 74;
                        break;
                }
                chars[j] = (char) (chars[j] ^ (key ^ mask));
                j++;
            } while (j < chars.length);
            decoded[count++] = new String(chars).intern();
            if ((pos += size) < length) {
                size = encoded.charAt(pos);
                continue;
            }
            if (lastBlock)
                break;
            encoded = "\u0019'pM1\u001E2u<yLx\u0016<9-=\t(\u001C04;t\t/\u0011<!\u001C\u001B'1@,\u00158&hfL*\u0015u'-pMx\u0016':%1Rh\r{\u000B\u0019'pM=\u0014u.xl\u0007\t<<tD\u001B\u001F ;<";
            length = encoded.length();
            size = '\u001d';
            pos = -1;
            key = 31;
            lastBlock = true;
        }
        messages = decoded;
    }
    
    
    /**
     * Creates a new import task
     *
     * @param drawing the host that receives the loaded drawing
     * @param progress the progress panel to show progress and cancellation
     * @param scene the converter providing the document loader
     * @param file the file to open
     * @param reference the load options
     * @param log2 the log to write messages into
     */
    LoadTask2(ActionHost drawing, ProgressPanel progress, Converter scene, Path file, LoadOptions reference, Messages2 log2)
    {
        super(progress);
        this.job = drawing;
        this.source = scene;
        this.file = file;
        this.options2 = reference;
        log = log2;
    }
    
    
    /**
     * Called by the SwingWorker framework on the worker thread
     * Loads the file through the document's loader and logs the result
     *
     * @return null
     */
    @Override
    public Integer doInBackground()
    {
        // Initialize the task
        super.doInBackground();
        String block = RuntimeInfo.value();
        publish(0);

        // Show the progress and allow cancelling
        if (callback != null) {
            callback.update(true, true, true, Messages.format(messages[2], //$NON-NLS-1$
                new Object[0]), 0); //$NON-NLS-1$
            CancelAction cancelAction = new CancelAction(
                this, ""); //$NON-NLS-1$
            callback.setCancelAction(cancelAction);
        }

        // Get the loader object
        Loadable2 modelLoader = null;
        SceneDocument controller = source.getDocument();
        if (controller != null)
            modelLoader = controller.getLoader();

        // Import the file
        if (modelLoader != null && modelLoader instanceof FileLoader) {

            // Create the filter rules
            List rules = new ArrayList<>();
            rules.add(new FilterRule(job.selection, SetOperation.ISOLATE));

            // Load the drawing
            AppContext appContext = job.getContext();
            PropertyMap result = ((FileLoader) modelLoader).load(
                rules, false, 0, file, this, source, appContext != null ? appContext
                    .getPickQuality() : PickSettings.pickableFilterPointQuality,
                options2);
            job.drawing = null;
            job.itemCount = 0L;
            if (result != null) {
                job.itemCount = ((Integer) result.get(
                    messages[5])).intValue(); //$NON-NLS-1$
                job.drawing = (Drawing) result.get(
                    messages[1]); //$NON-NLS-1$
            }

            // Log the file status
            if (job.itemCount == 0L) {
                log.append(Messages.format(messages[3], //$NON-NLS-1$
                    DefaultPaths.abbreviate(file, 40)));
                if (block == null)
                    log.append(Messages.format(messages[4], //$NON-NLS-1$
                        DefaultPaths.abbreviate(file, 40)));
            } else
                log.append(Messages.format(messages[4], //$NON-NLS-1$
                    DefaultPaths.abbreviate(file, 40)));
            advance(Math.min(100, 100));
            publish(Math.min(100, 100)); // Force the progress to 100%
            log.report(Float.valueOf(100.f));
            if (callback != null)
                callback.setControlsVisible(false);
        } else
            Log.logger.error(messages[0]);

        return null;
    }
}
