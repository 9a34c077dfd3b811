package unnamed;

import java.awt.datatransfer.DataFlavor;
import java.awt.dnd.DnDConstants;
import java.awt.dnd.DropTarget;
import java.awt.dnd.DropTargetDropEvent;
import java.io.File;
import java.util.List;

/**
 * The image field of an {@link ImageImportDialog}: an image file dropped onto it is taken as the
 * image to import, as if it had been chosen with the browse button.
 */
class DropHandler extends DropTarget {

	private static final long serialVersionUID = 1L;

	private final ImageImportDialog dialog;

	/**
	 * @param dialog the dialog of the field
	 */
	DropHandler(ImageImportDialog dialog) {
		this.dialog = dialog;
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
			event.dropComplete(!files.isEmpty() && dialog.acceptImage(files.get(0).toPath()));
		} catch (Exception e) {
			Log.logger.error("Can't take the dropped files: " + e.getMessage());
			event.dropComplete(false);
		}
	}
}
