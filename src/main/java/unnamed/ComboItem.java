package unnamed;

/**
 * The formats the imported documents can be written in (the output choice of {@link ImportDialog2}).
 */
public enum ComboItem {

	/** the program's own document format */
	S3D("Scene document (.s3d)"),

	/** plain XML */
	XML("XML document (.xml)");

	private final String label;

	ComboItem(String label) {
		this.label = label;
	}

	/**
	 * A combo box shows each item through toString, so this returns the label the user sees.
	 */
	@Override
	public String toString() {
		return label;
	}
}
