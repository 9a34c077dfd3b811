package unnamed;

import geometry.Plane;
import geometry.Point3;

import java.util.ArrayList;
import java.util.List;

/**
 * A mesh as a shape of the scene: its vertices, its normals and the faces that join them.
 * {@link #update()} takes the shape's extent from the vertices and draws it again.
 */
public class Mesh extends ColumnHandler {

	/** The vertices of the mesh. */
	public Point3[] vertices = new Point3[0];

	/** The normals the faces of the mesh use. */
	public Plane[] normals = new Plane[0];

	/** The faces of the mesh, in groups drawn with one material each. */
	public List<Surface> faceGroups = new ArrayList<>();

	/**
	 * @param registry the project the mesh belongs to, null for none
	 */
	public Mesh(ConnectionRegistry registry) {
		super(null, registry);
	}

	/**
	 * A box: the mesh of its eight corners, from the placement's origin (its lowest corner) to twice
	 * the half extents along each axis.
	 *
	 * @param placement where the box's lowest corner is
	 * @param registry  the project the box belongs to, null for none
	 */
	public static Mesh fromHalfExtents(Factors placement, ConnectionRegistry registry, double halfX, double halfY,
			double halfZ) {
		Mesh box = new Mesh(registry);
		Point3 origin = placement.getOrigin();
		box.vertices = new Point3[8];
		for (int i = 0; i < 8; i++) {
			box.vertices[i] = new Point3(origin.x + ((i & 1) == 0 ? 0 : 2 * halfX),
					origin.y + ((i & 2) == 0 ? 0 : 2 * halfY), origin.z + ((i & 4) == 0 ? 0 : 2 * halfZ));
		}
		box.update();
		return box;
	}

	/** Takes the mesh's extent from its vertices, places it in the scene, and draws it again. */
	@Override
	public void update() {
		Drawing extent = new Drawing();
		for (Point3 vertex : vertices)
			if (vertex != null)
				extent.include(vertex);
		localBounds = extent;
		computeBounds();
		super.update();
	}
}
