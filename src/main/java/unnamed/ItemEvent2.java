package unnamed;

/**
 * A change of an item of a page tree: the item and the property that changed (null: the item as a
 * whole).
 */
public class ItemEvent2 {

	private final ItemRegistry item;
	private final String property;

	public ItemEvent2(ItemRegistry item, String property) {
		this.item = item;
		this.property = property;
	}

	public ItemRegistry getItem() {
		return item;
	}

	public String getProperty() {
		return property;
	}
}
