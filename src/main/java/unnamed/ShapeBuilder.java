package unnamed;

import java.util.List;

import org.jogamp.java3d.GeometryArray;
import org.jogamp.java3d.LineStripArray;
import org.jogamp.java3d.QuadArray;
import org.jogamp.java3d.Shape3D;

import geometry.Point3;
import geometry.Rotation;
import geometry.Vertex;

/** Builds the scene nodes of round shapes: the outline of a ring and the tube between two rings. */
public class ShapeBuilder {

	/**
	 * A node (a cylinder's, see {@link NodeFactory}) showing the closed line through the points,
	 * placed by the placement (where it stands when null).
	 */
	public static SceneNode outline(List<Vertex> points, Rotation placement) {
		SceneNode node = NodeFactory.create(2);
		if (placement != null)
			node.setPlacement(placement);
		if (points == null || points.size() < 2)
			return node;
		int count = points.size() + 1;
		LineStripArray line = new LineStripArray(count, GeometryArray.COORDINATES, new int[] { count });
		for (int i = 0; i < count; i++)
			line.setCoordinate(i, points.get(i % points.size()));
		node.setOwner(new Shape3D(line));
		return node;
	}

	/**
	 * A node (a cylinder's) showing the tube through the rings: one ring of the segments about the
	 * origin of each frame, in its xy plane, with its radius; the rings are joined in order, and the
	 * last to the first when closed.
	 */
	public static SceneNode loft(List<Factors> frames, List<Double> radii, int segments, boolean closed) {
		SceneNode node = NodeFactory.create(2);
		int rings = Math.min(frames.size(), radii.size());
		int joins = closed ? rings : rings - 1;
		if (joins < 1 || segments < 3)
			return node;
		QuadArray quads = new QuadArray(4 * segments * joins, GeometryArray.COORDINATES);
		int vertex = 0;
		for (int r = 0; r < joins; r++) {
			List<Point3> from = Cylinders.createCircle(frames.get(r), radii.get(r), segments);
			List<Point3> to = Cylinders.createCircle(frames.get((r + 1) % rings), radii.get((r + 1) % rings), segments);
			for (int s = 0; s < segments; s++) {
				quads.setCoordinate(vertex++, from.get(s));
				quads.setCoordinate(vertex++, from.get((s + 1) % segments));
				quads.setCoordinate(vertex++, to.get((s + 1) % segments));
				quads.setCoordinate(vertex++, to.get(s));
			}
		}
		node.setOwner(new Shape3D(quads));
		return node;
	}
}
