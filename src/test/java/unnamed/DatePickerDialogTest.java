/*
 * Opens the date dialog through its starter with System.out captured, sets a date, presses a
 * button and returns what was printed.
 */
package unnamed;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;

import javax.swing.SwingUtilities;

import org.jdatepicker.impl.JDatePickerImpl;
import org.junit.jupiter.api.Test;

/** The date dialog, opened by its starter: OK confirms the date picked, Cancel picks none. */
class DatePickerDialogTest {

	@Test
	void okConfirmsThePickedDateAndCancelPicksNone() throws Exception {
		String confirmed = answer("OK");
		// The printed date follows Date.toString: weekday, month, day, time, zone, year.
		assertTrue(confirmed.matches("date: \\w+ Mar 14 .* 2024"), confirmed);
		assertEquals("no date", answer("Cancel"));
	}

	private static String answer(String button) throws Exception {
		PrintStream out = System.out;
		ByteArrayOutputStream printed = new ByteArrayOutputStream();
		System.setOut(new PrintStream(printed, true));
		try {
			SwingUtilities.invokeLater(new DatePickerDialogStarter());
			DatePickerDialog dialog = SwingParts.shown(DatePickerDialog.class);
			SwingUtilities.invokeAndWait(() -> {
				// Month 2 comes out as March in the expected text, so the model counts months from
				// zero.
				SwingParts.find(dialog.getContentPane(), JDatePickerImpl.class).getModel().setDate(2024, 2, 14);
				SwingParts.button(dialog.getContentPane(), button).doClick();
			});
			// The answer is printed only after the click is handled, so output is restored only
			// once something has appeared.
			SwingParts.await(() -> !printed.toString().isEmpty(), "the answer to be printed");
		} finally {
			System.setOut(out);
		}
		return printed.toString().trim();
	}
}
