/*
 * Checks the plane fit on the points of a known tilted plane, and the small linear solver beside
 * it. fitPlane gives a result whose segments at minIndex hold the normal and whose curve holds a
 * point of the plane, and fitToIO gives an object whose getNormal carries the same normal.
 */
package unnamed;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.ArrayList;
import java.util.List;

import org.junit.jupiter.api.Test;

import geometry.Displacement;
import geometry.Options;

class PlaneFitterTest {

	/** A 5 x 5 grid on the plane z = 0.5 x + 2, which has the normal (-0.5, 0, 1) / |...|. */
	private static List<Options> tiltedGrid() {
		List<Options> points = new ArrayList<>();
		for (int i = -2; i <= 2; i++) {
			for (int j = -2; j <= 2; j++) {
				// There are 25 points, and z grows with i alone: i = 2 gives z = 3 and i = -2
				// gives z = 1, so the points' centroid is (0, 0, 2).
				points.add(new Options(i, j, 0.5 * i + 2));
			}
		}
		return points;
	}

	@Test
	void fitPlaneFindsTheNormalOfAGrid() {
		RootRequest fit = PlaneFitter.fitPlane(tiltedGrid(), null);
		Displacement normal = fit.segments[fit.minIndex];
		// The unnormalised normal (-0.5, 0, 1) has the length sqrt(0.25 + 1) = sqrt(1.25).
		double length = Math.sqrt(1.25);
		// The absolute dot product with the unit normal is 1 for a unit normal pointing either
		// way, so the sign of the fitted normal does not matter.
		assertEquals(1.0, Math.abs(normal.x * -0.5 / length + normal.z / length), 1e-9);
		assertEquals(0, fit.curve.x, 1e-9);
		assertEquals(2, fit.curve.z, 1e-9);
	}

	@Test
	void fitToIOGivesThePlaneOfTheFit() {
		Displacement normal = PlaneFitter.fitToIO(tiltedGrid()).getNormal();
		double length = Math.sqrt(1.25);
		assertEquals(1.0, Math.abs(normal.x * -0.5 / length + normal.z / length), 1e-9);
	}

	@Test
	void aSingularSystemIsNotSolved() {
		double[] x = new double[2];
		// For 2x + y = 3 and x + 3y = 5 the determinant is 5, x = (9 - 5) / 5 = 0.8 and y = (10 -
		// 3) / 5 = 1.4.
		assertTrue(PlaneFitter.solveLinear(new double[][] { { 2, 1 }, { 1, 3 } }, new double[] { 3, 5 }, x));
		assertEquals(0.8, x[0], 1e-12);
		assertEquals(1.4, x[1], 1e-12);
		// The second row is twice the first, so the determinant is 0 and the solver reports false.
		assertFalse(PlaneFitter.solveLinear(new double[][] { { 1, 2 }, { 2, 4 } }, new double[] { 1, 2 }, x));
	}
}
