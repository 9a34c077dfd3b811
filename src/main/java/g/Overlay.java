package g;

import java.awt.Dimension;
import java.awt.Paint;
import java.awt.Shape;
import java.awt.geom.Rectangle2D;
import java.util.ArrayList;
import java.util.List;

import unnamed.ColumnConfig;
import unnamed.EventType3;

/**
 * A column of parts (buttons, gaps, other overlays) drawn over a view, the view it belongs to, and
 * the paints of its buttons while held down, under the mouse and else. While it is not checked it is
 * folded away: it takes no room and its parts get no events.
 */
public class Overlay extends Widget {

	/** The view the overlay is drawn over. */
	protected final ColumnConfig owner;

	/** The parts, from top to bottom. */
	protected final List<Widget> children = new ArrayList<>();

	protected Paint pressedFill;
	protected Paint hoverFill;
	protected Paint normalFill;

	/** The gap between two parts, in pixels. */
	protected int offset;

	private boolean checked = true;

	/** @param owner the view the overlay is drawn over */
	public Overlay(ColumnConfig owner) {
		this.owner = owner;
	}

	/** The view the overlay is drawn over. */
	public ColumnConfig getOwner() {
		return owner;
	}

	/** Adds a part below the others. */
	public void addChild(Widget child) {
		children.add(child);
	}

	/** Whether the overlay is unfolded. */
	public boolean isChecked() {
		return checked;
	}

	/** Unfolds (true) or folds away (false) the overlay. */
	public void setChecked(boolean checked) {
		this.checked = checked;
	}

	/** Same as {@link #setChecked(boolean)}. */
	public void setSelected(boolean selected) {
		setChecked(selected);
	}

	/** Whether a click on the overlay takes the keyboard focus from the view. */
	protected boolean isFocusable() {
		return true;
	}

	/** The mouse events the overlay reacts to, as a mask of {@link EventType3#mask}: presses and releases. */
	protected int getLayoutMode() {
		return EventType3.EVT_TYPE_MOUSE_PRESSED.mask(new EventType3[] { EventType3.EVT_TYPE_MOUSE_RELEASED });
	}

	/** The widest part's width; none while folded away. */
	@Override
	public int getWidth() {
		int width = 0;
		if (checked) {
			for (Widget child : children) {
				width = Math.max(width, child.getWidth());
			}
		}
		return width;
	}

	/** The parts' heights and the gaps between them; none while folded away. */
	@Override
	public int getHeight() {
		if (!checked || children.isEmpty()) {
			return 0;
		}
		int height = offset * (children.size() - 1);
		for (Widget child : children) {
			height += child.getHeight();
		}
		return height;
	}

	/** The outline of the overlay in a view of the size: at the view's top left corner. */
	public Shape createShape(Dimension view) {
		return new Rectangle2D.Double(0, 0, getWidth(), getHeight());
	}

	/**
	 * Hands a mouse event at a point of the overlay (from its top left corner) to the button there,
	 * and to the parts of an overlay there. Events out of the overlay's mask and events of a folded
	 * overlay are not handed on.
	 *
	 * @return whether a button was clicked
	 */
	public boolean handle(EventType3 event, int x, int y) {
		boolean inMask = (getLayoutMode() & event.mask(new EventType3[0])) != 0;
		if (!checked || !inMask || x < 0 || x >= getWidth()) {
			return false;
		}
		int top = 0;
		for (Widget child : children) {
			if (y >= top && y < top + child.getHeight()) {
				if (child instanceof Button) {
					return ((Button) child).handle(event);
				}
				if (child instanceof Overlay) {
					return ((Overlay) child).handle(event, x, y - top);
				}
				return false;
			}
			top += child.getHeight() + offset;
		}
		return false;
	}
}
