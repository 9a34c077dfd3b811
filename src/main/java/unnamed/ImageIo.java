package unnamed;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Graphics2D;
import java.awt.RenderingHints;
import java.awt.geom.AffineTransform;
import java.awt.image.BufferedImage;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Iterator;
import java.util.function.BiFunction;

import javax.imageio.ImageIO;
import javax.imageio.ImageReader;
import javax.imageio.ImageTypeSpecifier;
import javax.imageio.stream.ImageInputStream;

import geometry.IntSize;

/**
 * Reading, writing and plain transformations of images ({@link javax.imageio.ImageIO} and Java 2D).
 * The readers answer {@code null} and the writers {@code false} when the file can't be read or written;
 * the reason is logged.
 */
public final class ImageIo {

	/** the largest width and height of a preview image */
	private static final int PREVIEW_SIZE = 512;

	private ImageIo() {
	}

	// ---------------------------------------------------------------- reading

	/**
	 * @param stream the stream to read, left open
	 * @return the image, or {@code null}
	 */
	public static BufferedImage read(InputStream stream) {
		try {
			BufferedImage image = ImageIO.read(stream);
			if (image == null) {
				Log.logger.error("No reader for the image stream");
			}
			return image;
		} catch (IOException e) {
			Log.logger.error("Can't read the image stream: " + e.getMessage());
			return null;
		}
	}

	/**
	 * @param stream the stream to read, left open
	 * @param format the format of the stream
	 * @param channels the channels that the image gets: 1 (grey), 3 (RGB) or 4 (ARGB); 0 keeps those read
	 * @param origin where the stream comes from, for the messages
	 * @return the image, or {@code null}
	 */
	public static BufferedImage read(InputStream stream, ImageFormat format, int channels, Object origin) {
		BufferedImage image;
		try (ImageInputStream input = ImageIO.createImageInputStream(stream)) {
			ImageReader reader = reader(input, format);
			if (reader == null) {
				Log.logger.error("No " + format + " reader for " + origin);
				return null;
			}
			try {
				reader.setInput(input);
				image = reader.read(0);
			} finally {
				reader.dispose();
			}
		} catch (IOException e) {
			Log.logger.error("Can't read the image " + origin + ": " + e.getMessage());
			return null;
		}
		switch (channels) {
		case 1:
			return convert(image, BufferedImage.TYPE_BYTE_GRAY);
		case 3:
			return convert(image, BufferedImage.TYPE_INT_RGB);
		case 4:
			return convert(image, BufferedImage.TYPE_INT_ARGB);
		default:
			return image;
		}
	}

	/**
	 * @param file the file to read
	 * @return the image, or {@code null}
	 */
	public static BufferedImage read(File file) {
		try {
			BufferedImage image = ImageIO.read(file);
			if (image == null) {
				Log.logger.error("No reader for the image " + file);
			}
			return image;
		} catch (IOException e) {
			Log.logger.error("Can't read the image " + file + ": " + e.getMessage());
			return null;
		}
	}

	/**
	 * @param path the file to read
	 * @return the image, or {@code null}
	 */
	public static BufferedImage read(Path path) {
		return read(path.toFile());
	}

	/**
	 * Opens an image by its name: a resource on the class path when there is one, else a file.
	 * 
	 * @param name the resource or file name
	 * @return the open stream, or {@code null}
	 */
	public static InputStream open(String name) {
		InputStream stream = ImageIo.class.getResourceAsStream(name.startsWith("/") ? name : "/" + name);
		if (stream != null) {
			return stream;
		}
		try {
			return new FileInputStream(name);
		} catch (IOException e) {
			Log.logger.error("Can't open the image " + name + ": " + e.getMessage());
			return null;
		}
	}

	/**
	 * Reads an image from a stream and closes the stream.
	 * 
	 * @param stream the stream (from {@link #open(String)}), or {@code null}
	 * @return the image, or {@code null}
	 */
	public static BufferedImage decode(InputStream stream) {
		if (stream == null) {
			return null;
		}
		try (InputStream in = stream) {
			return read(in);
		} catch (IOException e) {
			Log.logger.error("Can't close the image stream: " + e.getMessage());
			return null;
		}
	}

	/**
	 * Reads the size of an image without reading its pixels.
	 * 
	 * @param stream the stream, left open
	 * @param format the format of the stream
	 * @return the size; 0 x 0 when it can't be read
	 */
	public static Dimension readSize(InputStream stream, ImageFormat format) {
		try (ImageInputStream input = ImageIO.createImageInputStream(stream)) {
			ImageReader reader = reader(input, format);
			if (reader != null) {
				try {
					reader.setInput(input);
					return new Dimension(reader.getWidth(0), reader.getHeight(0));
				} finally {
					reader.dispose();
				}
			}
		} catch (IOException e) {
			Log.logger.error("Can't read the image size: " + e.getMessage());
		}
		return new Dimension();
	}

	/**
	 * Reads the size of an image file without reading its pixels.
	 * 
	 * @param file the file
	 * @return the size, or {@code null}
	 */
	public static Dimension readSize(File file) {
		if (!file.isFile()) {
			return null;
		}
		try (InputStream stream = Files.newInputStream(file.toPath())) {
			Dimension size = readSize(stream, ImageFormat.fromFile(file));
			return size.width == 0 ? null : size;
		} catch (IOException e) {
			Log.logger.error("Can't read the image " + file + ": " + e.getMessage());
			return null;
		}
	}

	/**
	 * @param file the file
	 * @return the size of the image, or {@code null}
	 */
	public static Dimension readDimension(File file) {
		return readSize(file);
	}

	/**
	 * @param path the file name
	 * @return the size of the image; 0 x 0 when it can't be read
	 */
	public static Dimension getImageSize(String path) {
		Dimension size = readSize(new File(path));
		return size == null ? new Dimension() : size;
	}

	/**
	 * @param input the image input
	 * @param format the expected format; {@link ImageFormat#UNKNOWN} takes the reader that knows the
	 *        input
	 * @return the reader, or {@code null}
	 */
	private static ImageReader reader(ImageInputStream input, ImageFormat format) {
		Iterator<ImageReader> readers = format == null || format == ImageFormat.UNKNOWN ? ImageIO.getImageReaders(input)
				: ImageIO.getImageReadersByFormatName(format.formatName());
		return readers.hasNext() ? readers.next() : null;
	}

	// ---------------------------------------------------------------- writing

	/**
	 * @param image the image
	 * @param file the file to write
	 * @param format the format to write
	 * @return whether the file was written
	 */
	public static boolean write(BufferedImage image, File file, ImageFormat format) {
		if (format == null || format == ImageFormat.UNKNOWN) {
			Log.logger.error("Unknown image format for " + file);
			return false;
		}
		try {
			BufferedImage output = format == ImageFormat.JPG ? prepareForJpg(image) : image;
			if (!ImageIO.write(output, format.formatName(), file)) {
				Log.logger.error("No " + format + " writer for " + file);
				return false;
			}
			return true;
		} catch (IOException e) {
			Log.logger.error("Can't write the image " + file + ": " + e.getMessage());
			return false;
		}
	}

	/**
	 * @param image the image
	 * @param path the file to write
	 * @param format the format to write
	 * @return whether the file was written
	 */
	public static boolean write(BufferedImage image, Path path, ImageFormat format) {
		return write(image, path.toFile(), format);
	}

	/**
	 * @param image the image
	 * @param fileName the file to write
	 * @param format the format to write
	 * @return whether the file was written
	 */
	public static boolean write(BufferedImage image, String fileName, ImageFormat format) {
		return write(image, new File(fileName), format);
	}

	/**
	 * @param image the image
	 * @param file the file to write, in the format its extension names
	 * @return whether the file was written
	 */
	public static boolean write(BufferedImage image, File file) {
		return write(image, file, ImageFormat.fromFile(file));
	}

	/**
	 * Writes an image turned by quarter turns clockwise.
	 * 
	 * @param image the image
	 * @param folder the folder of the file
	 * @param fileName the file name, in the format its extension names
	 * @param quarterTurns how many quarter turns the image is turned
	 * @return whether the file was written
	 */
	public static boolean write(BufferedImage image, Path folder, String fileName, int quarterTurns) {
		return write(transform(image, quarterTurns), folder.resolve(fileName).toFile());
	}

	/**
	 * @param image the image
	 * @param file the file to write
	 * @param format the format to write
	 * @return whether the file was written
	 */
	public static boolean writeFile(BufferedImage image, File file, ImageFormat format) {
		return write(image, file, format);
	}

	/**
	 * Writes an image and creates the folders of its file first.
	 * 
	 * @param image the image
	 * @param fileName the file to write
	 * @param format the format to write
	 * @return whether the file was written
	 */
	public static boolean save(BufferedImage image, String fileName, ImageFormat format) {
		File folder = new File(fileName).getAbsoluteFile().getParentFile();
		if (folder != null && !folder.isDirectory() && !folder.mkdirs()) {
			Log.logger.error("Can't create the folder " + folder);
			return false;
		}
		return write(image, fileName, format);
	}

	/**
	 * Writes a map of ids as a PNG image: each id gets a colour of its own, id 0 is black.
	 * 
	 * @param ids the ids, row by row
	 * @param scale the size of an id's square in pixels
	 * @param width the width of the map
	 * @param height the height of the map
	 * @param folder the folder of the file
	 * @param name the file name without extension
	 * @param flip whether the rows go from the bottom up
	 * @return whether the file was written
	 */
	public static boolean writeIds(int[] ids, int scale, int width, int height, Path folder, String name, boolean flip) {
		BufferedImage image = new BufferedImage(width * scale, height * scale, BufferedImage.TYPE_INT_RGB);
		for (int y = 0; y < height; y++) {
			int row = flip ? height - 1 - y : y;
			for (int x = 0; x < width; x++) {
				int id = ids[y * width + x];
				int rgb = id == 0 ? 0 : Color.HSBtoRGB((id * 0.618034f) % 1f, 0.8f, 0.95f);
				for (int dy = 0; dy < scale; dy++) {
					for (int dx = 0; dx < scale; dx++) {
						image.setRGB(x * scale + dx, row * scale + dy, rgb);
					}
				}
			}
		}
		return write(image, folder.resolve(ImageFormat.PNG.toFileName(name)).toFile(), ImageFormat.PNG);
	}

	// ---------------------------------------------------------------- pixels and colours

	/**
	 * @param image the image
	 * @return the pixels of the whole image in the layout of its raster
	 */
	public static Object getDataElements(BufferedImage image) {
		return image.getRaster().getDataElements(0, 0, image.getWidth(), image.getHeight(), null);
	}

	/**
	 * @param image the image
	 * @return the pixels of the whole image in the layout of its raster
	 */
	public static Object getRasterData(BufferedImage image) {
		return getDataElements(image);
	}

	/**
	 * @param argb a packed ARGB colour
	 * @param channel the channel
	 * @return the channel's value, 0 to 255
	 */
	public static int extractChannel(int argb, ColorChannel channel) {
		return (argb >>> channel.shift) & 0xff;
	}

	/**
	 * @param argb a packed ARGB colour
	 * @param channel the channel
	 * @return the channel's value, 0 to 255
	 */
	public static int getChannel(int argb, ColorChannel channel) {
		return extractChannel(argb, channel);
	}

	/**
	 * @param color a colour
	 * @return its alpha, 0 to 255
	 */
	public static int getAlpha(Color color) {
		return color.getAlpha();
	}

	/**
	 * @return the grey level of the red, green and blue values (0 to 255) in each of the three bytes of
	 *         an RGB value
	 */
	public static int packRgb(int red, int green, int blue) {
		int grey = (int) Math.round(0.299 * red + 0.587 * green + 0.114 * blue);
		return grey << 16 | grey << 8 | grey;
	}

	// ---------------------------------------------------------------- transformations

	/**
	 * @param image the image
	 * @return a copy of the image with pixels of its own
	 */
	public static BufferedImage copy(BufferedImage image) {
		java.awt.image.WritableRaster raster = image.getRaster().createCompatibleWritableRaster(image.getWidth(),
				image.getHeight());
		image.copyData(raster);
		return new BufferedImage(image.getColorModel(), raster, image.isAlphaPremultiplied(), null);
	}

	/**
	 * @param image the image
	 * @return the part of the image (sharing its pixels), clipped to the image
	 */
	public static BufferedImage crop(BufferedImage image, int x, int y, int width, int height) {
		int left = Math.max(0, x);
		int top = Math.max(0, y);
		int right = Math.min(image.getWidth(), x + width);
		int bottom = Math.min(image.getHeight(), y + height);
		if (right <= left || bottom <= top) {
			return null;
		}
		return image.getSubimage(left, top, right - left, bottom - top);
	}

	/**
	 * @param image the image
	 * @return the image scaled (smoothly) to the size
	 */
	public static BufferedImage resize(BufferedImage image, int width, int height) {
		return resample(image, width, height, 0);
	}

	/**
	 * @param image the image
	 * @return the image scaled (smoothly) to the size
	 */
	public static BufferedImage scale(BufferedImage image, int width, int height) {
		return resize(image, width, height);
	}

	/**
	 * @param image the image
	 * @param factor the scale factor
	 * @return the image scaled by the factor; null without an image (one that could not be read)
	 */
	public static BufferedImage scale(BufferedImage image, double factor) {
		return image == null ? null : resize(image, Math.max(1, (int) Math.round(image.getWidth() * factor)),
				Math.max(1, (int) Math.round(image.getHeight() * factor)));
	}

	/**
	 * @param image the image
	 * @param width the width of the result
	 * @param height the height of the result
	 * @param padding the black border left on each side of the scaled image
	 * @return the image scaled (smoothly) into the result, inside the border
	 */
	public static BufferedImage resample(BufferedImage image, int width, int height, int padding) {
		BufferedImage result = new BufferedImage(width, height, standardType(image));
		Graphics2D g = result.createGraphics();
		g.setRenderingHint(RenderingHints.KEY_INTERPOLATION, RenderingHints.VALUE_INTERPOLATION_BILINEAR);
		g.setRenderingHint(RenderingHints.KEY_RENDERING, RenderingHints.VALUE_RENDER_QUALITY);
		g.drawImage(image, padding, padding, width - 2 * padding, height - 2 * padding, null);
		g.dispose();
		return result;
	}

	/**
	 * @param width the width of an image
	 * @param height the height of an image
	 * @param box the space for the image
	 * @return the largest size of the same aspect that fits into the space
	 */
	public static Dimension scaleToFit(int width, int height, Dimension box) {
		double factor = Math.min((double) box.width / width, (double) box.height / height);
		return new Dimension((int) Math.round(width * factor), (int) Math.round(height * factor));
	}

	/**
	 * @param image the image
	 * @return the image, made smaller to fit a preview when it's larger
	 */
	public static BufferedImage toPreview(BufferedImage image) {
		if (image.getWidth() <= PREVIEW_SIZE && image.getHeight() <= PREVIEW_SIZE) {
			return image;
		}
		Dimension size = scaleToFit(image.getWidth(), image.getHeight(), new Dimension(PREVIEW_SIZE, PREVIEW_SIZE));
		return resize(image, Math.max(1, size.width), Math.max(1, size.height));
	}

	/**
	 * @param image the image
	 * @param turns the angle, as a fraction of a full turn, clockwise
	 * @return the turned image, large enough to hold all of it; the corners are transparent or black
	 */
	public static BufferedImage rotate(BufferedImage image, float turns) {
		double angle = turns * 2 * Math.PI;
		double sin = Math.abs(Math.sin(angle));
		double cos = Math.abs(Math.cos(angle));
		int w = image.getWidth();
		int h = image.getHeight();
		int width = (int) Math.round(w * cos + h * sin);
		int height = (int) Math.round(w * sin + h * cos);
		BufferedImage result = new BufferedImage(width, height, standardType(image));
		Graphics2D g = result.createGraphics();
		g.setRenderingHint(RenderingHints.KEY_INTERPOLATION, RenderingHints.VALUE_INTERPOLATION_BILINEAR);
		AffineTransform transform = new AffineTransform();
		transform.translate(width / 2.0, height / 2.0);
		transform.rotate(angle);
		transform.translate(-w / 2.0, -h / 2.0);
		g.drawImage(image, transform, null);
		g.dispose();
		return result;
	}

	/**
	 * @param image the image
	 * @param quarterTurns how many quarter turns (clockwise) the image is turned
	 * @return the turned image
	 */
	public static BufferedImage transform(BufferedImage image, int quarterTurns) {
		int turns = Math.floorMod(quarterTurns, 4);
		if (turns == 0) {
			return image;
		}
		int w = image.getWidth();
		int h = image.getHeight();
		BufferedImage result = turns == 2 ? new BufferedImage(w, h, standardType(image))
				: new BufferedImage(h, w, standardType(image));
		for (int y = 0; y < h; y++) {
			for (int x = 0; x < w; x++) {
				int rgb = image.getRGB(x, y);
				if (turns == 1) {
					result.setRGB(h - 1 - y, x, rgb);
				} else if (turns == 2) {
					result.setRGB(w - 1 - x, h - 1 - y, rgb);
				} else {
					result.setRGB(y, w - 1 - x, rgb);
				}
			}
		}
		return result;
	}

	/**
	 * @param image the image
	 * @return the image with packed int pixels (RGB, or ARGB when it has alpha)
	 */
	public static BufferedImage toCompatible(BufferedImage image) {
		return convert(image, standardType(image));
	}

	/**
	 * @param image the image
	 * @return the image as it is when a JPEG writer takes it, else (with alpha, which the writer
	 *         refuses in writing, or of 16 bits a sample) as 8-bit RGB without alpha, on black
	 */
	public static BufferedImage prepareForJpg(BufferedImage image) {
		return !image.getColorModel().hasAlpha()
				&& ImageIO.getImageWriters(ImageTypeSpecifier.createFromRenderedImage(image), "jpg").hasNext() ? image
						: convert(image, BufferedImage.TYPE_INT_RGB);
	}

	/**
	 * @param image the image
	 * @param keepAlpha whether the alpha of the image is kept
	 * @return the grey image
	 */
	public static BufferedImage toGrayscale(BufferedImage image, boolean keepAlpha) {
		if (!keepAlpha || !image.getColorModel().hasAlpha()) {
			return convert(image, BufferedImage.TYPE_BYTE_GRAY);
		}
		BufferedImage result = new BufferedImage(image.getWidth(), image.getHeight(), BufferedImage.TYPE_INT_ARGB);
		for (int y = 0; y < image.getHeight(); y++) {
			for (int x = 0; x < image.getWidth(); x++) {
				int argb = image.getRGB(x, y);
				result.setRGB(x, y, argb & 0xff000000 | packRgb(extractChannel(argb, ColorChannel.RED),
						extractChannel(argb, ColorChannel.GREEN), extractChannel(argb, ColorChannel.BLUE)));
			}
		}
		return result;
	}

	/**
	 * Cuts an image into tiles and hands each to an operation, row by row.
	 * 
	 * @param image the image
	 * @param tileSize the width of the tiles (and their height when they are square)
	 * @param square whether the tiles are square; else each tile is a column of the image's height
	 * @param operation takes the tile's column and row and the tile; answers whether it succeeded
	 * @return whether the operation succeeded for every tile
	 */
	public static boolean process(BufferedImage image, int tileSize, boolean square,
			BiFunction<IntSize, BufferedImage, Boolean> operation) {
		int tileHeight = square ? tileSize : image.getHeight();
		boolean done = true;
		for (int row = 0; row * tileHeight < image.getHeight(); row++) {
			for (int column = 0; column * tileSize < image.getWidth(); column++) {
				BufferedImage tile = crop(image, column * tileSize, row * tileHeight, tileSize, tileHeight);
				done &= Boolean.TRUE.equals(operation.apply(new IntSize(column, row), tile));
			}
		}
		return done;
	}

	/**
	 * @return an image type with packed int pixels, with alpha when the image has it
	 */
	private static int standardType(BufferedImage image) {
		return image.getColorModel().hasAlpha() ? BufferedImage.TYPE_INT_ARGB : BufferedImage.TYPE_INT_RGB;
	}

	/**
	 * @return the image drawn into a new image of the type (on black when the type has no alpha), or the
	 *         image itself when it is of that type
	 */
	private static BufferedImage convert(BufferedImage image, int type) {
		if (image.getType() == type) {
			return image;
		}
		BufferedImage result = new BufferedImage(image.getWidth(), image.getHeight(), type);
		Graphics2D g = result.createGraphics();
		g.drawImage(image, 0, 0, result.getColorModel().hasAlpha() ? null : Color.BLACK, null);
		g.dispose();
		return result;
	}
}
