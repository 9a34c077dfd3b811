package unnamed;

import java.awt.Dimension;
import java.awt.Graphics2D;
import java.awt.RenderingHints;
import java.awt.image.BufferedImage;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;

import javax.imageio.ImageIO;

import app.image.AbstractCache;
import app.image.ColorSpace;
import app.image.BaseImageResource;

/**
 * The files of a capture: a folder that holds, for each {@link AudioFormat},
 * a file named after the capture, and what is known of the images (sizes,
 * tiling, type). As a node of the item tree it can be dragged onto a view,
 * which then shows the capture ({@link #dropOn}).
 */
public class AudioTags extends ItemNode {

	private final Path folder;
	private final String prefix;
	private String type;
	private ColorSpace colorSpace = ColorSpace.UNDEFINED;
	private Dimension originalSize;
	private Dimension scaledSize;
	private int rowCount;
	private int overlap;
	private double angle;
	private int index;

	/**
	 * @param folder the folder of the files
	 * @param prefix the capture's name, which every file name starts with
	 */
	public AudioTags(Path folder, String prefix) {
		super(null);
		this.folder = folder;
		this.prefix = prefix;
	}

	/** The name of a file of the given format: name, format suffix and, if asked, extension. */
	public static String fileName(AudioFormat format, String name, boolean withExtension) {
		// Without the extension the dot is left out too: name "a" gives "a" plus the format
		// suffix.
		return name + format.suffix() + (withExtension ? "." + format.getExtension() : "");
	}

	/** The name of a tile of an exported image ({@link VariantSize}): as {@link #fileName} names its format's file. */
	public static String nameFor(VariantSize variant, String name, boolean withExtension) {
		return fileName(variant.getFormat(), name, withExtension);
	}

	/** The file of one tile of a tiled image. */
	public static Path tilePath(int row, int col, Path folder, String prefix, String tileSuffix, String baseName,
			AudioFormat format) {
		// No separator goes between prefix and base name. E.g. row 2, column 3 gives prefix + base
		// + suffix + "_2_3" + tile suffix + "." + extension.
		return folder.resolve(prefix + baseName + format.suffix() + "_" + row + "_" + col + tileSuffix + "."
				+ format.getExtension());
	}

	/** The file of the given format. */
	public Path getPath(AudioFormat format) {
		return folder.resolve(fileName(format, prefix, true));
	}

	public Path resolvePath(AudioFormat format) {
		return getPath(format);
	}

	/** Where a file of the given format goes. */
	public Path getTargetPath(AudioFormat format) {
		return getPath(format);
	}

	/** The name of a file of the given format made under another name, in the given image format. */
	public String getFileName(AudioFormat format, String name, ImageFormat imageFormat) {
		// Unlike fileName, no dot is added here: whatever imageFormat.extension() returns is
		// appended as it is.
		return name + format.suffix() + imageFormat.extension();
	}

	/** The folder where new files are made before they take their place. */
	public Path getWorkDir() {
		return folder;
	}

	public String getFolderName() {
		return folder.getFileName().toString();
	}

	public String getFilePrefix() {
		return prefix;
	}

	/** How the capture's value images (depth) hold their values. */
	public ColorSpace getColorSpace() {
		return colorSpace;
	}

	/** @param colorSpace how the capture's value images hold their values; null: {@link ColorSpace#UNDEFINED} */
	public void setColorSpace(ColorSpace colorSpace) {
		// Null is stored as UNDEFINED, so getColorSpace never returns null.
		this.colorSpace = colorSpace == null ? ColorSpace.UNDEFINED : colorSpace;
	}

	/**
	 * The file of a channel image of the capture.
	 *
	 * @param name the name the file starts with; null: the capture's
	 * @param channel the channel
	 * @param projection the size of the image; {@link ProjectionType#ORIG}: as stored
	 * @return the file, a PNG image in the capture's folder
	 */
	public Path getChannelTarget(String name, ChannelType channel, ProjectionType projection) {
		// ORIG adds nothing to the name. Any other projection adds an underscore and its constant
		// name in lower case.
		String size = projection == ProjectionType.ORIG ? "" : "_" + projection.name().toLowerCase();
		// The extension is always .png, whatever extension the channel's format has.
		return folder.resolve((name != null ? name : prefix) + channel.getFormat().suffix() + size + ".png");
	}

	public String getType() {
		return type;
	}

	public void setType(String type) {
		this.type = type;
	}

	public void setOriginalSize(Dimension originalSize) {
		this.originalSize = originalSize;
	}

	public void setScaledSize(Dimension scaledSize) {
		this.scaledSize = scaledSize;
	}

	public void setRowCount(int rowCount) {
		this.rowCount = rowCount;
	}

	public void setOverlap(int overlap) {
		this.overlap = overlap;
	}

	public void setAngle(double angle) {
		this.angle = angle;
	}

	public void setIndex(int index) {
		this.index = index;
	}

	/** The number of horizontal slices the images are stored in: the tile rows, at least one. */
	public int getSliceCount() {
		// A row count left at 0, or below, still counts as one slice.
		return Math.max(1, rowCount);
	}

	/**
	 * The image of the given format.
	 *
	 * @param mode {@link Imaging.LoadMode#PRELOAD}: read at once
	 * @return the image's resource; it holds no image when the file is not there or can't be read
	 */
	public BaseImageResource load(AudioFormat format, Imaging.LoadMode mode) {
		BaseImageResource resource = AbstractCache.FileKeyFactory.forFile(getPath(format).toFile());
		// Other modes return the resource without calling load().
		if (mode == Imaging.LoadMode.PRELOAD) {
			resource.load();
		}
		return resource;
	}

	/** Whether no image of any format is there. */
	public boolean hasNoData() {
		for (AudioFormat format : AudioFormat.values()) {
			// Formats without a color mode never count. A folder with the file's name is not a
			// regular file, so it doesn't count either.
			if (format.getColorMode() != null && Files.isRegularFile(getPath(format))) {
				return false;
			}
		}
		return true;
	}

	/** Reads the image of the given format; {@code null} when it cannot be read. */
	public BufferedImage readImage(AudioFormat format) {
		Path path = getPath(format);
		try {
			BufferedImage image = ImageIO.read(path.toFile());
			// ImageIO.read returns null, not an exception, when no installed reader knows the
			// file. Both that case and an IOException log and return null.
			if (image == null) {
				Log.logger.error("No image in " + path);
			}
			return image;
		} catch (IOException e) {
			Log.logger.error("Cannot read " + path + ": " + e.getMessage());
			return null;
		}
	}

	/**
	 * The image of the given format, read from its file when it is first asked for.
	 *
	 * @param format the format
	 * @param mode how the image is read: {@link Imaging.Mode#NONE}, as it is stored
	 * @return the image; not valid when the file isn't there
	 */
	/** Same as {@link #getImage(AudioFormat, Imaging.Mode)}. */
	public BaseImageResource get(AudioFormat format, Imaging.Mode mode) {
		return getImage(format, mode);
	}

	/** The image of the format's file, read when first asked for. */
	public BaseImageResource getResource(AudioFormat format) {
		return AbstractCache.FileKeyFactory.forFile(getPath(format).toFile());
	}

	public BaseImageResource getImage(AudioFormat format, Imaging.Mode mode) {
		return AbstractCache.FileKeyFactory.forFile(getPath(format).toFile());
	}

	/**
	 * The image of the given format as an export cuts it into tiles ({@link VariantSize}): the format's
	 * file, else the image made from the {@link AudioFormat#ORIGINAL}, scaled to the grid of tiles.
	 *
	 * @return the image
	 * @throws IOException when neither file can be read
	 */
	public BaseImageResource render(AudioFormat format) throws IOException {
		// Falls back to the ORIGINAL only when the format's file is missing. A file that is there
		// but can't be read gets no fallback and ends in the IOException below.
		AudioFormat from = Files.isRegularFile(getPath(format)) ? format : AudioFormat.ORIGINAL;
		BufferedImage source = readImage(from);
		if (source == null) {
			throw new IOException("No image to export in " + getPath(from));
		}
		BufferedImage image = createImage(format, source);
		// The image from createImage is resized once more, to the whole tile grid: COLUMNS * TILE
		// wide by ROWS * TILE high, whatever the format's own size.
		return AbstractCache.FileKeyFactory.create(ImageIo.resize(image, VariantSize.COLUMNS * VariantSize.TILE,
				VariantSize.ROWS * VariantSize.TILE));
	}

	/** Makes the image of the given format from a source image: in its size and color mode. */
	public BufferedImage createImage(AudioFormat format, BufferedImage source) {
		ProjectionType projection = format.getProjection();
		// A null projection or ORIG keeps the source's size. Any other projection gives its own
		// width and height.
		boolean resize = projection != null && projection != ProjectionType.ORIG;
		int width = resize ? projection.getWidth() : source.getWidth();
		int height = resize ? projection.getHeight() : source.getHeight();
		// Only GRAY gets a one-byte gray image. Every other mode, null included, gets RGB without
		// alpha, so transparent source pixels come out over the black the new image starts with.
		int imageType = format.getColorMode() == ColorMode.GRAY ? BufferedImage.TYPE_BYTE_GRAY
				: BufferedImage.TYPE_INT_RGB;
		BufferedImage image = new BufferedImage(width, height, imageType);
		Graphics2D g = image.createGraphics();
		g.setRenderingHint(RenderingHints.KEY_INTERPOLATION, RenderingHints.VALUE_INTERPOLATION_BILINEAR);
		g.drawImage(source, 0, 0, width, height, null);
		g.dispose();
		return image;
	}

	@Override
	public String toString() {
		// Each size part shows only once it is set. The tiling part shows only with a row count
		// above zero.
		return folder.resolve(prefix) + (originalSize != null ? " " + originalSize.width + "x" + originalSize.height : "")
				+ (scaledSize != null ? " -> " + scaledSize.width + "x" + scaledSize.height : "")
				+ (rowCount > 0 ? " rows " + rowCount + " overlap " + overlap + " angle " + angle + " index " + index : "");
	}

	/** The image extensions a capture's source image may have. */
	private static final String[] SOURCE_EXTENSIONS = {".jpg", ".jpeg", ".png", ".tif", ".tiff"};

	/**
	 * These files were dropped on a panorama view: it shows their capture (the source image named
	 * like them, in their folder or the one above).
	 *
	 * @return whether the capture was found
	 */
	public boolean dropOn(PovWindow view) {
		Path folder = getWorkDir();
		// The work folder is searched first, then its parent. A folder with no parent, or a null
		// folder, gives null entries, which are skipped.
		for (Path dir : new Path[] { folder, folder != null ? folder.getParent() : null }) {
			if (dir == null)
				continue;
			// The first extension found wins, in this list's order, so a .jpg is taken before a
			// .png of the same name.
			for (String extension : SOURCE_EXTENSIONS) {
				Path source = dir.resolve(getFilePrefix() + extension);
				if (Files.isRegularFile(source)) {
					view.setAudio(new AudioFile(source, AppContext4.getRegistry(), true));
					return true;
				}
			}
		}
		Log.logger.warn("No capture found for the files " + getFilePrefix() + " in " + folder);
		return false;
	}
}
