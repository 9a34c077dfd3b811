package unnamed;

import java.awt.Component;
import java.awt.Point;
import java.awt.datatransfer.DataFlavor;
import java.awt.datatransfer.Transferable;
import java.awt.dnd.DnDConstants;
import java.awt.dnd.DropTarget;
import java.awt.dnd.DropTargetDropEvent;
import java.io.File;
import java.util.List;

/** For the window tests: drops files onto a component through its own drop target, as a drag from a file manager does. */
final class FileDrops {

	private FileDrops() {
	}

	/** Drops the files onto the component's drop target (call it on the event thread). */
	static void drop(Component component, File... files) {
		// The component must have a drop target. Without one this throws NullPointerException.
		DropTarget target = component.getDropTarget();
		// The event sits at the component's origin and offers and asks for ACTION_COPY only.
		target.drop(new DropTargetDropEvent(target.getDropTargetContext(), new Point(), DnDConstants.ACTION_COPY, DnDConstants.ACTION_COPY) {
			@Override
			public boolean isDataFlavorSupported(DataFlavor flavor) {
				return DataFlavor.javaFileListFlavor.equals(flavor);
			}

			@Override
			public DataFlavor[] getCurrentDataFlavors() {
				return new DataFlavor[] { DataFlavor.javaFileListFlavor };
			}

			@Override
			public void acceptDrop(int action) {
				// the test's drop needs no reply
			}

			@Override
			public void rejectDrop() {
				// the test's drop needs no reply
			}

			@Override
			public void dropComplete(boolean success) {
				// the test's drop needs no reply
			}

			@Override
			public Transferable getTransferable() {
				// The only flavour offered is a file list. getTransferData returns the given files
				// whatever flavour is asked for.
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
						return List.of(files);
					}
				};
			}
		});
	}
}
