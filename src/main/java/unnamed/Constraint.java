package unnamed;

/**
 * A span of time in which a schedule entity is kept out of the scene (see
 * {@link Entity#getLimits()}): from its start to its end, or, repeated, the same hours each day
 * from its start on.
 */
public class Constraint {

	private static final long DAY = 24L * 3600L * 1000L;

	private final String id;
	private final String note;
	private final long reference;
	private final boolean repeat;
	private final long startTime;
	private final long endTime;

	/**
	 * @param id the number of the constraint
	 * @param note what it is for
	 * @param reference the reference time of the entity when it was made, in milliseconds
	 * @param repeat whether it comes back each day
	 * @param startTime its start, in milliseconds
	 * @param endTime its end, in milliseconds
	 */
	public Constraint(String id, String note, long reference, boolean repeat, long startTime, long endTime) {
		this.id = id;
		this.note = note;
		this.reference = reference;
		this.repeat = repeat;
		this.startTime = startTime;
		this.endTime = endTime;
	}

	public String getId() {
		return id;
	}

	public String getNote() {
		return note;
	}

	public long getReference() {
		return reference;
	}

	public long getStartTime() {
		return startTime;
	}

	public long getEndTime() {
		return endTime;
	}

	/** The length of the span, in milliseconds. */
	public long getDuration() {
		return endTime - startTime;
	}

	/**
	 * @param time a time, in milliseconds
	 * @return whether the time falls in the span (for a repeated one, in the span of any day from
	 *         its start on)
	 */
	public boolean isActiveAt(long time) {
		if (time < startTime) {
			return false;
		}
		if (!repeat) {
			return time < endTime;
		}
		return (time - startTime) % DAY < Math.min(getDuration(), DAY);
	}
}
