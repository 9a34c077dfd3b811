package unnamed;

/**
 * The state of an image of a tour ({@link ImageTransform}), which also tells where its file is
 * found ({@link Entry#resolvePath}).
 */
public enum Kind {

	/** a state that was not read */
	UNKNOWN,

	/** an image that has no file of the tour's yet: its path is taken as it is */
	INCOMPLETE,

	/** an image as taken, kept in the {@value Entry#RAW_FOLDER} folder of the tour's entry */
	RAW,

	/** an image published in the tour: its path is relative to the tour's entry folder */
	PUBLISHED
}
