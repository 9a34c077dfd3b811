package unnamed;

import java.util.Calendar;

/**
 * The period one column of a schedule chart stands for.
 */
public enum Frequency {
	HOURLY(Calendar.HOUR_OF_DAY, 3600_000L),
	DAILY(Calendar.DAY_OF_MONTH, 24L * 3600_000L),
	WEEKLY(Calendar.WEEK_OF_YEAR, 7L * 24L * 3600_000L),
	MONTHLY(Calendar.MONTH, 30L * 24L * 3600_000L),
	YEARLY(Calendar.YEAR, 365L * 24L * 3600_000L);

	private final int field;
	private final long millis;

	Frequency(int field, long millis) {
		this.field = field;
		this.millis = millis;
	}

	/** The calendar field the period is counted in. */
	public int getField() {
		return field;
	}

	/** The length of the period in milliseconds (a month as 30 days, a year as 365). */
	public long getMillis() {
		return millis;
	}

	/** The longest period that still fits the span at least once (hours for a shorter span). */
	public static Frequency fitting(long spanMillis) {
		Frequency best = HOURLY;
		for (Frequency f : values()) {
			if (spanMillis >= f.millis) {
				best = f;
			}
		}
		return best;
	}
}
