package unnamed;

/** A span of values from a smallest to a largest one, e.g. the share of a task's progress a stage covers. */
public class Range {

	private final float min;
	private final float max;

	public Range(float min, float max) {
		this.min = min;
		this.max = max;
	}

	public float getMin() {
		return min;
	}

	public float getMax() {
		return max;
	}
}
