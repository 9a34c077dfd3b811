package unnamed;

/**
 * Whom a scene written to a file is shared with; an export records its sharing in the file's
 * header (see {@link ExportTask2}).
 */
public enum Scene {

	/** Shared with everyone who opens the file. */
	Sharing2All("all");

	private final String value;

	Scene(String value) {
		this.value = value;
	}

	/** The sharing as the file's header writes it. */
	public String getValue() {
		return value;
	}
}
