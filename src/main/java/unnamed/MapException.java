package unnamed;

/**
 * A map configuration ({@link MapConfig}) whose parameters can't be read: a value that is no number.
 */
public class MapException extends ConfigException {

	private static final long serialVersionUID = 1L;

	public MapException(String message, Throwable cause) {
		super(message, cause);
	}
}
