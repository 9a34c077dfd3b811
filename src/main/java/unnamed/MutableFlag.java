package unnamed;

/**
 * A flag that a lambda can change: a boolean held in an object.
 */
public class MutableFlag {

	private boolean value;

	public void set(boolean value) {
		this.value = value;
	}

	public boolean get() {
		return value;
	}
}
