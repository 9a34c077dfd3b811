package unnamed;

import javax.swing.SpinnerNumberModel;

/**
 * The second of a date and time picker ({@link DateTimePickerDialog}): a whole number from 0 to 59,
 * one a step.
 */
class SecondSpinnerModel extends SpinnerNumberModel {

	private static final long serialVersionUID = 1L;

	final DateTimePickerDialog owner;

	/**
	 * @param owner the picker the second belongs to
	 * @param value the second shown first
	 */
	SecondSpinnerModel(DateTimePickerDialog owner, int value) {
		super(value, 0, 59, 1);
		this.owner = owner;
	}
}
