/*
 * Covers ProjectMigrator in three ways. Its main converts the bundled old project, and the new
 * folder is then opened with FileValidator to compare the project's name and its image sources.
 * The same folder is then passed to migrate, which copies its images. The argument checks of main
 * are tested, and so is the -3 result for a missing file and for a text file.
 */
package unnamed;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.InputStream;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/**
 * ProjectMigrator's main turns an old single-file project (survey.msp: a locator and two images kept
 * inside) into a current project folder (project.msl, the images in images/), and copies the images of
 * a current project beside the target.
 */
class ProjectMigratorTest {

	@Test
	void mainConvertsAnOldProjectIntoAProjectFolder(@TempDir Path dir) throws Exception {
		// The resource is copied to a real file, because main takes paths.
		Path old = dir.resolve("survey.msp");
		try (InputStream in = getClass().getResourceAsStream("survey.msp")) {
			Files.copy(in, old);
		}
		Path project = dir.resolve("converted");

		ProjectMigrator.main(old.toString(), project.toString());

		// The converted folder passes FileValidator's check before it is opened.
		assertTrue(FileValidator.isValidFile(project.toFile()));
		byte[] first = Files.readAllBytes(project.resolve("images/frame0001.png"));
		// The extracted image begins with the PNG signature, so the bytes came out intact.
		assertArrayEquals(new byte[] {(byte) 0x89, 'P', 'N', 'G'}, Arrays.copyOf(first, 4));
		FileValidator read = new FileValidator(project, null, null, false, Settings3.LOCATOR_V1);
		assertTrue(read.open());
		assertEquals("Survey A", read.getName());
		List<String> images = new ArrayList<>();
		// Walks the tree and keeps only the nodes whose content is a RawImageSource, writing each
		// as "image-name file-name" in walk order.
		read.getTree().walk(c -> {
			RawImageSource image = c.getContentAs(RawImageSource.class);
			if (image != null) {
				images.add(image.getImage() + " " + image.getSource().getName());
			}
		});
		assertEquals(List.of("frame0001 frame0001.png", "frame0002 frame0002.png"), images);

		// a current project: its images are copied to images/ beside the target
		Path copy = dir.resolve("copy/site");
		// Returns 0 for a current project. The images go into images/ in the target's parent
		// (copy), not into copy/site.
		assertEquals(0, new ProjectMigrator().migrate(project.toFile(), copy.toFile()));
		// The copy is byte for byte the image that the conversion extracted.
		assertArrayEquals(first, Files.readAllBytes(dir.resolve("copy/images/frame0001.png")));
		assertTrue(Files.isRegularFile(dir.resolve("copy/images/frame0002.png")));
	}

	@Test
	void mainWithoutTheTargetOrWithABlankSourceFails() {
		// A single argument gets the usage message.
		IllegalArgumentException usage = assertThrows(IllegalArgumentException.class,
				() -> ProjectMigrator.main("survey.msp"));
		assertEquals("Usage: ProjectMigrator <source> <target>", usage.getMessage());
		// A blank source is refused by its own message, even though a target is given.
		assertEquals("No source given",
				assertThrows(IllegalArgumentException.class, () -> ProjectMigrator.main(" ", "out")).getMessage());
	}

	@Test
	void aMissingOrForeignFileIsNoProject(@TempDir Path dir) throws Exception {
		Path text = Files.writeString(dir.resolve("notes.msp"), "not a project");
		// A file that is missing and a file that is not a project both give -3, and neither
		// creates the target.
		assertEquals(-3, new ProjectMigrator().migrate(dir.resolve("none.msp").toFile(), dir.resolve("out").toFile()));
		assertEquals(-3, new ProjectMigrator().migrate(text.toFile(), dir.resolve("out").toFile()));
		assertTrue(Files.notExists(dir.resolve("out")));
	}
}
