package unnamed;

import java.awt.Component;
import java.util.ArrayList;
import java.util.List;

/**
 * The view of a site's structure: it shows one entry of the structure
 * (and the entries below it), keeps a selection among them, and can hold a
 * document view of its own.
 */
public class OwnerModel extends ColumnConfig {

	private static final long serialVersionUID = 1L;

	private final Enum<?> layout;
	private final List<Entry> shown = new ArrayList<>();
	private Entry entry;
	private Entry selection;
	private ColumnConfig document;
	private String title;
	private String caption;
	private boolean interactive;
	private boolean editable;
	private boolean showGrid;
	private boolean pinned;
	private boolean showing;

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

	public String getCaption() {
		return caption;
	}

	public void setCaption(String caption) {
		this.caption = caption;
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

	public boolean isShowGrid() {
		return showGrid;
	}

	/** Pins the view: it keeps its entry when another one is chosen elsewhere. */
	public void setPinned(boolean pinned) {
		this.pinned = pinned;
	}

	public boolean isPinned() {
		return pinned;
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
}
