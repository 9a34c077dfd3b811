package unnamed;

import java.util.List;

import javax.swing.JComponent;

/**
 * Makes the property page of an owner (an item of the scene, a group, a view): its component, and
 * its text. A panel keeps one for each class of owner.
 */
public interface PropertyProvider {

	/**
	 * @param owner the owner whose properties the page shows
	 * @return the component of the page
	 */
	JComponent createComponent(MenuOwner2 owner);

	/**
	 * @param owner the owner whose properties the page shows
	 * @return the page as text: a line for each of its rows
	 */
	String describe(MenuOwner2 owner);

	/**
	 * @param owner the owner whose properties the page shows
	 * @return the groups of the page: the owner's own properties, the plug-ins' and the read-only rows
	 */
	PropertyNode[] buildItems(MenuOwner2 owner);

	/**
	 * @param owner the owner whose properties the page shows
	 * @return the group of the owner's own properties
	 */
	GroupNode buildTree(MenuOwner2 owner);

	/**
	 * @param owner the owner whose properties the page shows
	 * @return the groups of the properties that plug-ins add
	 */
	List<PropertyNode> buildTopLevel(MenuOwner2 owner);

	/**
	 * @param owner the owner whose properties the page shows
	 * @return the row of what the user may only read (who made the owner and when)
	 */
	PropertyNode buildReadOnlyRow(MenuOwner2 owner);
}
