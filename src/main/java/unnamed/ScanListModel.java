package unnamed;

import java.nio.file.Path;
import java.util.List;

import javax.swing.DefaultComboBoxModel;

/**
 * The scans of the project that an {@link ImageImportDialog} offers for the imported capture to
 * belong to, by their paths relative to the project's folder.
 */
class ScanListModel extends DefaultComboBoxModel<Path> {

	private static final long serialVersionUID = 1L;

	private final ImageImportDialog dialog;

	/**
	 * @param dialog the dialog that shows the list
	 * @param paths  the paths of the scans
	 */
	ScanListModel(ImageImportDialog dialog, List<Path> paths) {
		super(paths.toArray(new Path[0]));
		this.dialog = dialog;
	}

	/** A scan picked in the list makes the dialog check its input again, once it is shown. */
	@Override
	public void setSelectedItem(Object item) {
		super.setSelectedItem(item);
		if (dialog.isShowing())
			dialog.validateInput();
	}
}
