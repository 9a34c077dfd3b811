package unnamed;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Function;

import javax.swing.JToolBar;

/**
 * A tool that collects markers ({@link SampleMarker}s) and computes a result from them. It holds the
 * markers it took in ({@link #info}, {@link #entries} of them) and takes markers only while it is
 * active, between {@link #start} and {@link #finish()}; a subclass says which markers it takes, how it
 * processes and collects them and what it makes of them.
 */
public abstract class MarkerTool {

	/** The markers taken in, in order. */
	protected final List<Marker> info = new ArrayList<>();

	/** How many markers were taken in. */
	protected int entries;

	private boolean active;

	/** The menu entries of the tool's buttons; null when they are on a tool bar. */
	private final List<MenuItem> buttons;

	/** The tool bar of the tool's buttons; null when they are menu entries. */
	private final JToolBar toolBar;

	/** How many buttons the tool has. */
	private final int buttonCount;

	/** What the tool was started with. */
	private Object config;

	/** Makes the handler of each object the tool works on. */
	private Function<Object, ItemHandler> handlers;

	/** A tool without buttons. */
	protected MarkerTool() {
		this((List<MenuItem>) null, 0);
	}

	/**
	 * @param buttons     the menu entries of the tool's buttons
	 * @param buttonCount how many buttons the tool has
	 */
	protected MarkerTool(List<MenuItem> buttons, int buttonCount) {
		this.buttons = buttons;
		this.toolBar = null;
		this.buttonCount = buttonCount;
	}

	/**
	 * @param toolBar     the tool bar of the tool's buttons
	 * @param buttonCount how many buttons the tool has
	 */
	protected MarkerTool(JToolBar toolBar, int buttonCount) {
		this.buttons = null;
		this.toolBar = toolBar;
		this.buttonCount = buttonCount;
	}

	/** The columns of the tool's table of markers. */
	public abstract List<ClassListHolder> getColumns();

	/** The title of the tool. */
	public abstract Messages getTitle();

	/** The name the tool is known by. */
	public abstract String getName();

	/** Whether markers may be taken out of the tool again. */
	protected abstract boolean isRemovable();

	/** Processes a marker; whether it was processed. */
	protected abstract boolean processItem(SampleMarker item);

	/** Collects a marker for the result; whether it was collected. */
	protected abstract boolean collectItem(SampleMarker item);

	/** Computes the tool's result from its markers. */
	public abstract Object computeResult();

	/** Makes the tool take markers (true) or not. */
	public void setActive(boolean active) {
		this.active = active;
	}

	/**
	 * Whether the object may be taken in as a new marker (the tool's check against duplicates): it is a
	 * {@link SampleMarker} that the tool does not hold yet.
	 */
	public boolean isDuplicate(Object obj) {
		return obj instanceof SampleMarker && !info.contains(obj);
	}

	/** Whether the tool takes the marker: it is active and the marker is a {@link SampleMarker}. */
	protected boolean acceptItem(Marker mk) {
		return active && mk instanceof SampleMarker;
	}

	/**
	 * Starts the tool: it drops the markers it held and takes new ones.
	 *
	 * @param cfg what the tool is started with
	 * @param m   makes the handler of each object the tool works on
	 */
	public void start(Object cfg, Function<Object, ItemHandler> m) {
		config = cfg;
		handlers = m;
		info.clear();
		entries = 0;
		setActive(true);
	}

	/** Ends the tool's work: it takes no more markers. */
	protected void finish() {
		setActive(false);
	}

	/** Takes the marker in, when the tool accepts it ({@link #acceptItem}) and it is no duplicate ({@link #isDuplicate}). */
	protected void handleMarker(Marker mk) {
		if (acceptItem(mk) && isDuplicate(mk)) {
			info.add(mk);
			entries = info.size();
		}
	}
}
