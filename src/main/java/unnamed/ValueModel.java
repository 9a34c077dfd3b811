package unnamed;

import javax.swing.AbstractSpinnerModel;

/**
 * The model of a quantity spinner ({@link BoundSpinner}): the quantity shown, and the ones before
 * and after it, a step away ({@link BoundSpinner#getStepSize()}) in the quantity's unit.
 */
class ValueModel extends AbstractSpinnerModel {

	private static final long serialVersionUID = 1L;

	/** the spinner whose step is taken */
	private final BoundSpinner spinner;

	/** the quantity shown, null for none */
	Quantity<EnumOption> quantity;

	/**
	 * @param spinner the spinner whose step is taken
	 */
	ValueModel(BoundSpinner spinner) {
		this.spinner = spinner;
	}

	/**
	 * A value in the unit of the quantity shown.
	 *
	 * @param value the number
	 * @return the quantity, null while none is shown
	 */
	Quantity<EnumOption> toQuantity(double value) {
		return quantity == null ? null : new Quantity<>(quantity.getUnit(), value);
	}

	@Override
	public Object getValue() {
		return quantity;
	}

	@Override
	@SuppressWarnings("unchecked")
	public void setValue(Object value) {
		if (!(value instanceof Quantity)) {
			throw new IllegalArgumentException("Not a quantity: " + value);
		}
		if (!value.equals(quantity)) {
			quantity = (Quantity<EnumOption>) value;
			fireStateChanged();
		}
	}

	@Override
	public Object getNextValue() {
		return quantity == null ? null : toQuantity(quantity.doubleValue() + spinner.getStepSize());
	}

	@Override
	public Object getPreviousValue() {
		return quantity == null ? null : toQuantity(quantity.doubleValue() - spinner.getStepSize());
	}
}
