package unnamed;

import java.util.function.Consumer;

import geometry.Rotation;

/**
 * Chooses the nodes of a point cloud that a {@link CandidateQuery} asks for: a node with loaded
 * points whose depth lies in the query's range and whose box lies at least partly in the query's
 * frustum. Its size on screen is the angle its box spans from the frustum's eye, in pixels.
 */
public class FrustumStrategy implements RenderStrategy {

	private final CandidateQuery query;
	private final Consumer<RenderLayer> binder;
	private boolean enabled = true;

	/**
	 * @param query  what the nodes are chosen for
	 * @param binder told of each node chosen
	 */
	public FrustumStrategy(CandidateQuery query, Consumer<RenderLayer> binder) {
		this.query = query;
		this.binder = binder;
	}

	@Override
	public Mode3 mode() {
		return query.mode == Mode3.DEFAULT ? RenderStrategy.defaultMode() : query.mode;
	}

	/** The size of the node on screen, in pixels; 0 for a node without loaded points. */
	@Override
	public double applyAsDouble(Config4 node) {
		if (!(node instanceof Key) || ((Key) node).getVertexCount() == 0) {
			return 0;
		}
		return Projection.size(Projection.of(query.frustum.getEye(), (Key) node)) / query.pixelAngle;
	}

	@Override
	public RenderLayer findLayer(Config4 node) {
		if (!enabled || query.depths != null && !query.depths.contains(node.getLevel()) || !(node instanceof Key)
				|| ((Key) node).getVertexCount() == 0 || !query.frustum.intersects(((Key) node).getDrawing(false))) {
			return null;
		}
		RenderLayer found = new RenderLayer(node, applyAsDouble(node));
		if (binder != null) {
			binder.accept(found);
		}
		return found;
	}

	@Override
	public void setEnabled(boolean b) {
		enabled = b;
	}

	/** The same choice for another project, whose coordinates the rotation takes the frustum into. */
	@Override
	public RenderStrategy withContext(Converter geomContext, Rotation rotation) {
		return new FrustumStrategy(new CandidateQuery(query.frustum.transformed(rotation), query.settings,
				query.pixelAngle, query.depths, query.mode, geomContext), binder);
	}

	@Override
	public Converter getContext() {
		return query.context;
	}

	@Override
	public RenderStrategy withOptions(Range2 options, Mode3 mode) {
		return new FrustumStrategy(new CandidateQuery(query.frustum, query.settings, query.pixelAngle, options, mode,
				query.context), binder);
	}
}
