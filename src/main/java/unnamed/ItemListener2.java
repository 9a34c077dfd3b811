package unnamed;

/**
 * Is told when an item of a page tree has changed.
 */
public interface ItemListener2 {

	void itemChanged(ItemEvent2 event);
}
