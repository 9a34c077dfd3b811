package unnamed;

/**
 * Something of a schedule that stands for an item of the scene: the lists and combo boxes of the
 * schedule windows show it and reach the item's editor through it.
 */
public interface PageView94 {

	/**
	 * @return the editor of the item, or null when none is set
	 */
	Editor getEditor();
}
