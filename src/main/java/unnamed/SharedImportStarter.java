package unnamed;

import java.io.IOException;
import java.nio.file.DirectoryStream;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.List;

import javax.swing.SwingUtilities;

/**
 * Shows the import window of the shared documents ({@link ImportDialog2}): lists the documents
 * (.s3d) of the folder that the argument names in the import list ({@link ImportManager}) and
 * opens the window over the command frame of the session. A second argument names the validation
 * mode ({@link ValidationMode}, DEFAULT without one).
 */
public class SharedImportStarter
{
	public static void main(String[] args)
	{
		SwingUtilities.invokeLater(() -> {
			AppContext3 application = new AppContext3();
			CommandFrame frame = new CommandFrame(new LicenseSession(null, application, null), "Survey3D");
			frame.setSize(900, 600);
			frame.setLocationRelativeTo(null);
			frame.setVisible(true);
			application.addWindow(frame);
			Settings settings = application.getSettingsStore().getCurrent();
			settings.setBaseDir(args[0]);
			String mode = args.length > 1 ? args[1] : ValidationMode.DEFAULT.name();
			Settings.getInstance().setValue("validationMode", new Flags("Validation", mode, null));
			List<ProjectItem> items = new ArrayList<>();
			try (DirectoryStream<Path> files = Files.newDirectoryStream(Paths.get(args[0]), "*.s3d"))
			{
				for (Path file : files)
				{
					ProjectItem item = DocumentUtils.load(file);
					if (item != null)
						items.add(item);
				}
			}
			catch (IOException e)
			{
				System.err.println("Cannot read " + args[0] + ": " + e.getMessage());
				System.exit(1);
			}
			ImportManager manager = ImportManager.getInstance();
			manager.setItems(items, settings);
			manager.showProgress();
		});
	}
}
