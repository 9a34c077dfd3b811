package unnamed;

import java.util.HashMap;
import java.util.Map;

/**
 * The editing session of the scene: the handle of its group tree and, for each project shown,
 * the render node of the shapes the views draw. The session opened last is the current one.
 */
public class Session {

	private static Session current;

	private final Handle handle;
	private final Map<ConnectionRegistry, RenderNode> nodes = new HashMap<>();

	private Session(Handle handle) {
		this.handle = handle;
	}

	/** Opens a session on the group tree and makes it the current one. */
	public static synchronized Session open(Handle handle) {
		current = new Session(handle);
		return current;
	}

	/** The current session; null before one is opened. */
	public static synchronized Session current() {
		return current;
	}

	public Handle getHandle() {
		return handle;
	}

	/** Whether the views hide the handles of the shapes being edited. */
	public boolean handlesHidden;

	private final Attributes2 dragState = new Attributes2();

	/** What a drag of a shape keeps from one step to the next (where it started, the sizes it started from). */
	public Attributes2 getDragState() {
		return dragState;
	}

	/**
	 * Readies the render nodes for the projects of the workbench: a visible project gets one if
	 * it has none, the nodes of projects hidden or closed are dropped.
	 */
	public synchronized void prepare() {
		Map<ConnectionRegistry, RenderNode> kept = new HashMap<>();
		for (Converter converter : AppContext2.getInstance().getConverters()) {
			if (converter.isVisible()) {
				RenderNode node = nodes.get(converter.getRegistry());
				kept.put(converter.getRegistry(), node != null ? node : new RenderNode());
			}
		}
		nodes.clear();
		nodes.putAll(kept);
	}

	/** The render node of the converter's project; null when it is not shown. */
	public synchronized RenderNode getNode(Converter converter) {
		return nodes.get(converter.getRegistry());
	}

	/** Runs the session's update: readies the render nodes for the projects shown (see {@link #prepare()}). */
	public void execute() {
		prepare();
	}

	/** The catalog of the shapes of the active project; null when no project is active. */
	public ShapeCatalog getCatalog() {
		ConnectionRegistry scene = AppContext2.getInstance().getActiveSource();
		return scene != null ? scene.getCatalog() : null;
	}
}
