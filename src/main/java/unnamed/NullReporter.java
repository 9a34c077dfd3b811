/*
 * Implements Messages2 by passing messages straight to Log.logger and otherwise doing nothing:
 * setters and lifecycle calls are no-ops, counts and times are zero, and object getters return
 * null. The shared EMPTY instance holds no state, so one object can serve every caller.
 */
package unnamed;

import support.Nullable;

import java.awt.Component;
import java.util.List;

import javax.swing.AbstractButton;

public class NullReporter implements Messages2
{
	public static final NullReporter EMPTY = new NullReporter();

	@Override
	public void showMessage(@Nullable String message) {
		// A null message is passed on unchanged to the logger.
		Log.logger.info(message);
	}
	@Override
	public void record(String key, String value)
	{
		// Only the value is logged; the key is dropped and nothing is recorded.
		Log.logger.info(value);
	}
	@Override
	public void error(String message) {
		Log.logger.error(message);
	}
	@Override
	public void warn(String message) {
		Log.logger.warn(message);
	}
	@Override
	public void info(String message) {
		Log.logger.info(message);
	}
	@Override
	public void debug(String message) {
		Log.logger.debug(message);
	}
	@Override
	public void setCount(int messages) {}
	@Override
	public int getCount() {
		return 0;
	}
	@Override
	public CommandHandler getCommandHandler() {
		// Callers get null here, as from getLines, getMetrics and the other object getters, and
		// must check before use.
		return null;
	}
	@Override
	public String getOutput() {
		return null;
	}
	@Override
	public void showProblem(String message) {
		// Problems are logged at info level, not error.
		Log.logger.info(message);
	}
	@Override
	public List<String> getLines() {
		return null;
	}
	@Override
	public void setFile(String filePath) {}
	@Override
	public void setQueries(String[] outputQueries) {}
	@Override
	public void setDestination(String destination) {}
	@Override
	public void setLocations(String[] locations) {}
	@Override
	public Component createView(ViewKey outputType) {
		return null;
	}
	@Override
	public void end() {}
	@Override
	public AbstractButton getButton() {
		return null;
	}
	@Override
	public void printSummary() {}
	@Override
	public void printSeverity(Float severity) {}
	@Override
	public EntryExtras getMetrics() {
		return null;
	}
	@Override
	public void clearMetrics() {}
	@Override
	public void start() {}
	@Override
	public long getStartTime() {
		return 0;
	}
	@Override
	public long getElapsed() {
		return 0;
	}
}
