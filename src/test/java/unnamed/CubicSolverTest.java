/*
 * Checks CubicSolver's main by capturing what it prints, and checks solveCubic directly on a cubic
 * with a single real root.
 */
package unnamed;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;

import org.junit.jupiter.api.Test;

class CubicSolverTest {

	@Test
	void mainPrintsTheThreeRootsOfItsCubic() throws Exception {
		PrintStream console = System.out;
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		// System.out is swapped for a buffer and restored in finally, so a failing main cannot
		// leave the console redirected for later tests.
		System.setOut(new PrintStream(out, true));
		try {
			CubicSolver.main(new String[0]);
		} finally {
			System.setOut(console);
		}
		String text = out.toString();
		assertTrue(text.startsWith("3 real root(s) found:"), text);
		assertTrue(text.contains("x = -2.9999999978"), text);
		assertTrue(text.contains("x = 1.816472E-4"), text);
		assertTrue(text.contains("x = 1.83506E-5"), text);
	}

	@Test
	void aCubicWithOneRealRootGivesOnlyThatRoot() {
		// x^3 - 8 = (x - 2)(x^2 + 2x + 4)
		assertArrayEquals(new double[] { 2 }, CubicSolver.solveCubic(1, 0, 0, -8), 1e-9);
	}
}
