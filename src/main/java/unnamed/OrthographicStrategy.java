package unnamed;

import geometry.Rotation;

/**
 * Chooses the tree nodes drawn in an orthographic view. The scale on screen does not depend on
 * the distance to the eye: it is read from the view each time, as it shows the same extent as a
 * perspective view at its view distance. Otherwise the choice is the perspective one: a node whose
 * depth is in the options' range (all depths without options) is drawn when its cell is at least
 * {@link #threshold} pixels large.
 */
public class OrthographicStrategy extends PerspectiveStrategy {

	private final AppearanceFactory2 view;

	/**
	 * @param context the project whose nodes are chosen, null for the world
	 * @param view    the view the nodes are drawn in
	 * @param mode    the requested mode ({@link Mode3#DEFAULT} for the one set in the preferences)
	 */
	public OrthographicStrategy(Converter context, AppearanceFactory2 view, Mode3 mode) {
		this(context, view, mode, null);
	}

	private OrthographicStrategy(Converter context, AppearanceFactory2 view, Mode3 mode, Range2 options) {
		super(null, context, 0.0, options, mode, target -> target.bind(view));
		this.view = view;
	}

	/** The size of the node's cell on screen, in pixels; 0 while the view has no projection. */
	@Override
	public double applyAsDouble(Config4 node) {
		ProjectionLayer layer = view.getLayer(getContext());
		return layer == null ? 0.0 : node.getDetailLevel() * layer.scaleFor(view.getWidth());
	}

	/** The same choice for another project; the scale of a parallel projection does not change with it. */
	@Override
	public RenderStrategy withContext(Converter geomContext, Rotation rotation) {
		return new OrthographicStrategy(geomContext, view, mode, options);
	}

	@Override
	public RenderStrategy withOptions(Range2 options, Mode3 mode) {
		return new OrthographicStrategy(getContext(), view, mode, options);
	}
}
