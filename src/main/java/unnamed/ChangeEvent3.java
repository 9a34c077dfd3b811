package unnamed;

import java.util.EventObject;

/**
 * A change of an option's value ({@link Option#applyChange(ChangeEvent3)},
 * {@link Option#bind(ChangeEvent3)}): where it came from and the name of what changed.
 */
public class ChangeEvent3 extends EventObject {

	private static final long serialVersionUID = 1L;

	private final String name;

	/**
	 * @param source where the change came from
	 * @param name the name of what changed
	 */
	public ChangeEvent3(Object source, String name) {
		super(source);
		this.name = name;
	}

	/** The name of what changed. */
	public String getName() {
		return name;
	}
}
