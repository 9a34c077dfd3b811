package unnamed;

import java.util.ArrayList;
import java.util.List;

/**
 * Where the search of a project's shapes comes from: the shapes of the workbench that belong to
 * the converter's project.
 */
public class QuerySource {

	private final Converter converter;

	public QuerySource(Converter converter) {
		this.converter = converter;
	}

	/** A search of the project's shapes; null when the project has none. */
	public Query getQuery() {
		List<ColumnHandler> shapes = new ArrayList<>();
		for (Object item : AppContext4.getInstance().getItems()) {
			if (item instanceof ColumnHandler && ((ColumnHandler) item).getScene() == converter.getRegistry()) {
				shapes.add((ColumnHandler) item);
			}
		}
		return shapes.isEmpty() ? null : new Query(shapes, 0.0, null);
	}
}
