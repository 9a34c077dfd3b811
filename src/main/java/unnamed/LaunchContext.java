package unnamed;

import java.awt.GraphicsEnvironment;
import java.util.List;
import java.util.Map;

import javax.swing.Icon;
import javax.swing.JOptionPane;

/**
 * The application that a launcher starts on a project: it shows its messages and questions in
 * dialogs (or in the log when there is no screen), finds the project to open and runs on it,
 * reporting its progress. The program with a user interface ({@link AppContext3}) builds on it;
 * the console program ({@link ConsoleApp}) answers the same calls on the console.
 */
public class LaunchContext extends AppContext2 {

	// ------------------------------------------------------------------ messages

	@Override
	public void showMessage(Messages message, Messages title, LogLevel level, Icon icon) {
		printMessages(message, title, level, icon);
	}

	@Override
	public boolean askYesNo(Messages question, Messages title, LogLevel level) {
		return confirmAnswer(question, title, level);
	}

	/**
	 * Shows a message under a title, same as {@link #showMessage}.
	 *
	 * @param title   the title
	 * @param message the message
	 * @param level   the kind of message
	 * @param icon    the icon shown with it, may be null
	 */
	public void postMessage(Messages title, Messages message, LogLevel level, Icon icon) {
		showMessage(message, title, level, icon);
	}

	/**
	 * Logs a message and, when there is a screen, shows it in a dialog.
	 *
	 * @param visible  the message the user reads
	 * @param internal the title it is shown and logged under, may be null
	 * @param level    the kind of message
	 * @param icon     the icon shown with it, may be null
	 */
	public void printMessages(Messages visible, Messages internal, LogLevel level, Icon icon) {
		Log.logger.log(level.getLevel(), internal == null ? visible.toString() : internal + ": " + visible);
		if (!GraphicsEnvironment.isHeadless())
			JOptionPane.showMessageDialog(getParentWindow(), visible.toString(), internal == null ? "" : internal.toString(),
					level.getMessageType(), icon);
	}

	/**
	 * Asks a yes/no question in a dialog; without a screen the answer is no.
	 *
	 * @param question the question
	 * @param options  the title of the dialog, may be null
	 * @param level    the kind of question
	 * @return whether the user answered yes
	 */
	public boolean confirmAnswer(Messages question, Messages options, LogLevel level) {
		if (GraphicsEnvironment.isHeadless()) {
			Log.logger.log(level.getLevel(), question + " - no one to answer, taken as no");
			return false;
		}
		return JOptionPane.showConfirmDialog(getParentWindow(), question.toString(), options == null ? "" : options.toString(),
				JOptionPane.YES_NO_OPTION, level.getMessageType()) == JOptionPane.YES_OPTION;
	}

	// ------------------------------------------------------------------ the project

	/**
	 * The connection to the project to open: the one {@link #selectTarget} chooses among the
	 * projects known.
	 *
	 * @return the connection, read from the project's folder; null when no project is chosen
	 */
	@Override
	public ConnectionRegistry resolveConnection(Map<String, String> args, Settings settings, BuildContext store) {
		AppInstall target = selectTarget(settings, store, null);
		if (target == null)
			return null;
		ConnectionRegistry registry = new ConnectionRegistry(target.getInstallPath());
		registry.connect();
		return registry;
	}

	/**
	 * Chooses the project to open: the one of the store used last.
	 *
	 * @param settings       the settings of the run
	 * @param projects       the projects known
	 * @param currentInstall the project open now, may be null
	 * @return the project's installation, null when the store knows none
	 */
	protected AppInstall selectTarget(Settings settings, BuildContext projects, AppInstall currentInstall) {
		List<Builder> targets = projects.sortedValues();
		if (targets.isEmpty() || targets.get(0).getPath() == null)
			return currentInstall;
		return AppInstall.open(targets.get(0).getPath(), true);
	}

	/**
	 * Opens the project and runs on it: its folders are prepared, the progress is shown by the view
	 * of {@link #createSession} and the application is told that it is ready.
	 */
	@Override
	public ExitCode runWith(Settings settings, ConnectionRegistry connections, Map<String, String> args) {
		ProgressView progress = createSession(settings, settings.getProjectName(), AppInstall.open(connections.getLocation(), true));
		progress.setStatus("Opening " + connections.getPath());
		progress.setProgress(0);
		connections.prepare();
		super.runWith(settings, connections, args);
		progress.setProgress(1);
		progress.setStatus("Ready");
		onStateChanged(EventType.APP_READY, connections);
		return ExitCode.SUCCESS;
	}

	/**
	 * The view that shows the progress of the run: here the log.
	 *
	 * @param settings the settings of the run
	 * @param name     the name the progress is shown under
	 * @param target   the project's installation
	 */
	protected ProgressView createSession(Settings settings, String name, AppInstall target) {
		return new ProgressView() {
			@Override
			public void setStatus(String status) {
				Log.logger.info(name + ": " + status);
			}

			@Override
			public void setProgress(double fraction) {
				Log.logger.info(name + ": " + Math.round(fraction * 100) + " %");
			}
		};
	}

	// ------------------------------------------------------------------ session

	/** The licence session of the application's window, null when none is open. */
	public LicenseSession getSession() {
		return LicenseSession.current();
	}
}
