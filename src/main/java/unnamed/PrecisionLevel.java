package unnamed;

/**
 * How precisely the panoramas and their depth are read and exported, from the coarsest to the
 * finest; the option lists show them in this order ({@link #ordinal()}).
 */
public enum PrecisionLevel {
	/** The coarsest level: no 3D view and no docking of the viewer. */
	VERY_LOW,
	/** A coarse level. */
	LOW,
	/** The finest level. */
	MEDIUM;

	/** Whether this level covers the given one: the given one is not finer than this one. */
	public boolean includes(PrecisionLevel other) {
		return other != null && other.ordinal() <= ordinal();
	}

	/** The level at the given position of the option lists ({@link #ordinal()}). */
	public static PrecisionLevel fromIndex(int index) {
		return values()[index];
	}
}
