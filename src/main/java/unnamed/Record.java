package unnamed;

import java.util.Calendar;

/**
 * A dated entry of a schedule's group (see {@link Filter#addRecord(Record)}), as the listing window
 * ({@link ListingWindow}) makes and edits it: a title with the time it starts and the time it ends.
 * A new entry starts and ends now.
 */
public class Record {

	private String title = "";
	private final Calendar startTime = Calendar.getInstance();
	private final Calendar endTime = (Calendar) startTime.clone();

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title == null ? "" : title;
	}

	/** The start of the entry; changing the calendar changes the entry. */
	public Calendar getStartTime() {
		return startTime;
	}

	/** The end of the entry; changing the calendar changes the entry. */
	public Calendar getEndTime() {
		return endTime;
	}

	@Override
	public String toString() {
		return title + " (" + String.format("%tF %<tR", startTime) + " - " + String.format("%tF %<tR", endTime) + ")";
	}
}
