package unnamed;

import java.awt.datatransfer.DataFlavor;
import java.awt.dnd.DnDConstants;
import java.awt.dnd.DropTarget;
import java.awt.dnd.DropTargetDropEvent;
import java.io.File;
import java.util.List;

/**
 * Takes the image files dropped on an {@link ImageListDialog} into the list of its source, as its
 * Add button does; files that are not images ({@link ImageListDialog#imageFilter}) are left out.
 */
class FileDropListener extends DropTarget {
	private static final long serialVersionUID = 1L;

	final ImageListDialog dialog;

	FileDropListener(ImageListDialog dialog) {
		this.dialog = dialog;
	}

	@Override
	public synchronized void drop(DropTargetDropEvent event) {
		if (dialog.source == null || !event.isDataFlavorSupported(DataFlavor.javaFileListFlavor)) {
			event.rejectDrop();
			return;
		}
		event.acceptDrop(DnDConstants.ACTION_COPY);
		try {
			@SuppressWarnings("unchecked")
			List<File> files = (List<File>) event.getTransferable().getTransferData(DataFlavor.javaFileListFlavor);
			for (File file : files) {
				if (file.isFile() && ImageListDialog.imageFilter.accept(file)) {
					dialog.source.addImage(file.toPath(), false, true);
					dialog.refresh(dialog.source.getImagePaths().size() - 1);
				}
			}
			event.dropComplete(true);
		} catch (Exception e) {
			Log.logger.error("Cannot take the dropped files: " + e.getMessage());
			event.dropComplete(false);
		}
	}
}
