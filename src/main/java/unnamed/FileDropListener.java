package unnamed;

import java.io.File;
import java.util.List;

/**
 * Takes the image files dropped on an {@link ImageListDialog} into the list of its source, as its
 * Add button does; files that are not images ({@link ImageListDialog#imageFilter}) are left out.
 */
class FileDropListener extends FileListDropTarget {
	private static final long serialVersionUID = 1L;

	final ImageListDialog dialog;

	FileDropListener(ImageListDialog dialog) {
		this.dialog = dialog;
	}

	@Override
	protected boolean take(List<File> files) {
		if (dialog.source == null)
			return false;
		for (File file : files) {
			if (file.isFile() && ImageListDialog.imageFilter.accept(file)) {
				dialog.source.addImage(file.toPath(), false, true);
				dialog.refresh(dialog.source.getImagePaths().size() - 1);
			}
		}
		return true;
	}
}
