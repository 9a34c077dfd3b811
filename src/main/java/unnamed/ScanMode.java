package unnamed;

/**
 * Which images of a scan position are taken: the scan images, the UHD images or both (as views, or
 * as filters when image files are collected), or the ones the user picks.
 */
public enum ScanMode {
	/** The scan images. */
	SCAN,
	/** The UHD images. */
	UHD,
	/** The scan and the UHD images together. */
	SCANUHD,
	/** Only files that are not UHD images. */
	SCAN_ONLY,
	/** Only UHD image files. */
	UHD_ONLY,
	/** Scan and UHD image files alike. */
	BOTH,
	/** The images the user picks. */
	MANUAL
}
