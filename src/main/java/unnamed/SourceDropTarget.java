package unnamed;

import java.io.File;
import java.util.List;

/**
 * The source folder field of a {@link MainWindow}: a file dropped onto it becomes the source folder.
 */
class SourceDropTarget extends FileListDropTarget {

	private static final long serialVersionUID = 1L;

	private final MainWindow window;

	/**
	 * @param window the window of the field
	 */
	SourceDropTarget(MainWindow window) {
		this.window = window;
	}

	@Override
	protected boolean take(List<File> files) {
		if (!files.isEmpty()) {
			window.setSource(files.get(0).getAbsolutePath());
		}
		return true;
	}
}
