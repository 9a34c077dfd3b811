package unnamed;

import java.nio.file.Files;
import java.nio.file.Path;

import app.image.AbstractCache;
import app.image.BaseImageResource;
import geometry.Rotation;

/**
 * A capture that an image import wrote into a project ({@link ScanController}): its image file,
 * {@code NAME.jpg} ({@link #FILE_TYPE}), and its metadata beside it, {@code NAME.loc}, read as an
 * {@link AudioFile}. A point of interest or a virtual scan may have no image.
 */
public class Scene2 {

	/** The format the image of an imported capture is written in. */
	public static final ImageFormat FILE_TYPE = ImageFormat.JPG;

	private final Path image;
	private final AudioFile capture;

	/**
	 * @param image the capture's image file (which need not be there); its metadata file is beside it
	 * @param owner the project the capture belongs to
	 */
	public Scene2(Path image, ConnectionRegistry owner) {
		this.image = image;
		this.capture = new AudioFile(metadataOf(image), owner);
	}

	/** Whether the capture's metadata file is there and reads without errors. */
	public boolean isReady() {
		return !capture.hasErrors();
	}

	/** The capture's frame: its axes as the columns, its position as the translation. */
	public Rotation getMatrix() {
		return capture.getOrientation();
	}

	/** The capture's image, read at once; null when the capture has no image file. */
	public BaseImageResource getImageSource() {
		return Files.isRegularFile(image) ? AbstractCache.FileKeyFactory.forPath(image) : null;
	}

	/** The capture's metadata file. */
	public Path getMetadataPath() {
		return metadataOf(image);
	}

	/** The metadata file of a capture's image: the file beside it named as it, with {@value AudioFile#METADATA_EXTENSION}. */
	static Path metadataOf(Path image) {
		String name = image.getFileName().toString();
		int dot = name.lastIndexOf('.');
		return image.resolveSibling((dot > 0 ? name.substring(0, dot) : name) + AudioFile.METADATA_EXTENSION);
	}
}
