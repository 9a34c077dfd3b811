package unnamed;

import java.awt.Color;
import java.io.FileWriter;
import java.io.IOException;
import java.io.PrintWriter;
import java.nio.file.Path;
import java.text.DateFormat;
import java.util.Calendar;
import java.util.Date;

/**
 * Renames a source file into an output directory and records the outcome with appendLine
 */
public class FileArchiveTask extends ProgressWorker {

    private final String title3 = FileArchiveTask.messages[4];
    private ArchiveSource source;
    private Path outputDir = null;
    private static final String[] messages;

    static {
        // Decode the string table from its length-prefixed, masked chunks
        String[] decoded = new String[13];
        int count = 0;
        String data = "_fbn\u0006),\u001B4soG\f\rqia\n-'\u0018:ko\u0000\u0006+}je]d\u0003_9'\b-qia\n-'\u0018\u0011<{rl\u0003d'\u0010`'r\u0002*(\u0012q'\u0004Qq27";
        int dataLength = "_fbn\u0006),\u001B4soG\f\rqia\n-'\u0018:ko\u0000\u0006+}je]d\u0003_9'\b-qia\n-'\u0018\u0011<{rl\u0003d'\u0010`'r\u0002*(\u0012q'\u0004Qq27".length();
        int chunkLength = 12;
        int offset = -1;
        int key = 108;
        boolean secondPart = false;
        while (true) {
            offset++;
            char[] chars = data.substring(offset, offset + chunkLength).toCharArray();
            int pos = 0;
            do {
                int mask;
                switch (pos % 7) {
                    case 0:
                        mask = 19;
                        break;
                    case 1:
                        mask = 120;
                        break;
                    case 2:
                        mask = 107;
                        break;
                    case 3:
                        mask = 108;
                        break;
                    case 4:
                        mask = 11;
                        break;
                    case 5:
                        mask = 40;
                        break;
                    default:
                        mask = 37;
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
            data = "t>6eCo,\u007FdueDh`_kb\u0015y0,bV!{H86 \u0002ud_q.*E;,\u0016t>6eC!~_?#(Cc`_q1&Co6\u001A\u000Fy>7)F!bU%b(Mwi\u001A\u0014h4,$Ohb]q$$Kmi^q$*P!\u0004\u001A%-e";
            dataLength = "t>6eCo,\u007FdueDh`_kb\u0015y0,bV!{H86 \u0002ud_q.*E;,\u0016t>6eC!~_?#(Cc`_q1&Co6\u001A\u000Fy>7)F!bU%b(Mwi\u001A\u0014h4,$Ohb]q$$Kmi^q$*P!\u0004\u001A%-e".length();
            chunkLength = 17;
            offset = -1;
            key = 41;
            secondPart = true;
        }
        messages = decoded;
    }

    /** 
     * Initializes a new instance of FileArchiveTask using the provided data structures
     * @param source The source whose file is renamed by the task
     * @param callback Allows this task to communicate with UI controls that signal its progress
     * @param path Output path; when null, the source file's folder is used
     */
    public FileArchiveTask(ArchiveSource source, ProgressPanel callback, Path path) {
        super(callback);
        this.source = source;
        this.callback = callback;
        callback.getProgressBar().setForeground(Color.ORANGE);
        callback.getProgressBar().setStringPainted(true);
        this.outputDir = path;
        
        // Set up the completion action to report on any execution failures
        PropertyMap props = new PropertyMap();
        setCompletionAction(() -> {
            reportFailure(props);
        });
    }

    /** 
     * Runs the process for this task in a background UI thread
     * @return always null
     */
    @Override
    public Integer doInBackground() {
        
        // Start by resolving the output path
        Path path = outputDir;

        if (this.outputDir == null) {
            // If the object was created without specifying a path, fall back to the source file's folder
            path = source.getFile().toPath().getParent();
        }


        try {
            setProgress(0);
            source.setStatus(1);

            if (source.getType().toString().startsWith(FileState.E57.toString())) {
                if (source instanceof RenamableSource) {

                    RenamableSource rsource = (RenamableSource) source;

                    String proposed = rsource.getBaseName() + FileArchiveTask.messages[6];

                    Path resolved = path.resolve(proposed);

                    // Move the file into the output directory
                    boolean success = rsource.getFile().renameTo(resolved.toFile());

                    if (success) {
                        appendLine(rsource.getName() + FileArchiveTask.messages[0] + proposed, path);

                    } else {
                        appendLine(FileArchiveTask.messages[10] + rsource.getFile().getAbsolutePath() + FileArchiveTask.messages[12] + rsource.getBaseName(), path);
                    }


                } else {
                    appendLine(FileArchiveTask.messages[9] + source.getName(), path);
                }

            } else {
                appendLine(FileArchiveTask.messages[7] + source.getName(), path);
            }

            setProgress(100);


        } catch (Exception ex) {
            appendLine(FileArchiveTask.messages[5] + source.getName(), path);
        }

        return null;
    }

    public void appendLine(String line, Path path) {
        try {
            Path resolved = path.resolve(FileArchiveTask.messages[1]);
            try (FileWriter fw = new FileWriter(resolved.toFile(), true)) {
                PrintWriter pw = new PrintWriter(fw);
                pw.println(line);
                pw.flush();
            }
        } catch (IOException ex) {

            Log.logger.error(FileArchiveTask.messages[8] + Log.describe(ex));
        }
    }

    private void logEntry(ArchiveSource source, String title, long time, PrintWriter logWriter) {

        // Subtract the elapsed time and one hour from the current time
        long ms = Calendar.getInstance().getTimeInMillis();
        Date modifiedAt = new Date(ms - time - 3600000);
        String timestamp = DateFormat.getTimeInstance().format(modifiedAt);

        // Assemble the log message 
        Log.logger.info(FileArchiveTask.messages[2] + timestamp + FileArchiveTask.messages[3] + title);

        if (logWriter != null) {
            logWriter.println(timestamp + "\t");
            logWriter.close();
        }
    }

    /** 
     * Prints a failure message for the source to the error stream
     */
    
    public void reportFailure(PropertyMap props) {
        System.err.println(messages[11] + source.getName());
    }
 
}
