package unnamed;

import java.awt.Color;
import java.awt.Component;
import java.awt.Point;
import java.awt.Rectangle;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JComponent;
import javax.swing.JPanel;
import javax.swing.JWindow;
import javax.swing.SwingUtilities;

/**
 * The base of a view window of the scene (the 3D view, a panorama's point
 * of view, the plan view): its kind, camera projection and zoom, whether the
 * user may navigate it, and the state that tells it to draw again.
 */
public abstract class ColumnConfig extends JPanel implements ContextComponent {

	private static final long serialVersionUID = 1L;

	/** How much one zoom step changes the scale. */
	public static final double ZOOM_STEP = 1.25;

	/** The loggers the views' table helpers report to while they are set; none by default. */
	private static Logger2[] handlers;

	/** The popup that {@link #showAt} shows, shared by every view. */
	private static JWindow popup;

	private final AppContext context;
	private final ViewMode viewMode;
	private final boolean navigationLocked;
	private Projection2 projection = Projection2.PERSPECTIVE;
	private double zoom = 1.0;
	private boolean localizeEnabled;
	private boolean dirty = true;
	private int markerSize = 1;
	private Color borderColor = Color.GRAY;
	private String leftTitle = "";
	private String rightTitle = "";

	/**
	 * @param context          the application the view belongs to
	 * @param displayable      whether the view is shown at once
	 * @param navigationLocked whether the user may not move the camera
	 * @param viewMode         the kind of view
	 */
	protected ColumnConfig(AppContext context, boolean displayable, boolean navigationLocked, ViewMode viewMode) {
		this.context = context;
		this.navigationLocked = navigationLocked;
		this.viewMode = viewMode;
		setVisible(displayable);
	}

	/** The 3D view the layer shows; null when it shows none. */
	public AppearanceFactory2 getAppearance() {
		for (Component child : getComponents()) {
			if (child instanceof AppearanceFactory2) {
				return (AppearanceFactory2) child;
			}
		}
		return null;
	}

	/** The application the view belongs to. */
	public AppContext getHost() {
		return context;
	}

	/** Whether this view shows what another view marks (its camera, its selection): any other view. */
	public boolean accepts(ColumnConfig other) {
		return other != null && other != this;
	}

	public boolean acceptsOrigin(ColumnConfig origin) {
		return accepts(origin);
	}

	public ViewMode getViewMode() {
		return viewMode;
	}

	/** Whether the user may move the camera. */
	public boolean canNavigate() {
		return !navigationLocked;
	}

	public Projection2 getProjection() {
		return projection;
	}

	public void setProjection(Projection2 projection) {
		this.projection = projection;
		setDirty(true);
	}

	/** The capture the view shows; {@code null} for a view that shows none. */
	public AudioFile getLocator() {
		return null;
	}

	public AudioFile getAudioFile() {
		return getLocator();
	}

	// ------------------------------------------------------------------ zoom

	public double getZoom() {
		return zoom;
	}

	public void zoomIn() {
		zoom *= ZOOM_STEP;
		setDirty(true);
	}

	public void zoomOut() {
		zoom /= ZOOM_STEP;
		setDirty(true);
	}

	public void setZoom(double zoom) {
		this.zoom = zoom;
		setDirty(true);
	}

	/** Zooms so that the whole scene fits the view. */
	public void zoomToExtent() {
		zoom = 1.0;
		setDirty(true);
	}

	/** Sets the zoom from a scale in percent along each axis (the smaller one counts). */
	public void scaleTo(int xPercent, int yPercent) {
		zoom = Math.min(xPercent, yPercent) / 100.0;
		setDirty(true);
	}

	// ------------------------------------------------------------------ state

	public boolean isLocalizeEnabled() {
		return localizeEnabled;
	}

	/** Switches localising (following the selected capture) on or off; {@code redraw} draws again now. */
	public void setLocalizeEnabled(boolean enabled, boolean redraw) {
		localizeEnabled = enabled;
		if (redraw) {
			setDirty(true);
		}
	}

	/** Marks the view for drawing again. */
	public void setDirty(boolean dirty) {
		this.dirty = dirty;
		if (dirty) {
			repaint();
		}
	}

	/** Whether the view has to be drawn again. */
	public boolean isDirty() {
		return dirty;
	}

	public void setNeedsRepaint(boolean needsRepaint) {
		setDirty(needsRepaint);
	}

	/** Marks what the view shows as current, or to be built again. */
	public void setUpToDate(boolean upToDate) {
		setDirty(!upToDate);
	}

	public void setValid(boolean valid) {
		setDirty(!valid);
	}

	/** Makes this the view that takes the user's input: it gets a highlighted border. */
	public void setViewerActive(boolean active) {
		setBorderColor(active ? Color.ORANGE : Color.GRAY);
	}

	/** Sets the size the view draws its markers in. */
	public void setSize(int size) {
		markerSize = size;
		setDirty(true);
	}

	public int getMarkerSize() {
		return markerSize;
	}

	public Color getBorderColor() {
		return borderColor;
	}

	public void setBorderColor(Color color) {
		borderColor = color;
		repaint();
	}

	public String getLeftTitle() {
		return leftTitle;
	}

	public void setLeftTitle(String title) {
		leftTitle = title;
	}

	public String getRightTitle() {
		return rightTitle;
	}

	public void setRightTitle(String title) {
		rightTitle = title;
	}

	// ------------------------------------------------------------------ menus

	/** The menu entries for a target picked in the view; a view with a menu returns its entries. */
	public List<?> collectItems(Object target) {
		return new ArrayList<>();
	}

	// ------------------------------------------------------------------ shared state

	public static Logger2[] getHandlers() {
		return handlers;
	}

	public static void setHandlers(Logger2[] loggers) {
		handlers = loggers;
	}

	// ------------------------------------------------------------------ popup

	/** Shows a tool tip (or other content) in the shared popup, at a point of a component. */
	public static void showAt(JComponent tip, Component owner, int x, int y) {
		if (popup != null) {
			popup.dispose();
		}
		popup = new JWindow(SwingUtilities.getWindowAncestor(owner));
		popup.getContentPane().add(tip);
		popup.pack();
		Point at = new Point(x, y);
		SwingUtilities.convertPointToScreen(at, owner);
		popup.setLocation(at);
		popup.setVisible(true);
	}

	/** Whether the shared popup is shown over the given screen point. */
	public static boolean isPopupAt(int x, int y) {
		if (popup == null || !popup.isVisible()) {
			return false;
		}
		Rectangle bounds = popup.getBounds();
		return bounds.contains(x, y);
	}
}
