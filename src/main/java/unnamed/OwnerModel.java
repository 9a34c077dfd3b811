package unnamed;

import java.awt.Color;
import java.awt.Component;
import java.awt.Graphics;
import java.util.ArrayList;
import java.util.List;

import javax.swing.Timer;

import geometry.Options;

/**
 * The view of a site's structure: it shows one entry of the structure
 * (and the entries below it), keeps a selection among them, and can hold a
 * document view of its own.
 */
public class OwnerModel extends ColumnConfig implements Identifiable {

	private static final long serialVersionUID = 1L;

	/** The time between two steps of an avatar's move, in milliseconds. */
	private static final int STEP_MILLIS = 40;

	private final Enum<?> layout;
	private final List<Entry> shown = new ArrayList<>();
	private Entry entry;
	private Entry selection;
	private ColumnConfig document;
	private String title;
	private boolean interactive;
	private boolean editable;
	private boolean showGrid;
	private boolean pinned;
	private boolean showing;
	private final Camera camera = new Camera();
	private Options avatar = new Options();
	private Timer move;
	/** The positions drawn over the view ({@link #drawScaled}), each with the pixel it is drawn at. */
	private final List<Mark> marks = new ArrayList<>();

	/**
	 * @param context the application the view belongs to
	 * @param layout  how the view lays out the entries
	 * @param title   the view's title
	 */
	public OwnerModel(AppContext context, Enum<?> layout, String title) {
		super(context, true, false, ViewMode.VIEW3D);
		this.layout = layout;
		this.title = title;
	}

	/**
	 * Shows an entry and the entries below it. The position and the view
	 * options, when given, are where and how the camera looks at it.
	 */
	public void showEntry(Entry entry, Object position, Object options) {
		this.entry = entry;
		shown.clear();
		if (entry != null) {
			shown.add(entry);
			shown.addAll(entry.getChildren());
		}
		if (selection != null && !shown.contains(selection)) {
			selection = null;
		}
		if (position != null || options != null) {
			Log.logger.debug("Showing " + entry + " at " + position + " with " + options);
		}
		refresh();
	}

	/** The entry shown. */
	public Entry getEntry() {
		return entry;
	}

	public Entry getSelection() {
		return selection;
	}

	public Entry getSelectedEntry() {
		return selection;
	}

	/** Selects one of the entries shown; another entry clears the selection. */
	public void setSelection(Entry selection) {
		this.selection = shown.contains(selection) ? selection : null;
		repaint();
	}

	/** Selects the entry at the index among those shown; -1 for none. */
	public void setSelectedIndex(int index) {
		setSelection(index >= 0 && index < shown.size() ? shown.get(index) : null);
	}

	public void clearSelection() {
		setSelection(null);
	}

	/** Takes an entry off the view. */
	public void removeEntry(Entry removed) {
		shown.remove(removed);
		if (removed == entry) {
			entry = null;
		}
		if (removed == selection) {
			selection = null;
		}
		refresh();
	}

	/** Draws the view again from the entries. */
	public void refresh() {
		setDirty(true);
		revalidate();
	}

	public void repaintAll() {
		setDirty(true);
		for (Component child : getComponents()) {
			child.repaint();
		}
	}

	/** The display settings the view draws its labels and markers with: the application's. */
	public DisplayConfig getDisplayConfig() {
		return DisplayConfig.getInstance();
	}

	/** The layout of the view's pages: its display settings (their page count). */
	public DisplayConfig getPageLayout() {
		return getDisplayConfig();
	}

	public ColumnConfig getDocument() {
		return document;
	}

	public void setDocument(ColumnConfig document) {
		if (this.document != null) {
			remove(this.document);
		}
		this.document = document;
		if (document != null) {
			add(document);
		}
		refresh();
	}

	// ------------------------------------------------------------------ drawing

	/** The part of the view's plane on screen, at the view's zoom. */
	public Viewport getViewport() {
		return new Viewport((float) getZoom());
	}

	/**
	 * Draws a position over the view: a marker at the pixel (x, y), labelled with the position in
	 * world coordinates (the project's, through its converter, when one is given).
	 */
	public void drawScaled(Options position, Converter converter, float x, float y) {
		Options world = converter != null
				? Converter.project(position.x, position.y, position.z, converter)
				: new Options(position);
		marks.add(new Mark(world, Math.round(x), Math.round(y)));
		repaint();
	}

	/**
	 * Whether a point of the plane (x, y) lies within the view at the zoom: its distance from the
	 * avatar, times the zoom, fits in half the view's width and height.
	 */
	public boolean isWithin(double x, double y, double zoom) {
		return Math.abs(x - avatar.x) * zoom <= getWidth() / 2.0 && Math.abs(y - avatar.y) * zoom <= getHeight() / 2.0;
	}

	@Override
	protected void paintComponent(Graphics g) {
		super.paintComponent(g);
		g.setColor(Color.RED);
		for (Mark mark : marks) {
			g.drawLine(mark.x - 4, mark.y, mark.x + 4, mark.y);
			g.drawLine(mark.x, mark.y - 4, mark.x, mark.y + 4);
			g.drawString(String.format("%.2f %.2f %.2f", mark.position.x, mark.position.y, mark.position.z), mark.x + 6,
					mark.y - 6);
		}
	}

	/** A position drawn over the view at a pixel. */
	private static final class Mark {
		final Options position;
		final int x;
		final int y;

		Mark(Options position, int x, int y) {
			this.position = position;
			this.x = x;
			this.y = y;
		}
	}

	/** The visible part of a view's plane: how many pixels a unit of the plane takes. */
	public static final class Viewport {

		private final float factor;

		Viewport(float factor) {
			this.factor = factor;
		}

		/** The pixels a unit of the plane takes on screen. */
		public float factor() {
			return factor;
		}
	}

	// ------------------------------------------------------------------ camera

	/** The camera the view looks at its entries with. */
	public Camera getCamera() {
		return camera;
	}

	/**
	 * Moves the avatar (the point the camera looks from) to a position, turning the camera to the
	 * angles when they are given.
	 *
	 * @param position where the avatar goes
	 * @param angles   the camera's angles about x, y and z; null to keep them
	 * @param steps    the number of steps the move is drawn in; 0 to jump there
	 */
	public void moveAvatar(Options position, Options angles, int steps) {
		if (move != null) {
			move.stop();
		}
		if (angles != null) {
			camera.setAngles(angles);
		}
		if (steps <= 0) {
			avatar = new Options(position);
			refresh();
			return;
		}
		Options from = new Options(avatar);
		int[] step = { 0 };
		move = new Timer(STEP_MILLIS, null);
		move.addActionListener(e -> {
			step[0]++;
			Options at = new Options(from);
			at.interpolate(position, (double) step[0] / steps);
			avatar = at;
			refresh();
			if (step[0] >= steps) {
				move.stop();
			}
		});
		move.start();
	}

	/**
	 * Sets how the view looks at its entries.
	 *
	 * @param angles   the camera's angles about x, y and z
	 * @param position where the avatar stands; null to keep it where it is
	 * @param scale    the scale the view draws at
	 */
	public void setView(Options angles, Options position, float scale) {
		camera.setAngles(angles);
		if (position != null) {
			moveAvatar(position, null, 0);
		}
		setZoom(scale);
		refresh();
	}

	/** The scale the view draws at: its zoom. */
	public double getScale() {
		return getZoom();
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
		setLeftTitle(title);
	}

	/** The view's caption: it shows as its tooltip. */
	public void setCaption(String caption) {
		setToolTipText(caption);
	}

	/** Whether the user may pick and move in the view. */
	public void setInteractive(boolean interactive) {
		this.interactive = interactive;
		setEnabled(interactive || editable);
	}

	/** Whether the user may draw in the view. */
	public void setEditable(boolean editable) {
		this.editable = editable;
		setEnabled(interactive || editable);
	}

	public void setShowGrid(boolean showGrid) {
		this.showGrid = showGrid;
		setDirty(true);
	}

	/** Pins the view: it keeps its entry when another one is chosen elsewhere. */
	public void setPinned(boolean pinned) {
		this.pinned = pinned;
	}

	/** Tells the view whether its window is shown. */
	public void setShowing(boolean showing) {
		this.showing = showing;
		if (showing) {
			refresh();
		}
	}

	/** Whether the view's window is shown. */
	public boolean isOpen() {
		return showing;
	}

	@Override
	public String toString() {
		return title + " (" + layout + ")" + (entry != null ? ": " + entry : "");
	}

	/** The camera of a view: the angles it looks at the entries under. */
	public static class Camera {

		private final Options angles = new Options();

		/** Turns the camera back to look straight ahead: no angle about any axis. */
		public void reset() {
			angles.set(0, 0, 0);
		}

		/**
		 * The camera's angles about x, y and z.
		 *
		 * @param result where they are put; null for a new position
		 * @return the angles
		 */
		public Options getAngles(Options result) {
			Options angles = result != null ? result : new Options();
			angles.set(this.angles);
			return angles;
		}

		public void setAngles(Options angles) {
			this.angles.set(angles);
		}
	}
}
