package unnamed;

import java.io.File;

/**
 * Takes the files dropped onto the search panel of a {@link BatchProcessorFrame}: the first one,
 * a folder, is searched for the projects' images.
 */
class PathDropListener implements ActionBinder.Listener {

	private final BatchProcessorFrame frame;

	/**
	 * @param frame the window
	 */
	PathDropListener(BatchProcessorFrame frame) {
		this.frame = frame;
	}

	@Override
	public void filesDropped(File[] files) {
		frame.onFilesDropped(files);
	}
}
