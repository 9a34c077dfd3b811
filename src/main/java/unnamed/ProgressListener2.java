package unnamed;

import java.io.File;

/**
 * Adds the files dropped onto the renaming window to its table.
 */
class ProgressListener2 implements ActionBinder.Listener {

	private final MainWindow5 owner;

	ProgressListener2(MainWindow5 owner) {
		this.owner = owner;
	}

	@Override
	public void filesDropped(File[] files) {
		owner.addFiles(files);
	}
}
