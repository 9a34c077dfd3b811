package unnamed;

/**
 * The kinds of input file that the file tables take. The names of the E57 kinds start with
 * {@code E57}, so that {@code toString().startsWith(E57.toString())} tells an E57 file of any kind.
 */
public enum FileState {

	/** a file of no kind that the tables take */
	UNDEFINED(""),

	/** a PTX scan */
	PTX("PTX"),

	/** a panorama image */
	PANO("JPG"),

	/** a UHD image, taken by the scanner's UHD camera */
	UHD("UHD"),

	/** an E57 scan */
	E57("E57"),

	/** an E57 scan with colour or grey values */
	E57RGBBW("E57");

	private final String label;

	FileState(String label) {
		this.label = label;
	}

	/** The short name of the kind, as the file tables show it. */
	public String getLabel() {
		return label;
	}
}
