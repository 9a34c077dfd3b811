package unnamed;

import java.util.Map;
import java.util.Set;

/**
 * The entries an {@link ImportTask} read, in the order it read them: each {@link FileEntry2} under its
 * key.
 */
public class ImportIterator extends PropertyMap {

	private static final long serialVersionUID = 1L;

	/** The entries, each under its key. */
	@SuppressWarnings({ "unchecked", "rawtypes" })
	public Set<Map.Entry<String, FileEntry2>> getItems() {
		return (Set) entrySet();
	}
}
