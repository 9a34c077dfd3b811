/*
 * Builds DateTimePickerDialog on the event thread with a start date, sets the JXDatePicker's day
 * and the three spinners, and presses OK or Cancel. The spinners are found in component order and
 * stand for hour, minute and second, as their start values of 10, 20 and 30 show. After OK the
 * date read back joins the picker's day with the spinners' time. If the picker was cleared, it
 * joins the start date's day with the spinners' time instead.
 */
package unnamed;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.Calendar;
import java.util.GregorianCalendar;
import java.util.List;
import java.util.stream.Collectors;

import javax.swing.JSpinner;
import javax.swing.SwingUtilities;

import org.jdesktop.swingx.JXDatePicker;
import org.junit.jupiter.api.Test;

/** The date and time picker: OK takes the picked day with the hour, minute and second of the spinners. */
class DateTimePickerDialogTest {

	@Test
	void okTakesThePickedDayAndTime() throws Exception {
		DateTimePickerDialog[] dialog = new DateTimePickerDialog[1];
		SwingUtilities.invokeAndWait(() -> {
			dialog[0] = new DateTimePickerDialog(DateTimePickerDialog.MODE_ANY,
					new GregorianCalendar(2024, Calendar.MARCH, 5, 10, 20, 30).getTime(), false);
			SwingParts.find(dialog[0].getContentPane(), JXDatePicker.class)
					.setDate(new GregorianCalendar(2025, Calendar.JULY, 14).getTime());
			List<JSpinner> spinners = spinners(dialog[0]);
			// The spinners open on the start date's time, 10:20:30, which also fixes their order
			// as hour, minute and second.
			assertEquals(List.of(10, 20, 30), spinners.stream().map(JSpinner::getValue).collect(Collectors.toList()));
			spinners.get(0).setValue(23);
			spinners.get(1).setValue(5);
			spinners.get(2).setValue(59);
			// 59 is the last second: the spinner goes no further
			assertEquals(null, spinners.get(2).getModel().getNextValue());
			// The day comes from the picker and the time from the spinners, so the asserted value
			// combines the picked day with 23:05:59.
			SwingParts.button(dialog[0].getContentPane(), "OK").doClick();
		});
		assertTrue(dialog[0].isConfirmed());
		assertEquals(new GregorianCalendar(2025, Calendar.JULY, 14, 23, 5, 59).getTime(), dialog[0].getDate());
	}

	@Test
	void okWithTheDateFieldClearedKeepsTheDialogsDayAndCloses() throws Exception {
		DateTimePickerDialog[] dialog = new DateTimePickerDialog[1];
		SwingUtilities.invokeAndWait(() -> {
			dialog[0] = new DateTimePickerDialog(DateTimePickerDialog.MODE_ANY,
					new GregorianCalendar(2024, Calendar.MARCH, 5, 10, 20, 30).getTime(), false);
			// With the picker cleared, the start date's day is kept and hour 23 replaces 10,
			// giving 23:20:30 on that day. The dialog is no longer displayable afterwards, so OK
			// disposed it.
			SwingParts.find(dialog[0].getContentPane(), JXDatePicker.class).setDate(null);
			spinners(dialog[0]).get(0).setValue(23);
			SwingParts.button(dialog[0].getContentPane(), "OK").doClick();
		});
		assertTrue(dialog[0].isConfirmed());
		assertFalse(dialog[0].isDisplayable());
		assertEquals(new GregorianCalendar(2024, Calendar.MARCH, 5, 23, 20, 30).getTime(), dialog[0].getDate());
	}

	@Test
	void cancelIsNotAConfirmation() throws Exception {
		DateTimePickerDialog[] dialog = new DateTimePickerDialog[1];
		SwingUtilities.invokeAndWait(() -> {
			// This constructor takes no start date, and Cancel leaves isConfirmed false.
			dialog[0] = new DateTimePickerDialog(DateTimePickerDialog.MODE_ANY, false);
			SwingParts.button(dialog[0].getContentPane(), "Cancel").doClick();
		});
		assertFalse(dialog[0].isConfirmed());
	}

	/**
	 * Gathers every JSpinner under the content pane, in the order the component list returns them.
	 */
	private static List<JSpinner> spinners(DateTimePickerDialog dialog) {
		return SwingParts.components(dialog.getContentPane()).stream().filter(c -> c instanceof JSpinner)
				.map(JSpinner.class::cast).collect(Collectors.toList());
	}
}
