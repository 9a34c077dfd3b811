package unnamed;

import java.awt.datatransfer.DataFlavor;
import java.awt.dnd.DnDConstants;
import java.awt.dnd.DropTarget;
import java.awt.dnd.DropTargetDropEvent;
import java.io.File;
import java.util.List;

/**
 * The report file field of a {@link MainWindow}: a file dropped onto it becomes the report file.
 */
class TargetDropTarget extends DropTarget {

	private static final long serialVersionUID = 1L;

	private final MainWindow window;

	/**
	 * @param window the window of the field
	 */
	TargetDropTarget(MainWindow window) {
		this.window = window;
	}

	@Override
	public synchronized void drop(DropTargetDropEvent event) {
		if (!event.isDataFlavorSupported(DataFlavor.javaFileListFlavor)) {
			event.rejectDrop();
			return;
		}
		event.acceptDrop(DnDConstants.ACTION_COPY);
		try {
			@SuppressWarnings("unchecked")
			List<File> files = (List<File>) event.getTransferable().getTransferData(DataFlavor.javaFileListFlavor);
			if (!files.isEmpty()) {
				window.setTarget(files.get(0).getAbsolutePath(), true);
			}
			event.dropComplete(true);
		} catch (Exception e) {
			Log.logger.error("Can't take the dropped files: " + e.getMessage());
			event.dropComplete(false);
		}
	}
}
