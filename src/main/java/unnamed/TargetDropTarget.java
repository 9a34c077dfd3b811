package unnamed;

import java.io.File;
import java.util.List;

/**
 * The report file field of a {@link MainWindow}: a file dropped onto it becomes the report file.
 */
class TargetDropTarget extends FileListDropTarget {

	private static final long serialVersionUID = 1L;

	private final MainWindow window;

	/**
	 * @param window the window of the field
	 */
	TargetDropTarget(MainWindow window) {
		this.window = window;
	}

	@Override
	protected boolean take(List<File> files) {
		if (!files.isEmpty()) {
			window.setTarget(files.get(0).getAbsolutePath(), true);
		}
		return true;
	}
}
