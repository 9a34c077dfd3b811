package unnamed;

/** The three sizes of a box, kept to undo a change of them. */
public record BoxSize(float length, float height, float width) {

	public static BoxSize of(float length, float height, float width) {
		return new BoxSize(length, height, width);
	}
}
