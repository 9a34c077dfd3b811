/*
 * Writes a file on a worker thread by handing the path and this task to the given writer's saveTo,
 * then drives progress to 100 and hides the progress panel's controls when a panel exists.
 */
package unnamed;

import java.nio.file.Path;

class SaveFileTask extends ProgressWorker
{
    final Converter document;
    private final ModelLoader<?> writer;
    private final Path file;
    
    
    
    SaveFileTask(Converter document, ProgressPanel host, ModelLoader<?> writer, Path file)
    {
        super(host);
        this.document = document;
        this.writer = writer;
        this.file = file;
    }
    
    
    @Override
    public Integer doInBackground()
    {
        // Initialize the task
        super.doInBackground();
        publish(0);
        
        // Write the file
        writer.saveTo(file, this, true);
        // Both calls receive 100, so the task ends at full progress whatever the writer reported
        // during saving.
        advance(Math.min(100, 100));
        publish(Math.min(100, 100)); // Force the progress to 100%
        if (callback != null)
            callback.setControlsVisible(false);
        
        return null;
    }
}
