package unnamed;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.util.ArrayList;
import java.util.List;

import org.junit.jupiter.api.Test;

/** The rows of a property page: an owner that is no class item has no transparency row, but its other rows. */
class PropertiesPageTest {

	@Test
	void theVisibilityGroupOfAnOwnerThatIsNoClassItemHasItsPropagateRow() {
		PropertiesPage page = new PropertiesPage() {
		};
		List<PropertyNode> nodes = page.buildFlagItems(MenuOwner2.entries, ItemState.ENABLED, ItemState.HIDDEN, ItemState.ENABLED,
				ItemState.ENABLED, ItemState.ENABLED, ItemState.ENABLED, ItemState.ENABLED, ItemState.ENABLED);
		List<String> lines = new ArrayList<>();
		nodes.get(1).appendTo(lines, 0);
		assertEquals(List.of("  Propagate colour"), lines);
	}
}
