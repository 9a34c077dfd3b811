package unnamed;

import java.awt.Component;
import java.util.List;
import java.util.function.BiConsumer;

import javax.swing.AbstractButton;

/**
 * A reporter: the view of a running job that takes its messages, progress and details. The reporters
 * name some operations differently; each name passes the call on to the next, and an operation that a
 * reporter doesn't support is ignored (or answers "none"). Without a view of their own, messages go to
 * the application log. As a listener of progress and status ({@link #accept(Float, String)}) it takes
 * a job's progress reports.
 */
public interface Messages2 extends EntryView, BiConsumer<Float, String> {

    /** The text of the key in the user's language (see {@link Messages#get}). */
    static String get(String key) {
        return Messages.get(key);
    }

    // ---------------------------------------------------------------- messages

    @Override
    void showMessage(String message);

    default void appendMessage(String message) {
        showMessage(message);
    }

    default void addMessage(String message) {
        appendMessage(message);
    }

    default void append(String message) {
        appendMessage(message);
    }

    default void showLines(String[] lines) {
        for (String line : lines) {
            showMessage(line);
        }
    }

    default void setLines(String[] lines) {
        showLines(lines);
    }

    default void error(String message) {
        Log.logger.error(message);
    }

    default void warn(String message) {
        Log.logger.warn(message);
    }

    default void info(String message) {
        Log.logger.info(message);
    }

    default void debug(String message) {
        Log.logger.debug(message);
    }

    default void showError(String message) {
        error(message);
    }

    default void showProblem(String message) {
        error(message);
    }

    default void handleError(Exception e) {
        error(Log.stackTrace(e));
    }

    /** The lines kept by the reporter; none by default. */
    default List<String> getLines() {
        return List.of();
    }

    /** What the reporter took down: its lines, one a line (empty when it keeps none). */
    default String describe() {
        return String.join("\n", getLines());
    }

    default List<String> getMessages() {
        return getLines();
    }

    /** The kept lines as one text. */
    default String getOutput() {
        return String.join("\n", getLines());
    }

    default String getMessage() {
        return getOutput();
    }

    // ---------------------------------------------------------------- progress

    default void updateProgress(Float progress) {
        // a reporter without a progress display shows none
    }

    default void report(Float progress) {
        updateProgress(progress);
    }

    @Override
    default void accept(Float progress, String status) {
        if (progress != null) {
            updateProgress(progress);
        }
        if (status != null) {
            showMessage(status);
        }
    }

    default void setCount(int count) {
        // a reporter that counts nothing ignores it
    }

    default int getCount() {
        return 0;
    }

    default void setStep(int step) {
        setCount(step);
    }

    default int getStep() {
        return getCount();
    }

    // ---------------------------------------------------------------- times

    default void start() {
        // a reporter without a clock of its own
    }

    /** When the job started (milliseconds since the epoch). */
    long getStartTime();

    default long getElapsed() {
        return System.currentTimeMillis() - getStartTime();
    }

    default long getDuration() {
        return getElapsed();
    }

    // ---------------------------------------------------------------- end of the job

    default void end() {
        // nothing to release
    }

    default void finish() {
        end();
    }

    default void close() {
        end();
    }

    /** An inactive reporter is done with its job. */
    default void setActive(boolean active) {
        if (!active) {
            end();
        }
    }

    default void printSummary() {
        // nothing recorded to sum up
    }

    default void printSeverity(Float severity) {
        // a reporter without a severity display
    }

    // ---------------------------------------------------------------- details

    default void record(String key, String value) {
        handlePair(key, value);
    }

    default void putProperty(String key, String value) {
        record(key, value);
    }

    default EntryExtras getMetrics() {
        return getExtras();
    }

    default EntryExtras getPanel() {
        return getMetrics();
    }

    /** Whether the reporter records the details it is given (see {@link #record}). */
    default boolean isRecording() {
        return getMetrics() != null;
    }

    default void clearMetrics() {
        // nothing recorded
    }

    default void reset() {
        clearMetrics();
    }

    default CommandHandler getCommandHandler() {
        return null;
    }

    default CommandHandler getSnapshot() {
        return getCommandHandler();
    }

    default void setFile(String filePath) {
        // a reporter that writes no file
    }

    default void setQueries(String[] queries) {
        // a reporter that runs no queries
    }

    default void setDestination(String destination) {
        // a reporter that sends nothing
    }

    default void setLocations(String[] locations) {
        // a reporter that shows no places
    }

    // ---------------------------------------------------------------- view

    @Override
    AbstractButton getButton();

    default void clearButton() {
        // no button to clear
    }

    /** The view of the given kind; none by default. */
    default Component createView(ViewKey kind) {
        return null;
    }

    default Component createComponent(ViewKey kind) {
        return createView(kind);
    }

    default void show() {
        // nothing shown apart from the messages
    }

    default void setPreferredHeight(Float height) {
        // a reporter without a view of its own has no height
    }

    // ---------------------------------------------------------------- the entry

    @Override
    default String getTitle() {
        return getMessage();
    }

    @Override
    default void setTitle(String title) {
        showMessage(title);
    }

    @Override
    default Object getType() {
        return getClass();
    }

    @Override
    default List<?> getItems() {
        return getLines();
    }

    @Override
    default void addItem(String item) {
        addMessage(item);
    }

    @Override
    default void addItems(String[] items) {
        showLines(items);
    }

    @Override
    default void removeItem(String item) {
        // the messages shown stay
    }

    @Override
    default void removeItems(String[] items) {
        // the messages shown stay
    }
}
