package unnamed;

/**
 * The modes a dialog can be opened in: a position dialog edits freely, for an import or for an
 * export; a file dialog opens one or several files or saves one.
 */
public enum DialogMode {

	/** edits the position freely, without a modal owner */
	FREE,

	/** edits the position of an import */
	IMPORT,

	/** edits the position of an export */
	EXPORT,

	/** chooses one file to open */
	OPEN_ONE,

	/** chooses several files to open */
	OPEN_MULTIPLE,

	/** chooses one file to save to */
	SAVE_ONE;

	/** whether the dialogs check their input strictly */
	private static boolean strict;

	/**
	 * @return whether the dialogs check their input strictly
	 */
	public static boolean isStrict() {
		return strict;
	}

	/**
	 * @return whether the dialogs accept their input leniently (not strictly)
	 */
	public static boolean isLenient() {
		return !strict;
	}

	/**
	 * @param value whether the dialogs check their input strictly
	 */
	public static void setStrict(boolean value) {
		strict = value;
	}
}
