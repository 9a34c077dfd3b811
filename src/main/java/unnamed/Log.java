package unnamed;

import java.io.File;
import java.io.IOException;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Arrays;
import java.util.Comparator;
import java.util.concurrent.atomic.AtomicLong;

import org.apache.logging.log4j.Level;
import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;
import org.apache.logging.log4j.core.Appender;
import org.apache.logging.log4j.core.LoggerContext;
import org.apache.logging.log4j.core.appender.FileAppender;
import org.apache.logging.log4j.core.appender.WriterAppender;
import org.apache.logging.log4j.core.config.Configuration;
import org.apache.logging.log4j.core.config.LoggerConfig;
import org.apache.logging.log4j.core.layout.PatternLayout;

/**
 * The application's log: a log4j 2 logger that the programs point at a log file when they start, with
 * helpers that turn exceptions into text and measure times.
 */
public final class Log {

    /** The logger every class writes to. */
    public static final Logger logger = LogManager.getLogger(Log.class);

    /** The same logger, under the name some classes use. */
    public static final Logger LOGGER = logger;

    /** The level of the detail lines (stack frames) that are logged one by one. */
    public static Level level = Level.DEBUG;

    /** When the program started (milliseconds since the epoch). */
    public static final long startTime = System.currentTimeMillis();

    /** The folder of the log files: the program's working folder until a log file is configured. */
    public static File directory = new File(System.getProperty("user.dir"));

    /** Collects the log of the current run, see {@link #createWriter()} and {@link #record}. */
    public static StringWriter writer;

    private static final String PATTERN = "%d{yyyy-MM-dd HH:mm:ss.SSS} %-5level [%t] %msg%n";
    private static final String FILE = "file";
    private static final String CAPTURE = "capture";
    private static final AtomicLong counter = new AtomicLong();
    private static int files;

    private Log() {
    }

    // ---------------------------------------------------------------- configuration

    /**
     * Sends the log to the given file (its folder is created) instead of the file used so far; the
     * console still shows the warnings and errors. A folder given in place of a file gets the log
     * file {@code program.log} in it.
     */
    public static synchronized void configure(Path file) {
        if (Files.isDirectory(file)) {
            file = file.resolve("program.log");
        }
        LoggerConfig root = rootConfig();
        Appender old = root.getAppenders().get(FILE);
        if (old != null) {
            root.removeAppender(FILE);
            old.stop();
        }
        addAppender(file, FILE);
        Path folder = file.toAbsolutePath().getParent();
        if (folder != null) {
            directory = folder.toFile();
        }
    }

    /** Sends the log to the file of that name in the log folder ({@link #directory}). */
    public static void configure(String fileName) {
        configure(directory.toPath().resolve(fileName));
    }

    /** Sends the log to the file {@code fileName} in {@code folder}. */
    public static void init(Path folder, String fileName) {
        configure(folder.resolve(fileName));
    }

    /** Same as {@link #configure(String)}. */
    public static void init(String fileName) {
        configure(fileName);
    }

    /** Same as {@link #configure(String)}. */
    public static void setup(String fileName) {
        configure(fileName);
    }

    /** Same as {@link #configure(String)}. */
    public static void start(String fileName) {
        configure(fileName);
    }

    /** Same as {@link #configure(Path)}. */
    public static void setLogFile(Path file) {
        configure(file);
    }

    /** Writes the log to this file too, besides the file(s) used so far. */
    public static synchronized void addFile(Path file) {
        addAppender(file, FILE + (++files));
    }

    /**
     * Starts a new collection of the log lines that follow (the one before is left as it is); the
     * caller keeps it in {@link #writer}.
     */
    public static synchronized StringWriter createWriter() {
        LoggerConfig root = rootConfig();
        Appender old = root.getAppenders().get(CAPTURE);
        if (old != null) {
            root.removeAppender(CAPTURE);
            old.stop();
        }
        StringWriter capture = new StringWriter();
        WriterAppender appender = WriterAppender.newBuilder().setName(CAPTURE).setTarget(capture)
                .setLayout(layout()).build();
        appender.start();
        root.addAppender(appender, null, null);
        context().updateLoggers();
        return capture;
    }

    /** Saves the lines that {@code lines} collected (see {@link #createWriter()}) to the file {@code fileName} in the log folder. */
    public static void record(String fileName, StringWriter lines) {
        try {
            Files.writeString(directory.toPath().resolve(fileName), lines.toString());
        } catch (IOException e) {
            logger.error(stackTrace(e));
        }
    }

    /** Writes out what the log files hold in their buffers. */
    public static synchronized void flush() {
        for (Appender appender : rootConfig().getAppenders().values()) {
            if (appender instanceof FileAppender) {
                ((FileAppender) appender).getManager().flush();
            }
        }
    }

    /** Closes the log files at the end of the program. */
    public static void shutdown() {
        flush();
        LogManager.shutdown();
    }

    /** Same as {@link #shutdown()}. */
    public static void finish() {
        shutdown();
    }

    /** The newest {@code count} log files ({@code *.log}) in the folder, newest first. */
    public static File[] listFiles(File folder, int count) {
        File[] logs = folder.listFiles((dir, name) -> name.toLowerCase().endsWith(".log"));
        if (logs == null) {
            return new File[0];
        }
        Arrays.sort(logs, Comparator.comparingLong(File::lastModified).reversed());
        return Arrays.copyOf(logs, Math.min(count, logs.length));
    }

    // ---------------------------------------------------------------- messages

    /** Logs a message at info level. */
    public static void info(String message) {
        logger.info(message);
    }

    /** Same as {@link #info(String)}. */
    public static void write(String message) {
        logger.info(message);
    }

    /** Same as {@link #info(String)}. */
    public static void print(String message) {
        logger.info(message);
    }

    /** Logs a message at trace level. */
    public static void trace(String message) {
        logger.trace(message);
    }

    /** Logs a message with the milliseconds passed since {@code start}. */
    public static void timed(String message, long start) {
        logger.info(message + " (" + (System.currentTimeMillis() - start) + " ms)");
    }

    /** Logs an exception with its stack trace at error level. */
    public static void logException(Throwable e) {
        logger.error(stackTrace(e));
    }

    // ---------------------------------------------------------------- exceptions as text

    /** The exception's stack trace as text (with its causes). */
    public static String stackTrace(Throwable e) {
        StringWriter text = new StringWriter();
        e.printStackTrace(new PrintWriter(text));
        return text.toString();
    }

    /** Same as {@link #stackTrace(Throwable)}. */
    public static String stackTraceOf(Throwable e) {
        return stackTrace(e);
    }

    /** Same as {@link #stackTrace(Throwable)}. */
    public static String getStackTrace(Throwable e) {
        return stackTrace(e);
    }

    /** Same as {@link #stackTrace(Throwable)}. */
    public static String stackTraceText(Throwable e) {
        return stackTrace(e);
    }

    /** Same as {@link #stackTrace(Throwable)}. */
    public static String describe(Throwable e) {
        return stackTrace(e);
    }

    /** A text followed by the exception's stack trace. */
    public static String describe(Throwable e, String text) {
        return text + stackTrace(e);
    }

    /** Same as {@link #stackTrace(Throwable)}. */
    public static String format(Throwable e) {
        return stackTrace(e);
    }

    /** Same as {@link #stackTrace(Throwable)}. */
    public static String formatException(Throwable e) {
        return stackTrace(e);
    }

    /** Same as {@link #stackTrace(Throwable)}. */
    public static String trace(Throwable e) {
        return stackTrace(e);
    }

    /** Same as {@link #stackTrace(Throwable)}. */
    public static String wrapException(Throwable e) {
        return stackTrace(e);
    }

    /** Same as {@link #stackTrace(Throwable)}. */
    public static String passThrough(Throwable e) {
        return stackTrace(e);
    }

    // ---------------------------------------------------------------- times and numbers

    /** Seconds passed since {@code start} (milliseconds since the epoch). */
    public static double elapsedSeconds(long start) {
        return (System.currentTimeMillis() - start) / 1000.0;
    }

    /** Same as {@link #elapsedSeconds(long)}. */
    public static double toSeconds(long start) {
        return elapsedSeconds(start);
    }

    /** A number that no other call in this run returns (1, 2, 3...). */
    public static long nextId() {
        return counter.incrementAndGet();
    }

    /** Same as {@link #nextId()}. */
    public static long nextNumber() {
        return nextId();
    }

    // ---------------------------------------------------------------- log4j set-up

    private static LoggerContext context() {
        return (LoggerContext) LogManager.getContext(false);
    }

    private static LoggerConfig rootConfig() {
        return context().getConfiguration().getRootLogger();
    }

    private static PatternLayout layout() {
        return PatternLayout.newBuilder().withPattern(PATTERN).build();
    }

    /**
     * Adds a file appender that takes every level; the first time, the appenders there already (the
     * console) are limited to warnings and errors.
     */
    private static void addAppender(Path file, String name) {
        Configuration config = context().getConfiguration();
        LoggerConfig root = config.getRootLogger();
        if (root.getLevel() != Level.DEBUG) {
            for (Appender console : root.getAppenders().values()) {
                root.removeAppender(console.getName());
                root.addAppender(console, Level.WARN, null);
            }
            root.setLevel(Level.DEBUG);
        }
        FileAppender appender = FileAppender.newBuilder().setName(name).withFileName(file.toString())
                .setLayout(layout()).setConfiguration(config).build();
        appender.start();
        root.addAppender(appender, null, null);
        context().updateLoggers();
    }
}
