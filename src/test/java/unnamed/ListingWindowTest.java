/*
 * Drives ListingWindow against a Filter group built fresh for each test, holding one record titled
 * Site visit. enter opens the window, sets the title, accepts a date through DateTimePickerDialog
 * and presses OK. The tests then check whether OK appended a record or changed the selected one,
 * and the window is disposed after each test.
 */
package unnamed;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;
import static org.junit.jupiter.api.Assertions.assertSame;

import java.util.Calendar;

import javax.swing.JTextField;
import javax.swing.SwingUtilities;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;

/** The listing window: OK gives the group a new entry, or changes the group's selected one, with the title and date entered. */
class ListingWindowTest {

	/**
	 * Set by each test on the event thread; close disposes whichever window was opened last.
	 */
	private ListingWindow window;

	@AfterEach
	void close() throws Exception {
		SwingUtilities.invokeAndWait(window::dispose);
	}

	/**
	 * A new session on each call, so no group or record is shared between tests; the placement
	 * event is set to identity before the group takes it.
	 */
	private static Filter group() {
		Session3 session = new Session3(new AppContext3());
		geometry.Event placed = new geometry.Event();
		placed.setIdentity();
		Filter group = new Filter(session, "1", "Group 1", 0L, placed);
		session.addFolder(group);
		Record visit = new Record();
		visit.setTitle("Site visit");
		group.addRecord(visit);
		return group;
	}

	/** Types the title, picks the date in the date dialog (its OK) and presses the window's OK. */
	private void enter(Filter group, String title) throws Exception {
		SwingUtilities.invokeAndWait(() -> window = new ListingWindow(group.getSession(), group));
		SwingUtilities.invokeAndWait(() -> SwingParts.find(window.getContentPane(), JTextField.class).setText(title));
		// invokeLater because the picker this button opens is found and closed from the test
		// thread; an invokeAndWait would not return while a modal picker stays open.
		SwingUtilities.invokeLater(() -> SwingParts.button(window.getContentPane(), "Date...").doClick());
		DateTimePickerDialog picker = SwingParts.shown(DateTimePickerDialog.class);
		// The picker's OK accepts the date it shows.
		SwingUtilities.invokeAndWait(() -> SwingParts.button(picker.getContentPane(), "OK").doClick());
		SwingUtilities.invokeAndWait(() -> SwingParts.button(window.getContentPane(), "OK").doClick());
	}

	@Test
	void okAddsANewEntryWithTheTitleAndDate() throws Exception {
		Filter group = group();
		// With the bounds below, the start may fall anywhere from 61 s before the entry to 60 s
		// after it.
		long before = System.currentTimeMillis() - 1_000L;
		enter(group, "Crane delivery");
		long after = System.currentTimeMillis() + 60_000L;
		// No record is selected, so OK appends a second one.
		assertEquals(2, group.getRecords().size());
		Record added = group.getRecords().get(1);
		assertEquals("Crane delivery", added.getTitle());
		Calendar start = added.getStartTime();
		// A single picked date sets the start and the end alike.
		assertEquals(start.getTimeInMillis(), added.getEndTime().getTimeInMillis());
		assertTrue(start.getTimeInMillis() > before - 60_000L && start.getTimeInMillis() < after, start.getTime().toString());
		assertEquals(false, window.isVisible());
	}

	@Test
	void theSelectedEntryIsChangedInPlace() throws Exception {
		Filter group = group();
		Record visit = group.getRecords().get(0);
		// Selecting the record makes the window edit it instead of adding a new one.
		group.select(visit);
		SwingUtilities.invokeAndWait(() -> window = new ListingWindow(group.getSession(), group));
		// The window opens showing the selected record's title.
		assertEquals("Site visit", SwingParts.find(window.getContentPane(), JTextField.class).getText());
		// Disposed here because enter opens a second window on the same group.
		SwingUtilities.invokeAndWait(window::dispose);
		enter(group, "Site visit (moved)");
		assertEquals(1, group.getRecords().size());
		// Still the same object, so the record was changed in place rather than replaced.
		assertSame(visit, group.getRecords().get(0));
		assertEquals("Site visit (moved)", visit.getTitle());
	}

	@Test
	void okWithoutPickingADateKeepsTheEntrysDate() throws Exception {
		Filter group = group();
		Record visit = group.getRecords().get(0);
		// 86,400,000 ms is one day after the epoch and 90,000,000 ms is 25 hours, two distinct
		// values the checks below can recognise.
		visit.getStartTime().setTimeInMillis(86_400_000L);
		visit.getEndTime().setTimeInMillis(90_000_000L);
		group.select(visit);
		SwingUtilities.invokeAndWait(() -> window = new ListingWindow(group.getSession(), group));
		SwingUtilities.invokeAndWait(() -> SwingParts.find(window.getContentPane(), JTextField.class).setText("Renamed"));
		// Only OK is pressed; the date dialog is never opened.
		SwingUtilities.invokeAndWait(() -> SwingParts.button(window.getContentPane(), "OK").doClick());
		assertEquals("Renamed", visit.getTitle());
		assertEquals(86_400_000L, visit.getStartTime().getTimeInMillis());
		assertEquals(90_000_000L, visit.getEndTime().getTimeInMillis());
		assertEquals(false, window.isVisible());
	}
}
