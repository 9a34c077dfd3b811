package unnamed;

/**
 * The attributes a capture may have in its metadata (see {@link AudioFile#getAttribute}), each under
 * its key.
 */
public enum ItemAttributes {
	/** What the title of a view of the capture shows besides its name. */
	TITLE_INFO("titleInfo");

	private final String key;

	ItemAttributes(String key) {
		this.key = key;
	}

	/** The key of the attribute in the capture's metadata. */
	public String getKey() {
		return key;
	}
}
