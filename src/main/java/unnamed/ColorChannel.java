package unnamed;

/**
 * The channels of a packed ARGB colour value, with the bit position of each.
 */
public enum ColorChannel {

	ALPHA(24),
	RED(16),
	GREEN(8),
	BLUE(0);

	/** the position of the channel's lowest bit in the packed value */
	final int shift;

	ColorChannel(int shift) {
		this.shift = shift;
	}
}
