package unnamed;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.function.Function;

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

	/**
	 * The points of the cloud inside the shape. Each node whose box meets the shape's box has
	 * its points read; the nodes read are put in {@code loaded} under their ids, so that the
	 * caller can drop their points again ({@link Key#release()}) when it is done.
	 *
	 * @param shape   the shape whose inside is sampled
	 * @param factory makes the kept object of a point inside (a copy that outlives the node)
	 * @param loaded  gets the nodes whose points were read
	 * @return the objects made of the points inside, in the order of the nodes' walk
	 */
	public List<Page> convert(ColumnHandler shape, Function<Page, Page> factory, Map<String, Key> loaded) {
		List<Page> inside = new ArrayList<>();
		Key root = getTree();
		if (root == null || shape == null) {
			return inside;
		}
		Drawing extent = shape.getBounds();
		root.visit(node -> {
			if (!(node instanceof Key)) {
				return false;
			}
			Key key = (Key) node;
			boolean read = false;
			for (Page page : key) {
				read = true;
				if (shape.containsPoint(page.getX(), page.getY(), page.getZ())) {
					inside.add(factory.apply(page));
				}
			}
			if (read) {
				loaded.put(key.getId(), key);
			}
			return true;
		});
		return inside;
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
