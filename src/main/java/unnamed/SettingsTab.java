package unnamed;

import javax.swing.Icon;

/**
 * The tabs of the settings dialog ({@link SettingsDialog4}), in the order in which the dialog adds
 * them: each with its title (a text key of {@link Strings2}) and the name of its icon. The dialog
 * draws the selected tab's icon from another folder than the others' (see
 * {@link SettingsDialog4#refreshTabIcons()}).
 */
public enum SettingsTab {
	GENERAL("General", "general"),
	SHARING("Sharing", "sharing"),
	BINDINGS("Key bindings", "bindings"),
	INTERFACE("Interface", "interface"),
	SYSTEM("System", "system");

	/** the folder of the icons of the tabs that are not selected */
	static final String ICON_FOLDER = "resources/images/tabs/";

	/** the size of a tab's icon */
	static final int ICON_SIZE = 24;

	private final String titleKey;
	private final String iconName;

	SettingsTab(String titleKey, String iconName) {
		this.titleKey = titleKey;
		this.iconName = iconName;
	}

	/**
	 * @param index the position of a tab in the dialog
	 * @return the tab at that position, or {@code null} when there is none
	 */
	public static SettingsTab byIndex(int index) {
		SettingsTab[] tabs = values();
		return index >= 0 && index < tabs.length ? tabs[index] : null;
	}

	/** The title of the tab in the current language. */
	public String getTitle() {
		return Strings2.get(titleKey);
	}

	/** The name of the tab's icon, without folder. */
	public String getIconName() {
		return iconName;
	}

	/** The icon of the tab when it is not selected. */
	public Icon getIcon() {
		return IconLoader.load(ICON_FOLDER, iconName, ICON_SIZE);
	}

	/**
	 * Moves points of a shape by the transform of an edit (the shapes' edits call it, see
	 * {@code RingShape.applyEdit}): every point when {@code all}, else those of the indexes and the
	 * two given indexes (each when it is 0 or more). A point is moved from its copy in {@code start}
	 * when copies are given (the points as they were when the edit began), else from where it is.
	 *
	 * @param indexes    the indexes of the points moved; null for none
	 * @param transform  the transform of the edit
	 * @param pointIndex a point moved as well; -1 for none
	 * @param otherIndex another point moved as well; -1 for none
	 * @param all        whether every point is moved
	 * @param start      the points as they were when the edit began; null to move them from where they are
	 * @param points     the points of the shape, moved in place
	 * @return whether a point was moved
	 */
	public static boolean apply(java.util.List<Integer> indexes, geometry.Rotation transform, int pointIndex,
			int otherIndex, boolean all, java.util.List<? extends org.jogamp.vecmath.Tuple3f> start,
			java.util.List<? extends org.jogamp.vecmath.Tuple3f> points) {
		if (transform == null || points == null)
			return false;
		java.util.Set<Integer> moved = new java.util.TreeSet<>();
		for (int i = 0; i < points.size(); i++) {
			if (all || (indexes != null && indexes.contains(i)) || i == pointIndex || i == otherIndex)
				moved.add(i);
		}
		for (int i : moved) {
			org.jogamp.vecmath.Point3f point = new org.jogamp.vecmath.Point3f(
					start != null && i < start.size() ? start.get(i) : points.get(i));
			transform.transform(point);
			points.get(i).set(point);
		}
		return !moved.isEmpty();
	}
}
