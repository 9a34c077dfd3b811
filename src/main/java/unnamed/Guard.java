package unnamed;

/**
 * Holds the shape (a located file) that a view or a pick works on.
 */
public class Guard {

	private final AudioFile shape;

	public Guard(AudioFile shape) {
		this.shape = shape;
	}

	public AudioFile getShape() {
		return shape;
	}
}
