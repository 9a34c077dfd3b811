package unnamed;

/**
 * The axis a drag in a view is held to, as the highlight overlay has it: each of
 * {@link #alignedX()}, {@link #alignedY()} and {@link #alignedZ()} gives the index of its axis
 * (0, 1, 2) when the drag is held to it, -1 when it is not.
 */
public class AxisConstraint {

	private final boolean x, y, z;

	/** The constraint of the overlay; none when it is null. */
	public AxisConstraint(HighlightOverlay overlay) {
		x = overlay != null && overlay.isConstrainedX();
		y = overlay != null && overlay.isConstrainedY();
		z = overlay != null && overlay.isConstrainedZ();
	}

	/** 0 when the drag is held to the x axis, else -1. */
	public int alignedX() {
		return x ? 0 : -1;
	}

	/** 1 when the drag is held to the y axis, else -1. */
	public int alignedY() {
		return y ? 1 : -1;
	}

	/** 2 when the drag is held to the z axis, else -1. */
	public int alignedZ() {
		return z ? 2 : -1;
	}
}
