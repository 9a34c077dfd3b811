package unnamed;

import java.text.NumberFormat;
import java.text.ParsePosition;
import java.util.Locale;

/**
 * Units of length, each with its symbol and its size in metres.
 */
public enum LengthUnit implements EnumOption {
	CENTIMETER("cm", 0.01),
	DECIMETER("dm", 0.1),
	METRE("m", 1.0),
	INCH("in", 0.0254),
	/** The unit of the scene's own coordinates, one to a metre. */
	PIVOT("m", 1.0);

	private final String symbol;
	private final double scale;

	LengthUnit(String symbol, double scale) {
		this.symbol = symbol;
		this.scale = scale;
	}

	@Override
	public QuantityKind kind() {
		return QuantityKind.LENGTH;
	}

	@Override
	public String symbol() {
		return symbol;
	}

	/**
	 * Returns the size of this unit in metres.
	 */
	@Override
	public double getScale() {
		return scale;
	}

	/**
	 * Returns the unit the user chose for showing lengths.
	 */
	public static LengthUnit getDefault() {
		return AppSettings.unit != null ? AppSettings.unit : METRE;
	}

	/**
	 * Parses a length typed by the user: a number in the user's locale or with a decimal
	 * point, optionally followed by a unit symbol, in which case the value is turned into
	 * metres. Returns null when the text holds no number.
	 */
	public static Double parse(String text) {
		if (text == null) {
			return null;
		}
		String trimmed = text.trim();
		LengthUnit unit = null;
		for (LengthUnit candidate : values()) {
			if (trimmed.endsWith(candidate.symbol)
					&& (unit == null || candidate.symbol.length() > unit.symbol.length())) {
				unit = candidate;
			}
		}
		if (unit != null) {
			trimmed = trimmed.substring(0, trimmed.length() - unit.symbol.length()).trim();
		}
		if (trimmed.isEmpty()) {
			return null;
		}
		Double value;
		try {
			value = Double.valueOf(trimmed);
		} catch (NumberFormatException e) {
			ParsePosition position = new ParsePosition(0);
			Number number = NumberFormat.getNumberInstance(Locale.getDefault()).parse(trimmed, position);
			if (number == null || position.getIndex() != trimmed.length()) {
				return null;
			}
			value = number.doubleValue();
		}
		return unit != null ? value * unit.scale : value;
	}

	/** The number the unit is stored as in records: its place in the list. */
	public int code() {
		return ordinal();
	}
}
