/*
 * Builds four solid-colour images and a text document that pairs them as the left and right images
 * of two pages. It then starts the docking window from its main, picks the document in the chooser
 * and answers No to the question that follows. Once the Image pairs frame is showing, its tree
 * table must list two pages, and its two image panels must show the first page's red and blue
 * images. Selecting the second row must switch the panels to green and yellow. Colours are read by
 * painting each panel into an offscreen image.
 */
package unnamed;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.awt.Color;
import java.awt.Frame;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Arrays;
import java.util.List;
import java.util.stream.Collectors;

import javax.imageio.ImageIO;
import javax.swing.JFileChooser;
import javax.swing.JFrame;
import javax.swing.JOptionPane;
import javax.swing.SwingUtilities;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/**
 * The docking window as its main starts it: the document picked in the file dialog (its paths
 * relative to its folder) is listed page by page, and the page picked in the list is shown.
 */
class MainWindow6Test {

	@TempDir
	Path dir;

	/**
	 * Kept so that close can dispose the frame found during the test; it stays null if the test
	 * fails before finding it.
	 */
	private JFrame frame;

	@AfterEach
	void close() throws Exception {
		if (frame != null) {
			frame.setDefaultCloseOperation(JFrame.DISPOSE_ON_CLOSE);
			SwingUtilities.invokeAndWait(frame::dispose);
		}
	}

	/**
	 * Writes an 80 by 40 PNG filled with one colour, so any pixel of a panel showing it reads back
	 * as that colour.
	 */
	private static void image(Path file, Color color) throws Exception {
		BufferedImage image = new BufferedImage(80, 40, BufferedImage.TYPE_INT_RGB);
		Graphics2D g = image.createGraphics();
		g.setColor(color);
		g.fillRect(0, 0, 80, 40);
		g.dispose();
		ImageIO.write(image, "png", file.toFile());
	}

	/** The colour a little above the middle of the panel as it paints itself. */
	private static Color shown(ImagePanel panel) {
		// Paints the panel into an offscreen RGB image of the panel's size, which needs a nonzero
		// size from layout, hence the wait before the first call.
		BufferedImage out = new BufferedImage(panel.getWidth(), panel.getHeight(), BufferedImage.TYPE_INT_RGB);
		Graphics2D g = out.createGraphics();
		panel.paint(g);
		g.dispose();
		// Sampled at half the width and a quarter of the height: for a 200 by 100 panel that is
		// pixel (100, 25).
		return new Color(out.getRGB(panel.getWidth() / 2, panel.getHeight() / 4));
	}

	@Test
	void theDocumentPickedIsListedAndThePagePickedShown() throws Exception {
		// The images lie in scans beside the scan files the document names, while the document
		// lists the images by bare name.
		Path scans = Files.createDirectories(dir.resolve("scans"));
		image(scans.resolve("a.png"), Color.RED);
		image(scans.resolve("b.png"), Color.BLUE);
		image(scans.resolve("c.png"), Color.GREEN);
		image(scans.resolve("d.png"), Color.YELLOW);
		Path document = dir.resolve("pairs.txt");
		// Four left and right key pairs make two pages, a with b and then c with d; the empty last
		// element ends the text with a newline.
		Files.writeString(document, String.join("\n", "left_scan_file=scans/a.e57", "left_image=a.png",
				"right_scan_file=scans/b.e57", "right_image=b.png", "left_scan_file=scans/c.e57", "left_image=c.png",
				"right_scan_file=scans/d.e57", "right_image=d.png", ""));

		// main returns to the test, which then waits for the chooser to appear.
		MainWindow6.main(new String[0]);
		JFileChooser chooser = SwingParts.shown(JFileChooser.class);
		SwingUtilities.invokeAndWait(() -> {
			chooser.setSelectedFile(document.toFile());
			chooser.approveSelection();
		});
		JOptionPane question = SwingParts.shown(JOptionPane.class);
		// Answering No to the question asked after the pick is the path that leads to the docking
		// window here.
		SwingUtilities.invokeAndWait(() -> SwingParts.button(question, "No").doClick());
		SwingParts.await(() -> Arrays.stream(Frame.getFrames())
				.anyMatch(f -> "Image pairs".equals(f.getTitle()) && f.isShowing()), "the docking window");
		// The frame is looked up by its title because main hands back no reference to it.
		frame = (JFrame) Arrays.stream(Frame.getFrames()).filter(f -> "Image pairs".equals(f.getTitle())).findFirst().get();

		TreeTable pages = SwingParts.find(frame.getContentPane(), TreeTable.class);
		assertEquals(2, pages.getRowCount());
		// Column 1 of the first row reads b, the base name shared by the first page's right scan
		// and image.
		assertEquals("b", pages.getValueAt(0, 1));
		List<ImagePanel> views = SwingParts.components(frame.getContentPane()).stream()
				.filter(c -> c instanceof ImagePanel).map(ImagePanel.class::cast).collect(Collectors.toList());
		assertEquals(2, views.size());
		SwingParts.await(() -> views.get(0).getWidth() > 0, "the views to be laid out");
		// the left view shows the left image of the page, the right view its right image
		Color[] before = new Color[2];
		SwingUtilities.invokeAndWait(() -> {
			before[0] = shown(views.get(0));
			before[1] = shown(views.get(1));
		});
		// Component order does not fix which panel is on the left, so the panel showing red is
		// taken as left and the other as right for both checks.
		int left = Color.RED.equals(before[0]) ? 0 : 1;
		assertEquals(Color.RED, before[left]);
		assertEquals(Color.BLUE, before[1 - left]);

		// Selecting row 1 picks the second page, so the panels must now show the c and d images.
		SwingUtilities.invokeAndWait(() -> pages.getSelectionModel().setSelectionInterval(1, 1));
		Color[] after = new Color[2];
		SwingUtilities.invokeAndWait(() -> {
			after[0] = shown(views.get(0));
			after[1] = shown(views.get(1));
		});
		assertEquals(Color.GREEN, after[left]);
		assertEquals(Color.YELLOW, after[1 - left]);
	}
}
