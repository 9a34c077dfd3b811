/*
 * Paints the model's items over an image and turns mouse input into selection and clicks. On each
 * paint the panel stores its view transform on the shared model, gives point items the mouse
 * position in image coordinates as a hover point, and draws every item. A click with nothing
 * selected picks the first enabled, visible item. A click outside selecting mode applies the
 * selected item's state and passes the click point to a point item. In selecting mode a click
 * picks again or clears the selection.
 */
package unnamed;

import java.awt.Graphics;
import java.awt.Point;
import java.awt.event.MouseEvent;
import java.awt.geom.AffineTransform;
import java.awt.geom.NoninvertibleTransformException;
import java.awt.geom.Point2D;
import java.awt.image.BufferedImage;
import java.util.Iterator;

final class InteractiveCanvas extends ImagePanel {
	final EditorModel host;

	InteractiveCanvas(EditorModel model, BufferedImage image, String title, String caption) {
		super(image, title, caption);
		this.host = model;
	}

	@Override
	public void update(Graphics graphics) {
		boolean repaintEnabled = EditorModel.loadTables() != null;
		super.update(graphics);
		Point mousePoint = getMousePosition();
		// The transform is stored on the model before the loop, so the inverse mapping and every
		// draw call below use the same transform.
		host.viewTransform = getViewTransform();
		Iterator<ViewItem> iterator = host.items.iterator();
		while (repaintEnabled || iterator.hasNext()) {
			// 플래그는 첫 요소 앞의 hasNext 검사만 건너뜀
			repaintEnabled = false;
			ViewItem item = iterator.next();
			if (item instanceof PointItem && mousePoint != null) {
				Point2D.Double viewPoint = new Point2D.Double(mousePoint.getX(), mousePoint.getY());
				Point2D imagePoint = new Point2D.Double();
				try {
					// If the transform cannot be inverted, the error is logged and the hover point
					// stays at (0,0), the default of the Point2D.Double created above.
					imagePoint = host.viewTransform.inverseTransform(viewPoint, null);
				} catch (NoninvertibleTransformException ex) {
					Log.logger.error(ex);
				}
				PointItem pointItem = (PointItem) item;
				pointItem.setHover(imagePoint);
			}
			// Only the selected item, and only while it is enabled, is drawn as interactive.
			boolean interactive = host.selected == item && item.isEnabled();
			item.draw(graphics, host.viewTransform, interactive);
		}
	}

	@Override
	public void mouseMoved(MouseEvent e) {
		super.mouseMoved(e);
		if (host.selected != null) {
			host.selected.refresh();
		}
		revalidate();
		repaint();
	}

	@Override
	public void mouseClicked(MouseEvent e) {
		super.mouseClicked(e);
		boolean repeatLoop = EditorModel.loadTables() != null;
		// The transform comes from the model's view rather than from this panel.
		AffineTransform currentTransform = host.view.getViewTransform();
		handling:
		{
			if (host.selected == null) {
				selectFocusable();
				if (!repeatLoop) {
					break handling;
				}
			}
			if (!host.selecting) {
				host.applyState(host.selected.getState());
				host.selected.refresh();
				if (!(host.selected instanceof PointItem)) {
					break handling;
				}
				Point2D point = new Point2D.Double(e.getX(), e.getY());
				try {
					// If inversion fails, the click point stays in view coordinates.
					point = currentTransform.inverseTransform(point, null);
				} catch (NoninvertibleTransformException ex) {
					Log.logger.error(ex);
				}
				((PointItem) host.selected).click(point);
				if (!repeatLoop) {
					break handling;
				}
			}
			if (!selectFocusable()) {
				host.clearSelection();
			}
		}
		host.repaintAll();
	}

	/**
	 * Picks the first enabled and visible item in list order and switches the model into selecting
	 * mode; if none qualifies, returns false and leaves the selection as it was.
	 */
	private boolean selectFocusable() {
		boolean continueIterating = EditorModel.loadTables() != null;
		Iterator<ViewItem> iterator = host.items.iterator();
		while (continueIterating || iterator.hasNext()) {
			continueIterating = false;
			ViewItem item = iterator.next();
			if (item.isEnabled() && item.isVisible()) {
				host.selected = item;
				host.selecting = true;
				item.select();
				return true;
			}
		}
		return false;
	}
}
