/*
 * Tests of Panel on panels built by the panel helper below: one checks that a measured outline
 * matches the nominal 1.2 x 0.8 m size, one checks that the label of grouped panels covers all of
 * them, and one writes a panel's points as binary and reads them back. The helper sets the
 * properties first, then the name, then the corners, then copies the corners into the points, and
 * recalculates last.
 */
package unnamed;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.nio.file.Path;
import java.util.ArrayList;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import geometry.PointF;

class PanelTest {

	/** A panel of the document: 1.2 x 0.8 m, in the xy plane, its outline its nominal corners. */
	private static Panel panel(ConnectionRegistry project, String name, String origin) {
		// Properties are put before computeCorners, because the corners are derived from width,
		// height, origin and axes.
		Panel panel = new Panel(null, project);
		panel.put("kind", "panel", false);
		panel.put("width", "1.2", false);
		panel.put("height", "0.8", false);
		panel.put("origin", origin, false);
		panel.put("xaxis", "1 0 0", false);
		panel.put("yaxis", "0 1 0", false);
		panel.setName(name, false);
		panel.computeCorners(null);
		// A new list, so a later change to points (as in readsBackWhatItWrote) does not touch the
		// corner list.
		panel.points = new ArrayList<>(panel.getCorners());
		panel.recalculate();
		return panel;
	}

	@Test
	void checksTheMeasuredSizesAgainstTheNominalOnes(@TempDir Path folder) {
		Panel panel = panel(new ConnectionRegistry(folder), "P1", "0 0 0");
		// the measured corners are stored as (-x, z, y) triples
		panel.properties.put("sourcePoints", "0.6 0 -0.4 -0.6 0 -0.4 -0.6 0 0.4 0.6 0 0.4");
		panel.reloadPoints();
		// Under (-x, z, y) the first outline spans x from -0.6 to 0.6 and y from -0.4 to 0.4, so
		// 1.2 x 0.8 as nominal, and checkPlacement gives 1.
		assertEquals(1, panel.checkPlacement());
		// Here x spans -0.6 to 0.5, a width of 1.1 instead of 1.2, so the check is expected to
		// give 0.
		panel.properties.put("sourcePoints", "0.6 0 -0.4 -0.5 0 -0.4 -0.5 0 0.4 0.6 0 0.4");
		panel.reloadPoints();
		assertEquals(0, panel.checkPlacement());
	}

	@Test
	void theLabelOfAGroupOfPanelsSpansThemAll(@TempDir Path folder) {
		ConnectionRegistry project = new ConnectionRegistry(folder);
		Panel first = panel(project, "G1", "1.2 0 0");
		Panel second = panel(project, "G2", "0 0 0");
		// G1 lies at x = 1.2 and G2 at 0, so the group is 2.4 x 0.8: twice one panel's width and
		// the same height, hence the expected scales 2 and 1.
		second.put("group", "G1 G2", false);
		LineStyleHolder style = (LineStyleHolder) second.fillProperties("label", null).get("labelStyle");
		assertEquals(2.0, style.scaleX, 1e-6);
		assertEquals(1.0, style.scaleY, 1e-6);
		assertEquals("G1", first.getName());
	}

	@Test
	void readsBackWhatItWrote(@TempDir Path folder) throws Exception {
		ConnectionRegistry project = new ConnectionRegistry(folder);
		Panel written = panel(project, "P1", "0 0 0");
		// Corner 2 moves from the nominal y 0.8 to 0.9, so reading 0.9 back proves the value came
		// from the stream and not from the helper's nominal corners.
		written.points.set(2, new PointF(1.2f, 0.9f, 0f));
		ByteArrayOutputStream bytes = new ByteArrayOutputStream();
		written.writeData(new ExportTarget(new DataOutputStream(bytes), "bin", 1, false));
		Panel read = panel(project, "P2", "0 0 0");
		assertTrue(read.readData(new DataInputStream(new ByteArrayInputStream(bytes.toByteArray())), "1.0", null));
		assertEquals(0.9f, read.getPoint(2).y, 1e-6);
		// Three zero bytes cannot hold a panel's data, and readData is expected to report false.
		assertFalse(read.readData(new DataInputStream(new ByteArrayInputStream(new byte[3])), null, null));
	}
}
