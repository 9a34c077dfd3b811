package unnamed;

import app.image.ColorSpace;

import geometry.Rotation;

import java.awt.Dimension;
import java.io.IOException;
import java.io.OutputStream;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Date;
import java.util.Properties;

/**
 * The metadata file of a tiled image: how the image was cut into tiles and how it is placed and shown.
 * It is a properties file; the keys that a capture's metadata also has ({@code name}, {@code label},
 * {@code description}, {@code orientation}, {@code density}, {@code opacity}, {@code page}, {@code date},
 * {@code uhd}, {@code comment}) are named as {@link AudioFile} reads them.
 */
public final class TileMetadata {

	private TileMetadata() {
	}

	/**
	 * Writes the metadata of a tiled image.
	 *
	 * @param pageIndex the page of the source file the image is
	 * @param mode the image set the image is shown with
	 * @param file the metadata file
	 * @param name the name of the image
	 * @param rotation the placement of the image
	 * @param originalSize the size of the source image
	 * @param scaledSize the size the image was scaled to before it was cut
	 * @param rowCount the number of tiles in a row
	 * @param overlap the pixels a tile shares with its neighbours
	 * @param angle the angle the image starts at
	 * @param index the number of the image in its set
	 * @param tiled whether the image was cut into tiles
	 * @param extra further text of the image
	 * @param type the kind of image
	 * @param orientation the orientation
	 * @param density the density
	 * @param opacity the opacity
	 * @param description the description
	 * @param label the label
	 * @param offset the offset
	 * @param caption the caption
	 * @param timestamp when the image was made
	 * @param comment a comment, or {@code null}
	 * @param state the state of the source file
	 * @param baseName the base name of the source file
	 * @param colorSpace the colour space of the image
	 * @param properties further values to write, or {@code null}
	 * @return whether the file was written
	 */
	public static boolean write(int pageIndex, Mode2 mode, Path file, String name, Rotation rotation,
			Dimension originalSize, Dimension scaledSize, int rowCount, int overlap, double angle, int index,
			boolean tiled, String extra, String type, int orientation, int density, int opacity,
			String description, String label, int offset, String caption, Date timestamp, String comment,
			FileState state, String baseName, ColorSpace colorSpace, PropertyMap properties) {
		Properties values = new Properties();
		values.setProperty("page", Integer.toString(pageIndex));
		values.setProperty("uhd", Boolean.toString(mode == Mode2.UHD || mode == Mode2.SCANUHD));
		values.setProperty("name", name);
		StringBuilder matrix = new StringBuilder();
		for (int row = 0; row < 4; row++) {
			for (int column = 0; column < 4; column++) {
				matrix.append(matrix.length() > 0 ? " " : "").append(rotation.getElement(row, column));
			}
		}
		values.setProperty("rotation", matrix.toString());
		values.setProperty("originalSize", originalSize.width + " " + originalSize.height);
		values.setProperty("scaledSize", scaledSize.width + " " + scaledSize.height);
		values.setProperty("rows", Integer.toString(rowCount));
		values.setProperty("overlap", Integer.toString(overlap));
		values.setProperty("angle", Double.toString(angle));
		values.setProperty("index", Integer.toString(index));
		values.setProperty("tiled", Boolean.toString(tiled));
		values.setProperty("extra", extra);
		values.setProperty("type", type);
		values.setProperty("orientation", Integer.toString(orientation));
		values.setProperty("density", Integer.toString(density));
		values.setProperty("opacity", Integer.toString(opacity));
		values.setProperty("description", description);
		values.setProperty("label", label);
		values.setProperty("offset", Integer.toString(offset));
		values.setProperty("caption", caption);
		values.setProperty("date", Long.toString(timestamp.getTime()));
		if (comment != null) {
			values.setProperty("comment", comment);
		}
		values.setProperty("state", state.name());
		values.setProperty("baseName", baseName);
		values.setProperty("colorSpace", colorSpace.name());
		if (properties != null) {
			for (Object key : properties.keySet()) {
				values.setProperty(key.toString(), String.valueOf(properties.get(key)));
			}
		}
		try (OutputStream out = Files.newOutputStream(file)) {
			values.store(out, name);
			return true;
		} catch (IOException e) {
			Log.logger.error("Cannot write " + file + ": " + e.getMessage());
			return false;
		}
	}
}
