/*
 * Opens EditDialog on a BoxShape holding one definition, edits its JXTable, presses OK or Cancel
 * and then checks the box's items. open builds the dialog on the event thread, shows it with
 * invokeLater and waits until it is showing. press clicks the button, reads isConfirmed and
 * disposes the dialog in one event-thread call, handing the flag back through a CompletableFuture.
 * Renames and added rows reach the box only on OK; after Cancel it still holds its one item.
 */
package unnamed;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.concurrent.CompletableFuture;
import java.util.concurrent.TimeUnit;

import javax.swing.SortOrder;
import javax.swing.SwingUtilities;

import org.jdesktop.swingx.JXTable;
import org.junit.jupiter.api.Test;

/** The item editor, opened on a box as its starter does: OK hands the edited items back to the shape. */
class EditDialogTest {

	@Test
	void okHandsTheRenamedAndTheAddedItemsBackToTheShape() throws Exception {
		BoxShape box = boxWith("Corner A");
		EditDialog dialog = open(box);
		SwingUtilities.invokeAndWait(() -> {
			JXTable table = SwingParts.find(dialog.getContentPane(), JXTable.class);
			// Columns are found by model index and converted to the view index, so the edit lands
			// in the right column whatever the view order is.
			table.setValueAt("Corner 1", 0, table.convertColumnIndexToView(Columns.nameColumn.getIndex()));
			SwingParts.button(dialog.getContentPane(), "Add").doClick();
			// Add leaves the new row in an open editor, so editing is stopped to commit the row,
			// named Item 2, before OK.
			table.getCellEditor().stopCellEditing();
		});
		assertTrue(press(dialog, "OK"));
		assertEquals(2, box.getItemCount());
		assertEquals("Corner 1", box.getItem(0).getName());
		assertEquals("Item 2", box.getItem(1).getName());
	}

	@Test
	void aCommentEditedOnAnItemNamedByItsDefinitionRenamesItToo() throws Exception {
		BoxShape box = boxWith("Corner A");
		EditDialog dialog = open(box);
		SwingUtilities.invokeAndWait(() -> {
			JXTable table = SwingParts.find(dialog.getContentPane(), JXTable.class);
			// Only the comment column changes here. Because this item's name came from its
			// definition, the name and the definition are both expected to follow the edit.
			table.setValueAt("Corner 1", 0, table.convertColumnIndexToView(Columns.commentColumn.getIndex()));
		});
		assertTrue(press(dialog, "OK"));
		assertEquals("Corner 1", box.getItem(0).getName());
		assertEquals("Corner 1", box.getItem(0).getDefinition());
	}

	@Test
	void cancelLeavesTheShapeAsItWas() throws Exception {
		BoxShape box = boxWith("Corner A");
		EditDialog dialog = open(box);
		// The added row is dropped by Cancel, so the box still holds one item afterwards.
		SwingUtilities.invokeAndWait(() -> SwingParts.button(dialog.getContentPane(), "Add").doClick());
		assertFalse(press(dialog, "Cancel"));
		assertEquals(1, box.getItemCount());
	}

	@Test
	void aRowTheShapeDoesNotHoldYetCannotBeRemovedWhereverItIsSorted() throws Exception {
		BoxShape box = boxWith("Corner A");
		EditDialog dialog = open(box);
		int[] rows = new int[2];
		SwingUtilities.invokeAndWait(() -> {
			JXTable table = SwingParts.find(dialog.getContentPane(), JXTable.class);
			SwingParts.button(dialog.getContentPane(), "Add").doClick();
			table.getCellEditor().stopCellEditing();
			// Remove right after Add still leaves two rows, since the box does not hold the new
			// row yet.
			SwingParts.button(dialog.getContentPane(), "Remove").doClick();
			rows[0] = table.getRowCount();
			// sorted by name from Z to A, the new row "Item 2" comes first
			table.setSortOrder(table.convertColumnIndexToView(Columns.nameColumn.getIndex()), SortOrder.DESCENDING);
			// View row 0 is the new row only once the table is sorted, so the refusal must hold
			// whatever view index that row has.
			table.setRowSelectionInterval(0, 0);
			SwingParts.button(dialog.getContentPane(), "Remove").doClick();
			rows[1] = table.getRowCount();
		});
		// The dialog is cancelled and disposed before the asserts, so a failing check does not
		// leave it open.
		press(dialog, "Cancel");
		assertEquals(2, rows[0]);
		assertEquals(2, rows[1]);
	}

	private static BoxShape boxWith(String item) {
		BoxShape box = new BoxShape();
		box.addDefinition(item);
		return box;
	}

	private static EditDialog open(BoxShape box) throws Exception {
		EditDialog[] dialog = new EditDialog[1];
		SwingUtilities.invokeAndWait(() -> dialog[0] = new EditDialog(box, null));
		// Showing is queued with invokeLater rather than waited on, so setVisible does not hold
		// the test thread, which then polls isShowing.
		SwingUtilities.invokeLater(() -> dialog[0].setVisible(true));
		SwingParts.await(dialog[0]::isShowing, "the item editor to show");
		return dialog[0];
	}

	/** Presses the button and tells whether the dialog was confirmed once it closed. */
	private static boolean press(EditDialog dialog, String button) throws Exception {
		CompletableFuture<Boolean> confirmed = new CompletableFuture<>();
		SwingUtilities.invokeAndWait(() -> {
			SwingParts.button(dialog.getContentPane(), button).doClick();
			confirmed.complete(dialog.isConfirmed());
			dialog.dispose();
		});
		// The future is already complete once invokeAndWait returns, so the ten-second limit only
		// guards the read.
		return confirmed.get(10, TimeUnit.SECONDS);
	}
}
