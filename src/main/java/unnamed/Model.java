package unnamed;

import java.nio.file.Path;

/**
 * A tiled image of a capture: a folder with, for each face, one image of the
 * face and {@link #getSize()} by {@link #getSize()} tiles.
 */
public class Model {

	private final Path folder;
	private final String name;
	private final int size;

	/**
	 * @param folder the folder of the images
	 * @param name   the name each image file starts with
	 * @param size   the number of tiles along either side of a face
	 */
	public Model(Path folder, String name, int size) {
		this.folder = folder;
		this.name = name;
		this.size = size;
	}

	/** The number of tiles along either side of a face. */
	public int getSize() {
		return size;
	}

	/** The image of the face in the layout. */
	public Path resolve(TileLayout layout, Mapper face) {
		return folder.resolve(name + "_" + face + layout.suffix() + ".jpg");
	}

	/** The image of one tile of the face. */
	public Path resolve(TileLayout layout, Mapper face, int column, int row) {
		return folder.resolve(name + "_" + face + layout.suffix() + "_" + column + "_" + row + ".jpg");
	}
}
