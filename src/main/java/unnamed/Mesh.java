package unnamed;

import geometry.Plane;
import geometry.Point3;

/**
 * A mesh as a shape of the scene: its vertices and its normals (the faces that join them are
 * kept by the mesh's builders). {@link #update()} takes the shape's extent from the vertices
 * and draws it again.
 */
public class Mesh extends ColumnHandler {

	/** The vertices of the mesh. */
	public Point3[] vertices = new Point3[0];

	/** The normals the faces of the mesh use. */
	public Plane[] normals = new Plane[0];

	/**
	 * @param registry the project the mesh belongs to, null for none
	 */
	public Mesh(ConnectionRegistry registry) {
		super(null, registry);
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
