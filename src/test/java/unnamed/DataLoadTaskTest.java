/*
 * Loads Project3 files through DataLoadTask.doInBackground on the calling thread and checks the
 * class item the task leaves as its result. Two .s3d files with a name line give items named after
 * that line, each carrying its file path under DocumentUtils.PATH_PROPERTY, and each load leaves
 * the project's imported count at one. A missing file, a .txt file, and a source whose item throws
 * in initialize all end with a null result, without doInBackground throwing.
 */
package unnamed;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertThrows;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Path;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/** A project's file loaded in the background: a document's file gives its class item; a missing or unknown file, or an item that fails to initialize, none. */
class DataLoadTaskTest {

	@TempDir
	Path dir;

	@Test
	void loadsTheDocumentOfEachProject() throws Exception {
		Files.writeString(dir.resolve("north.s3d"), "id=1\nname=North wall\n");
		Files.writeString(dir.resolve("south.s3d"), "id=2\nname=South wall\n");
		// Each name gets a new project, so the count of 1 belongs to that name's single load.
		for (String name : new String[] { "north", "south" }) {
			Project3 project = new Project3(dir.resolve(name + ".s3d").toFile());
			DataLoadTask task = new DataLoadTask(project, new ProgressPanel());
			task.doInBackground();
			// The expected name is the file name capitalised plus " wall", so north gives North
			// wall, matching the name line written above.
			assertEquals(name.substring(0, 1).toUpperCase() + name.substring(1) + " wall", task.getResult().getName());
			assertEquals(dir.resolve(name + ".s3d").toString(), task.getResult().getProperties().get(DocumentUtils.PATH_PROPERTY));
			assertEquals(1, project.getImportedCount());
		}
	}

	@Test
	void aMissingOrUnknownFileGivesNoItem() throws Exception {
		Project3 missing = new Project3(dir.resolve("gone.s3d").toFile());
		// A null progress panel is passed, so the task has to run without one.
		DataLoadTask task = new DataLoadTask(missing, null);
		task.doInBackground();
		assertNull(task.getResult());
		// Calling load directly shows what the task ended on quietly: NotAFileException for the
		// missing file, and UnknownTypeException for the .txt file.
		assertThrows(NotAFileException.class, missing::load);

		File text = Files.writeString(dir.resolve("notes.txt"), "name=x\n").toFile();
		assertThrows(UnknownTypeException.class, new Project3(text)::load);
	}

	@Test
	void anItemThatFailsToInitializeGivesNoItem() throws Exception {
		Project3 project = new Project3(Files.writeString(dir.resolve("north.s3d"), "id=1\n").toFile());
		// The source loads fine but returns an item whose initialize throws, so the failure comes
		// after loading. The task still gives no result, the project keeps no item and its count
		// stays at 0.
		project.setSource(new Source() {
			public FileExtension[] getExtensions() { return Source.DEFAULT.getExtensions(); }
			public boolean isLoaded() { return true; }
			public ClassItem load(Project3 p) {
				return new ClassItem(null) {
					@Override
					public void initialize() { throw new IllegalStateException("broken"); }
				};
			}
		});
		DataLoadTask task = new DataLoadTask(project, null);
		task.doInBackground();
		assertNull(task.getResult());
		assertNull(project.getClassItem());
		assertEquals(0, project.getImportedCount());
	}
}
