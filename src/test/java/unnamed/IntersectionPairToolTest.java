/*
 * Drives the tool through its pick sequence and also calls its static computation directly. The
 * helpers build a sphere centred at the origin and a line from given points. Worked case: radius
 * 2, line through (0,0,1) and (0,0,5), so the plane is z = 1 and the circle radius is √(2² − 1²) =
 * √3.
 */
package unnamed;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;

import geometry.Point3;

import java.util.ArrayList;
import java.util.List;

import org.junit.jupiter.api.Test;

/** The sphere and line tool: picked in its order, it cuts the sphere where the plane through the line's first point, normal to the line, meets it: the circle,
 * once for each way along the line. */
class IntersectionPairToolTest {

	private static Sphere2 sphere(double radius) {
		Sphere2 sphere = new Sphere2(null, null);
		sphere.setCenter(new Point3(0, 0, 0));
		sphere.setRadius(radius, false);
		return sphere;
	}

	private static Extractor line(Point3... points) {
		Extractor line = new Extractor(null, null);
		line.setPoints(List.of(points));
		return line;
	}

	@Test
	void picksTheSphereThenTheLineAndCutsTwoCircles() {
		List<ButtonFactory> buttons = new ArrayList<>();
		// The constructor fills the list with its button factories; the first one's text is
		// checked.
		IntersectionPairTool tool = new IntersectionPairTool(24, buttons);
		assertEquals("Intersect sphere with line", buttons.get(0).text.toString());
		tool.start();
		Extractor line = line(new Point3(0, 0, 1), new Point3(0, 0, 5));
		assertNull(tool.pick(line), "the line is not taken first");
		assertNull(tool.pick(sphere(2)));
		// The third pick gives the result; the first, null pick is not counted.
		Circle[] circles = (Circle[]) tool.pick(line);
		assertEquals(2, circles.length);
		assertEquals(Math.sqrt(3), circles[0].getRadius(false), 1e-5);
		assertEquals(1, circles[0].getCenter().z, 1e-5);
		assertEquals(1, circles[1].getCenter().z, 1e-5);
		// The two normals point opposite ways along the line, −1 and +1 in z.
		assertEquals(-1, circles[0].getNormal().z, 1e-5);
		assertEquals(1, circles[1].getNormal().z, 1e-5);
		// (√3, 0, 1) lies on the cut circle, so its distance to the first circle is zero.
		assertEquals(0, circles[0].distanceTo(Math.sqrt(3), 0, 1), 1e-5);
		assertFalse(tool.isActive());
	}

	@Test
	void aLineThatMissesTheSphereOrHasOnePointGivesNoCircle() {
		// The plane z = 3 lies beyond radius 2, so a miss gives an empty array, not null.
		assertEquals(0, IntersectionPairTool.computeIntersections(sphere(2),
				line(new Point3(0, 0, 3), new Point3(0, 0, 5))).length);
		// With one point the line has no direction; null here is told apart from the empty array
		// of a miss.
		assertNull(IntersectionPairTool.computeIntersections(sphere(2), line(new Point3(0, 0, 1))));
		IntersectionPairTool tool = new IntersectionPairTool(24, new ArrayList<>());
		tool.start();
		tool.pick(sphere(2));
		// After a sphere is picked, a one-point line is not accepted as the second pick.
		assertFalse(tool.accepts(line(new Point3(0, 0, 1))));
	}
}
