package unnamed;

import java.text.NumberFormat;
import java.text.ParsePosition;
import java.util.Locale;

/**
 * Units of angle, each with its symbol and its size in radians.
 */
public enum AngleUnit implements Quantity.Unit {
	RADIAN("rad", 1.0),
	DEGREE("\u00b0", Math.PI / 180.0);

	private final String symbol;
	private final double scale;

	AngleUnit(String symbol, double scale) {
		this.symbol = symbol;
		this.scale = scale;
	}

	@Override
	public QuantityKind kind() {
		return QuantityKind.ANGLE;
	}

	@Override
	public String symbol() {
		return symbol;
	}

	/** The size of this unit in radians. */
	@Override
	public double getScale() {
		return scale;
	}

	/**
	 * Parses an angle typed by the user in this unit: a number with a decimal point or in the
	 * user's locale. With {@code withSymbol} the unit's symbol may follow the number. Returns
	 * null when the text holds no number.
	 */
	public Quantity<AngleUnit> parse(String text, boolean withSymbol) {
		if (text == null) {
			return null;
		}
		String trimmed = text.trim();
		if (withSymbol && trimmed.endsWith(symbol)) {
			trimmed = trimmed.substring(0, trimmed.length() - symbol.length()).trim();
		}
		if (trimmed.isEmpty()) {
			return null;
		}
		try {
			return new Quantity<>(this, Double.parseDouble(trimmed));
		} catch (NumberFormatException e) {
			ParsePosition position = new ParsePosition(0);
			Number number = NumberFormat.getNumberInstance(Locale.getDefault()).parse(trimmed, position);
			if (number == null || position.getIndex() != trimmed.length()) {
				return null;
			}
			return new Quantity<>(this, number);
		}
	}
}
