/*
 * Reads a scene document's XML description and saves it back. Its point cloud is loaded from the
 * folder of its node files. The test waits on applyAsync with an identity function. The cloud is
 * not counted as loaded until getModel has been called. A document with no XML and a missing
 * folder gives no model and is not available.
 */
package unnamed;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.concurrent.TimeUnit;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.Timeout;
import org.junit.jupiter.api.io.TempDir;

/**
 * A scene document: its description is read from its XML file and written back, and its point
 * cloud is loaded from the folder of its node files; a scene without a point cloud loads none.
 */
class SceneDocumentTest {

	@Test
	@Timeout(60)
	void aSceneIsReadWrittenBackAndItsPointCloudLoaded(@TempDir Path dir) throws Exception {
		Path cloud = Files.createDirectories(dir.resolve("cloud"));
		// r.xyz holds two points and r0.xyz one, so the root's total point count is 3.
		Files.writeString(cloud.resolve("r.xyz"), "0 0 0\n2 2 2\n");
		Files.writeString(cloud.resolve("r0.xyz"), "0.5 0.5 0.5\n");
		Path xml = Files.writeString(dir.resolve("hall.xml"), "<scene><name> Hall </name><description>North wing</description>"
				+ "<author>Ann</author><index>3</index><category>Survey</category><enabled>1</enabled>"
				+ "<transformation>-1 2 3</transformation></scene>");

		SceneDocument scene = new SceneDocument(null, xml, cloud);
		// The identity function does nothing itself; calling get waits up to 30 seconds for the
		// document's background work to end.
		scene.applyAsync(document -> document).get(30, TimeUnit.SECONDS);
		// The spaces around the name in the XML are trimmed.
		assertEquals("Hall", scene.getName());
		// The cloud is still not loaded at this point; the getModel call on the next line loads
		// it, after which isLoaded is true.
		assertFalse(scene.isLoaded());
		assertEquals(3, scene.getModel().getRoot().getTotalPointCount());
		assertTrue(scene.isLoaded());

		Path saved = dir.resolve("saved.xml");
		scene.saveXml(saved.toString());
		String text = Files.readString(saved);
		for (String element : new String[] {"<name>Hall</name>", "<description>North wing</description>", "<author>Ann</author>",
				"<index>3</index>", "<category>Survey</category>", "<enabled>1</enabled>", "<transformation>-1.0 2.0 3.0</transformation>"})
			assertTrue(text.contains(element), text);

		SceneDocument empty = new SceneDocument(null, null, dir.resolve("missing"));
		empty.applyAsync(document -> document).get(30, TimeUnit.SECONDS);
		// With no XML and a folder that does not exist, there is no model and the document is not
		// available.
		assertNull(empty.getModel());
		assertFalse(empty.isAvailable());
	}
}
