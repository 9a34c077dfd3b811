package unnamed;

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
}
