package unnamed;

/**
 * Units of time, each with its symbol and its size in seconds. Durations are kept in
 * milliseconds: {@link #convert(double, TimeUnit2)} turns a value in a unit into them.
 */
public enum TimeUnit2 implements Quantity.Unit {
	MILLISECONDS("ms", 0.001),
	SECONDS("s", 1.0),
	MINUTES("min", 60.0),
	HOURS("h", 3600.0),
	DAY("d", 86400.0);

	private final String symbol;
	private final double scale;

	TimeUnit2(String symbol, double scale) {
		this.symbol = symbol;
		this.scale = scale;
	}

	@Override
	public QuantityKind kind() {
		return QuantityKind.TIME;
	}

	@Override
	public String symbol() {
		return symbol;
	}

	/** The size of this unit in seconds. */
	@Override
	public double getScale() {
		return scale;
	}

	/** The value, given in the unit, in milliseconds. */
	public static double convert(double value, TimeUnit2 unit) {
		return value * unit.scale / MILLISECONDS.scale;
	}

	/** Same as {@link #convert(double, TimeUnit2)}. */
	public static double toBase(double value, TimeUnit2 unit) {
		return convert(value, unit);
	}
}
