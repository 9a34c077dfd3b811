package unnamed;

import java.awt.event.ComponentAdapter;
import java.awt.event.ComponentEvent;
import java.util.Calendar;

import javax.swing.JFrame;

/**
 * Starts the listing window (see {@link ListingWindow#main}) on the first group of a new session,
 * which holds two dated entries ("Site visit" and "Crane delivery"), none of them selected: the
 * window makes a new entry. Once it is closed, the group's entries are printed and the program ends.
 */
class ListingWindowLauncher implements Runnable {

	@Override
	public void run() {
		Session3 session = new Session3(new AppContext3());
		geometry.Event placed = new geometry.Event();
		placed.setIdentity();
		Filter group = new Filter(session, "1", "Group 1", 0L, placed);
		session.addFolder(group);
		group.addRecord(entry("Site visit", 9, 2));
		group.addRecord(entry("Crane delivery", 13, 1));
		ListingWindow window = new ListingWindow(session, group);
		window.setDefaultCloseOperation(JFrame.DISPOSE_ON_CLOSE);
		window.addComponentListener(new ComponentAdapter() {
			@Override
			public void componentHidden(ComponentEvent e) {
				for (Record record : group.getRecords()) {
					System.out.println(record);
				}
				window.dispose();
				System.exit(0);
			}
		});
	}

	/** An entry of today, from the hour given, lasting the hours given. */
	private static Record entry(String title, int hour, int hours) {
		Record record = new Record();
		record.setTitle(title);
		Calendar start = record.getStartTime();
		start.set(Calendar.HOUR_OF_DAY, hour);
		start.set(Calendar.MINUTE, 0);
		start.set(Calendar.SECOND, 0);
		start.set(Calendar.MILLISECOND, 0);
		record.getEndTime().setTimeInMillis(start.getTimeInMillis() + hours * 3_600_000L);
		return record;
	}
}
