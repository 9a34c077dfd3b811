package unnamed;

/**
 * How a licence is got: by typing its key, or by asking a licence server.
 */
public enum ConnectMode {
	ENTER_KEY("Enter a licence key"),
	QUERY_SERVER("Ask a licence server");

	private final String label;

	ConnectMode(String label) {
		this.label = label;
	}

	@Override
	public String toString() {
		return label;
	}
}
