package image;

/** Which variant of an image a key asks for. */
public enum Variant {
	/** The image as its file holds it. */
	ANY
}
