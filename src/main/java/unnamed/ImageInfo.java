package unnamed;

/**
 * An image an item was measured on: the file it is read from and the width, in metres, that the
 * image covers on the item (so that a pixel is {@code physicalWidth / imageWidth} metres).
 */
public class ImageInfo {

	/** The image file. */
	public final String path;

	/** The width the image covers, in metres. */
	public final double physicalWidth;

	/**
	 * @param path          the image file
	 * @param physicalWidth the width the image covers, in metres
	 */
	public ImageInfo(String path, double physicalWidth) {
		this.path = path;
		this.physicalWidth = physicalWidth;
	}
}
