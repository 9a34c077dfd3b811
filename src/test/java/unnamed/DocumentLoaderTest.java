/*
 * Builds a small ClassItem tree of sites and Mesh shapes, exports it with ExportTask2 to one .msz
 * file, then reads that file with DocumentLoader into an import group and walks the result. item
 * and shape build nodes without an owner. loader puts a SceneGroup holding the target item into
 * the loader's settings under importRoot. exportTask builds the task while AppContext.current is
 * cleared. A strict export with nothing to write returns false, and a file without a scene header
 * makes getBytes return null and leaves an error message.
 */
package unnamed;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;
import java.util.stream.Stream;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/**
 * A scene written by the export (ExportTask2: header and body packed into one .msz file) reads back
 * through DocumentLoader into the import group with its items, shapes and their handles; a shape
 * without handles is left out; a file without a scene header gives nothing and says why.
 */
class DocumentLoaderTest {

	@TempDir
	Path dir;

	@Test
	void theExportedSceneReadsBack() throws Exception {
		ClassItem site = item("Site", null);
		ClassItem north = item("North", site);
		ClassItem south = item("South", site);
		north.add(shape("Wall A", "corner 1", "corner 2"));
		south.add(shape("Floor", "centre"));
		// Empty has no handles, so it is left out on reading, leaving South with just one shape.
		south.add(shape("Empty"));
		ExportTask2 task = exportTask();
		task.sourceFile = dir.resolve("site.msz").toFile();
		task.source = site;
		task.name = "site";
		assertTrue(task.execute());
		// The export leaves exactly one file in the folder, the packed .msz.
		assertEquals(List.of("site.msz"), List.of(dir.toFile().list()));

		ClassItem target = item("Import", null);
		DocumentLoader loader = loader(target);
		assertTrue(loader.getBytes(task.sourceFile).length > 0);
		// getBytes both reads the file and fills the target. Afterwards the loader reports a
		// processed count of 2.
		assertEquals(2, loader.getProcessedCount());

		// The target gets a child that holds the read root, so Site sits two levels below Import.
		ClassItem read = children(children(target).get(0)).get(0);
		assertEquals("Site", read.getName());
		List<ClassItem> groups = children(read);
		assertEquals("North", groups.get(0).getName());
		assertEquals("South", groups.get(1).getName());
		// Shapes read back as ColumnHandler, whose items list the handles in the order they were
		// added.
		ColumnHandler wall = (ColumnHandler) groups.get(0).getContent().get(0);
		assertEquals("Wall A", wall.getName());
		assertEquals("[corner 1, corner 2]", wall.getItems().toString());
		assertEquals(1, groups.get(1).getContent().size());
	}

	@Test
	void aStrictExportThatMakesNoBytesWritesNoFile() throws Exception {
		ClassItem site = item("Site", null);
		site.add(shape("Empty"));
		ExportTask2 task = exportTask();
		task.sourceFile = dir.resolve("site.msz").toFile();
		task.source = site;
		// With strict set and only a shape without handles, no bytes are made and execute returns
		// false. The walk then finds no regular file anywhere under the folder, subfolders
		// included.
		task.strict = true;
		assertFalse(task.execute());
		try (Stream<Path> files = Files.walk(dir)) {
			assertEquals(List.of(), files.filter(Files::isRegularFile).toList());
		}
	}

	@Test
	void aFileWithoutSceneHeaderGivesNothing() throws Exception {
		File notes = Files.writeString(dir.resolve("notes.msz"), "not a scene\n").toFile();
		DocumentLoader loader = loader(item("Import", null));
		assertNull(loader.getBytes(notes));
		// The message is looked up under EntryExtras.ERROR, and the full message text is shown if
		// the check fails.
		assertTrue(loader.getMessages().getString(EntryExtras.ERROR).contains("no scene header"),
				loader.getMessages().getText());
	}

	/** An export task as outside an application (no widget factory): it reports to the log. */
	private static ExportTask2 exportTask() {
		// The previous context is restored in finally, so later code still sees it even if
		// construction throws.
		AppContext application = AppContext.current;
		AppContext.current = null;
		try {
			return new ExportTask2();
		} finally {
			AppContext.current = application;
		}
	}

	private DocumentLoader loader(ClassItem target) {
		SceneGroup importRoot = new SceneGroup(null);
		importRoot.setItem(target);
		// The loader is given its settings before any read, since the import root reaches it only
		// through that map.
		DocumentLoader loader = new DocumentLoader(null, new ConnectionRegistry(dir));
		PropertyMap settings = new PropertyMap();
		settings.put("importRoot", importRoot);
		loader.setSettings(settings);
		return loader;
	}

	private static ClassItem item(String name, ClassItem parent) {
		ClassItem item = new ClassItem(null);
		item.setName(name, false);
		if (parent != null) {
			parent.addChild(item);
		}
		return item;
	}

	private static Mesh shape(String name, String... handles) {
		Mesh mesh = new Mesh(null);
		mesh.setName(name, false);
		for (String handle : handles) {
			mesh.addDefinition(handle);
		}
		return mesh;
	}

	/**
	 * Copies the direct children in the order forEachChild visits them, so index 0 is the first
	 * child.
	 */
	private static List<ClassItem> children(ClassItem item) {
		List<ClassItem> list = new ArrayList<>();
		item.forEachChild(list::add);
		return list;
	}
}
