package unnamed;

/** The units of the scene's coordinates. */
public final class Units {

	/** Millimetres in a metre: lengths given in millimetres are divided by it. */
	public static final double SCALE = 1000.0;

	private Units() {
	}

	/** A span of whole values from {@code x} to {@code y} with its weight {@code z} (how much lies in it). */
	public static final class Span {

		public final int x;
		public final int y;
		public final int z;

		public Span(int x, int y, int z) {
			this.x = x;
			this.y = y;
			this.z = z;
		}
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
