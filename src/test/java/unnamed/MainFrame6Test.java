/*
 * Starts the grid window through its starter with six header names and two data rows, then waits
 * for both row buttons to be laid out. It reads their bounds on the event thread and checks that
 * each button sits in the last column, one row height below the one before.
 */
package unnamed;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.awt.Rectangle;

import javax.swing.SwingUtilities;

import org.junit.jupiter.api.Test;

/** The grid window, opened by its starter: each row's button is laid in the row's last column. */
class MainFrame6Test {

	@Test
	void laysEachRowsButtonInItsLastColumn() throws Exception {
		// The data rows carry five values against six header names, which leaves the sixth column,
		// Open, for each row's button.
		SwingUtilities.invokeAndWait(new MainFrame6Starter(new String[] {"Scan,Station,X,Y,Z,Open",
				"S1,ST-01,12.40,3.10,0.52", "S2,ST-02,18.75,-4.20,0.48"}));
		MainFrame6 grid = SwingParts.shown(MainFrame6.class);
		SwingParts.await(() -> grid.getComponentCount() == 2, "the rows' buttons to be laid out");
		Rectangle[] bounds = new Rectangle[2];
		SwingUtilities.invokeAndWait(() -> {
			bounds[0] = SwingParts.button(grid, "Row 1").getBounds();
			bounds[1] = SwingParts.button(grid, "Row 2").getBounds();
			SwingUtilities.getWindowAncestor(grid).dispose();
		});
		// The expected column width is the grid width divided by the six header names, and integer
		// division drops any remainder: a 605-pixel grid gives 100, so the button starts at x 500.
		int width = grid.getWidth() / 6;
		// Rows step down by their 40-pixel height, so the first data row starts at 40 and the
		// second at 80.
		assertEquals(new Rectangle(5 * width, 40, width, 40), bounds[0]);
		assertEquals(new Rectangle(5 * width, 80, width, 40), bounds[1]);
	}
}
