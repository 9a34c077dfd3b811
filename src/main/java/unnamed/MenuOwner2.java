package unnamed;

/**
 * Something of the project that menus, property pages and tables are about (an item of the scene, a
 * group, a view). Menu items carry it as their badge, so that a menu can part the items of
 * different owners.
 */
public interface MenuOwner2 {

	/** the owner of the items that belong to no other owner */
	MenuOwner2 entries = () -> "";

	/**
	 * @return the title of the owner, as menus and pages show it
	 */
	String getTitle();

	/**
	 * @param key the field
	 * @return the value of the owner's field: the title as its name; null for a field it has not
	 */
	default Object getField(FieldKey key) {
		return key == FieldKey.NAME ? getTitle() : null;
	}
}
