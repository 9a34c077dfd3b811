/*
 * Loads small documents from files with DocumentUtils and adds them to the ImportManager
 * singleton. A document whose ownerId matches the user from Settings is kept in the manager but
 * hidden from its sorted view.
 */
package unnamed;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;

import java.nio.file.Files;
import java.nio.file.Path;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/** The import list of the shared documents: the documents read from their files, the user's own hidden. */
class ImportManagerTest {

	@TempDir
	Path dir;

	private ProjectItem document(String file, String text) throws Exception {
		Path path = dir.resolve(file);
		Files.writeString(path, text);
		// A file without the expected key=value lines loads as null, as the broken document shows.
		return DocumentUtils.load(path);
	}

	@Test
	void listsTheDocumentsOfOthersOnly() throws Exception {
		long me = Settings.getInstance().getUserId();
		ImportManager manager = ImportManager.getInstance();
		// The manager is shared, so counts are taken relative to what it held before.
		int before = manager.getCount();
		manager.addOrUpdate(document("bridge.s3d", "id=D1\nname=Bridge scan\nownerId=" + (me + 1) + "\n"));
		manager.addOrUpdate(document("tunnel.s3d", "id=D2\nname=Tunnel mesh\nownerId=" + (me + 2) + "\n"));
		manager.addOrUpdate(document("mine.s3d", "id=D3\nname=My scan\nownerId=" + me + "\n"));
		assertNull(document("broken.s3d", "just a line\n"));
		// Empty filter texts leave every document but the user's own in the view: 3 added, 2
		// shown.
		manager.applyFilter("", "", true);
		assertEquals(before + 3, manager.getCount());
		assertEquals(before + 2, manager.sorter.getViewRowCount());
	}
}
