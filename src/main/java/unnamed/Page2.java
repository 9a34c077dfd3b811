package unnamed;

import geometry.IntSize;

/**
 * A page of a page project: an image file, with the marker set on it and whether the user has
 * marked the page. A page of a two-image document has a left and a right image, each with its
 * marker.
 */
public class Page2 implements DraggableNode {

	/** The image file. */
	public String path;

	/** The image file's name without its extension. */
	public String name;

	/** The label shown in the page tree. */
	public String label;

	/** The title shown above the image. */
	public String title;

	/** The size of the image in pixels. */
	public IntSize size;

	/** The marker on the image, or null. */
	public ImageOffset offset;

	/** Whether the user has marked the page. */
	public boolean marked;

	/** The page's id in the page tree. */
	public int itemId;

	public String leftFile, leftFolder, leftImage;
	public String rightFile, rightFolder, rightImage;
	public ImageOffset leftOffset, rightOffset;

	/** The sizes of the left and right images in pixels, once they were shown. */
	public IntSize leftSize, rightSize;

	/** Whether the page has markers read from an output file. */
	public boolean tagged;

	/**
	 * Lets go of the images shown: the markers keep their positions but no longer hold their
	 * images.
	 */
	public void unload() {
		leftOffset = withoutImage(leftOffset);
		rightOffset = withoutImage(rightOffset);
	}

	private static ImageOffset withoutImage(ImageOffset offset) {
		if (offset == null || offset.getImage() == null) {
			return offset;
		}
		ImageOffset kept = new ImageOffset(null);
		kept.setPosition(offset.getPosition());
		return kept;
	}

	/**
	 * @param key "path", "name", "label", "title" or "marked"
	 * @return the page's value of that name, or null
	 */
	public Object getValue(String key) {
		switch (key) {
		case "path":
			return path;
		case "name":
			return name;
		case "label":
			return label;
		case "title":
			return title;
		case "marked":
			return marked;
		default:
			return null;
		}
	}

	/**
	 * The turn, in radians, from marker b to marker a on two panoramas: each marker's x is taken as
	 * a part of a full turn of its image's width.
	 */
	public static double angleBetween(ImageOffset a, ImageOffset b) {
		return 2 * Math.PI * (a.getPosition().x / a.getImage().getWidth() - b.getPosition().x / b.getImage().getWidth());
	}

	@Override
	public String toString() {
		return label;
	}
}
