package unnamed;

import geometry.Rotation;

/**
 * Chooses the tree nodes drawn in an orthographic view. The scale on screen does not depend on
 * the distance to the eye: it is read from the view each time, as it shows the same extent as a
 * perspective view at its view distance. A node whose depth is in the options' range (all depths
 * without options) is drawn when its cell is at least {@link #threshold} pixels large.
 */
public class OrthographicStrategy implements RenderStrategy {

	private final Converter context;
	private final AppearanceFactory2 view;
	private final Mode3 mode;
	private final Range2 options;
	private boolean enabled = true;

	/**
	 * @param context the project whose nodes are chosen, null for the world
	 * @param view    the view the nodes are drawn in
	 * @param mode    the requested mode ({@link Mode3#DEFAULT} for the one set in the preferences)
	 */
	public OrthographicStrategy(Converter context, AppearanceFactory2 view, Mode3 mode) {
		this(context, view, mode, null);
	}

	private OrthographicStrategy(Converter context, AppearanceFactory2 view, Mode3 mode, Range2 options) {
		this.context = context;
		this.view = view;
		this.mode = mode;
		this.options = options;
	}

	@Override
	public Mode3 mode() {
		return mode == Mode3.DEFAULT ? RenderStrategy.defaultMode() : mode;
	}

	/** The size of the node's cell on screen, in pixels; 0 while the view has no projection. */
	@Override
	public double applyAsDouble(Config4 node) {
		ProjectionLayer layer = view.getLayer(context);
		return layer == null ? 0.0 : node.getDetailLevel() * layer.scaleFor(view.getWidth());
	}

	@Override
	public RenderLayer findLayer(Config4 node) {
		if (!enabled || options != null && !options.contains(node.getLevel())) {
			return null;
		}
		double size = applyAsDouble(node);
		if (size < threshold) {
			return null;
		}
		RenderLayer found = new RenderLayer(node, size);
		found.bind(view);
		return found;
	}

	@Override
	public void setEnabled(boolean b) {
		enabled = b;
	}

	/** The same choice for another project; the scale of a parallel projection does not change with it. */
	@Override
	public RenderStrategy withContext(Converter geomContext, Rotation rotation) {
		return new OrthographicStrategy(geomContext, view, mode, options);
	}

	@Override
	public Converter getContext() {
		return context;
	}

	@Override
	public RenderStrategy withOptions(Range2 options, Mode3 mode) {
		return new OrthographicStrategy(context, view, mode, options);
	}
}
