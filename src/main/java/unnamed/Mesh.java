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
