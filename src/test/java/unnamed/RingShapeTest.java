/*
 * Builds a ring shape from its planned properties and checks two ways of placing it. In the first,
 * three measured points on a circle are fitted to give the radius and centre. In the second, the
 * measured points are moved onto the plane of a photograph of the ring. Both tests set
 * controlPoints and fitted and call update before reading results.
 */
package unnamed;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.File;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;

import javax.imageio.ImageIO;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import geometry.Vertex;

class RingShapeTest {

	/** A ring planned at the origin, its axis along z: 0.5 m long, 0.2 m across. */
	private static RingShape ring(ConnectionRegistry project) {
		// The ring has no parent; the registry is given only the temporary folder.
		RingShape ring = new RingShape(null, project);
		ring.setName("R1", false);
		ring.put("tag", "R1a", false);
		ring.put("length", "0.5", false);
		ring.put("diameter", "0.2", false);
		ring.put("origin", "0 0 0", false);
		ring.put("xaxis", "1 0 0", false);
		ring.put("yaxis", "0 1 0", false);
		ring.buildShapes(new EntryExtras());
		return ring;
	}

	@Test
	void fitsItsRingThroughTheMeasuredPoints(@TempDir Path folder) {
		RingShape ring = ring(new ConnectionRegistry(folder));
		ring.controlPoints = new ArrayList<>();
		for (int i = 0; i < 3; i++) {
			// The points lie 120 degrees apart on a circle of radius 0.11 centred at (0.002, 0,
			// 0), so the fit should recover exactly those values.
			double t = 2 * Math.PI * i / 3;
			ring.controlPoints.add(new Vertex(0.002 + 0.11 * Math.cos(t), 0.11 * Math.sin(t), 0.0));
		}
		ring.fitted = true;
		ring.update();
		assertEquals(0.11, ring.getRadius(), 1e-6);
		// Frame 1's origin is the fitted centre; its x matches the 0.002 offset.
		assertEquals(0.002, ring.getFrame(1).getOrigin().x, 1e-6);
		assertEquals("Fitted", ring.statusText());
	}

	@Test
	void putsTheMeasuredPointsOnThePlaneOfItsPhotograph(@TempDir Path folder) throws Exception {
		BufferedImage image = new BufferedImage(500, 500, BufferedImage.TYPE_INT_RGB);
		Graphics2D g = image.createGraphics();
		g.setColor(Color.white);
		g.fillRect(0, 0, 500, 500);
		g.setColor(Color.darkGray);
		// A dark disc 400 pixels across on a 500-pixel white square. The photograph is declared
		// 0.5 m wide, which gives 0.001 m per pixel, so the disc's radius is 0.2 m.
		g.fillOval(50, 50, 400, 400);
		g.dispose();
		File photo = folder.resolve("ring.png").toFile();
		ImageIO.write(image, "png", photo);
		RingShape ring = ring(new ConnectionRegistry(folder));
		ring.put("image.1", photo.getPath(), false);
		ring.put("image.1.width", "0.5", false);
		// The points lie slightly off the plane, with z at 0.01, 0.02 and 0.
		ring.controlPoints = new ArrayList<>(List.of(new Vertex(0.2, 0.0, 0.01), new Vertex(-0.1, 0.17, 0.02),
				new Vertex(-0.1, -0.17, 0.0)));
		ring.fitted = true;
		ring.update();
		assertTrue(ring.computeFromImage());
		for (Vertex point : ring.controlPoints)
			assertEquals(0.0, point.z, 1e-4);
		assertEquals(0.2, ring.controlPoints.get(0).x, 1e-4);
		// With the image path pointing at no file, computeFromImage returns false.
		ring.put("image.1", folder.resolve("missing.png").toString(), false);
		assertFalse(ring.computeFromImage());
	}
}
