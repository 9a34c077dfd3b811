package unnamed;

import java.util.Calendar;

/**
 * Where a schedule entity is in its span at a time: not started, under way, or done.
 */
public enum EntityStatus {
	PLANNED("Planned"),
	RUNNING("Running"),
	DONE("Done");

	private final String value;

	EntityStatus(String value) {
		this.value = value;
	}

	/** The status as shown. */
	public String getValue() {
		return value;
	}

	/**
	 * @param time the time asked for (now when null)
	 * @param start the entity's start
	 * @param end its end
	 * @return the status of the entity at the time
	 */
	public static EntityStatus at(Calendar time, Calendar start, Calendar end) {
		long t = time != null ? time.getTimeInMillis() : System.currentTimeMillis();
		if (start != null && t < start.getTimeInMillis()) {
			return PLANNED;
		}
		if (end != null && t < end.getTimeInMillis()) {
			return RUNNING;
		}
		return DONE;
	}
}
