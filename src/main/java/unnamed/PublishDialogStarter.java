package unnamed;

import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;

import javax.swing.SwingUtilities;

/**
 * Shows the publish dialog ({@link PublishDialog}) of the project in the folder given as argument
 * (its settings from the folder's {@code project.properties}) over the main window of the
 * application whose project it is: its name, description, date, kind of release and patch mode are
 * edited there, saved back into the file, and Publish opens the patch settings
 * ({@link ColorSettingsDialog}) of the mode chosen, which the main window's view shows once applied.
 * Closing the dialog ends the program, telling whether the project was changed. Without a folder, or
 * with one that is not there, it ends with exit code 1.
 */
public class PublishDialogStarter {

	public static void main(String[] args) {
		if (args.length < 1 || !Files.isDirectory(Paths.get(args[0]))) {
			System.err.println("usage: PublishDialogStarter PROJECT_FOLDER (an existing folder)");
			System.exit(1);
		}
		Path folder = Paths.get(args[0]);
		SwingUtilities.invokeLater(() -> {
			PublishDialog dialog = dialog(folder);
			boolean changed = dialog.showDialog();
			System.out.println(dialog.getProject().getName() + (changed ? " changed" : " unchanged"));
			System.exit(0);
		});
	}

	/**
	 * Opens the project of the folder in a new application and shows the application's main window.
	 *
	 * @param folder the project's folder
	 * @return the publish dialog of the project over the main window (not shown yet)
	 */
	static PublishDialog dialog(Path folder) {
		AppContext3 application = new AppContext3();
		ConnectionRegistry project = new ConnectionRegistry(folder);
		project.connect();
		application.setRegistry(project);
		MainWindow3 window = ScheduleStarter.mainWindow(application);
		application.registerWindow(window);
		window.setVisible(true);
		PublishDialog dialog = new PublishDialog(window, project);
		dialog.pack();
		dialog.setLocationRelativeTo(window);
		return dialog;
	}
}
