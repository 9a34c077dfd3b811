/*
 * Builds a node holding two pages and asks the shared OpenCL cache for its entry twice. It then
 * checks that the loaded buffer holds each page's three coordinates, in page order.
 */
package app.image;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertSame;

import java.nio.FloatBuffer;

import org.junit.jupiter.api.Test;

import unnamed.Key;
import unnamed.Page;

/** The OpenCL cache keeps one entry a node, whose buffer holds the node's points. */
class OpenClCacheTest {

	@Test
	void loadsTheNodesPointsOnce()
	{
		final Key node = new Key("r0", 0, 1.0);
		node.add(new Page(1, 1.5, 2.5, 3.5, 0, 0));
		node.add(new Page(2, -4, 5, -6, 0, 0));

		final ClEntry entry = AbstractCache.openClCache.getOrLoad(node);
		// Identity is checked, not equality, so a second entry made for the same node fails here.
		assertSame(entry, AbstractCache.openClCache.getOrLoad(node));

		final FloatBuffer points = (FloatBuffer) entry.load().getBuffer().nioBuffer();
		final float[] values = new float[6];
		points.get(values);
		assertArrayEquals(new float[] {1.5f, 2.5f, 3.5f, -4, 5, -6}, values);
	}
}
