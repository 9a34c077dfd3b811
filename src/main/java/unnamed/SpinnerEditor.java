package unnamed;

import java.text.DecimalFormatSymbols;
import java.text.NumberFormat;
import java.text.ParsePosition;

import javax.swing.JSpinner;
import javax.swing.JTextField;

/**
 * The text field of a quantity spinner ({@link BoundSpinner}): it shows the quantity with three
 * decimals and its unit, and the digit before the caret (its edit position, 0 for the units,
 * 1 for the tens, -1 for the tenths) decides how far the spinner's arrows step. Enter takes the
 * number typed.
 */
class SpinnerEditor extends JTextField {

	private static final long serialVersionUID = 1L;

	/** the decimals shown */
	private static final int DECIMALS = 3;

	/** the spinner the field edits */
	private final JSpinner spinner;

	/** the spinner whose quantity is shown and set */
	private final BoundSpinner owner;

	/** the text last shown for the quantity */
	private String shown = "";

	/**
	 * @param spinner the spinner the field edits
	 * @param owner the spinner whose quantity is shown and set
	 */
	SpinnerEditor(JSpinner spinner, BoundSpinner owner) {
		this.spinner = spinner;
		this.owner = owner;
		setHorizontalAlignment(RIGHT);
		addActionListener(event -> commit());
	}

	/** The place of the decimal separator in the text, its length when it has none. */
	private int decimalIndex() {
		String text = getText();
		int index = text.indexOf(DecimalFormatSymbols.getInstance(Preferences.getLocale()).getDecimalSeparator());
		return index == -1 ? text.length() : index;
	}

	/** The power of ten of the digit after the caret: 0 for the units, 1 for the tens, -1 for the tenths. */
	int getEditPosition() {
		int decimal = decimalIndex();
		int caret = getCaretPosition();
		if (caret < decimal) {
			return decimal - caret - 1;
		}
		return caret == decimal ? 0 : decimal - caret;
	}

	/** Shows the spinner's quantity. */
	void refresh() {
		Quantity<EnumOption> quantity = owner.getCurrentValue();
		if (quantity == null) {
			shown = "";
		} else {
			String text = EnumOption.format(quantity.doubleValue(), DECIMALS, DECIMALS, Preferences.getLocale());
			shown = quantity.getUnit() == null ? text : text + " " + quantity.getUnit().symbol();
		}
		setText(shown);
		setEnabled(spinner.isEnabled());
	}

	/**
	 * Selects characters starting at the digit of an edit position.
	 *
	 * @param position the power of ten of the digit, see {@link #getEditPosition()}
	 * @param length the number of characters
	 */
	void selectAt(int position, int length) {
		int decimal = decimalIndex();
		int start = position >= 0 ? decimal - position - 1 : decimal - position;
		start = Math.max(0, Math.min(start, getText().length()));
		select(start, Math.min(start + length, getText().length()));
	}

	/**
	 * Takes the number typed (in the quantity's unit) into the spinner; text without a number is
	 * shown again as it was, text left as it was shown changes nothing.
	 */
	void commit() {
		if (getText().equals(shown)) {
			return;
		}
		String text = getText().trim();
		ParsePosition position = new ParsePosition(0);
		Number number = NumberFormat.getNumberInstance(Preferences.getLocale()).parse(text, position);
		if (number == null) {
			refresh();
			return;
		}
		owner.applyDouble(number.doubleValue());
	}
}
