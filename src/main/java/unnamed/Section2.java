package unnamed;

import java.util.ArrayList;

/**
 * A section of a tree of filters ({@link TreeNode2}, the move target tree of {@link TreeActions}):
 * it holds the filters put in it and its own sub-sections. Its properties are read as the tree's
 * columns read them ({@link PropertySource}): by a path of steps from the section down.
 */
public class Section2 implements PropertySource {

	private final ArrayList<Filter> filters = new ArrayList<>();
	private final ArrayList<Section2> sections = new ArrayList<>();

	/** The filters of the section, in order; the list is the section's own. */
	public ArrayList<Filter> getFilters() {
		return filters;
	}

	/** The sub-sections of the section, in order; the list is the section's own. */
	public ArrayList<Section2> getSections() {
		return sections;
	}

	/**
	 * A property of the section: with a path, each step of it read in turn from the section (a
	 * getter or a field, such as {@code filters}, then below it: {@link ColumnValue#resolve}); without
	 * one, the property the key names. Null when a step is missing.
	 */
	@Override
	public Object getProperty(String key, String... path) {
		if (path.length == 0)
			return ColumnValue.resolve(key, this);
		Object value = this;
		for (String step : path) {
			if (value == null)
				return null;
			value = ColumnValue.resolve(step, value);
		}
		return value;
	}
}
