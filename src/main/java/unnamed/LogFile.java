package unnamed;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.io.PrintWriter;
import java.util.List;

public class LogFile {
    PrintWriter writer;
    List<Environment> entries;
    private static boolean initialized;


    /** Opens the given file for appending and writes an empty line if the file was newly created. */
    public LogFile(final String filename, final List<Environment> log) {
        this.entries = log;
        try {
            final boolean created = new File(filename).createNewFile();
            this.writer = new PrintWriter(new BufferedWriter(new FileWriter(new File(filename), true)));
            if (created) {
                // The entries are walked through, but nothing is written for them.
                for (final Environment entry : this.entries) {
                }
                this.writer.println();
                this.writer.flush();
            }
        }
        catch (IOException exception) {
            exception.printStackTrace();
        }
    }

    /** Flushes the writer when the object is collected. */
    @Override
    protected void finalize() {
        this.writer.flush();
    }

    /** Returns the set writer. */
    public PrintWriter getWriter() {
        return this.writer;
    }

    /**
     * Setter for {@link #initialized}.
     *
     * @param initialized
     */
    public static void setInitialized(final boolean initialized) {
        LogFile.initialized = initialized;
    }

    /**
     * Returns the initialization flag of the logger.
     * @return state of the the logger
     */
    public static boolean isInitialized() {
        return LogFile.initialized;
    }

    /**
     * Returns true if the logger isn't already initialized.
     */
    public static boolean isNotInitialized() {
        if (!isInitialized()) {
            return true;
        }
        return false;
    }

    static {
        if (!isInitialized()) {
            setInitialized(true);
        }
    }
}
