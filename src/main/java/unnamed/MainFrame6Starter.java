package unnamed;

import java.awt.EventQueue;

import javax.swing.JButton;

/**
 * Opens the grid window of {@link MainFrame6} on its own. The first argument holds the column
 * headers (six, comma-separated), each further argument a row: the texts of its five cells,
 * comma-separated; each row gets a button numbered after it in its last column.
 */
class MainFrame6Starter implements Runnable {

	private final String[] args;

	MainFrame6Starter(String[] args) {
		this.args = args;
	}

	public static void main(String[] args) {
		EventQueue.invokeLater(new MainFrame6Starter(args));
	}

	@Override
	public void run() {
		MainFrame6 grid = new MainFrame6(args[0].split(",", -1));
		for (int row = 1; row < args.length; row++) {
			String[] cells = args[row].split(",", -1);
			grid.addColumn(cells[0], cells[1], cells[2], cells[3], cells[4], new JButton("Row " + row));
		}
		grid.repaint();
	}
}
