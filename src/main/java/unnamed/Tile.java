package unnamed;

import geometry.Vertex;
import image.ImageRef;
import org.jogamp.java3d.QuadArray;
import org.jogamp.vecmath.Matrix4d;

/** One tile of a face: its quad and its image. */
public class Tile {

	/** The transform of a face that is not turned. */
	public static final Matrix4d IDENTITY = new Matrix4d(1, 0, 0, 0, 0, 1, 0, 0, 0, 0, 1, 0, 0, 0, 0, 1);

	public final QuadArray quad;
	public final ImageRef image;

	public Tile(TileGeometry geometry, int column, int row) {
		this.quad = geometry.buildQuad(column, row, new Vertex[4]);
		this.image = geometry.getIcon(column, row);
	}
}
