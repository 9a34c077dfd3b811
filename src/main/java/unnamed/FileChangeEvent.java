package unnamed;

import java.util.EventObject;

/**
 * Tells listeners that the file (or path) chosen in a panel has changed.
 */
public class FileChangeEvent extends EventObject {

	private static final long serialVersionUID = 1L;

	public FileChangeEvent(Object source) {
		super(source);
	}
}
