package unnamed;

import javax.swing.JButton;

/**
 * A row of the grid of a {@link MainFrame6}: the texts of its five cells, one a column, and the
 * button in its last column.
 */
class Column {

	final MainFrame6 owner;

	/** The texts of the cells, from the first column on. */
	final String[] entries = new String[5];

	/** The button in the row's last column. */
	JButton button;

	Column(MainFrame6 owner) {
		this.owner = owner;
	}
}
