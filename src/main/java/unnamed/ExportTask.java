package unnamed;

import java.awt.Color;
import java.nio.file.Path;

public class ExportTask extends ProgressWorker
{
    private Limits settings;
    private ArchiveSource image;
    private Path outputPath = null;
    private String format = ""; //$NON-NLS-1$
    private boolean alpha = false;
    private boolean running = false;
    private static final int indent = 36;
    private static final String prefix;
    
    static
    {
        // Decode the log prefix
        char[] chars = "o\u0012b7\u0005CXNP2".toCharArray();
        int j = 0;
        do {
            int mask;
            switch (j % 7) {
                case 0:
                    mask = 31;
                    break;
                case 1:
                    mask = 95;
                    break;
                case 2:
                    mask = 39;
                    break;
                case 3:
                    mask = 109;
                    break;
                case 4:
                    mask = 66;
                    break;
                case 5:
                    mask = 2;
                    break;
                default:
                    mask = 8;
                    break;
            }
            chars[j] = (char) (chars[j] ^ (53 ^ mask));
            j++;
        } while (j < chars.length);
        prefix = new String(chars).intern();
    }
    
    public boolean isRunning() {
    	return running;
    }
    
    public ExportTask(Limits theSettings, ArchiveSource theImage, ProgressPanel theProgressPanel, boolean theAlpha, Path thePath, String theFormat)
    {
        super(theProgressPanel);
        running = true;
        settings = theSettings;
        image = theImage;
        callback = theProgressPanel;
        callback.getProgressBar().setForeground(Color.ORANGE);
        callback.getProgressBar().setStringPainted(true);
        alpha = theAlpha;
        outputPath = thePath;
        format = theFormat;
        PropertyMap context = new PropertyMap();
        setCompletionAction(() -> logProgress(context));
    }
    
    @Override
    public Integer doInBackground()
    {
    	try {
	    	Path targetPath = outputPath == null ? image.getFile().toPath() : outputPath;
        image.export(targetPath, format, settings, alpha, this);
    	}catch(Exception ex) {
    		Log.logException(ex);
    	}
        
        return null;
    }
    
    private void logProgress(PropertyMap result)
    {
        image.setState(1);
        System.err.println(new StringBuilder(prefix).append(image.getName())
            .toString());
    }
}
