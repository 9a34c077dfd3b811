package unnamed;

/** The units of the scene's coordinates. */
public final class Units {

	/** Millimetres in a metre: lengths given in millimetres are divided by it. */
	public static final double SCALE = 1000.0;

	private Units() {
	}

	/** A length in the scene's unit. */
	public static Quantity<LengthUnit> ofLength(double value) {
		return new Quantity<>(LengthUnit.PIVOT, value);
	}

	/** An area in the unit. */
	public static Quantity<AreaUnit> ofArea(AreaUnit unit, double value) {
		return new Quantity<>(unit, value);
	}

	/** A volume in the unit. */
	public static Quantity<VolumeUnit> ofVolume(VolumeUnit unit, double value) {
		return new Quantity<>(unit, value);
	}
}
