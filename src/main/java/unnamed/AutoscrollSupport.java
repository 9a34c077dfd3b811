/*
 * Scrolls the JViewport around a drag-and-drop target when the cursor nears an edge of the visible
 * area, as AWT's Autoscroll callback. The drag system reads getAutoscrollInsets for the trigger
 * region, then calls autoscroll again and again with the cursor in component coordinates.
 * autoscroll compares that point with the visible rectangle, using activeInsets as trigger
 * distances and scrollInsets as step sizes, and keeps the new view position inside the component.
 */
package unnamed;

import java.awt.Component;
import java.awt.Dimension;
import java.awt.Insets;
import java.awt.Point;
import java.awt.dnd.Autoscroll;

import javax.swing.JViewport;
import javax.swing.SwingUtilities;

public class AutoscrollSupport
		implements Autoscroll
{
	/**
	 * Distance in pixels from each visible edge within which the cursor starts a scroll.
	 */
	Insets      activeInsets;
	/**
	 * Pixels the view moves toward an edge on each autoscroll call.
	 */
	Insets      scrollInsets;
	Component   component;

	public AutoscrollSupport(Component component, Insets alertInsets)
	{
		this(component, alertInsets, alertInsets);
	}

	public AutoscrollSupport(Component component, Insets alertInsets, Insets scrollInsets)
	{
		this.component      = component;
		this.activeInsets   = alertInsets;
		this.scrollInsets   = scrollInsets;
	}

	@Override
	public void autoscroll(Point cursorLoc) {
		String state = DataTree.getState();
		JViewport viewport = getViewport();

		if (viewport == null)
			return;

		Point       viewPos     = viewport.getViewPosition();
		Dimension   viewSize    = viewport.getExtentSize();
		int         viewHeight = viewSize.height;
		int         viewWidth = viewSize.width;

		// a null state stops after the first scroll step

		// Vertical scrolling

		if      (cursorLoc.y - viewPos.y < activeInsets.top)
		{
			// Example: viewPos.y 100, top trigger 20 and cursor y 110 give 10 < 20, so the view
			// moves up by scrollInsets.top but never above 0.
			viewport.setViewPosition(
					new Point(
							viewPos.x
							,   Math.max(viewPos.y - scrollInsets.top, 0)));
			if (state == null)
				return;
		}
		if (viewPos.y + viewHeight - cursorLoc.y   < activeInsets.bottom)
		{
			// Keeps the view bottom at or above the component bottom: height 500, extent 200, y
			// 290 and step 30 give min(320, 300) = 300.
			viewport.setViewPosition(
					new Point(
							viewPos.x
							,   Math.min(
							viewPos.y + scrollInsets.bottom,
							component.getHeight() - viewHeight)));
			if (state == null)
				return;
		}

		// Horizontal scrolling

		if      (cursorLoc.x - viewPos.x < activeInsets.left)
		{
			viewport.setViewPosition(
					new Point(
							Math.max(viewPos.x - scrollInsets.left, 0)
							,   viewPos.y));
			if (state == null)
				return;
		}
		if (viewPos.x + viewWidth - cursorLoc.x    < activeInsets.right)
		{
			viewport.setViewPosition(
					new Point(
							Math.min(
									viewPos.x + scrollInsets.right
									,       component.getWidth() - viewWidth)
							,       viewPos.y));
		}
	}

	@Override
	public Insets getAutoscrollInsets() {
		// Each inset is the full height or width, so any cursor point in the component lies in the
		// autoscroll region, and the activeInsets checks in autoscroll decide whether the view
		// moves.
		int         top     = component.getHeight();
		int         left    = component.getWidth();
		int         bottom  = top;
		int         right   = left;

		return(new Insets(top, left, bottom, right));
	}

	/**
	 * Returns the nearest JViewport ancestor, or null when the component has none, in which case
	 * autoscroll does nothing.
	 */
	JViewport getViewport() {
		return (JViewport)SwingUtilities.getAncestorOfClass(
				JViewport.class
				,   component
		);
	}
}
