package unnamed;

/**
 * Where a value stands in a set of settings, passed to an option that is to show it again
 * ({@link Option#refresh(FieldPath)}); none (null) means the option's own value.
 */
public class FieldPath {

	private final String name;

	/**
	 * @param name the name of the value
	 */
	public FieldPath(String name) {
		this.name = name;
	}

	/** The name of the value. */
	public String getName() {
		return name;
	}

	@Override
	public String toString() {
		return name;
	}
}
