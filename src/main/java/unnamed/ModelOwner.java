package unnamed;

/**
 * A part of the program that shows a view model: a docking view that holds the view it shows.
 */
public interface ModelOwner {

	/**
	 * @return the view the owner shows, null when it shows none
	 */
	ColumnConfig getModel();
}
