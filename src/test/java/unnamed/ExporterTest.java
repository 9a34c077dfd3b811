package unnamed;

import java.nio.file.Files;
import java.nio.file.Path;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/** The watcher of the export folder, which the settings dialog names on each OK: a document put there comes into the import list. */
class ExporterTest {

	@Test
	void aFolderNamedTwiceStaysWatched(@TempDir Path dir) throws Exception {
		// as the settings dialog's starter sets it
		Settings.getInstance().setValue("validationMode", new Flags("Validation", ValidationMode.DEFAULT.name(), null));
		Exporter watcher = AppContext3.getWatcher();
		watcher.watchFile(Exporter.sourceName, dir.toFile());
		watcher.watchFile(Exporter.sourceName, dir.toFile());
		Path document = Files.writeString(dir.resolve("plan.s3d"), "id=7\nname=Plan\n");
		SwingParts.await(() -> ImportManager.getInstance().findByPath(document) != null, "the document to come into the import list");
	}
}
