/*
 * Runs ImageExporter over capture folders of blank JPEGs. run takes the folder as a string
 * argument, and exportTo then writes tiles and a capture.properties into an "export" subfolder of
 * each capture. A .loc file with compressed=true cuts a capture down to one format. With no
 * argument, with a missing folder, or with nothing to export, run throws a ToolException.
 */
package unnamed;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.image.BufferedImage;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Properties;
import java.util.stream.Stream;

import javax.imageio.ImageIO;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/** The image exporter: each capture's formats cut into tiles, with its metadata beside them; a folder it can't use stops it. */
class ImageExporterTest {

	@Test
	void exportsTheTilesOfEachCapture(@TempDir Path dir) throws Exception {
		Files.createDirectories(dir.resolve("scan1"));
		Files.createDirectories(dir.resolve("scan2"));
		ImageIO.write(new BufferedImage(400, 200, BufferedImage.TYPE_INT_RGB), "jpg", dir.resolve("scan1/pano1.jpg").toFile());
		// scan2 is smaller than scan1 and gets a .loc file, so the two captures differ in both
		// size and options.
		ImageIO.write(new BufferedImage(300, 150, BufferedImage.TYPE_INT_RGB), "jpg", dir.resolve("scan2/pano2.jpg").toFile());
		Files.writeString(dir.resolve("scan2/pano2.loc"), "compressed=true\n");
		ImageExporter exporter = new ImageExporter();
		exporter.run(dir.toString());
		// run only reads the folder; nothing is written until exportTo is called with the
		// subfolder name, and it reports success as true.
		assertTrue(exporter.exportTo("export"));
		// 8 formats of 8 tiles make 64 files, and capture.properties is the 65th.
		assertEquals(64 + 1, count(dir.resolve("scan1/export")), "8 formats of 8 tiles, and the metadata");
		assertEquals(8 + 1, count(dir.resolve("scan2/export")), "a compressed capture: its first format only");
		// The tile is 512 pixels wide although the source is only 400 wide, so tiles are scaled to
		// a set width rather than cut at the source's size.
		BufferedImage tile = ImageIO.read(dir.resolve("scan1/export/_3_8.png").toFile());
		assertEquals(512, tile.getWidth());
		Properties metadata = new Properties();
		metadata.load(Files.newBufferedReader(dir.resolve("scan2/export/capture.properties")));
		// The metadata names PNG as the tile format and carries over the compressed flag from
		// pano2.loc.
		assertEquals("PNG", metadata.getProperty("imageFormat"));
		assertEquals("true", metadata.getProperty("compressed"));
	}

	@Test
	void stopsOnAFolderItCannotUse(@TempDir Path dir) throws Exception {
		ImageExporter exporter = new ImageExporter();
		// With no argument the message is the usage line; a missing folder only has to throw,
		// while an empty one names the folder in its message.
		assertEquals("Usage: ImageExporter FOLDER [overwrite]", assertThrows(ToolException.class, exporter::run).getMessage());
		assertThrows(ToolException.class, () -> exporter.run(dir.resolve("none").toString()));
		assertEquals("Nothing to export in " + dir, assertThrows(ToolException.class, () -> exporter.run(dir.toString())).getMessage());
	}

	/**
	 * Counts the direct entries of a folder; try-with-resources closes the directory stream that
	 * Files.list opens.
	 */
	private static long count(Path folder) throws Exception {
		try (Stream<Path> files = Files.list(folder)) {
			return files.count();
		}
	}
}
