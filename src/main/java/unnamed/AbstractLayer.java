package unnamed;

import org.jogamp.java3d.BranchGroup;

/** A view of the scene that shows a capture as layers of tiles ({@link TileGeometry}). */
public abstract class AbstractLayer {

	/** Whether a layer's view may turn to look at a point the user picks. */
	public static boolean allowLookAt = true;

	/** The most layers kept loaded at once. */
	public static int limit = 8;

	/** The finest zoom level of a layer's tile pyramid (levels count from 1). */
	public static int maxLevel = 20;

	/** Whether a view counts as ready while it shows no layer: not, it has nothing to draw. */
	public static final boolean DEFAULT_READY = false;

	/** Whether layers draw their tiles again after each frame of their view (see {@link #update}). */
	public static boolean POST_RENDER_ENABLED = true;

	/** The branch of the scene the layer's tiles hang in; it may be detached from the scene and added again. */
	public final BranchGroup group = new BranchGroup();

	/** Whether the layer has what its view needs to draw it. */
	protected boolean ready;

	/** Whether all of the layer's tiles are loaded. */
	protected boolean complete;

	/** Whether the layer may not be edited. */
	protected boolean readOnly;

	protected AbstractLayer() {
		group.setCapability(BranchGroup.ALLOW_DETACH);
	}

	/** Whether the layer has what its view needs to draw it. */
	public boolean isReady() {
		return ready;
	}

	/** Whether all of the layer's tiles are loaded. */
	public boolean isComplete() {
		return complete;
	}

	/** Whether the layer may not be edited. */
	public void setReadOnly(boolean readOnly) {
		this.readOnly = readOnly;
	}

	/**
	 * Draws the layer's tiles for the view's camera.
	 *
	 * @param redraw whether all tiles are drawn again, not only those that changed
	 * @return whether the view must be drawn again (tiles are still coming)
	 */
	public abstract boolean render(AppearanceFactory2 view, boolean redraw);

	/** Brings the layer up to date with the view's camera (see {@link #render}). */
	public boolean update(AppearanceFactory2 view, boolean redraw) {
		return render(view, redraw);
	}

	/** Lets go of the layer's tiles. */
	public abstract void dispose();

	/** Takes the layer out of the scene and lets go of its tiles. */
	public void release() {
		group.detach();
		dispose();
		ready = false;
		complete = false;
	}
}
