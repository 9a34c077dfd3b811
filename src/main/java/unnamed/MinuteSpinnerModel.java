package unnamed;

import javax.swing.SpinnerNumberModel;

/**
 * The minute of a date and time picker ({@link DateTimePickerDialog}): a whole number from 0 to 59,
 * one a step.
 */
class MinuteSpinnerModel extends SpinnerNumberModel {

	private static final long serialVersionUID = 1L;

	final DateTimePickerDialog owner;

	/**
	 * @param owner the picker the minute belongs to
	 * @param value the minute shown first
	 */
	MinuteSpinnerModel(DateTimePickerDialog owner, int value) {
		super(value, 0, 59, 1);
		this.owner = owner;
	}
}
