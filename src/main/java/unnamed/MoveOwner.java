package unnamed;

/**
 * The owner of the move and remove actions ({@link MoveUpAction}, {@link MoveDownAction},
 * {@link RemoveAction}) that a list offers for each of its entries: it moves an entry one place up
 * or down in its list, or takes it out.
 */
public interface MoveOwner {

	/**
	 * Moves the entry one place up (towards the start of the list).
	 *
	 * @param entry the entry
	 */
	void moveUp(ActionHost entry);

	/**
	 * Moves the entry one place down (towards the end of the list).
	 *
	 * @param entry the entry
	 */
	void moveDown(ActionHost entry);

	/**
	 * Takes the entry out of the list.
	 *
	 * @param entry the entry
	 */
	void remove(ActionHost entry);
}
