/*
 * Checks the quartic solver in two ways. Its main is run with System.out pointed at a buffer, and
 * the printed root count and roots are then looked for in the buffer; solveQuarticAA is also
 * called directly.
 */
package unnamed;

import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;

import org.junit.jupiter.api.Test;

class QuarticSolverTest {

	@Test
	void mainPrintsTheRealRootsOfItsQuartic() throws Exception {
		PrintStream console = System.out;
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		System.setOut(new PrintStream(out, true));
		try {
			QuarticSolver.main(new String[0]);
		} finally {
			// Restoring the console in finally keeps later tests printing to it even if main
			// throws.
			System.setOut(console);
		}
		// 4x^4 + x^3 - 3x^2 + 10x = x (4x^3 + x^2 - 3x + 10)
		String text = out.toString();
		assertTrue(text.startsWith("2 real root(s) found:"), text);
		assertTrue(text.contains("x = 0.0"), text);
		assertTrue(text.contains("x = -1.63868405"), text);
	}

	@Test
	void aQuarticWithoutRealRootsGivesNull() {
		// x^4 + 1 is positive for every real x, so there is no root to return.
		assertNull(QuarticSolver.solveQuarticAA(1, 0, 0, 0, 1));
	}
}
