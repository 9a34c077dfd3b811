package unnamed;

/**
 * How the patch of a panorama is made: virtual (only shown), none, a patch, or a high-quality
 * flattened patch. Chosen in the publish dialog; the colour settings and markers of a patch depend
 * on it.
 */
public enum PatchMode {
	VIRTUAL("Virtual patch"),
	DISABLED("No patch"),
	DEMO_PATCH("Patch"),
	DEMO_HQ_FLATTEN("Flattened patch");

	private final String displayName;

	PatchMode(String displayName) {
		this.displayName = displayName;
	}

	/**
	 * @return the name of the mode, as titles show it
	 */
	public String getDisplayName() {
		return displayName;
	}
}
