package unnamed;

/**
 * A mode of an image view: the image set it shows (scan, UHD or both) or how its motion is
 * smoothed (smoothly or by hand).
 */
public enum Mode2 {
	/** The scan images. */
	SCAN,
	/** The UHD images. */
	UHD,
	/** The scan and the UHD images together. */
	SCANUHD,
	/** Motion is smoothed. */
	SMOOTH,
	/** Motion follows the user's input as it comes. */
	MANUAL
}
