package unnamed;

/**
 * The base of the holders of settings ({@link ImageSampler}, {@link ShapeHolder}): besides their
 * own values they keep the state of the settings, which a copy takes over.
 */
public abstract class BaseSettings {

	/** The state of the settings. */
	public int state;
}
