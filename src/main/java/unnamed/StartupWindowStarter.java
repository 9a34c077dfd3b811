package unnamed;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;

import javax.swing.SwingUtilities;

/**
 * Shows the {@link StartupWindow} of the installation in the folder that the argument names (its
 * descriptor {@code install.properties}: name, version, edition, description) while the start checks
 * that the installation's files can be read, each one a step of the progress; then hides it and ends.
 * Without an argument the window is given no installation, which it reports.
 */
public class StartupWindowStarter {

	public static void main(String[] args) throws Exception {
		final Settings settings = Settings.getInstance();
		final AppInstall install = args.length > 0 ? AppInstall.open(Paths.get(args[0]).toAbsolutePath(), true) : null;
		if (install != null) {
			settings.attachInstall(install);
		}
		final StartupWindow[] window = new StartupWindow[1];
		SwingUtilities.invokeAndWait(() -> {
			window[0] = new StartupWindow(settings, "Starting", install);
			window[0].setVisible(true);
		});
		File[] files = install.getInstallPath().toFile().listFiles();
		int count = files == null ? 0 : files.length;
		int unreadable = 0;
		for (int i = 0; i < count; i++) {
			Path file = files[i].toPath();
			final String status = "Checking " + file.getFileName();
			final double progress = (i + 1) / (double) count;
			SwingUtilities.invokeAndWait(() -> {
				window[0].setStatusText(status);
				window[0].setProgress(progress);
			});
			if (!Files.isReadable(file)) {
				unreadable++;
			}
			Thread.sleep(500);
		}
		System.out.println("Checked " + count + " files of " + install.getDisplayName() + ", " + unreadable + " unreadable");
		SwingUtilities.invokeAndWait(() -> {
			window[0].hideWindow();
			window[0].dispose();
		});
	}
}
