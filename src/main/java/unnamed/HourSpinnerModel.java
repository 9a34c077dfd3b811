package unnamed;

import javax.swing.SpinnerNumberModel;

/**
 * The hour of a date and time picker ({@link DateTimePickerDialog}): a whole number from 0 to 23,
 * one a step.
 */
class HourSpinnerModel extends SpinnerNumberModel {

	private static final long serialVersionUID = 1L;

	final DateTimePickerDialog owner;

	/**
	 * @param owner the picker the hour belongs to
	 * @param value the hour shown first
	 */
	HourSpinnerModel(DateTimePickerDialog owner, int value) {
		super(value, 0, 23, 1);
		this.owner = owner;
	}
}
