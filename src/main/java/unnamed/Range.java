package unnamed;

import java.util.Calendar;

/**
 * A span of values from a smallest to a largest one, e.g. the share of a task's progress a stage
 * covers, or a span of time from a start to an end (whose values are then its times in milliseconds).
 */
public class Range {

	private final float min;
	private final float max;
	private final Calendar start;
	private final Calendar end;

	public Range(float min, float max) {
		this.min = min;
		this.max = max;
		this.start = null;
		this.end = null;
	}

	/** The span of time between the two times (copied). */
	public Range(Calendar start, Calendar end) {
		this.start = (Calendar) start.clone();
		this.end = (Calendar) end.clone();
		this.min = start.getTimeInMillis();
		this.max = end.getTimeInMillis();
	}

	public float getMin() {
		return min;
	}

	public float getMax() {
		return max;
	}

	/** The start of a span of time (null for a span of values). */
	public Calendar getStart() {
		return start;
	}

	/** The end of a span of time (null for a span of values). */
	public Calendar getEnd() {
		return end;
	}
}
