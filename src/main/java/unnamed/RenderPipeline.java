package unnamed;

import java.awt.Graphics2D;
import java.awt.RenderingHints;
import java.awt.image.BufferedImage;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.EnumMap;
import java.util.Map;

import javax.imageio.ImageIO;

import app.image.BaseImageResource;
import app.image.ColorSpace;
import app.image.ImageConverter;

/**
 * The images a {@link Preview} renders into its project ({@link FileNamer}): each image is kept
 * under its {@link Capability} until it is committed (written into the project's folder) or
 * discarded, and written as outputs of each {@link SourceKind} into the project's preview folder.
 */
public class RenderPipeline {

	/** The name of the folder in the project's folder that the outputs are written to. */
	public static final String OUTPUT_FOLDER = "preview";

	private final FileNamer project;
	private final Map<Capability, ImageConverter> documents = new EnumMap<>(Capability.class);
	private final Map<Capability, BufferedImage> images = new EnumMap<>(Capability.class);
	private final Map<Capability, ImageFormat> formats = new EnumMap<>(Capability.class);

	public RenderPipeline(FileNamer project) {
		this.project = project;
	}

	/** The image kept under the capability, else the project's file of it, else null. */
	private BufferedImage imageOf(Capability capability) {
		if (images.containsKey(capability)) {
			return images.get(capability);
		}
		if (documents.containsKey(capability)) {
			return documents.get(capability).getImage();
		}
		if (!Files.isReadable(project.resolve(capability))) {
			return null;
		}
		BaseImageResource file = project.load(capability, Imaging.LoadMode.PRELOAD);
		return file.getImage();
	}

	/** The values image of the capability: kept or read from the project; else the owner's output. */
	public ImageConverter getConverter(Capability capability, PreviewBase owner) {
		if (documents.containsKey(capability)) {
			return documents.get(capability);
		}
		BufferedImage image = imageOf(capability);
		return image != null ? ImageConverter.fromImage(image, ColorSpace.UNDEFINED) : owner.getOutput();
	}

	/** The denoised image when there is one, else the plain one. */
	public Capability pick(Capability plain, Capability denoised) {
		return imageOf(denoised) != null ? denoised : plain;
	}

	/**
	 * The layer drawn over the target image, at the target's size halved {@code level} times; the
	 * target alone when the layer has no image; null for no target.
	 */
	public BufferedImage render(BufferedImage target, Capability layer, int level) {
		if (target == null) {
			return null;
		}
		int width = Math.max(1, target.getWidth() >> level);
		int height = Math.max(1, target.getHeight() >> level);
		BufferedImage result = new BufferedImage(width, height, BufferedImage.TYPE_INT_ARGB);
		Graphics2D g = result.createGraphics();
		g.setRenderingHint(RenderingHints.KEY_INTERPOLATION, RenderingHints.VALUE_INTERPOLATION_BILINEAR);
		g.drawImage(target, 0, 0, width, height, null);
		BufferedImage image = imageOf(layer);
		if (image != null) {
			g.drawImage(image, 0, 0, width, height, null);
		}
		g.dispose();
		return result;
	}

	/**
	 * Applies a step to a values image: {@link Capability#LINEARIZE} makes a grey image of its values
	 * (a pixel without a value transparent), {@link Capability#DEPTH} puts the values into the alpha
	 * channel. Null for no image.
	 *
	 * @throws IllegalArgumentException for a capability that is no step
	 */
	public ImageConverter apply(ImageConverter document, Capability step) {
		if (step != Capability.LINEARIZE && step != Capability.DEPTH) {
			throw new IllegalArgumentException("Not a step: " + step);
		}
		if (document == null) {
			return null;
		}
		BufferedImage image = new BufferedImage(document.getWidth(), document.getHeight(), BufferedImage.TYPE_INT_ARGB);
		for (int y = 0; y < image.getHeight(); y++) {
			for (int x = 0; x < image.getWidth(); x++) {
				double value = document.getValue(x, y);
				int grey = (int) Math.round(value * 255);
				int alpha = step == Capability.DEPTH ? grey : (value > 0 ? 255 : 0);
				image.setRGB(x, y, alpha << 24 | grey << 16 | grey << 8 | grey);
			}
		}
		return ImageConverter.fromImage(image, ColorSpace.UNDEFINED);
	}

	/** Keeps the values image under the capability. */
	public void store(Capability capability, ImageConverter document) {
		if (document != null) {
			documents.put(capability, document);
		}
	}

	/**
	 * Keeps the image under the capability.
	 *
	 * @param format the format it is committed in; null for the project's (PNG)
	 */
	public void storeImage(Capability capability, BufferedImage image, ImageFormat format) {
		if (image == null) {
			return;
		}
		images.put(capability, image);
		formats.put(capability, format == null ? ImageFormat.PNG : format);
	}

	/** Writes the kept images into the project's folder (the others are kept as they are there). */
	public void commit() {
		for (Map.Entry<Capability, ImageConverter> entry : documents.entrySet()) {
			writeImage(entry.getValue().getImage(), project.resolve(entry.getKey()), ImageFormat.PNG);
		}
		for (Map.Entry<Capability, BufferedImage> entry : images.entrySet()) {
			ImageFormat format = formats.get(entry.getKey());
			Path file = project.resolve(entry.getKey());
			writeImage(entry.getValue(), file.resolveSibling(format.resolveName(file.getFileName().toString(), true)), format);
		}
	}

	/** Forgets the kept images. */
	public void discard() {
		documents.clear();
		images.clear();
		formats.clear();
	}

	/** The folder the outputs are written to: {@value #OUTPUT_FOLDER} in the project's folder. */
	public Path outputDir() {
		return project.resolve(Capability.INPUT).resolveSibling(OUTPUT_FOLDER);
	}

	/**
	 * Writes the image of an output into {@link #outputDir()} ({@code NAME_capability_kind.ext}),
	 * scaled down to fit the kind's size.
	 *
	 * @return false when there is no image of it or it can't be written
	 */
	public boolean write(Capability.Output output, ImageFormat format) {
		BufferedImage image = imageOf(output.capability());
		if (image == null) {
			return false;
		}
		double scale = Math.min(1.0, Math.min((double) output.kind().getWidth() / image.getWidth(),
				(double) output.kind().getHeight() / image.getHeight()));
		int width = Math.max(1, (int) Math.round(image.getWidth() * scale));
		int height = Math.max(1, (int) Math.round(image.getHeight() * scale));
		int type = format == ImageFormat.JPG ? BufferedImage.TYPE_INT_RGB : BufferedImage.TYPE_INT_ARGB;
		BufferedImage scaled = new BufferedImage(width, height, type);
		Graphics2D g = scaled.createGraphics();
		g.setRenderingHint(RenderingHints.KEY_INTERPOLATION, RenderingHints.VALUE_INTERPOLATION_BILINEAR);
		g.drawImage(image, 0, 0, width, height, null);
		g.dispose();
		String name = project.getName() + "_" + output.capability().name().toLowerCase() + "_"
				+ output.kind().name().toLowerCase();
		return writeImage(scaled, outputDir().resolve(format.resolveName(name, false)), format);
	}

	private static boolean writeImage(BufferedImage image, Path file, ImageFormat format) {
		try {
			BufferedImage written = image;
			if (format == ImageFormat.JPG && image.getType() != BufferedImage.TYPE_INT_RGB) {
				written = new BufferedImage(image.getWidth(), image.getHeight(), BufferedImage.TYPE_INT_RGB);
				Graphics2D g = written.createGraphics();
				g.drawImage(image, 0, 0, null);
				g.dispose();
			}
			if (!ImageIO.write(written, format.formatName(), file.toFile())) {
				Log.logger.error("No writer for " + format + ": " + file);
				return false;
			}
			return true;
		} catch (IOException e) {
			Log.logger.error("Can't write " + file + ": " + e.getMessage());
			return false;
		}
	}

	@Override
	public String toString() {
		return "the project " + project.getName() + " (" + (documents.size() + images.size()) + " images kept)";
	}
}
