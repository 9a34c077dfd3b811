package unnamed;

import java.io.File;

/**
 * Takes the files dropped onto the folder field of a {@link BatchProcessorFrame}: the first one,
 * a folder, is searched for the projects' images.
 */
class FieldDropListener implements ActionBinder.Listener {

	private final BatchProcessorFrame frame;

	/**
	 * @param frame the window
	 */
	FieldDropListener(BatchProcessorFrame frame) {
		this.frame = frame;
	}

	@Override
	public void filesDropped(File[] files) {
		frame.onFilesDropped(files);
	}
}
