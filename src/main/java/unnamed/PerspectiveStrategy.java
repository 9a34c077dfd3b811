package unnamed;

import geometry.Rotation;

import java.util.function.Consumer;

/**
 * Chooses the tree nodes drawn in a perspective view: a node whose depth is in the options'
 * range is drawn when its cell, scaled to the screen, is at least {@link #threshold} pixels
 * large; each layer made is handed to the binder, which places it in the view.
 */
public class PerspectiveStrategy implements RenderStrategy {

	private final ProjectionLayer layer;
	private final Converter context;
	private final double scale;
	protected final Range2 options;
	protected final Mode3 mode;
	private final Consumer<RenderLayer> binder;
	private boolean enabled = true;

	/**
	 * @param layer   the view's projection, seen from the context's project
	 * @param context the project whose nodes are chosen, null for the world
	 * @param scale   the pixels that one unit of length takes on screen
	 * @param options the depths of the nodes drawn, null for all
	 * @param mode    the requested mode ({@link Mode3#DEFAULT} for the one set in the preferences)
	 * @param binder  places each chosen layer in the view
	 */
	public PerspectiveStrategy(ProjectionLayer layer, Converter context, double scale, Range2 options, Mode3 mode,
			Consumer<RenderLayer> binder) {
		this.layer = layer;
		this.context = context;
		this.scale = scale;
		this.options = options;
		this.mode = mode;
		this.binder = binder;
	}

	@Override
	public Mode3 mode() {
		return mode == Mode3.DEFAULT ? RenderStrategy.defaultMode() : mode;
	}

	/** The size of the node's cell on screen, in pixels. */
	@Override
	public double applyAsDouble(Config4 node) {
		return node.getDetailLevel() * scale;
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
		binder.accept(found);
		return found;
	}

	@Override
	public void setEnabled(boolean b) {
		enabled = b;
	}

	/** The same choice for another project, whose coordinates the transform takes the eye into. */
	@Override
	public RenderStrategy withContext(Converter geomContext, Rotation rotation) {
		return new PerspectiveStrategy(layer.transformed(rotation), geomContext, scale, options, mode, binder);
	}

	@Override
	public Converter getContext() {
		return context;
	}

	@Override
	public RenderStrategy withOptions(Range2 options, Mode3 mode) {
		return new PerspectiveStrategy(layer, context, scale, options, mode, binder);
	}
}
