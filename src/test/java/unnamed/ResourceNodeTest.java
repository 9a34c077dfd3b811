package unnamed;

import static org.junit.jupiter.api.Assertions.assertNull;

import org.junit.jupiter.api.Test;

/** A node of the tree of a project's folders and images. */
class ResourceNodeTest {

	@Test
	void aNodeWithoutAnImageHasNoTexture() {
		assertNull(new ResourceNode(null).getTexture());
	}
}
