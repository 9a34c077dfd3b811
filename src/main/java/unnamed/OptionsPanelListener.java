package unnamed;

import java.io.File;

/**
 * Takes the files dropped onto the options panel of an {@link ExportFrame2}: the first one, the folder
 * of a point cloud, goes into the path field and its tree is read.
 */
class OptionsPanelListener implements ActionBinder.Listener {

	private final ExportFrame2 frame;

	/**
	 * @param frame the window
	 */
	OptionsPanelListener(ExportFrame2 frame) {
		this.frame = frame;
	}

	@Override
	public void filesDropped(File[] files) {
		frame.applyDroppedFile(files, frame.txtPath);
		frame.validatePath(frame.txtPath, frame.lblPath);
	}
}
