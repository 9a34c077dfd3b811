package unnamed;

import java.util.ArrayList;
import java.util.List;

/**
 * The content of an item popup: the lines and the menu items that the items under the pointer
 * put in it, in order.
 */
public class Tooltip {

	private final List<MenuItem> items = new ArrayList<>();

	public List<MenuItem> getItems() {
		return items;
	}

	/** Adds a line of text that belongs to the owner and does nothing when clicked. */
	public void addLine(MenuOwner2 owner, Messages text) {
		items.add(new BadgeMenuItem(owner, text, null, true));
	}

	public void addItem(MenuItem item) {
		items.add(item);
	}

	/** Whether the popup is compact: it only shows lines, no item does anything. */
	public boolean isCompact() {
		return items.stream().allMatch(item -> item.getActionOrNull() == null);
	}
}
