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

	/** Whether all of the layer is drawn at its next update. */
	protected boolean dirty = true;

	/** The bounds of the view the layer is drawn in; null before it is given. */
	protected java.awt.Rectangle bounds;

	/** The history entry, format and kind (outdoor or not) the layer was last loaded with. */
	protected SceneKey key;
	protected AudioFormat format;
	protected boolean outdoor;

	/** The images given for the entries the layer shows (see {@link #setImage}). */
	protected final java.util.Map<EntryView, java.awt.image.BufferedImage> images = new java.util.HashMap<>();

	/** The view that shows the layer: it shows each entry the layer loaded; null for none. */
	protected ColumnConfig owner;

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
		boolean all = redraw || dirty;
		dirty = false;
		return render(view, all);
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

	/**
	 * Loads what the layer shows of the history entry.
	 *
	 * @param key       the entry
	 * @param format    the data format
	 * @param outdoor   whether it is shown as an outdoor capture
	 * @param animation the fade started once it is loaded (the view shows the entry with it); may be null
	 * @return how long the load took, in milliseconds
	 */
	public long load(SceneKey key, AudioFormat format, boolean outdoor, FadeAnimation animation) {
		long start = System.currentTimeMillis();
		this.key = key;
		this.format = format;
		this.outdoor = outdoor;
		complete = false;
		ready = loadLayer(key, format, outdoor);
		complete = ready;
		dirty = true;
		if (ready && owner != null)
			owner.showEntry(key, format, this, animation);
		else if (animation != null)
			animation.start();
		return System.currentTimeMillis() - start;
	}

	/** Loads the layer's content for the entry. @return whether the layer can be drawn */
	protected abstract boolean loadLayer(SceneKey key, AudioFormat format, boolean outdoor);

	/** Loads the entry last loaded again (see {@link #load}); nothing before one was loaded. */
	public void reload() {
		if (key != null)
			load(key, format, outdoor, null);
	}

	/** Forgets the images given for entries and draws all of the layer again. */
	public void reset() {
		images.clear();
		dirty = true;
	}

	/** Draws all of the layer again at its next update. */
	public void refresh() {
		dirty = true;
	}

	/** Before a frame: a layer to be drawn again in full is not complete until it is. */
	public void prepareFrame() {
		if (dirty)
			complete = false;
	}

	/** The view the layer is drawn in changed its size. */
	public void resize(java.awt.Rectangle bounds) {
		this.bounds = bounds;
		dirty = true;
	}

	/** Gives the image of an entry the layer shows (none for null); it is drawn again. */
	public void setImage(EntryView entry, java.awt.image.BufferedImage image) {
		if (image == null)
			images.remove(entry);
		else
			images.put(entry, image);
		dirty = true;
	}
}
