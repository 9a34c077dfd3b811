/*
 * Writes Java 3D scene graphs as a Wavefront OBJ text file, each call to the public write
 * appending one object named by a running scene number. That method turns the matrix into a
 * Transform3D and walks the scene recursively, multiplying each TransformGroup's transform onto
 * the placement handed down from above. Point arrays become vertex and point lines. Other geometry
 * arrays are converted to indexed triangles and become vertex and face lines. vertexCount is
 * shared by all scenes because OBJ indices count, from 1, every vertex written earlier in the
 * file.
 */
package unnamed;

import java.io.BufferedWriter;
import java.io.Closeable;
import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.io.InterruptedIOException;
import java.util.Iterator;
import java.util.Locale;

import org.jogamp.java3d.Geometry;
import org.jogamp.java3d.GeometryArray;
import org.jogamp.java3d.Group;
import org.jogamp.java3d.Node;
import org.jogamp.java3d.PointArray;
import org.jogamp.java3d.Shape3D;
import org.jogamp.java3d.Transform3D;
import org.jogamp.java3d.TransformGroup;
import org.jogamp.java3d.utils.geometry.GeometryInfo;
import org.jogamp.vecmath.Matrix4d;
import org.jogamp.vecmath.Point3f;

/**
 * A Wavefront OBJ text file that scenes are written to, one after the other: the triangles (or
 * points) of every shape of a scene, placed by the scene's transform groups and then by the matrix given
 * with the scene. Each scene becomes an object ({@code o}) of the file.
 */
public class TextSink implements Closeable {

	private final BufferedWriter writer;
	/**
	 * Number of v lines written so far; added to each local index so later shapes and scenes refer
	 * to their own vertices.
	 */
	private int vertexCount;
	private int sceneCount;

	public TextSink(File file) throws IOException {
		writer = new BufferedWriter(new FileWriter(file));
	}

	/** Writes the scene's shapes, their points moved by the matrix. */
	public void write(Group scene, Matrix4d matrix) throws IOException {
		// Numbering starts at 1, so the first object is "o scene1".
		sceneCount++;
		writer.write("o scene" + sceneCount);
		writer.newLine();
		write(scene, new Transform3D(matrix));
	}

	private void write(Node node, Transform3D placement) throws IOException {
		// Checked at every node, so interrupting the thread stops a long export, leaving the lines
		// already written.
		if (Thread.currentThread().isInterrupted()) {
			throw new InterruptedIOException("The export was stopped");
		}
		if (node instanceof Shape3D shape) {
			for (int i = 0; i < shape.numGeometries(); i++) {
				Geometry geometry = shape.getGeometry(i);
				if (geometry instanceof PointArray array) {
					writePoints(array, placement);
				} else if (geometry instanceof GeometryArray array) {
					writeTriangles(array, placement);
				}
			}
		} else if (node instanceof Group group) {
			Transform3D inner = placement;
			if (group instanceof TransformGroup transformGroup) {
				Transform3D local = new Transform3D();
				transformGroup.getTransform(local);
				// A copy, so the parent and sibling groups keep the unchanged placement; placement
				// times local applies the group's own transform first.
				inner = new Transform3D(placement);
				inner.mul(local);
			}
			Iterator<Node> children = group.getAllChildren();
			while (children.hasNext()) {
				write(children.next(), inner);
			}
		}
	}

	private void writePoints(PointArray array, Transform3D placement) throws IOException {
		Point3f point = new Point3f();
		for (int i = 0; i < array.getVertexCount(); i++) {
			array.getCoordinate(i, point);
			writeVertex(point, placement);
			// With 10 vertices written before, the first point gives "p 11", the vertex just
			// written.
			writer.write("p " + (vertexCount + i + 1));
			writer.newLine();
		}
		vertexCount += array.getVertexCount();
	}

	private void writeVertex(Point3f point, Transform3D placement) throws IOException {
		Point3f placed = new Point3f(point);
		placement.transform(placed);
		// Locale.US keeps a dot as the decimal mark whatever the default locale.
		writer.write(String.format(Locale.US, "v %.6f %.6f %.6f", placed.x, placed.y, placed.z));
		writer.newLine();
	}

	private void writeTriangles(GeometryArray array, Transform3D placement) throws IOException {
		GeometryInfo info = new GeometryInfo(array);
		info.convertToIndexedTriangles();
		Point3f[] points = info.getCoordinates();
		int[] indices = info.getCoordinateIndices();
		if (points == null || indices == null) {
			return;
		}
		for (Point3f point : points) {
			writeVertex(point, placement);
		}
		// A trailing incomplete triple of indices is skipped.
		for (int i = 0; i + 2 < indices.length; i += 3) {
			writer.write("f " + (vertexCount + indices[i] + 1) + " " + (vertexCount + indices[i + 1] + 1) + " "
					+ (vertexCount + indices[i + 2] + 1));
			writer.newLine();
		}
		// Raised only after the faces, whose indices count from the total before this shape.
		vertexCount += points.length;
	}

	@Override
	public void close() throws IOException {
		writer.close();
	}
}
