package unnamed;

import java.awt.EventQueue;

/**
 * Opens the {@link InfoDialog} on its own, on the project in the folder given as the argument
 * (its {@code project.properties} gives the title, version, author and build shown); Escape or
 * closing it ends it.
 */
class InfoDialogStarter implements Runnable {

	private final String folder;

	InfoDialogStarter(String folder) {
		this.folder = folder;
	}

	public static void main(String[] args) {
		EventQueue.invokeLater(new InfoDialogStarter(args.length > 0 ? args[0] : "."));
	}

	@Override
	public void run() {
		AppContext2 application = new AppContext2();
		application.open(folder, true);
		InfoDialog dialog = new InfoDialog(new AppContext4(), null, new Settings());
		dialog.setVisible(true);
	}
}
