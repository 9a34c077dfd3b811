package unnamed;

/**
 * settings holder wrapping an {@link Options} instance.
 */
public class ShapeHolder extends BaseSettings {
	
	public Options shape;
	
    public ShapeHolder(boolean reinload, double d, double e) {
		// Each holder builds its own Options from the three constructor arguments.
		this.shape = new Options(reinload, d, e);
	}
}
