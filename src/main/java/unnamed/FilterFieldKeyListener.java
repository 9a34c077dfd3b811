package unnamed;

import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.io.File;

/**
 * The filter file field of a {@link FileImportFrame}: once the typed path names a file, the filter
 * file is read.
 */
class FilterFieldKeyListener extends KeyAdapter {

	private final FileImportFrame owner;

	/**
	 * @param owner the window of the field
	 */
	FilterFieldKeyListener(FileImportFrame owner) {
		this.owner = owner;
	}

	@Override
	public void keyReleased(KeyEvent e) {
		owner.loadFileIntoFields(new File(owner.filterField.getText()));
	}
}
