package unnamed;

/**
 * A mutable double, for values that lambdas and shared constants update in place.
 */
public class DoubleHolder {

	private double value;

	public DoubleHolder(double value) {
		this.value = value;
	}

	public double get() {
		return value;
	}

	public void set(double value) {
		this.value = value;
	}
}
