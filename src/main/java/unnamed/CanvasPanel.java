package unnamed;

import java.awt.BorderLayout;
import java.awt.Color;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JToolBar;

import geometry.Displacement;

/**
 * The panel that holds a view's canvas: the view's navigation toolbar over it, an overlay line with
 * the view's caption, the heading of its camera (compass) and its scale (ruler), and a status bar
 * under it with the camera's position.
 */
public class CanvasPanel extends JPanel {

	private static final long serialVersionUID = 1L;

	private final ColumnConfig view;
	private final AppearanceFactory2 canvas;
	private final JToolBar toolBar = new JToolBar();
	private final JLabel overlay = new JLabel(" ");
	private final JLabel statusBar = new JLabel(" ");
	private CanvasStyle style;
	private boolean toolbarVisible = true;
	private boolean overlayVisible = true;

	/**
	 * @param view   the view the canvas belongs to
	 * @param canvas the canvas
	 */
	public CanvasPanel(ColumnConfig view, AppearanceFactory2 canvas) {
		super(new BorderLayout());
		this.view = view;
		this.canvas = canvas;
		toolBar.setFloatable(false);
		for (NavAction action : view.getModes()) {
			if (action == NavAction.ZOOM) {
				JButton in = new JButton("+");
				in.setToolTipText("Zoom in");
				in.addActionListener(e -> view.zoomIn());
				JButton out = new JButton("-");
				out.setToolTipText("Zoom out");
				out.addActionListener(e -> view.zoomOut());
				toolBar.add(in);
				toolBar.add(out);
			} else if (action == NavAction.SEPARATOR) {
				toolBar.addSeparator();
			}
		}
		overlay.setBorder(BorderFactory.createEmptyBorder(2, 6, 2, 6));
		statusBar.setBorder(BorderFactory.createEmptyBorder(2, 6, 2, 6));
		relayout();
	}

	/** The canvas the panel holds. */
	public AppearanceFactory2 getCanvas() {
		return canvas;
	}

	/** The status bar under the canvas. */
	public JComponent getStatusBar() {
		return statusBar;
	}

	/** The overlay line over the canvas. */
	public JLabel getOverlay() {
		return overlay;
	}

	/** Colours the panel and its texts as the style has them. */
	public void setStyle(CanvasStyle style) {
		this.style = style;
		setBackground(style.getBackground());
		for (JComponent part : new JComponent[] { overlay, statusBar }) {
			part.setOpaque(true);
			part.setBackground(style.getBackground());
			part.setForeground(style.getForeground());
		}
		repaint();
	}

	public CanvasStyle getStyle() {
		return style;
	}

	public void setToolbarVisible(boolean visible) {
		toolbarVisible = visible;
		relayout();
	}

	public void setOverlayVisible(boolean visible) {
		overlayVisible = visible;
		relayout();
	}

	/** Lays the parts out again, each one that is to be shown in its place. */
	public void relayout() {
		removeAll();
		JPanel top = new JPanel(new BorderLayout());
		top.setOpaque(false);
		if (toolbarVisible && toolBar.getComponentCount() > 0)
			top.add(toolBar, BorderLayout.NORTH);
		if (overlayVisible)
			top.add(overlay, BorderLayout.SOUTH);
		add(top, BorderLayout.NORTH);
		add(canvas, BorderLayout.CENTER);
		if (view.isStatusVisible())
			add(statusBar, BorderLayout.SOUTH);
		updateOverlay();
		revalidate();
		repaint();
	}

	/** Writes the overlay and the status bar again from the view's camera. */
	public void updateOverlay() {
		StringBuilder text = new StringBuilder(view.getCaption() != null ? view.getCaption() : "");
		if (view.isCompassVisible()) {
			Displacement along = canvas.getViewDirection();
			double heading = (Math.toDegrees(Math.atan2(along.x, along.y)) + 360.0) % 360.0;
			text.append(String.format("   heading %.0f\u00b0", heading));
		}
		if (view.isRulerVisible())
			text.append(String.format("   1 px = %.3f m", view.getPixelSize()));
		overlay.setText(text.length() > 0 ? text.toString() : " ");
		geometry.Point3 eye = canvas.getEyePosition();
		statusBar.setText(String.format("camera %.2f, %.2f, %.2f   zoom %.2f", eye.x, eye.y, eye.z, view.getZoom()));
		if (style == null)
			overlay.setForeground(Color.DARK_GRAY);
	}
}
