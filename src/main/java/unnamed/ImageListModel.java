package unnamed;

import java.io.File;

import javax.swing.AbstractListModel;
import javax.swing.SwingUtilities;

/**
 * The files of a {@link ThumbnailBrowser} as the model of its list: the list reads the browser's
 * files as they are now, and is told when rows change.
 */
class ImageListModel extends AbstractListModel<File> {

	private static final long serialVersionUID = 1L;

	private final ThumbnailBrowser browser;

	/**
	 * @param browser the browser whose files the list shows
	 */
	ImageListModel(ThumbnailBrowser browser) {
		this.browser = browser;
	}

	@Override
	public int getSize() {
		return browser.files.size();
	}

	@Override
	public File getElementAt(int index) {
		return browser.files.get(index);
	}

	/**
	 * Tells the list that the rows from {@code first} to {@code last} changed (clipped to the rows
	 * there are); the list then also takes in a changed number of files.
	 *
	 * @param first the first row that changed (may be before the first row)
	 * @param last the last row that changed (may be after the last row)
	 */
	void refreshRange(int first, int last) {
		int from = Math.max(0, first);
		int to = Math.max(from, Math.min(last, getSize() - 1));
		if (SwingUtilities.isEventDispatchThread()) {
			fireContentsChanged(this, from, to);
		} else {
			SwingUtilities.invokeLater(() -> fireContentsChanged(this, from, to));
		}
	}
}
