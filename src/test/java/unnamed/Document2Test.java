/*
 * Tests that Document2 reads a pairs file of key=value lines into Page2 entries, taking markers
 * from output_pairs.txt beside it and listing the pages in its tree table. They also cover how
 * showing a page sets the dock titles, the image sizes and the default marker positions, how
 * tagging and writing the output file survive a reopen by a fresh document, and how a missing file
 * gives an error message and no pages. Each test builds its files under the JUnit temporary
 * folder. Every call into the document runs on the event thread.
 */
package unnamed;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.image.BufferedImage;
import java.io.File;
import java.nio.file.Files;
import java.nio.file.Path;

import javax.imageio.ImageIO;
import javax.swing.JOptionPane;
import javax.swing.SwingUtilities;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/**
 * The two-image document of the docking window: its pages (a left and a right scan, each with its
 * image) read from the document's file, the markers of its output file, and the pages shown.
 */
class Document2Test {

	/**
	 * JUnit gives each test a new folder here; document() builds the projects/site tree inside it.
	 */
	@TempDir
	Path dir;

	/** A document of two pages in DIR/projects/site, with the images of the first page. */
	private String document() throws Exception {
		// One call creates projects/site/scans and returns the scans path; the pairs file sits one
		// level up in site, so names such as scans/station_1_scan1.e57 resolve against that
		// folder.
		Path site = Files.createDirectories(dir.resolve("projects/site/scans"));
		// Only the first page's two images are written, each 40 by 20 pixels; the second page's
		// images stay absent, which the first test needs for its "cannot be read" title.
		for (String name : new String[] { "station_1_scan1.png", "station_2_scan1.png" }) {
			ImageIO.write(new BufferedImage(40, 20, BufferedImage.TYPE_INT_RGB), "png", site.resolve(name).toFile());
		}
		Path file = site.getParent().resolve("pairs.txt");
		// Each page is four keys: left_scan_file, left_image, right_scan_file, right_image; two
		// pages follow in order, and the trailing empty string ends the file with a newline.
		Files.writeString(file, String.join("\n",
				"left_scan_file=scans/station_1_scan1.e57", "left_image=station_1_scan1.png",
				"right_scan_file=scans/station_2_scan1.e57", "right_image=station_2_scan1.png",
				"left_scan_file=scans/station_2_scan2.e57", "left_image=station_2_scan2.png",
				"right_scan_file=scans/station_3_scan1.e57", "right_image=station_3_scan1.png", ""));
		// the output file of another machine: its paths match from the projects folder on
		Files.writeString(site.getParent().resolve("output_pairs.txt"),
				"C:\\survey\\projects\\site\\scans\\station_3_scan1.e57;10.0 5.0;30.0 15.0\n");
		// The path handed to open is the pairs file, not its folder.
		return file.toString();
	}

	@Test
	void thePagesAreReadWithTheMarkersOfTheOutputFileAndShown() throws Exception {
		String file = document();
		Document2 document = new Document2();
		// invokeAndWait makes the test wait until open has filled the entries and the tree table.
		SwingUtilities.invokeAndWait(() -> document.open(file, true, true));
		assertEquals(2, document.entries.size());
		Page2 first = document.entries.get(0);
		// Image and scan paths are compared with forward slashes, so the expected folder has its
		// backslashes turned round to match on any platform.
		String scans = new File(file).getParent().replace('\\', '/') + "/scans/";
		assertEquals(scans + "station_1_scan1.png", first.leftImage);
		assertEquals(scans + "station_2_scan1.e57", first.rightFile);
		// The page name is the stem of its right scan file, and labels count from one.
		assertEquals("station_2_scan1", first.name);
		assertEquals("Page 1", first.label);
		assertFalse(first.tagged);
		Page2 second = document.entries.get(1);
		// The second page is tagged because the output line names station_3_scan1.e57, its right
		// scan; the line holds left 10,5 and right 30,15, giving the right x of 30 and left y of 5
		// checked below.
		assertTrue(second.tagged);
		assertEquals(30.0, second.rightOffset.getPosition().x, 1e-6);
		assertEquals(5.0, second.leftOffset.getPosition().y, 1e-6);
		// Unlike the image paths, the output path keeps the platform separator.
		assertEquals(new File(file).getParent() + File.separator + "output_pairs.txt", document.outputPath);
		assertEquals(2, document.treeTable.getRowCount());

		// Fresh panels and dockables are set before showPage, which writes the titles and image
		// sizes into them.
		SwingUtilities.invokeAndWait(() -> {
			document.Info = new ImagePanel(null, "Left", "no image");
			document.rightView = new ImagePanel(null, "Right", "no image");
			document.leftTitle = new ContentDockable(new bibliothek.util.Path("left"), null);
			document.rightTitle = new ContentDockable(new bibliothek.util.Path("right"), null);
			document.showPage(first, true);
		});
		// The title is the side followed by a spelled-out form of the image name
		// station_1_scan1.png.
		assertEquals("Left: station 1, scan 1.png", document.leftTitle.getTitleText());
		// The 40-pixel width of the written image becomes the page's left size, and its middle
		// gives the marker x of 20 checked next.
		assertEquals(40, first.leftSize.x);
		// a marker starts in the middle of its image
		assertEquals(20.0, first.rightOffset.getPosition().x, 1e-6);
		// The second page's right image, station_3_scan1.png, was never written, so its title gets
		// the suffix and its size stays null.
		SwingUtilities.invokeAndWait(() -> document.showPage(second, true));
		assertTrue(document.rightTitle.getTitleText().endsWith(" (the image cannot be read)"));
		assertNull(second.rightSize);
	}

	@Test
	void theMarkersOfTaggedPagesAreWrittenToTheOutputFileAndReadBack() throws Exception {
		// Views and dockables are set inside the same event-thread task, so show, tagCurrent and
		// writeOutput run in order on the opened document.
		String file = document();
		Document2 document = new Document2();
		SwingUtilities.invokeAndWait(() -> {
			document.open(file, true, true);
			document.leftView = new ImagePanel(null, "Left", "no image");
			document.rightView = new ImagePanel(null, "Right", "no image");
			document.leftDockable = new ContentDockable(new bibliothek.util.Path("left"), null);
			document.rightDockable = new ContentDockable(new bibliothek.util.Path("right"), null);
			document.show(document.entries.get(0), true);
			// Only the left marker is moved, to 7,3; the right marker keeps the centre it was
			// given by show.
			document.entries.get(0).leftOffset.setPosition(new geometry.Clip(7, 3));
			document.tagCurrent();
			// Writing to outputPath replaces the output_pairs.txt made by document().
			document.writeOutput(document.outputPath);
		});
		// A new document proves the markers come back from the written file and not from memory.
		Document2 again = new Document2();
		SwingUtilities.invokeAndWait(() -> again.open(file, true, true));
		Page2 first = again.entries.get(0);
		assertTrue(first.tagged);
		assertEquals(7.0, first.leftOffset.getPosition().x, 1e-6);
		// The right y of 10 is the middle of the 20-pixel-high right image of the first page,
		// written unchanged.
		assertEquals(10.0, first.rightOffset.getPosition().y, 1e-6);
		// the page tagged by the output file read before keeps its tag and markers
		assertEquals(30.0, again.entries.get(1).rightOffset.getPosition().x, 1e-6);
	}

	@Test
	void aMissingDocumentIsReportedAndLeavesNoPages() throws Exception {
		Document2 document = new Document2();
		String missing = dir.resolve("none.txt").toString();
		// invokeLater is used because the error message waits on the event thread until closed;
		// invokeAndWait would hold the test thread too.
		SwingUtilities.invokeLater(() -> document.open(missing, true, true));
		JOptionPane message = SwingParts.shown(JOptionPane.class);
		assertTrue(message.getMessage().toString().startsWith("The document " + missing + " could not be read: "));
		SwingUtilities.invokeAndWait(() -> SwingParts.button(message, "OK").doClick());
		// The entries are checked only after the message has closed, once open has gone past its
		// report.
		SwingParts.await(() -> !message.isShowing(), "the message to close");
		assertTrue(document.entries.isEmpty());
	}
}
