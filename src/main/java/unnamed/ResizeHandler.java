package unnamed;

import java.awt.event.ComponentAdapter;
import java.awt.event.ComponentEvent;

/**
 * When a {@link DatePickerDialog} shows, its option pane puts the focus on its initial value (the
 * OK button).
 */
class ResizeHandler extends ComponentAdapter {
	final DatePickerDialog dialog;

	ResizeHandler(DatePickerDialog dialog) {
		this.dialog = dialog;
	}

	@Override
	public void componentShown(ComponentEvent event) {
		dialog.getOptionPane().selectInitialValue();
	}
}
