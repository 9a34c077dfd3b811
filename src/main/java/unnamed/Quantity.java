package unnamed;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.text.NumberFormat;
import java.util.Locale;
import java.util.Objects;

/**
 * A value with its unit of measure.
 *
 * @param <U> the kind of unit
 */
public class Quantity<U> extends Number {
	private static final long serialVersionUID = 1L;

	/**
	 * A unit that quantities can be converted from and to: its size in the base unit of its
	 * kind (metre, square metre, cubic metre, second...) and its symbol.
	 */
	public interface Unit {
		double getScale();

		String symbol();

		/** What the unit measures. */
		QuantityKind kind();
	}

	private U unit;
	private double value;

	public Quantity(U unit, double value) {
		this.unit = unit;
		this.value = value;
	}

	public Quantity(U unit, Number value) {
		this(unit, value.doubleValue());
	}

	/** The unit the quantity is given in. */
	public U getUnit() {
		return unit;
	}

	/**
	 * Returns this quantity expressed in the given unit of the same kind.
	 */
	public <V> Quantity<V> convertTo(V target) {
		return new Quantity<>(target, value * ((Unit) unit).getScale() / ((Unit) target).getScale());
	}

	/**
	 * Converts the quantity, in place, to the unit that the settings keep quantities of its kind
	 * in. A plain number (no unit) stays as it is.
	 *
	 * @param settings the units
	 * @return false, the quantity left as it was, where the settings keep no quantity of its kind
	 */
	@SuppressWarnings("unchecked")
	public boolean convertUnits(UnitSettings settings) {
		if (!(unit instanceof Unit)) {
			return true;
		}
		EnumOption target = settings.getUnit(((Unit) unit).kind());
		if (target == null) {
			return false;
		}
		value = value * ((Unit) unit).getScale() / target.getScale();
		unit = (U) target;
		return true;
	}

	/** Whether the quantity is of the kind (its unit is a unit of that kind). */
	public boolean isKind(QuantityKind kind) {
		return unit instanceof Unit && ((Unit) unit).kind() == kind;
	}

	/** What the quantity measures, by the kind of its unit; null for a plain number. */
	public MeasureKind getKind() {
		if (!(unit instanceof Unit)) {
			return null;
		}
		return switch (((Unit) unit).kind()) {
			case LENGTH -> MeasureKind.LENGTH;
			case AREA -> MeasureKind.SURFACE;
			case VOLUME -> MeasureKind.VOLUME;
			case TIME -> MeasureKind.TIME;
			case ANGLE -> MeasureKind.ANGLE;
		};
	}

	/** Same as {@link #isKind(QuantityKind)}. */
	public boolean is(QuantityKind kind) {
		return isKind(kind);
	}

	/**
	 * Same as {@link #convertTo(Object)}.
	 */
	public <V> Quantity<V> to(V target) {
		return convertTo(target);
	}

	/**
	 * Returns the value rounded half up to the given number of decimals.
	 */
	public double round(int decimals) {
		return BigDecimal.valueOf(value).setScale(decimals, RoundingMode.HALF_UP).doubleValue();
	}

	public String format(int decimals) {
		return format(decimals, Locale.getDefault());
	}

	/**
	 * Formats the value with the given number of decimals in the given locale, followed by
	 * the unit's symbol.
	 */
	public String format(int decimals, Locale locale) {
		NumberFormat format = NumberFormat.getNumberInstance(locale);
		format.setMinimumFractionDigits(decimals);
		format.setMaximumFractionDigits(decimals);
		String text = format.format(value);
		return unit instanceof Unit ? text + " " + ((Unit) unit).symbol() : text;
	}

	public String toDisplayString() {
		return format(2);
	}

	/**
	 * Returns a stored value as a quantity: a quantity as it is, anything else as null.
	 */
	@SuppressWarnings("unchecked")
	public static <U> Quantity<U> fromValue(Object stored) {
		return stored instanceof Quantity ? (Quantity<U>) stored : null;
	}

	@Override
	public double doubleValue() {
		return value;
	}

	@Override
	public float floatValue() {
		return (float) value;
	}

	@Override
	public int intValue() {
		return (int) value;
	}

	@Override
	public long longValue() {
		return (long) value;
	}

	@Override
	public boolean equals(Object other) {
		if (!(other instanceof Quantity)) {
			return false;
		}
		Quantity<?> quantity = (Quantity<?>) other;
		return Objects.equals(unit, quantity.unit) && Double.compare(value, quantity.value) == 0;
	}

	@Override
	public int hashCode() {
		return Objects.hash(unit, value);
	}

	@Override
	public String toString() {
		return toDisplayString();
	}
}
