/*
 * Starts the transform window through its main before each test, finds it on screen, and disposes
 * it afterwards. A locator file reaches the first text field's drop target through a synthetic
 * drop event that offers it as a Java file list. The window's text fields are then read in
 * component order, so each checked index is a position in that order. One test drops a locator
 * with identity axes and converts its matrix; the other drops a path that has no file.
 */
package unnamed;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.awt.Point;
import java.awt.datatransfer.DataFlavor;
import java.awt.datatransfer.Transferable;
import java.awt.dnd.DnDConstants;
import java.awt.dnd.DropTarget;
import java.awt.dnd.DropTargetDropEvent;
import java.io.File;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JTextField;
import javax.swing.SwingUtilities;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/** The transform window, started from its main: a locator dropped on the path field, its rotation as axis and angle. */
class TransformFrameTest {

	private TransformFrame frame;

	@BeforeEach
	void open() throws Exception {
		TransformFrame.main(new String[0]);
		frame = SwingParts.shown(TransformFrame.class);
	}

	@AfterEach
	void close() throws Exception {
		SwingUtilities.invokeAndWait(frame::dispose);
	}

	@Test
	void showsTheRotationOfADroppedLocator(@TempDir Path dir) throws Exception {
		Path file = dir.resolve("scan.loc");
		Files.writeString(file, "position=100 200 30\nxAxis=1 0 0\nyAxis=0 1 0\nzAxis=0 0 1\n");
		SwingUtilities.invokeAndWait(() -> {
			// The drop and the button click run in one event-thread task, so the fields are filled
			// from the dropped file before the conversion reads them.
			drop(file.toFile());
			SwingParts.button(frame.getContentPane(), "Matrix \u2192 Axis/Angle").doClick();
		});
		List<String> texts = texts();
		assertEquals(file.toString(), texts.get(0));
		// The position 100 200 30 is shown as 100, -30, 200, that is as x, -z, y: a quarter turn
		// about the x axis.
		assertEquals(List.of("100.000000", "-30.000000", "200.000000"), texts.subList(1, 4));
		// The same turn appears as axis and angle: axis (1, 0, -0) and angle 1.570796, which is
		// pi/2.
		assertEquals(List.of("1.000000", "0.000000", "-0.000000", "1.570796"), texts.subList(16, 20));
	}

	@Test
	void aMissingFileLeavesTheFieldsEmpty(@TempDir Path dir) throws Exception {
		SwingUtilities.invokeAndWait(() -> drop(dir.resolve("none.loc").toFile()));
		// Dropping a path with no file behind it leaves the path field and the three position
		// fields empty.
		assertEquals(List.of("", "", "", ""), texts().subList(0, 4));
	}

	private void drop(File file) {
		DropTarget target = SwingParts.find(frame.getContentPane(), JTextField.class).getDropTarget();
		// The event is subclassed so that its flavour check and its transferable come from here
		// rather than from a real drag. Only javaFileListFlavor is offered, with a list that holds
		// just the given file.
		target.drop(new DropTargetDropEvent(target.getDropTargetContext(), new Point(), DnDConstants.ACTION_COPY, DnDConstants.ACTION_COPY) {
			@Override
			public boolean isDataFlavorSupported(DataFlavor flavor) {
				return DataFlavor.javaFileListFlavor.equals(flavor);
			}

			@Override
			public void acceptDrop(int action) {
				// the test's drop needs no reply
			}

			@Override
			public void dropComplete(boolean success) {
				// the test's drop needs no reply
			}

			@Override
			public Transferable getTransferable() {
				return new Transferable() {
					@Override
					public DataFlavor[] getTransferDataFlavors() {
						return new DataFlavor[] { DataFlavor.javaFileListFlavor };
					}

					@Override
					public boolean isDataFlavorSupported(DataFlavor flavor) {
						return DataFlavor.javaFileListFlavor.equals(flavor);
					}

					@Override
					public Object getTransferData(DataFlavor flavor) {
						return List.of(file);
					}
				};
			}
		});
	}

	private List<String> texts() throws Exception {
		List<String> texts = new ArrayList<>();
		// The fields are read on the event thread in the order SwingParts.components returns them,
		// and the indices used by the tests depend on that order.
		SwingUtilities.invokeAndWait(() -> SwingParts.components(frame.getContentPane()).stream().filter(c -> c instanceof JTextField).forEach(c -> texts.add(((JTextField) c).getText())));
		return texts;
	}
}
