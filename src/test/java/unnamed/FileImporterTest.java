/*
 * Tests FileImporter reading files of points into a project. load opens an AppContext3 on the
 * temporary project folder, gives the importer the file and runs loadFiles. It returns the model's
 * root group. The tests check three rules: the category places each point in a nested group, the
 * long format skips its header and short records, and a number that cannot be read stops the rest
 * of the file.
 */
package unnamed;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertNull;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/** Points of interest read from files into the groups of a project, as FileImporter loads the files chosen. */
class FileImporterTest {

	/**
	 * JUnit gives each test a new project folder, so groups from one test do not show in another.
	 */
	@TempDir
	Path project;

	@Test
	void eachPointGoesIntoTheGroupItsCategoryNames() throws Exception {
		SceneGroup root = load(new File("src/test/resources/unnamed/points.csv"));
		PathHint gate = only(root.resolvePath(new String[] { "Gates" }, false, false, false, false));
		assertEquals("North gate", gate.getName());
		assertEquals("(1.5, 2.5, 0.0)", gate.getHintGeometry().toString());
		assertEquals("The north gate", gate.getProperty("description"));
		// A two-level category ends up as the Towers group inside Buildings.
		PathHint tower = only(root.resolvePath(new String[] { "Buildings", "Towers" }, false, false, false, false));
		assertEquals("(10.0, 20.0, 30.0)", tower.getHintGeometry().toString());
		assertNull(tower.getProperty("category"), "the category became the group");
	}

	@Test
	void theLongFormatSkipsItsHeaderAndAShortRecordIsSkipped() throws Exception {
		Path file = project.resolve("long.txt");
		// The name plus these 14 fields b to o put notes at field 15, the link at 16 and the
		// coordinates at 17 to 19, so the Pump line reads 4,5,6.
		String fields = ",b,c,d,e,f,g,h,i,j,k,l,m,n,o,";
		Files.writeString(file, "Name" + fields + "notes,http://x.org,7,8,9,header\n"
				+ "too,short\n"
				+ "Pump" + fields + "pump notes,http://pump.org,4,5,6,Pump house\n");
		SceneGroup root = load(file.toFile());
		// The header line and the short line give no point, so the root holds the Pump point
		// alone.
		PathHint pump = only(root);
		assertEquals("Pump", pump.getName());
		assertEquals("(4.0, 5.0, 6.0)", pump.getHintGeometry().toString());
		assertEquals("pump notes", pump.getProperty("notes"));
	}

	@Test
	void aNumberThatCannotBeReadEndsItsFile() throws Exception {
		Path file = project.resolve("bad.csv");
		// abc cannot be read as a coordinate, so the Tower B line after it is never read and no
		// Towers group appears.
		Files.writeString(file, "Well,Water,abc,1,2\nTower B,Towers,1,2,3\n");
		SceneGroup root = load(file.toFile());
		assertNull(root.resolvePath(new String[] { "Towers" }, false, false, false, false));
	}

	private SceneGroup load(File file) throws Exception {
		AppContext3 application = new AppContext3();
		application.open(project.toString(), true);
		FileImporter importer = new FileImporter(null, application);
		importer.files = List.of(file);
		importer.loadFiles();
		return application.getRegistry().getModel();
	}

	/**
	 * Keeps only the PathHint members of the group, fails unless there is exactly one, and returns
	 * it.
	 */
	private static PathHint only(SceneGroup group) {
		assertNotNull(group);
		List<PathHint> hints = new ArrayList<>();
		for (Object member : group.getItem().getContent()) {
			if (member instanceof PathHint) {
				hints.add((PathHint) member);
			}
		}
		assertEquals(1, hints.size());
		return hints.get(0);
	}
}
