package unnamed;

import java.awt.Dimension;
import java.awt.event.ComponentAdapter;
import java.awt.event.ComponentEvent;

import javax.swing.JScrollPane;

/**
 * Fits the thumbnails of a {@link ThumbnailBrowser} to the width of its list's scroll pane: when the
 * pane is resized, the thumbnails are made again at the new width, keeping their aspect.
 */
class ScrollPaneListener extends ComponentAdapter {

	private final ThumbnailBrowser browser;

	private final JScrollPane scrollPane;

	/**
	 * @param browser the browser whose thumbnails are fitted
	 * @param scrollPane the scroll pane of its list
	 */
	ScrollPaneListener(ThumbnailBrowser browser, JScrollPane scrollPane) {
		this.browser = browser;
		this.scrollPane = scrollPane;
	}

	@Override
	public void componentResized(ComponentEvent e) {
		int width = scrollPane.getViewport().getWidth();
		Dimension size = browser.thumbnailSize;
		if (width > 0 && width != size.width) {
			browser.thumbnailSize = new Dimension(width, Math.max(1, width * size.height / size.width));
			ThumbnailBrowser.imageCache.clear();
		}
		browser.scheduleRefresh();
	}
}
