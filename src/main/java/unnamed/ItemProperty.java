package unnamed;

/**
 * The properties of a class item that tell which shared document it was saved to (see
 * {@link SaveDialog}): the document's file and its version. Each is kept under its key in the item's
 * properties.
 */
public enum ItemProperty {

	/** the path of the document file the item was saved to (the key {@link SaveDialog} and {@link ImportManager} read) */
	FILE_PATH("documentPath"),

	/** the version of the document the item was saved with */
	VERSION("documentVersion");

	private final String key;

	ItemProperty(String key) {
		this.key = key;
	}

	/** The key the property is kept under in a class item's properties. */
	public String getKey() {
		return key;
	}
}
