package unnamed;

import java.awt.Graphics;
import java.awt.geom.AffineTransform;

/**
 * An item drawn over the picture of an {@link EditorModel} (a mark, a measure): the editor's
 * {@link InteractiveCanvas} draws the items, and a click picks the first one that is enabled and
 * shown; the picked item gives the editor its choice ({@link #getState()}).
 */
public abstract class ViewItem {

	/** @return whether the item can be picked */
	public abstract boolean isEnabled();

	/** @return whether the item is shown */
	public abstract boolean isVisible();

	/**
	 * Draws the item.
	 *
	 * @param graphics the graphics of the panel
	 * @param view the transform from the picture to the panel
	 * @param interactive whether the item is the picked one (drawn with its handles)
	 */
	public abstract void draw(Graphics graphics, AffineTransform view, boolean interactive);

	/** Brings the item up to date with the pointer and the picture. */
	public abstract void refresh();

	/** @return the choice of the editor that working on the item needs */
	public abstract Choice2 getState();

	/** The item has been picked. */
	public abstract void select();
}
