/*
 * Checks the cylinder fit against point clouds made on known cylinders. cylinder samples noisy
 * points on a cylinder's wall, computeFit fits them, and assertCylinder compares the fit's axis
 * direction, a point on it and its radius with the known segment and radius. Another test runs
 * main in its own JVM and checks its log and the slice file it writes. The last test checks that a
 * missing segment, no points or a zero-length segment give no fit.
 */
package unnamed;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;
import java.util.Random;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import geometry.Point3;
import geometry.Vector3;

class ShapeFitterTest {

	/** Points on the wall of the cylinder around the segment from a to b, with a little noise. */
	private static List<Page> cylinder(Point3 a, Point3 b, double radius, int count) {
		// The length is kept as the range of t before d is scaled to a unit axis.
		Vector3 d = new Vector3(b.x - a.x, b.y - a.y, b.z - a.z);
		double length = d.length();
		d.normalize();
		Vector3 u = new Vector3();
		// u is perpendicular to the axis. It is crossed with z, or with x when the axis lies close
		// to z, so the cross product never comes near zero length.
		u.cross(d, Math.abs(d.z) < 0.9 ? new Vector3(0, 0, 1) : new Vector3(1, 0, 0));
		u.normalize();
		Vector3 v = new Vector3();
		// v = d × u, so u and v span the plane across the axis.
		v.cross(d, u);
		// A fixed seed gives the same points every run, so the tolerances below hold every time.
		Random random = new Random(1);
		List<Page> points = new ArrayList<>();
		for (int i = 0; i < count; i++) {
			double angle = random.nextDouble() * 2 * Math.PI;
			double t = random.nextDouble() * length;
			// The noise is at most 0.0005 either way, within the 1e-3 radius tolerance.
			double r = radius + (random.nextDouble() - 0.5) * 0.001;
			double x = r * Math.cos(angle);
			double y = r * Math.sin(angle);
			// Each point is a + t·d + x·u + y·v: t along the axis, and (x, y) on the circle around
			// it.
			points.add(new SamplePoint(a.x + t * d.x + x * u.x + y * v.x, a.y + t * d.y + x * u.y + y * v.y,
					a.z + t * d.z + x * u.z + y * v.z));
		}
		return points;
	}

	/** The axis of the fit must be parallel to the segment and pass through a; its radius must be r. */
	private static void assertCylinder(AbstractModelConfig fit, Point3 a, Point3 b, double r) {
		double[] p = fit.getParams();
		// The axis direction and a point on it are read from the fitted parameters; p[4] is
		// checked as the radius.
		Vector3 axis = LeastSquares.axisOf(p);
		Vector3 d = new Vector3(b.x - a.x, b.y - a.y, b.z - a.z);
		d.normalize();
		// Only the absolute cosine is checked, so a fitted axis pointing the other way passes too.
		assertEquals(1.0, Math.abs(axis.dot(d)), 1e-4);
		Point3 o = LeastSquares.pointOf(p);
		// The distance from a to the fitted axis line through o and o + axis, with radius 0, must
		// be zero, so a lies on the axis.
		assertEquals(0.0, LeastSquares.distanceToCylinder(a.x, a.y, a.z, o.x, o.y, o.z, o.x + axis.x, o.y + axis.y,
				o.z + axis.z, 0), 1e-3);
		assertEquals(r, p[4], 1e-3);
		assertTrue(fit.residual() < 0.001, "residual " + fit.residual());
	}

	@Test
	void mainFindsTheSixteenTestCylinders(@TempDir Path dir) throws Exception {
		// main writes to the working folder: run it in a JVM of its own in the temporary folder
		ProgramRun run = ProgramRun.java(dir, null, "-Dlog4j2.level=DEBUG", ShapeFitter.class.getName());
		String log = run.output();
		assertEquals(0, run.exitCode(), log);
		assertTrue(log.contains("Z: 16 cylinders found"), log);
		assertTrue(log.contains("Cylinder: start (3.000, 3.000, 0.000) to end (3.000, 3.000, 3.800), radius 0.239"), log);
		assertTrue(log.contains("Done"), log);
		// The slice file holds one line for each of the 16 cylinders.
		assertEquals(16, Files.readAllLines(dir.resolve("output/shape-fitter/slices/Z1.txt")).size());
	}

	@Test
	void computeFitFindsTheCylinderOfThePoints() {
		Point3 a = new Point3(1, 2, 0);
		Point3 b = new Point3(1, 2, 3);
		assertCylinder(ShapeFitter.computeFit(a, b, 0.2, cylinder(a, b, 0.25, 2000), true), a, b, 0.25);

		Point3 c = new Point3(0, 0, 0);
		Point3 e = new Point3(2, 1, 1);
		assertCylinder(ShapeFitter.computeFit(c, e, 0.05, cylinder(c, e, 0.1, 2000), false), c, e, 0.1);
	}

	@Test
	void noFitWithoutASegmentOrPoints() {
		Point3 a = new Point3(0, 0, 0);
		Point3 b = new Point3(0, 0, 1);
		List<Page> points = cylinder(a, b, 0.1, 100);
		assertNull(ShapeFitter.computeFit(null, b, 0.1, points, false));
		assertNull(ShapeFitter.computeFit(a, b, 0.1, new ArrayList<>(), false));
		// new Point3(a) makes b equal to a, a segment of zero length.
		assertNull(ShapeFitter.computeFit(a, new Point3(a), 0.1, points, true));
		assertNull(ShapeFitter.refineBoundary(null, null, null, null, false, 0, false, null, 0, null));
	}
}
