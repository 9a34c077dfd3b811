package unnamed;

/**
 * A range of whole numbers, both ends included: the depths a tree walk visits, or the offsets of
 * a block of a file.
 */
public class Range2 {

	private final int start;
	private final int end;

	/** Every value from 0 up. */
	public Range2() {
		this(0, Integer.MAX_VALUE);
	}

	public Range2(int start, int end) {
		this.start = start;
		this.end = end;
	}

	/** The last value in the range. */
	public int getEnd() {
		return end;
	}

	public boolean contains(int value) {
		return value >= start && value <= end;
	}
}
