package unnamed;

/** Units of area, each with its symbol and its size in square metres. */
public enum AreaUnit implements EnumOption {
	METRE2("m\u00b2", 1.0),
	/** The unit of the scene's own coordinates squared. */
	PIVOT("m\u00b2", 1.0);

	private final String symbol;
	private final double scale;

	AreaUnit(String symbol, double scale) {
		this.symbol = symbol;
		this.scale = scale;
	}

	@Override
	public QuantityKind kind() {
		return QuantityKind.AREA;
	}

	@Override
	public String symbol() {
		return symbol;
	}

	@Override
	public double getScale() {
		return scale;
	}
}
