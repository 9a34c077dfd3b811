package unnamed;

import java.awt.image.BufferedImage;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.StandardCopyOption;
import java.util.ArrayList;
import java.util.List;

/**
 * A source of images of the scene: a named list of image files, kept in a folder of the project's
 * (its root). A change with {@code notify} tells the listeners that its files changed.
 */
public class PathSource extends ColumnHandler {

	private final Path root;

	private final List<Path> images = new ArrayList<>();

	/**
	 * @param root the folder the source keeps its images in
	 * @param registry the project it belongs to
	 */
	public PathSource(Path root, ConnectionRegistry registry) {
		super(null, registry);
		this.root = root;
	}

	/**
	 * @return the image files, in their order
	 */
	public List<Path> getImagePaths() {
		return images;
	}

	/** Same as {@link #addImage(Path, boolean, boolean)}. */
	public void addFile(Path file, boolean copy, boolean notify) {
		addImage(file, copy, notify);
	}

	/**
	 * Adds an image file to the end of the list; a file that the list holds already is not added
	 * again.
	 *
	 * @param file the image file
	 * @param copy whether the file is copied into the source's folder, and the copy listed
	 * @param notify whether the listeners are told
	 */
	public void addImage(Path file, boolean copy, boolean notify) {
		Path image = file.toAbsolutePath().normalize();
		if (copy && root != null && !root.toAbsolutePath().normalize().equals(image.getParent())) {
			try {
				Files.createDirectories(root);
				image = Files.copy(image, root.resolve(image.getFileName()), StandardCopyOption.REPLACE_EXISTING)
						.toAbsolutePath().normalize();
			} catch (IOException e) {
				Log.logger.error("Cannot copy " + file + " into " + root + ": " + e.getMessage());
				return;
			}
		}
		if (!images.contains(image)) {
			images.add(image);
			changed(notify);
		}
	}

	/**
	 * Takes an image off the list (its file stays).
	 *
	 * @param index the index of the image
	 * @param notify whether the listeners are told
	 */
	public void removeImage(int index, boolean notify) {
		if (index >= 0 && index < images.size()) {
			images.remove(index);
			changed(notify);
		}
	}

	/**
	 * @param image an image file
	 * @return the image, or null when it can't be read
	 */
	public BufferedImage loadImage(Path image) {
		return ImageIo.read(image);
	}

	private void changed(boolean notify) {
		if (notify) {
			notifyChange(ChangeType.ATTACHED_FILE_MODIFIED, false);
		}
	}

	private geometry.Point3 placedAt;
	private geometry.Displacement placedDirection;

	/**
	 * Places the source in the scene: at the capture's centre, looking in the direction.
	 *
	 * @param direction the direction the source's images face
	 * @param at        the capture it stands at; null for the project's origin
	 * @param notify    whether the listeners are told
	 */
	public void place(geometry.Displacement direction, AudioFile at, boolean notify) {
		placedAt = at != null ? new geometry.Point3(at.getCenter()) : new geometry.Point3();
		placedDirection = new geometry.Displacement(direction);
		if (notify)
			setModified(true);
	}
}
