package unnamed;

/**
 * The class items of the application's project, as the tools that add items to it see them.
 */
public final class ClassItems {

	private ClassItems() {
	}

	/** The class item new items go into: the active one of the workbench; null when none is. */
	public static ClassItem getCurrent() {
		return AppContext4.getActiveClassItem();
	}
}
