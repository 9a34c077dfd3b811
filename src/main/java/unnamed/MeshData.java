package unnamed;

import geometry.Plane;
import geometry.Transform4;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.jogamp.vecmath.TexCoord2f;

/**
 * A polygon mesh of a shape, as the exports write it: the corners in the shape's own
 * coordinates, the normals, the texture coordinates, the faces grouped in surfaces and the
 * matrix that places the mesh in its project.
 */
public class MeshData {

	/** The name of the mesh; null for an unnamed one. */
	public final String name;

	public Context3[] vertices;
	public Plane[] normals;
	/**
	 * The caller sizes this array: mapTexture writes indices offset to offset + n - 1.
	 */
	public TexCoord2f[] texCoords;
	public List<Surface> surfaces;

	/** For each face that has a texture: the name of its texture. */
	public final Map<Face, String> textures = new LinkedHashMap<>();

	/** For each face that has a texture: the index of its first texture coordinate. */
	public final Map<Face, Integer> textureOffsets = new LinkedHashMap<>();

	private Transform4 transform;

	public MeshData(String name) {
		this.name = name;
	}

	/** The matrix that places the mesh in its project. */
	public Transform4 getTransform() {
		return transform;
	}

	public void setTransform(Transform4 transform) {
		this.transform = transform;
	}

	/**
	 * Gives a face texture coordinates by projecting its corners on its own plane: u along its
	 * first edge, v across it.
	 *
	 * @param face        the face
	 * @param registry    the project of the shape (unused: the mesh is in the shape's coordinates)
	 * @param sourceId    the id of the data the texture is taken from, null for none
	 * @param textureName the name the face's texture is saved under
	 * @param offset      the index of the face's first texture coordinate
	 * @param materials   the names of the materials offered (unused by a projected texture)
	 * @param uniform     whether all faces use one scale ({@code tileSize} metres a texture),
	 *                    else each face's texture spans the face
	 * @param tileSize    the size one texture covers, in metres, for a uniform scale
	 * @param depth       the thickness of the shape (unused by a flat face)
	 * @param mode        the kind of projection (0, the only one: flat)
	 * @param flipV       whether v runs the other way
	 * @param origin      the point the uniform scale starts at; null for the face's first corner
	 * @return the index after the face's last texture coordinate
	 */
	public int mapTexture(Face face, ConnectionRegistry registry, String sourceId, String textureName, int offset,
			List<?> materials, boolean uniform, double tileSize, double depth, int mode, boolean flipV,
			Context3 origin) {
		int n = face.vertices.size();
		// The face needs at least one corner. With a single corner, 1 % n gives the first corner
		// again, and u has no direction.
		Context3 first = vertices[face.vertices.get(0)];
		Context3 second = vertices[face.vertices.get(1 % n)];
		Plane u = VectorMath.directionOf(first, second);
		Plane normal = normals != null && !face.normals.isEmpty() ? normals[face.normals.get(0)] : null;
		// Without a normal, v points from the first corner to the last one, so it lies in the face
		// but need not be at a right angle to u.
		Plane v = normal != null ? VectorMath.cross(normal, u) : VectorMath.directionOf(first, vertices[face.vertices.get(n - 1)]);
		v.normalize();
		Context3 start = origin != null ? origin : first;
		float[] us = new float[n];
		float[] vs = new float[n];
		float maxU = 0f, maxV = 0f;
		for (int i = 0; i < n; i++) {
			Plane d = VectorMath.vectorBetween(start, vertices[face.vertices.get(i)]);
			us[i] = VectorMath.dot(d, u);
			vs[i] = VectorMath.dot(d, v);
			maxU = Math.max(maxU, Math.abs(us[i]));
			maxV = Math.max(maxV, Math.abs(vs[i]));
		}
		// With a uniform scale, a texture spans tileSize: for tileSize 2, a corner 3 m along u
		// gets s = 1.5, so the texture repeats. Otherwise s is divided by the largest |u|: corners
		// at 0 and 4 m give s = 0 and 1.
		float scaleU = uniform ? (float) tileSize : maxU;
		float scaleV = uniform ? (float) tileSize : maxV;
		for (int i = 0; i < n; i++) {
			// A zero scale, as with a tileSize of 0 or every corner at the start along u, gives 0
			// instead of dividing by zero.
			float s = scaleU > 0 ? us[i] / scaleU : 0f;
			float t = scaleV > 0 ? vs[i] / scaleV : 0f;
			texCoords[offset + i] = new TexCoord2f(s, flipV ? 1f - t : t);
		}
		// With a source the name is "sourceId/textureName".
		textures.put(face, sourceId != null ? sourceId + "/" + textureName : textureName);
		textureOffsets.put(face, offset);
		// This is the next free index, where the next face's coordinates start.
		return offset + n;
	}

	/** Finishes the mesh once all faces are in: makes every normal a unit vector. */
	public void finish() {
		if (normals == null) {
			return;
		}
		for (Plane normal : normals) {
			// Zero-length normals are left as they are, because they have no direction to scale to
			// unit length.
			if (normal != null && normal.length() > 0) {
				normal.normalize();
			}
		}
	}
}
