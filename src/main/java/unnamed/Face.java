package unnamed;

import java.util.ArrayList;
import java.util.List;

/**
 * A polygon of a mesh: the indices of its corners in the mesh's vertices and, corner by
 * corner, of their normals in the mesh's normals.
 */
public class Face {

	public final List<Integer> vertices = new ArrayList<>();
	public final List<Integer> normals = new ArrayList<>();

	/** Adds a corner: the index of its vertex. */
	public void addVertex(int index) {
		vertices.add(index);
	}

	/** Adds the index of the next corner's normal. */
	public void addNormal(int index) {
		normals.add(index);
	}
}
