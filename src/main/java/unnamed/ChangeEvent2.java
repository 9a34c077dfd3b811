package unnamed;

import java.util.EventObject;

/**
 * A change on a page: its source and the properties of the change ({@link ImagePanel#KEY_VIEWER},
 * {@link ImagePanel#KEY_OFFSET}).
 */
public class ChangeEvent2 extends EventObject {

	private static final long serialVersionUID = 1L;

	private final PropertyMap properties;

	public ChangeEvent2(Object source, PropertyMap properties) {
		super(source);
		this.properties = properties;
	}

	public PropertyMap getProperties() {
		return properties;
	}
}
