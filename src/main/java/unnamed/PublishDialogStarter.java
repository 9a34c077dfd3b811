package unnamed;

import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;

import javax.swing.SwingUtilities;

/**
 * Shows the publish dialog ({@link PublishDialog}) of the project in the folder given as argument
 * (its settings from the folder's {@code project.properties}): its name, description, date, kind of
 * release and patch mode are edited there, saved back into the file, and Publish opens the patch
 * settings ({@link ColorSettingsDialog}) of the mode chosen. Closing the dialog ends the program,
 * telling whether the project was changed. Without a folder, or with one that is not there, it ends
 * with exit code 1.
 */
public class PublishDialogStarter {

	public static void main(String[] args) {
		if (args.length < 1 || !Files.isDirectory(Paths.get(args[0]))) {
			System.err.println("usage: PublishDialogStarter PROJECT_FOLDER (an existing folder)");
			System.exit(1);
		}
		Path folder = Paths.get(args[0]);
		SwingUtilities.invokeLater(() -> {
			AppContext3 application = new AppContext3();
			ConnectionRegistry project = new ConnectionRegistry(folder);
			project.connect();
			application.setRegistry(project);
			PublishDialog dialog = new PublishDialog(null, project);
			dialog.pack();
			dialog.setLocationRelativeTo(null);
			boolean changed = dialog.showDialog();
			System.out.println(project.getName() + (changed ? " changed" : " unchanged"));
			dialog.dispose();
		});
	}
}
