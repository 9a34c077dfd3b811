package unnamed;

import java.io.File;
import java.util.List;

/**
 * The image field of an {@link ImageImportDialog}: an image file dropped onto it is taken as the
 * image to import, as if it had been chosen with the browse button.
 */
class DropHandler extends FileListDropTarget {

	private static final long serialVersionUID = 1L;

	private final ImageImportDialog dialog;

	/**
	 * @param dialog the dialog of the field
	 */
	DropHandler(ImageImportDialog dialog) {
		this.dialog = dialog;
	}

	@Override
	protected boolean take(List<File> files) {
		return !files.isEmpty() && dialog.acceptImage(files.get(0).toPath());
	}
}
