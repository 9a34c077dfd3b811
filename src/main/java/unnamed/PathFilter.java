package unnamed;

import java.nio.file.Path;
import java.util.EventListener;

/**
 * Adjusts a path typed into a {@link PathSelectionPanel} before the panel takes it: the filters are
 * applied in the order they were added, each to the result of the one before.
 */
public interface PathFilter extends EventListener {

	/**
	 * @param path the path as typed (or as the filter before left it)
	 * @return the path the panel should hold; the same path when nothing is to change
	 */
	Path filter(Path path);
}
