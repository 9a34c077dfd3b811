package unnamed;

import java.io.File;

/**
 * Takes the files dropped onto the input panel of a {@link MainFrame3}: files dropped onto it become the input (the first one).
 */
class FileDropListener2 implements ActionBinder.Listener {

	private final MainFrame3 frame;

	/**
	 * @param frame the window
	 */
	FileDropListener2(MainFrame3 frame) {
		this.frame = frame;
	}

	@Override
	public void filesDropped(File[] files) {
		frame.handleDrop(files);
	}
}
