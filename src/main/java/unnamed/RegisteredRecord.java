package unnamed;

import java.io.Serializable;
import java.util.Map;

/**
 * A record stored in a script file ({@link ScriptFileReader}): the properties of a class item
 * ({@link ClassItem#toPropertyMap()}) with its children's records.
 */
public class RegisteredRecord implements Serializable {

	private static final long serialVersionUID = 1L;
	private final Map<Object, Object> properties;
	private final RegisteredRecord[] children;

	public RegisteredRecord(Map<Object, Object> properties, RegisteredRecord... children) {
		this.properties = properties;
		this.children = children;
	}

	/** The class item of the record, its children's items below it. */
	public ClassItem toClassItem() {
		ClassItem item = ClassItem.fromPropertyMap(new PropertyMap(properties));
		for (RegisteredRecord child : children)
			item.addChild(child.toClassItem());
		return item;
	}
}
