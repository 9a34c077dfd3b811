package unnamed;

/** Units of volume, each with its symbol and its size in cubic metres. */
public enum VolumeUnit implements EnumOption {
	/**
	 * One cubic metre, so its scale is 1.0; PIVOT below has the same symbol and scale.
	 */
	METRE3("m\u00b3", 1.0),
	/** The unit of the scene's own coordinates cubed. */
	PIVOT("m\u00b3", 1.0);

	private final String symbol;
	private final double scale;

	VolumeUnit(String symbol, double scale) {
		this.symbol = symbol;
		this.scale = scale;
	}

	@Override
	public QuantityKind kind() {
		return QuantityKind.VOLUME;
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
