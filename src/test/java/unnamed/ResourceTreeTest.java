/*
 * Checks that collectStructure for SITE_STRUCTURE includes the projects given to selectItems, by
 * searching the structure's text for each project's toString. The third argument true leaves a
 * toggled project out, while false keeps it.
 */
package unnamed;

import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Path;
import java.util.List;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/** A node of the project tree holding a list of projects, with the site structure built of them. */
class ResourceTreeTest {

	@TempDir
	Path folder;

	@Test
	void theSiteStructureHoldsTheProjectsPicked() {
		ConnectionRegistry project = new ConnectionRegistry(folder.resolve("a"));
		ResourceTree tree = new ResourceTree("Site", List.of(0));
		tree.selectItems(List.of(project));
		assertTrue(tree.collectStructure(ViewMode.SITE_STRUCTURE, false, false).toString().contains(project.toString()));
	}

	@Test
	void theFullStructureAfterTheVisibleOneHoldsTheHiddenProjects() {
		ConnectionRegistry shown = new ConnectionRegistry(folder.resolve("a"));
		ConnectionRegistry hidden = new ConnectionRegistry(folder.resolve("b"));
		// After toggle, this project is the one that the true-argument structure is expected to
		// omit.
		hidden.toggle();
		ResourceTree tree = new ResourceTree("Site", List.of(0, 1));
		tree.selectItems(List.of(shown, hidden));
		// Only the third argument differs between these two calls, so it alone decides whether the
		// toggled project appears.
		assertFalse(tree.collectStructure(ViewMode.SITE_STRUCTURE, false, true).toString().contains(hidden.toString()));
		assertTrue(tree.collectStructure(ViewMode.SITE_STRUCTURE, false, false).toString().contains(hidden.toString()));
	}
}
