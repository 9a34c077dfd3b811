/*
 * Drives the texture layer tool end to end on a temporary folder tree. Two materials each get one
 * mesh whose colour, alpha and mask layers are single-colour PNGs. The frame is opened on the
 * event thread, and Encode and then Decode are chosen through the file chooser on the root folder.
 * After Encode the test checks each mesh's m1.tex and that all six source PNGs are gone. After
 * Decode it checks for the debug image and the colour and alpha layers, then reads back one pixel
 * of each.
 */
package unnamed;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;

import java.awt.image.BufferedImage;
import java.io.File;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.stream.Stream;

import javax.imageio.ImageIO;
import javax.swing.JFileChooser;
import javax.swing.SwingUtilities;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/** The texture layer tool: Encode merges each mesh's colour, alpha and mask layers into one file, Decode splits it again. */
class ToolFrameTest {

	private ToolFrame frame;

	@AfterEach
	void close() throws Exception {
		SwingUtilities.invokeAndWait(frame::dispose);
	}

	@Test
	void encodesAndDecodesTheLayersOfEachMesh(@TempDir Path dir) throws Exception {
		for (String material : new String[] { "wood", "stone" }) {
			// The tool is only given the root folder, so both meshes can only be reached through
			// this nested materials/meshes/textures layout.
			Path textures = Files.createDirectories(dir.resolve("data/materials/" + material + "/meshes/m1/textures"));
			ImageIO.write(filled(0x336699), "png", textures.resolve("m1_color.png").toFile());
			ImageIO.write(filled(0x808080), "png", textures.resolve("m1_alpha.png").toFile());
			ImageIO.write(filled(0xFFFFFF), "png", textures.resolve("m1_mask.png").toFile());
		}
		SwingUtilities.invokeAndWait(() -> {
			frame = new ToolFrame();
			frame.setVisible(true);
		});
		Path wood = dir.resolve("data/materials/wood/meshes/m1/textures");
		Path stone = dir.resolve("data/materials/stone/meshes/m1/textures");
		choose("Encode", dir.toFile());
		// the sources are deleted after each mesh is encoded, in the order the folder lists them
		SwingParts.await(() -> Files.exists(wood.resolve("m1.tex")) && Files.exists(stone.resolve("m1.tex"))
				&& Stream.of(wood, stone).flatMap(t -> Stream.of("m1_color.png", "m1_alpha.png", "m1_mask.png").map(t::resolve))
						.noneMatch(Files::exists), "the encoded textures");
		assertFalse(Files.exists(wood.resolve("m1_color.png")));
		choose("Decode", dir.toFile());
		SwingParts.await(() -> Files.exists(wood.resolve("m1_debug.png")) && Files.exists(stone.resolve("m1_debug.png"))
				&& Files.exists(wood.resolve("m1_color.png")) && Files.exists(wood.resolve("m1_alpha.png")), "the decoded layers");
		BufferedImage color = ImageIO.read(wood.resolve("m1_color.png").toFile());
		BufferedImage alpha = ImageIO.read(wood.resolve("m1_alpha.png").toFile());
		// Worked through: 0x33 becomes 0x32, 0x66 is already even and stays, and 0x99 becomes
		// 0x98, giving 0x326698. Pixel (3, 2) lies inside the 8 by 6 image.
		assertEquals(0x326698, color.getRGB(3, 2) & 0xFFFFFF, "the colour with the lowest bits of the white mask cleared");
		// Band 0 of the decoded alpha holds the grey level 0x80 of the source 0x808080.
		assertEquals(0x80, alpha.getRaster().getSample(3, 2, 0));
	}

	private void choose(String button, File folder) throws Exception {
		// invokeLater lets the test thread carry on while the click opens the file chooser; the
		// chooser is then found on screen and approved on the event thread.
		SwingUtilities.invokeLater(() -> SwingParts.button(frame.getContentPane(), button).doClick());
		JFileChooser chooser = SwingParts.shown(JFileChooser.class);
		SwingUtilities.invokeAndWait(() -> {
			chooser.setSelectedFile(folder);
			chooser.approveSelection();
		});
	}

	/**
	 * TYPE_INT_RGB has no alpha channel, so every pixel of the 8 by 6 image is fully opaque with
	 * the given colour.
	 */
	private static BufferedImage filled(int rgb) {
		BufferedImage image = new BufferedImage(8, 6, BufferedImage.TYPE_INT_RGB);
		for (int y = 0; y < 6; y++) {
			for (int x = 0; x < 8; x++) {
				image.setRGB(x, y, rgb);
			}
		}
		return image;
	}
}
