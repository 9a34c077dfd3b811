package unnamed;

import java.awt.EventQueue;
import java.nio.file.Paths;

/**
 * Opens the {@link ProjectLocationDialog} on its own (in an application without an open project),
 * with the program's settings and a profile
 * store; the installation folder given as first argument, if any, is the store's first entry (the
 * folder holds the installation's {@code install.properties}). When the dialog has gone, prints
 * what was chosen.
 */
class ProjectLocationDialogStarter implements Runnable {

	private final String folder;

	ProjectLocationDialogStarter(String folder) {
		this.folder = folder;
	}

	public static void main(String[] args) {
		EventQueue.invokeLater(new ProjectLocationDialogStarter(args.length > 0 ? args[0] : null));
	}

	@Override
	public void run() {
		new AppContext2();
		Settings settings = Settings.current();
		settings.initialize(ProjectLocationDialog.class);
		BuildContext store = new BuildContext(settings.getDefaultName(), "");
		if (folder != null)
			store.findOrCreate(settings, AppInstall.open(Paths.get(folder).toAbsolutePath(), true));
		ProjectLocationDialog dialog = new ProjectLocationDialog(settings, store);
		if (!dialog.confirmed) {
			System.out.println("not confirmed");
			return;
		}
		Builder entry = store.findOrCreate(settings, dialog.getProject());
		System.out.println("project: " + dialog.getProject().getName() + " in " + dialog.getProject().getKey());
		System.out.println("profile: " + dialog.getProjectName());
		System.out.println("data folder: " + entry.getDirectory() + (entry.isEnabled() ? " (the project's own)" : ""));
	}
}
