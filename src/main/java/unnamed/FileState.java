package unnamed;

import java.util.Arrays;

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
	E57RGBBW("E57"),

	/** a virtual scan: a capture placed in the project without an image of a scanner */
	VIRTUAL("VRT"),

	/** a point of interest: a capture that only marks a place of the project */
	POI("POI");

	private final String label;

	FileState(String label) {
		this.label = label;
	}

	/**
	 * The kinds that the primary licence meter of the scan export counts: the scans with colour.
	 *
	 * @return the kinds
	 */
	public static FileState[] primaryStates() {
		return new FileState[] { E57RGBBW };
	}

	/**
	 * The kinds that the secondary licence meter of the scan export counts: the scans without colour.
	 *
	 * @return the kinds
	 */
	public static FileState[] secondaryStates() {
		return new FileState[] { E57 };
	}

	/** Whether the kind is one of {@link #primaryStates()}. */
	public static boolean isPrimary(FileState state) {
		return Arrays.asList(primaryStates()).contains(state);
	}

	/** Whether the kind is one of {@link #secondaryStates()}. */
	public static boolean isSecondary(FileState state) {
		return Arrays.asList(secondaryStates()).contains(state);
	}

	/** The short name of the kind, as the file tables show it. */
	public String getLabel() {
		return label;
	}
}
