package unnamed;

import java.awt.Component;
import java.awt.Dimension;
import java.awt.image.BufferedImage;
import java.io.File;

import javax.swing.ImageIcon;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.ListCellRenderer;
import javax.swing.SwingConstants;

import app.image.AbstractCache;
import app.image.BaseImageResource;

/**
 * Draws a file of a {@link ThumbnailBrowser}'s list as its thumbnail, with its name and size below
 * when the browser shows names. A file whose thumbnail isn't made yet shows the browser's placeholder
 * while the thumbnail is made in the background; the browser then refreshes the list.
 */
class FileCellRenderer implements ListCellRenderer<File> {

	private final ThumbnailBrowser browser;

	private final JLabel label = new JLabel();

	/**
	 * @param browser the browser whose files are drawn
	 */
	FileCellRenderer(ThumbnailBrowser browser) {
		this.browser = browser;
		label.setOpaque(true);
		label.setHorizontalAlignment(SwingConstants.CENTER);
		label.setHorizontalTextPosition(SwingConstants.CENTER);
		label.setVerticalTextPosition(SwingConstants.BOTTOM);
	}

	@Override
	public Component getListCellRendererComponent(JList<? extends File> list, File file, int index,
			boolean isSelected, boolean cellHasFocus) {
		BaseImageResource key = AbstractCache.FileKeyFactory.forFile(file);
		BufferedImage thumbnail = ThumbnailBrowser.imageCache.get(key.toString());
		if (thumbnail == null) {
			browser.loadThumbnailAsync(index, key);
			browser.scheduleRefresh();
			return ThumbnailBrowser.placeholderLabel;
		}
		label.setIcon(new ImageIcon(thumbnail));
		if (browser.optionCheckBox.isSelected()) {
			Dimension size = ThumbnailBrowser.sizeCache.get(key.toString());
			label.setText(size == null ? file.getName() : file.getName() + " (" + size.width + " x " + size.height + ")");
		} else {
			label.setText(null);
		}
		label.setBackground(isSelected ? list.getSelectionBackground() : list.getBackground());
		label.setForeground(isSelected ? list.getSelectionForeground() : list.getForeground());
		return label;
	}
}
