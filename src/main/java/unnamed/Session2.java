package unnamed;

/**
 * An import session of a file: the choices that the import dialogs keep from one import to the next.
 */
public class Session2 {

	/** Whether the import choice the user made is kept for the next imports of files of the same format. */
	public static boolean rememberImportChoice = false;

}
