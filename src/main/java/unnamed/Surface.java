package unnamed;

import java.util.ArrayList;
import java.util.List;

/**
 * A named group of the faces of a mesh, drawn with one material.
 */
public class Surface {

	public final String name;
	public final List<Face> faces = new ArrayList<>();

	public Surface(String name) {
		this.name = name;
	}

	public void addFace(Face face) {
		faces.add(face);
	}
}
