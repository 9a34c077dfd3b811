package unnamed;

import java.awt.EventQueue;

/**
 * Opens the {@link DatePickerDialog} on its own, in a new application; prints the date picked when
 * OK confirms it, or that none was.
 */
class DatePickerDialogStarter implements Runnable {

	public static void main(String[] args) {
		EventQueue.invokeLater(new DatePickerDialogStarter());
	}

	@Override
	public void run() {
		AppContext.ensureReady();
		DatePickerDialog dialog = new DatePickerDialog(null, null, "Date", "Pick a date");
		dialog.setVisible(true);
		System.out.println(dialog.isConfirmed() ? "date: " + dialog.getSelectedDate() : "no date");
		dialog.dispose();
	}
}
