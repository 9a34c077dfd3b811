package unnamed;

/**
 * The channel images of a capture besides its colour: {@link #DEPTH}, the distance of each pixel.
 */
public enum ChannelType {

	/** the depth image: each pixel's distance */
	DEPTH(AudioFormat.DEPTH);

	private final AudioFormat format;

	ChannelType(AudioFormat format) {
		this.format = format;
	}

	/** The format of the channel's image files. */
	public AudioFormat getFormat() {
		return format;
	}
}
