package unnamed;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.text.SimpleDateFormat;
import java.util.Date;

import org.apache.logging.log4j.Level;

/**
 * The log of a run, written to the installation's log folder, that starts with what the run is
 * about: the settings, the installation and the projects known.
 */
public final class DiagnosticReport {

	private DiagnosticReport() {
	}

	/**
	 * Starts the log of the run in a new file and writes its heading.
	 *
	 * @param store    the projects known
	 * @param settings the settings of the run
	 * @param install  the installation
	 * @param level    the level the heading is logged at
	 * @return the log file
	 */
	public static Path createDiagnosticLog(BuildContext store, Settings settings, AppInstall install, Level level) {
		Path file = install.getLogDirectory()
				.resolve(settings.getName() + "-" + new SimpleDateFormat("yyyyMMdd-HHmmss").format(new Date()) + ".log");
		try {
			Files.createDirectories(file.getParent());
		} catch (IOException e) {
			Log.logger.error("Cannot create " + file.getParent() + ": " + e.getMessage());
			return file;
		}
		Log.addFile(file);
		Log.logger.log(level, "Settings: " + settings.getSummary());
		Log.logger.log(level, "Installation: " + install.getSummaryText());
		Log.logger.log(level, "System: " + install.getSystemName() + ", " + install.getRuntimeInfo(true));
		Log.logger.log(level, "Projects known: " + store.sortedValues().size());
		return file;
	}
}
