package unnamed;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.List;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/**
 * The XML scene (levels, and placements of scans, targets and images on them; an example:
 * src/test/resources/unnamed/scene.xml) is imported into a group: a group a level with content,
 * a point a placement on a level (one on no level stays out); importing it again replaces the
 * points; a filter keeps one kind; a file
 * that is no XML imports nothing.
 */
class XmlSceneLoaderTest {

	/**
	 * Relative to the working directory, so the tests run from the project root.
	 */
	private static final String SCENE = Paths.get("src/test/resources/unnamed/scene.xml").toString();

	@TempDir
	Path dir;

	@Test
	void importsTheLevelsAndPlacements() {
		AppContext context = new AppContext();
		SceneGroup root = project(context);
		XmlSceneLoader loader = new XmlSceneLoader(context, new EntryExtras());
		// The second run imports into the same root and must give the same tree, not a doubled
		// one.
		for (int run = 0; run < 2; run++) {
			assertTrue(loader.importScene(SCENE, root, null));
			assertEquals("[Building]", names(root.getItem()));
			ClassItem building = children(root.getItem()).get(0);
			// Child items come before shapes: Floor 1 is a level, Sphere1 a placement on the
			// building.
			assertEquals("[Floor 1, Sphere1]", names(building));
			ColumnHandler scan = (ColumnHandler) children(building).get(0).getContent().get(0);
			assertEquals("Scan001", scan.getName());
			assertEquals("scan", scan.get("category"));
			assertEquals("Anna", scan.get("operator"));
			assertEquals("0.006", scan.get("value1"));
			geometry.Event placed = scan.getMatrix();
			// m03, m13 and m23 are the last column of the placement matrix: its position.
			assertEquals("2.5 4.0 1.6", placed.m03 + " " + placed.m13 + " " + placed.m23);
		}
	}

	@Test
	void aFilterKeepsOneKindAndNoXmlImportsNothing() throws Exception {
		AppContext context = new AppContext();
		XmlSceneLoader loader = new XmlSceneLoader(context, new EntryExtras());
		// The "image" filter gives a root named "images" that keeps only the image placements.
		ElementNode images = loader.parseXml(SCENE, "image");
		assertEquals("images", images.getName());
		List<String> kept = new ArrayList<>();
		images.visit(node -> {
			// Nodes without elements give null, hence the check.
			if (node.getElements() != null) {
				node.getElements().forEach(element -> kept.add(element.getName()));
			}
		});
		assertEquals(List.of("Pano1"), kept);

		Path notes = Files.writeString(dir.resolve("notes.xml"), "not xml");
		// A file that is not XML parses to null and imports nothing.
		assertNull(loader.parseXml(notes.toString(), null));
		assertFalse(loader.importScene(notes.toString(), project(context), null));
	}

	private SceneGroup project(AppContext context) {
		// Each project lives in the test's temporary folder.
		ConnectionRegistry project = new ConnectionRegistry(dir);
		context.setRegistry(project);
		SceneGroup root = project.handle().getRoot();
		AppContext2.attach(root, project);
		return root;
	}

	private static List<ClassItem> children(ClassItem item) {
		List<ClassItem> list = new ArrayList<>();
		item.forEachChild(list::add);
		return list;
	}

	/** The names of the item's child items, then of its shapes. */
	private static String names(ClassItem item) {
		List<String> names = new ArrayList<>();
		children(item).forEach(child -> names.add(child.getName()));
		item.getContent().forEach(shape -> names.add(((ColumnHandler) shape).getName()));
		return names.toString();
	}
}
