package unnamed;

import geometry.Point3;
import geometry.Rotation;

/**
 * Holds the shape (a located file) that a view or a pick works on; a panorama view shows its
 * locator through it, with the label, format and transformed flag it is shown with.
 */
public class Guard {

	private AudioFile shape;
	private AudioFormat format;
	private String label;
	private boolean flagged;

	public Guard(AudioFile shape) {
		this.shape = shape;
	}

	/**
	 * @param shape   the locator shown first; null for none
	 * @param format  the data format it is shown in
	 * @param label   the label of the view
	 * @param flagged whether the transformed form of the locator is shown
	 */
	public Guard(AudioFile shape, AudioFormat format, String label, boolean flagged) {
		this.shape = shape;
		this.format = format;
		this.label = label;
		this.flagged = flagged;
	}

	public AudioFile getShape() {
		return shape;
	}

	/** The locator shown (same as {@link #getShape()}). */
	public AudioFile getLocator() {
		return shape;
	}

	/** Where the shown locator stands; null while none is shown. */
	public Point3 getTarget() {
		return shape != null ? shape.getPosition() : null;
	}

	public AudioFormat getFormat() {
		return format;
	}

	public String getLabel() {
		return label;
	}

	/** Shows the locator (null for none) with the view's label, flag and format. */
	public void show(AudioFile locator, String label, boolean flagged, AudioFormat format) {
		this.shape = locator;
		this.label = label;
		this.flagged = flagged;
		this.format = format;
	}

	/** Shows nothing any more. */
	public void clear() {
		shape = null;
		flagged = false;
	}

	/** The orientation the locator was captured in; no rotation while none is shown. */
	public Rotation getRotation() {
		if (shape != null)
			return shape.getOrientation();
		Rotation identity = new Rotation();
		identity.setIdentity();
		return identity;
	}

	/** Same as {@link #getLocator()}: the scan the view is guarded by. */
	public AudioFile getAudioFile() {
		return getLocator();
	}
}
