package unnamed;

import java.awt.EventQueue;

/**
 * Opens the {@link MainWindow4} on its own: the project in the folder given as the argument
 * ({@code project.properties}: its {@code title} is the window's title) in a view of its entries.
 */
class MainWindow4Starter implements Runnable {

	private final String folder;

	MainWindow4Starter(String folder) {
		this.folder = folder;
	}

	public static void main(String[] args) {
		EventQueue.invokeLater(new MainWindow4Starter(args.length > 0 ? args[0] : "."));
	}

	@Override
	public void run() {
		AppContext2 application = new AppContext2();
		application.open(folder, true);
		OwnerModel view = new OwnerModel(application, null, folder);
		view.showEntry(application.getConverter().getContext().getRoot(), null, null);
		MainWindow4 window = new MainWindow4(view);
		window.setVisible(true);
	}
}
