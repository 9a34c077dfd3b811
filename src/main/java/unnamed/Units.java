package unnamed;

/** The units of the scene's coordinates. */
public final class Units {

	/** Millimetres in a metre: lengths given in millimetres are divided by it. */
	public static final double SCALE = 1000.0;

	private Units() {
	}
}
