package unnamed;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotEquals;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.ArrayList;
import java.util.List;

import org.junit.jupiter.api.Test;

import geometry.Point3;

/**
 * The distance images of a drawing seen from the origin along -z, with a candidate (a node of points)
 * in front of its middle: on the OpenCL device (PoCL on the CPU in CI) and on the CPU.
 */
class DistanceFieldBuilderTest {

	private static final int SIZE = 64;
	/**
	 * Row 32, column 32: 32 × 64 + 32 = 2080.
	 */
	private static final int CENTRE = SIZE / 2 * SIZE + SIZE / 2;
	private static final double ANGLE = Math.toRadians(45);

	@Test
	void theOpenClImageHoldsTheBoxsDistanceWhereNoCandidateHidesIt() {
		Drawing box = new Drawing();
		box.include(-1, -1, -6);
		box.include(1, 1, -4);

		float[] open = DistanceFieldBuilder.buildGpuDistanceField(eye(), box, SIZE, ANGLE, null, null);
		assertNotNull(open);
		assertEquals(4.0, open[CENTRE], 0.01);
		assertEquals(0.0, open[0]);
		// the box's near face, 2 wide at distance 4, spans 2 / 4 of the plane's 2 tan(22.5 deg) across 64 pixels
		int side = (int) Math.round(0.5 / (2 * Math.tan(ANGLE / 2)) * SIZE);
		// 39² = 1521 lit pixels, give or take 78 for a rounded edge row and column.
		assertEquals(side * side, count(open), 2 * side);

		float[] hidden = DistanceFieldBuilder.buildGpuDistanceField(eye(), box, SIZE, ANGLE, List.of(candidate()), null);
		assertEquals(0.0, hidden[CENTRE]);
		// 18 pixels left of centre lies inside the box's half-width (0.25 / 0.4142 × 32 ≈ 19.3 px)
		// but outside the candidate's (0.15 / 0.4142 × 32 ≈ 11.6 px), so it keeps its distance.
		assertEquals(open[CENTRE - side / 2 + 1], hidden[CENTRE - side / 2 + 1], 1e-4);
		assertTrue(count(hidden) < count(open));
	}

	@Test
	void theCpuImageKeepsTheDrawingsPointsThatNoCandidateHides() {
		Drawing wall = new Drawing();
		List<Page> points = new ArrayList<>();
		int id = 0;
		for (double x = -1; x <= 1; x += 0.01)
			for (double y = -1; y <= 1; y += 0.01)
				points.add(new Page(id++, x, y, -4, 0, 0));
		wall.addAll(points);
		int[] ids = new int[SIZE * SIZE];

		// The last argument is 1. ids receives a value per pixel next to the image.
		float[] image = DistanceFieldBuilder.buildDistanceField(eye(), wall, SIZE, ANGLE, List.of(candidate()), null, ids, null, 1);
		assertEquals(0.0, image[CENTRE]);
		assertNotEquals(0, ids[CENTRE]);
		// 15 pixels left of centre is outside the candidate's ≈11.6 pixel half-width, so the
		// wall's distance 4 shows there.
		int edge = SIZE / 2 * SIZE + SIZE / 2 - 15;
		assertEquals(4.0, image[edge], 0.1);
		assertEquals(0, ids[edge]);
	}

	private static Factors eye() {
		Factors view = new Factors();
		view.setEye(new Point3(0, 0, 0));
		return view;
	}

	/** Points 0.6 wide at distance 2 in front of the middle. */
	private static Key candidate() {
		// Point ids start at 1.
		Key key = new Key("front", 0, 1.0);
		int id = 1;
		for (double x = -0.3; x <= 0.3; x += 0.01)
			for (double y = -0.3; y <= 0.3; y += 0.01)
				key.add(new Page(id++, x, y, -2, 0, 0));
		return key;
	}

	private static int count(float[] image) {
		int n = 0;
		for (float value : image)
			if (value != 0)
				n++;
		return n;
	}
}
