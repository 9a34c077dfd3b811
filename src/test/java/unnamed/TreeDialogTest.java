/*
 * Builds a root with two sites of two children each, and shows the tree dialog on it inside one
 * event-thread task. That task records the row count before and after Expand tree, then clicks OK.
 * The assertions run afterwards on the test thread. Two rows, then six, means the two sites and
 * then the sites with their four children. The dialog is disposed in the finally block even if an
 * assertion fails.
 */
package unnamed;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;

import java.util.concurrent.atomic.AtomicInteger;

import javax.swing.SwingUtilities;

import org.jdesktop.swingx.treetable.DefaultMutableTreeTableNode;
import org.junit.jupiter.api.Test;

/** The tree dialog: Expand tree opens every entry of its model; OK closes it and runs its close actions. */
class TreeDialogTest {

	@Test
	void expandShowsAllEntriesAndOkRunsTheCloseActions() throws Exception {
		DefaultMutableTreeTableNode root = new DefaultMutableTreeTableNode("sites");
		for (String name : new String[] { "north", "south" }) {
			DefaultMutableTreeTableNode site = new DefaultMutableTreeTableNode(name);
			site.add(new DefaultMutableTreeTableNode(name + " 1"));
			site.add(new DefaultMutableTreeTableNode(name + " 2"));
			root.add(site);
		}
		AtomicInteger closed = new AtomicInteger();
		// One-element arrays let the event-thread lambda hand the dialog and the row counts back
		// to the test thread.
		TreeDialog[] dialog = new TreeDialog[1];
		int[] rows = new int[2];
		SwingUtilities.invokeAndWait(() -> {
			dialog[0] = new TreeDialog(null, new TreeModelSource(root), "Move to");
			dialog[0].addCloseAction(closed::incrementAndGet);
			dialog[0].setVisible(true);
			rows[0] = dialog[0].getTreeTable().getRowCount();
			SwingParts.button(dialog[0].getContentPane(), "Expand tree").doClick();
			rows[1] = dialog[0].getTreeTable().getRowCount();
			SwingParts.button(dialog[0].getContentPane(), "OK").doClick();
		});
		try {
			assertEquals(2, rows[0]);
			assertEquals(6, rows[1]);
			assertEquals(1, closed.get());
			assertFalse(dialog[0].isVisible());
		} finally {
			SwingUtilities.invokeAndWait(dialog[0]::dispose);
		}
	}
}
