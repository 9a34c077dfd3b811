package unnamed;

/**
 * A value that a lambda can lower while it visits items: the smallest value seen so far.
 */
public class MinTracker {

	private double value;

	public MinTracker(double start) {
		value = start;
	}

	public double get() {
		return value;
	}

	public void set(double value) {
		this.value = value;
	}
}
