/*
 * Builds project folders of blank images in a JUnit temporary folder and loads them with a
 * FileTreeLoader made with a null argument. loadProject fills the tree, which getRoot and findNode
 * read back. Node names are paths relative to the project folder, with '/' between the parts. A
 * missing folder falls back to a demo image, which also sets the static mainFilePath.
 */
package unnamed;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;

import java.awt.image.BufferedImage;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Set;
import java.util.stream.Collectors;

import javax.imageio.ImageIO;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/** A project folder read as a tree: a node a folder, below it a node an image with the points of its text file. */
class FileTreeLoaderTest {

	/**
	 * JUnit makes a fresh folder for each test, so the two tests see no files of each other.
	 */
	@TempDir
	Path folder;

	/**
	 * The parent folders are created first because ImageIO cannot write into a folder that does
	 * not exist.
	 */
	private void image(String path, String format) throws Exception {
		Path file = folder.resolve(path);
		Files.createDirectories(file.getParent());
		ImageIO.write(new BufferedImage(8, 8, BufferedImage.TYPE_INT_RGB), format, file.toFile());
	}

	/**
	 * Only the direct children are named, and they are put in a set, so their order is not part of
	 * any check.
	 */
	private static Set<String> names(ResourceNode node) {
		return node.getChildren().stream().map(ResourceNode::getName).collect(Collectors.toSet());
	}

	@Test
	void theImagesOfAFolderAreNodesBelowTheNodesOfTheirFolders() throws Exception {
		image("x/c.png", "png");
		image("x/e.jpg", "jpg");
		image("y/d.jpg", "jpg");
		// The two numbers become c.png's position: 0.25 as x and 0.75 as y.
		Files.writeString(folder.resolve("x/c.txt"), "0.25 0.75\n");
		Files.writeString(folder.resolve("y/notes.doc"), "not an image");

		FileTreeLoader loader = new FileTreeLoader(null);
		loader.loadProject(folder);

		// The root holds one node per folder; the images sit one level further down.
		assertEquals(Set.of("x", "y"), names(loader.getRoot()));
		ResourceNode x = loader.findNode("x");
		assertEquals(Set.of("x/c.png", "x/e.jpg"), names(x));
		assertEquals(Set.of("y/d.jpg"), names(loader.findNode("y")));
		ResourceNode c = loader.findNode("x/c.png");
		// The label is the file name without its extension, so "x/c.png" gives "c".
		assertEquals("c", c.getLabel());
		assertEquals(0.25, c.getPosition().x, 1e-9);
		assertEquals(0.75, c.getPosition().y, 1e-9);
		// e.jpg has no text file beside it, so its x falls back to 0.5.
		assertEquals(0.5, loader.findNode("x/e.jpg").getPosition().x, 1e-9);
		// A .doc is not taken as an image, so no node is made for it and findNode gives null.
		assertNull(loader.findNode("y/notes.doc"));
	}

	@Test
	void aMissingFolderGivesTheDemoImageAsTheMainFile() {
		FileTreeLoader loader = new FileTreeLoader(null);
		loader.loadProject(folder.resolve("missing"));

		// mainFilePath is static, so its value outlives the loader; the check reads it straight
		// after the load.
		assertEquals(Set.of("demo.jpg"), names(loader.getRoot()));
		assertEquals("demo.jpg", FileTreeLoader.mainFilePath);
	}
}
