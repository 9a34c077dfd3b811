package unnamed;

import java.util.ArrayList;
import java.util.List;

/**
 * A filtered view of a point cloud document: the shapes whose inside is kept (isolated) or
 * left out (excluded) when its points are shown or sampled.
 */
public class ShapeOperator {

	/** One filter: a shape, what it does, and how far beyond its surface it reaches. */
	private static final class Rule {
		final Object shape;
		final SetOperation operation;
		final float margin;

		Rule(Object shape, SetOperation operation, float margin) {
			this.shape = shape;
			this.operation = operation;
			this.margin = margin;
		}
	}

	private final Document3D document;
	private final ConnectionRegistry registry;
	private final boolean enabled;
	private final String name;
	private final List<Rule> rules = new ArrayList<>();

	/**
	 * @param document the point cloud
	 * @param registry the project the shapes belong to, may be null
	 * @param enabled  whether the view takes filters
	 * @param name     the name of the view
	 */
	public ShapeOperator(Document3D document, ConnectionRegistry registry, boolean enabled, String name) {
		this.document = document;
		this.registry = registry;
		this.enabled = enabled;
		this.name = name;
	}

	/** An enabled view of the document, without a project. */
	public ShapeOperator(Document3D document, String name) {
		this(document, null, true, name);
	}

	public ConnectionRegistry getRegistry() {
		return registry;
	}

	/** The point cloud the view filters. */
	public Document3D source() {
		return document;
	}

	/** The root node of the document's tree. */
	public Key getTree() {
		return document != null ? document.getRoot() : null;
	}

	/**
	 * Adds a shape as a filter, or changes what it does.
	 *
	 * @return whether the filters changed
	 */
	public boolean apply(Object shape, SetOperation operation) {
		return applyExclusion(shape, registry, operation, 0.0f);
	}

	/**
	 * Adds a shape of the given project as a filter reaching {@code margin} beyond its
	 * surface, or changes what it does. A disabled view takes no filters, nor a view of
	 * another project.
	 *
	 * @return whether the filters changed
	 */
	public boolean applyExclusion(Object shape, ConnectionRegistry project, SetOperation operation, float margin) {
		if (!enabled || project != registry && registry != null) {
			return false;
		}
		for (int index = 0; index < rules.size(); index++) {
			Rule rule = rules.get(index);
			if (rule.shape == shape) {
				if (rule.operation == operation && rule.margin == margin) {
					return false;
				}
				rules.set(index, new Rule(shape, operation, margin));
				return true;
			}
		}
		rules.add(new Rule(shape, operation, margin));
		return true;
	}

	/** The filters as point tests, one for each shape that measures distances (a {@link BaseShape}). */
	public List<Column2> columns() {
		List<Column2> columns = new ArrayList<>();
		for (Rule rule : rules) {
			if (rule.shape instanceof BaseShape) {
				columns.add(new FilterRule((BaseShape) rule.shape, registry, rule.operation, rule.margin));
			}
		}
		return columns;
	}

	/** The settings the views of the cloud are drawn with. */
	public ViewSettings getViewSettings() {
		return ViewSettings.get();
	}

	/** How the nodes of the cloud are chosen for the query: those in its frustum and range of depths. */
	public RenderStrategy plan(CandidateQuery query) {
		return new FrustumStrategy(query, null);
	}

	@Override
	public String toString() {
		return name;
	}
}
