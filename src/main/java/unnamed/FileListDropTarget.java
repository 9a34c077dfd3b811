package unnamed;

import java.awt.datatransfer.DataFlavor;
import java.awt.dnd.DnDConstants;
import java.awt.dnd.DropTarget;
import java.awt.dnd.DropTargetDropEvent;
import java.io.File;
import java.util.List;

/**
 * A field or list that takes files dropped onto it: a drop of anything but files is refused; the
 * files go to {@link #take(List)}, which tells whether they were taken.
 */
abstract class FileListDropTarget extends DropTarget {

	private static final long serialVersionUID = 1L;

	/**
	 * @param files the files dropped
	 * @return whether they were taken
	 */
	protected abstract boolean take(List<File> files) throws Exception;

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
			event.dropComplete(take(files));
		} catch (Exception e) {
			Log.logger.error("Can't take the dropped files: " + e.getMessage());
			event.dropComplete(false);
		}
	}
}
