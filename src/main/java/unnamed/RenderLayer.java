package unnamed;

/**
 * A node of the spatial tree chosen to be drawn: the node, its size on screen and the view
 * it is drawn in.
 */
public class RenderLayer {

	private final Config4 node;
	private final double size;
	private AppearanceFactory2 view;

	/**
	 * @param node the node drawn
	 * @param size the size of the node's cell on screen, in pixels
	 */
	public RenderLayer(Config4 node, double size) {
		this.node = node;
		this.size = size;
	}

	public Config4 getNode() {
		return node;
	}

	/** The size of the node's cell on screen, in pixels. */
	public double getSize() {
		return size;
	}

	/** The view the node is drawn in; null before it is bound to one. */
	public AppearanceFactory2 getView() {
		return view;
	}

	/** Draws the node in the view. */
	public void bind(AppearanceFactory2 view) {
		this.view = view;
	}
}
