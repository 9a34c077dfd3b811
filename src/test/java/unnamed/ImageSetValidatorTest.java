/*
 * Builds capture folders in a temporary directory, each with an optional placement file named
 * after the folder and an images subfolder of small text files, and runs ImageSetValidator on each
 * folder. validate returns an array of six ErrorCode slots in which a null slot is a check passed.
 * found keeps only the non-null codes, in array order, for comparison. The second test passes two
 * results, in insertion order, to ReportWriter2 and reads back the semicolon-separated report it
 * writes.
 */
package unnamed;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/** Capture folders checked for their placement file and images, and the report of the checks. */
class ImageSetValidatorTest {

	/**
	 * Suffixes of the grey set; each is appended to the folder name, so the folder north gets
	 * north_front.png and so on.
	 */
	private static final List<String> GREY = List.of("_front.png", "_back.png", "_left.png", "_right.png", "_top.png",
			"_bottom.png", "_thumb.jpg");
	/**
	 * Suffixes of the colour set; a folder that has only the grey set is expected to report
	 * NoColoredImages.
	 */
	private static final List<String> COLOUR = List.of("_front.jpg", "_back.jpg", "_left.jpg", "_right.jpg");

	@Test
	void findsWhatEachFolderMisses(@TempDir Path dir) throws IOException {
		File whole = capture(dir, "north", "model=cubemap\nposition=1 2 3\n", GREY, COLOUR);
		File greyOnly = capture(dir, "south", "model=cubemap\nposition=1 2 3\n", GREY, List.of());
		File noPlacement = capture(dir, "east", null, GREY, COLOUR);
		File fewTiles = capture(dir, "west", "model=\"panorama.glb\"\nwidth=2048\nheight=1024\n", List.of("_0.jpg", "_1.jpg"),
				List.of());
		File noImages = capture(dir, "up", "model=cubemap\nposition=1 2 3\n", List.of(), List.of());

		// An array of six nulls means a complete folder passes every check.
		assertArrayEquals(new ErrorCode[6], new ImageSetValidator(whole).validate());
		assertEquals(List.of(ErrorCode.NoColoredImages), found(greyOnly));
		assertEquals(List.of(ErrorCode.LocFileNotFound), found(noPlacement));
		// 2048 x 1024 is two tiles and a preview
		assertEquals(List.of(ErrorCode.MissingImages), found(fewTiles));
		// A placement file with an empty images folder is reported as MissingImages, not as
		// IMGFolderNotFound.
		assertEquals(List.of(ErrorCode.MissingImages), found(noImages));
	}

	@Test
	void theReportHasAColumnACodeAndARowAFolder(@TempDir Path dir) throws IOException {
		File whole = capture(dir, "north", "model=cubemap\nposition=1 2 3\n", GREY, COLOUR);
		File greyOnly = capture(dir, "south", "model=cubemap\nposition=1 2 3\n", GREY, List.of());
		// LinkedHashMap keeps insertion order, which the row order checked below depends on.
		Map<File, ErrorCode[]> checks = new LinkedHashMap<>();
		checks.put(whole, new ImageSetValidator(whole).validate());
		checks.put(greyOnly, new ImageSetValidator(greyOnly).validate());
		File report = dir.resolve("report.csv").toFile();
		new ReportWriter2(report).writeReport(checks);

		List<String> lines = Files.readAllLines(report.toPath());
		assertEquals("Location;LocFileNotFound;LocFileEmpty;IMGFolderNotFound;MissingImages;EmptyImages;NoColoredImages;Path;Date;",
				lines.get(0));
		// The final field differs from run to run, since the header names it Date. The line is
		// therefore cut just after the semicolon that ends the path, found by searching back from
		// the second-to-last character.
		assertEquals("north;-;-;-;-;-;-;" + whole.getAbsolutePath() + ";", lines.get(1).substring(0, lines.get(1).lastIndexOf(';', lines.get(1).length() - 2) + 1));
		// A dash marks a check passed, and the X in the sixth code column marks NoColoredImages
		// for the grey-only folder.
		assertTrue(lines.get(2).startsWith("south;-;-;-;-;-;X;"), lines.get(2));
		// One header line plus one row for each folder.
		assertEquals(3, lines.size());
	}

	private static List<ErrorCode> found(File folder) {
		return java.util.Arrays.stream(new ImageSetValidator(folder).validate()).filter(e -> e != null).toList();
	}

	private static File capture(Path dir, String name, String placement, List<String> grey, List<String> colour)
			throws IOException {
		Path folder = Files.createDirectories(dir.resolve(name));
		// With a null placement the .loc file is left out, as for the east folder.
		if (placement != null)
			Files.writeString(folder.resolve(name + ".loc"), placement);
		Path images = Files.createDirectories(folder.resolve("images"));
		// Each file holds the five bytes of the text image, not image data.
		for (String suffix : grey)
			Files.writeString(images.resolve(name + suffix), "image");
		for (String suffix : colour)
			Files.writeString(images.resolve(name + suffix), "image");
		return folder.toFile();
	}
}
