package unnamed;

import java.awt.Color;
import java.awt.Component;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.Window;
import java.awt.dnd.DropTargetDropEvent;
import java.awt.event.ComponentAdapter;
import java.awt.event.ComponentEvent;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.awt.event.MouseMotionListener;
import java.awt.event.MouseWheelEvent;
import java.awt.event.MouseWheelListener;
import java.awt.event.MouseAdapter;
import java.util.ArrayList;
import java.util.EnumSet;
import java.util.List;
import java.util.Set;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import javax.swing.JComponent;
import javax.swing.JPanel;
import javax.swing.JPopupMenu;
import javax.swing.JToolBar;
import javax.swing.SwingUtilities;

import org.jogamp.java3d.BranchGroup;
import org.jogamp.java3d.View;
import org.jogamp.java3d.utils.universe.SimpleUniverse;

import geometry.Event;
import geometry.Matrix4;
import geometry.Options;
import geometry.Point3;
import geometry.Vector3;

/**
 * The base of a view window of the scene (the 3D view, a panorama's point
 * of view, the plan view): its kind, camera projection and zoom, whether the
 * user may navigate it, and the state that tells it to draw again.
 */
public abstract class ColumnConfig extends JPanel implements ContextComponent, MouseListener, MouseMotionListener,
		MouseWheelListener, Identifiable {

	private static final long serialVersionUID = 1L;

	/** How much one zoom step changes the scale. */
	public static final double ZOOM_STEP = 1.25;

	/** The item popup that {@link #showAt(Tooltip, Component, int, int)} shows. */
	private static ItemPopupMenu itemPopup;

	/** The application the view belongs to; null when it stands alone. */
	protected final AppContext app;
	private final ViewMode viewMode;
	private final boolean navigationLocked;
	private Projection2 projection = Projection2.PERSPECTIVE;
	private double zoom = 1.0;
	private boolean localizeEnabled;
	private Color borderColor = Color.GRAY;
	private String leftTitle = "";
	private String rightTitle = "";

	/** The next id a view gets. */
	private static long nextId = 1;

	private final long id = nextId++;
	private final PropertyMap viewProperties = new PropertyMap();
	private boolean propertyFlagsOff;
	private boolean highQuality;
	private boolean highlighted;
	private boolean alternate;
	private boolean keepOpen;
	private boolean snap;
	private boolean editable;
	private boolean animated;
	private boolean autoRotate;
	private boolean showLegend;
	/** Whether the view draws the axes of the scene. */
	protected boolean showAxes;
	private final Set<Mode2> enabledModes = EnumSet.noneOf(Mode2.class);
	private Document3D document;
	private ConnectionRegistry connections;

	/** The canvas the view draws the scene on; made by {@link #getCanvas()}. */
	protected AppearanceFactory2 canvas;
	/** When the view draws its scene again. */
	protected RenderMode host;
	/** What the view shows over its scene while it is busy; null when it shows nothing. */
	protected Indicator indicator;
	/** Whether the view marks the origin of the scene. */
	protected boolean showOrigin;
	/** Whether the view is shown, as its saved state has it. */
	protected boolean visibleFlag = true;
	/** What the user's navigation changes. */
	protected NavEvent navEvent = NavEvent.CHANGE_CAMERA_POSITION;

	/**
	 * @param context          the application the view belongs to
	 * @param displayable      whether the view may be shown in a window of its own
	 * @param navigationLocked whether the user may not move the camera
	 * @param viewMode         the kind of view
	 */
	protected ColumnConfig(AppContext context, boolean displayable, boolean navigationLocked, ViewMode viewMode) {
		this.app = context;
		this.navigationLocked = navigationLocked;
		this.viewMode = viewMode;
		this.displayable = displayable;
		addComponentListener(new ComponentAdapter() {
			@Override
			public void componentResized(ComponentEvent e) {
				ColumnConfig.this.componentResized(e);
			}
		});
		addMouseListener(new MouseAdapter() {
			@Override
			public void mouseReleased(MouseEvent e) {
				ColumnConfig.this.mouseReleased(e);
			}
		});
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
		return app;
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

	/**
	 * Turns the camera to look at the point it looks at from a side (or from above or below), at the
	 * distance it is at.
	 */
	public void setViewDirection(ViewDirection direction) {
		AppearanceFactory2 canvas = getCanvas();
		org.jogamp.vecmath.Point3d target = new org.jogamp.vecmath.Point3d();
		org.jogamp.vecmath.Point3d eye = new org.jogamp.vecmath.Point3d();
		canvas.readCamera(null, target, eye, null);
		double distance = eye.distance(target);
		if (distance <= 0.0)
			distance = canvas.getViewDistance();
		org.jogamp.vecmath.Vector3d side;
		org.jogamp.vecmath.Vector3d up = new org.jogamp.vecmath.Vector3d(0, 0, 1);
		switch (direction) {
		case FRONT:
			side = new org.jogamp.vecmath.Vector3d(0, -1, 0);
			break;
		case RIGHT:
			side = new org.jogamp.vecmath.Vector3d(1, 0, 0);
			break;
		case BACK:
			side = new org.jogamp.vecmath.Vector3d(0, 1, 0);
			break;
		case LEFT:
			side = new org.jogamp.vecmath.Vector3d(-1, 0, 0);
			break;
		case UP:
			side = new org.jogamp.vecmath.Vector3d(0, 0, 1);
			up = new org.jogamp.vecmath.Vector3d(0, 1, 0);
			break;
		case DOWN:
			side = new org.jogamp.vecmath.Vector3d(0, 0, -1);
			up = new org.jogamp.vecmath.Vector3d(0, 1, 0);
			break;
		case LEFT_45:
			side = new org.jogamp.vecmath.Vector3d(-1, -1, 0);
			break;
		default:
			side = new org.jogamp.vecmath.Vector3d(1, -1, 0);
			break;
		}
		side.normalize();
		side.scale(distance);
		eye.add(target, side);
		canvas.lookAt(target, up, eye, null, false, true);
		setDirty(true);
	}

	/** Whether the view shows the scene in 3D: a 3D view, while the application shows 3D. */
	public boolean is3D() {
		return viewMode == ViewMode.VIEW3D && (getHost() == null || getHost().is3DEnabled());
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

	/** Marks the view for drawing again: it is repainted. */
	public void setDirty(boolean dirty) {
		if (dirty) {
			repaint();
		}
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
		this.active = active;
		setBorderColor(active ? Color.ORANGE : Color.GRAY);
	}

	/** Sets the size the view draws its markers in: the markers keep their own size, so the view is only drawn again. */
	public void setSize(int size) {
		setDirty(true);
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

	/** The loggers the views' table helpers report to: none, as no part of the program sets any. */
	public static Logger2[] getHandlers() {
		return null;
	}

	/** Same as {@link #getHandlers()}. */
	public static Logger2[] getLoggers() {
		return getHandlers();
	}

	/** The flow flags the views' control panels check: none, as no part of the program sets any. */
	public static Flag[] flowKeys() {
		return null;
	}

	// ------------------------------------------------------------------ popup

	/** Shows the lines and menu items of an item popup at a point of a component, in one shared {@link ItemPopupMenu}. */
	public static void showAt(Tooltip tip, Component owner, int x, int y) {
		if (itemPopup == null) {
			itemPopup = new ItemPopupMenu(tip);
		} else {
			itemPopup.setModel(tip);
		}
		itemPopup.show(owner, x, y);
	}

	/**
	 * Whether the shared item popup ({@link #showAt(Tooltip, Component, int, int)}) is shown over a
	 * point of the component it was shown at.
	 */
	public static boolean isPopupAt(int x, int y) {
		if (itemPopup == null || !itemPopup.isShowing()) {
			return false;
		}
		Point at = itemPopup.getLocationOnScreen();
		SwingUtilities.convertPointFromScreen(at, itemPopup.getInvoker());
		return new Rectangle(at, itemPopup.getSize()).contains(x, y);
	}

	// ------------------------------------------------------------------ 3D view

	/** Something a view shows over its scene, e.g. while it loads. */
	public interface Indicator {
		void setShown(boolean shown);
	}

	/** The canvas the view draws the scene on, made (and put into its view) the first time it is asked for. */
	public AppearanceFactory2 getCanvas() {
		if (canvas == null) {
			canvas = universe = new AppearanceFactory2(SimpleUniverse.getPreferredConfiguration(), viewMode.name());
			canvas.initialize();
		}
		return canvas;
	}

	/** The view's camera in the scene (its canvas, see {@link #getCanvas()}): where it stands and looks. */
	public AppearanceFactory2 getNode() {
		return getCanvas();
	}

	/** The canvas that draws the view (same as {@link #getCanvas()}): its camera, field of view and layers. */
	public AppearanceFactory2 getRenderer() {
		return getCanvas();
	}

	/** The application's settings come from its context. */
	public AppContext getConfig() {
		return app;
	}

	/** Same as {@link #getConfig()}. */
	public AppContext getSettings() {
		return app;
	}

	/** Whether the view's camera is locked: the user may not move it. */
	public boolean hasLock() {
		return navigationLocked;
	}

	/** Whether the view is in a window of its own rather than in the application's window. */
	public boolean isDetached() {
		Window window = SwingUtilities.getWindowAncestor(this);
		return window != null && app != null && window != app.getParentWindow();
	}

	/** Shows or hides the view and keeps that for its saved state. */
	public void setVisibleFlag(boolean visible) {
		visibleFlag = visible;
		setVisible(visible);
	}

	/** Whether the view is being edited; a plain view is not. */
	public boolean isEditing() {
		return false;
	}

	/** The name the view is listed under. */
	public String getViewName() {
		return getName();
	}

	/** The kind of the view, as its saved state names it. */
	public String getKind() {
		return viewMode.name();
	}

	/** The direction that is up in the view: z, as in a survey. */
	public Vector3 getUpVector() {
		return new Vector3(0.0, 0.0, 1.0);
	}

	/** Switches the view's named flags off (they read false) or on again. */
	public void setPropertyFlagsOff(boolean off) {
		propertyFlagsOff = off;
	}

	/** Sets one of the view's named flags. */
	public void setNameFlag(String name, boolean value) {
		viewProperties.put(name, Boolean.valueOf(value));
	}

	/** Whether the view's named flag is set (and flags are not switched off). */
	public boolean hasProperty(String name) {
		return !propertyFlagsOff && viewProperties.getBoolean(name, false);
	}

	/** Whether the user may select objects in the view: its named flag {@code selection}. */
	public void setSelectionEnabled(boolean enabled) {
		setNameFlag("selection", enabled);
	}

	/** Whether the user may measure in the view: its named flag {@code measure}. */
	public void setMeasureEnabled(boolean enabled) {
		setNameFlag("measure", enabled);
	}

	/** Whether the user may export from the view: its named flag {@code export}. */
	public void setExportEnabled(boolean enabled) {
		setNameFlag("export", enabled);
	}

	/** Whether the user may import into the view: its named flag {@code import}. */
	public void setImportEnabled(boolean enabled) {
		setNameFlag("import", enabled);
	}

	/** The key the view's settings are kept under: its property {@code settingsKey}. */
	public void setSettingsKey(String key) {
		viewProperties.put("settingsKey", key);
	}

	/** Same as {@link #setShowLegend(boolean)}. */
	public void setLegendVisible(boolean visible) {
		setShowLegend(visible);
	}

	/** Same as {@link #setModeEnabled(Mode2, boolean, boolean)}. */
	public void setModeOptions(Mode2 mode, boolean enabled, boolean redraw) {
		setModeEnabled(mode, enabled, redraw);
	}

	/** Whether the view draws again by itself when its scene changes: its named flag {@code autoRefresh}. */
	public void setAutoRefresh(boolean autoRefresh) {
		setNameFlag("autoRefresh", autoRefresh);
	}

	/** Whether the view draws the ground grid: its named flag {@code grid}. */
	public void setShowGrid(boolean showGrid) {
		setNameFlag("grid", showGrid);
		setDirty(true);
	}

	/** Whether the user may pick points in the view: its named flag {@code pickable}. */
	public void setPickable(boolean pickable) {
		setNameFlag("pickable", pickable);
	}

	/** Same as {@link #setSelectionEnabled(boolean)}. */
	public void setSelectable(boolean selectable) {
		setSelectionEnabled(selectable);
	}

	/** Same as {@link #setModeEnabled(Mode2, boolean, boolean)}. */
	public void enableMode(Mode2 mode, boolean enabled, boolean redraw) {
		setModeEnabled(mode, enabled, redraw);
	}

	/** Same as {@link #setConnections(ConnectionRegistry)}. */
	public void setRegistry(ConnectionRegistry registry) {
		setConnections(registry);
	}

	/** The canvas the view's scene hangs in: the same as {@link #getCanvas()}. */
	public AppearanceFactory2 getUniverse() {
		return getCanvas();
	}

	/** Builds the view: makes its canvas and puts it into the middle of the view. */
	public void build() {
		AppearanceFactory2 made = getCanvas();
		if (made.getParent() != this) {
			setLayout(new java.awt.BorderLayout());
			add(made, java.awt.BorderLayout.CENTER);
		}
	}

	/** A load of the view's content begins: the view shows that it is busy until it is done ({@link #onLoadingChanged}). */
	public void beginLoad() {
		onLoadingChanged(false);
		if (indicator != null)
			indicator.setShown(true);
	}

	/** A scene item changed: the view is drawn again. */
	@Override
	public void onModelEvent(ModelEvent event) {
		setDirty(true);
	}

	/** Same as {@link #repaintView()}. */
	public void refreshView() {
		repaintView();
	}

	/** Same as {@link #setViewerActive(boolean)}. */
	public void setActive(boolean active) {
		setViewerActive(active);
	}

	/** The line under the view's title; null for none. */
	public String getSubtitle() {
		return subtitle;
	}

	public void setSubtitle(String subtitle) {
		this.subtitle = subtitle;
	}

	/** The level of detail the view draws its scene at; -1 for the scene's own. */
	public int getLevel() {
		return level;
	}

	public void setLevel(int level) {
		this.level = level;
		setDirty(true);
	}

	/** The parts of the view's title: its name (else its kind), its label and its kind. */
	public List<String> getTitleParts() {
		List<String> parts = new ArrayList<>();
		parts.add(getName() != null ? getName() : getViewType());
		parts.add(getLabel());
		parts.add(getViewType());
		return parts;
	}

	/** The canvas that builds and draws the view's scene branches: the same as {@link #getCanvas()}. */
	public AppearanceFactory2 getBranchProvider() {
		return getCanvas();
	}

	/** Draws the scene smoothed (antialiased), or not. */
	public void setHighQuality(Boolean highQuality) {
		this.highQuality = highQuality.booleanValue();
		View view = getCanvas().getView();
		if (view != null)
			view.setSceneAntialiasingEnable(this.highQuality);
	}

	/** Whether the view highlights the selected items. */
	public void setHighlighted(boolean highlighted) {
		this.highlighted = highlighted;
		setDirty(true);
	}

	/** Whether the view uses its alternate layout. */
	public void setAlternateFlag(boolean alternate) {
		this.alternate = alternate;
		setDirty(true);
	}

	/** Whether the view stays open when its project closes. */
	public void setKeepOpen(boolean keepOpen) {
		this.keepOpen = keepOpen;
	}

	/** Whether picks in the view snap to the nearest point. */
	public void setSnapFlag(boolean snap) {
		this.snap = snap;
	}

	public void setNavEvent(NavEvent navEvent) {
		this.navEvent = navEvent;
	}

	/** The buttons of the view's navigation toolbar; a plain view shows none. */
	protected List<NavAction> getModes() {
		return new ArrayList<>();
	}

	/** The view's toolbar: its child that is one; null when it has none. */
	public JToolBar getToolBar() {
		for (Component child : getComponents()) {
			if (child instanceof JToolBar)
				return (JToolBar) child;
		}
		return null;
	}

	/** Whether the user may move the camera in this phase of drawing: before a frame, when the view is not locked. */
	protected boolean allowsNavigation(Phase phase) {
		return canNavigate() && phase == Phase.PRE_RENDER;
	}

	/** Sets how the mouse moves the camera. */
	protected void applyNavMode(NavMode mode) {
		getCanvas().getNavigator().setMode(mode);
	}

	/** Draws the scene again now. */
	public void repaintView() {
		getCanvas().refresh();
		setDirty(false);
	}

	/**
	 * Moves the camera so that it looks at the target from the view distance, keeping its
	 * direction; the object, when given, is the one looked at, and {@code orbitGoto} asks for a
	 * view from around it (views that orbit do so).
	 */
	protected void moveTo(Options target, SceneObject object, boolean orbitGoto) {
		AppearanceFactory2 view = getCanvas();
		Point3 eye = new Point3(target);
		eye.scaleAdd(-view.getViewDistance(), view.getViewDirection(), eye);
		view.moveCameraTo(eye.x, eye.y, eye.z, null);
	}

	/** Takes what was dropped on the view; a plain view takes nothing. */
	protected boolean onDrop(DropTargetDropEvent event) {
		event.rejectDrop();
		return false;
	}

	/** The node that marks the other view in this one (e.g. its camera); a plain view marks none. */
	public BranchGroup buildNode(ColumnConfig other, BranchGroup group) {
		return null;
	}

	/** Shows the items of a project in the view; {@code triggers} also shows their triggers. */
	public void populate(Set<ColumnHandler> items, ConnectionRegistry features, boolean triggers) {
		getCanvas().showItems(items, features, triggers);
	}

	/** The mouse navigation of the view's canvas. */
	public AppearanceFactory2.Navigator getNavigator() {
		return getCanvas().getNavigator();
	}

	/** Whether the user may edit in the view. */
	public void setEditable(boolean editable) {
		this.editable = editable;
	}

	/** Offers a display mode (scan images, UHD images, both) in the view or not; {@code redraw} draws again now. */
	public void setModeEnabled(Mode2 mode, boolean enabled, boolean redraw) {
		if (enabled)
			enabledModes.add(mode);
		else
			enabledModes.remove(mode);
		if (redraw)
			setDirty(true);
	}

	/** Whether the camera's moves are drawn step by step. */
	public void setAnimated(boolean animated) {
		this.animated = animated;
	}

	/** Whether the camera turns about the scene by itself. */
	public void setAutoRotate(boolean autoRotate) {
		this.autoRotate = autoRotate;
		setDirty(true);
	}

	/** A compact view hides its toolbar. */
	public void setCompact(boolean compact) {
		JToolBar toolBar = getToolBar();
		if (toolBar != null)
			toolBar.setVisible(!compact);
	}

	public void setShowLegend(boolean showLegend) {
		this.showLegend = showLegend;
		setDirty(true);
	}

	public void setShowAxes(boolean showAxes) {
		this.showAxes = showAxes;
		setDirty(true);
	}

	/** The title over the view: its left title. */
	public void setTitleText(String title) {
		setLeftTitle(title);
	}

	/** The label of the view: its right title. */
	public void setLabel(String label) {
		setRightTitle(label);
	}

	/** The point cloud the view shows. */
	public void setDocument(Document3D document) {
		this.document = document;
		setDirty(true);
	}

	/** The project whose items the view shows. */
	public void setConnections(ConnectionRegistry connections) {
		this.connections = connections;
		setDirty(true);
	}

	/** Tells the view of an event: it is drawn again. */
	public void handleEvent(EventType3 event) {
		setDirty(true);
	}


	// ------------------------------------------------------------------ state of a view window

	/** The data format the view shows its captures in; null for each capture's own. */
	protected AudioFormat format;
	/** How the view acts in the phases of drawing. */
	protected PhaseMode renderMode = PhaseMode.DEFAULT;
	/** Whether the view may draw its overlay (the sky of a panorama) over the scene. */
	protected boolean overlayAllowed = true;
	/** Whether the view is linked with others into a group. */
	protected boolean grouped;
	/** The version of the state the view saves. */
	protected int version = 1;
	/** Where the view's mini map is put: its upper left corner. */
	protected Point anchor = new Point(10, 10);

	private boolean active;
	private String subtitle;
	private int level = -1;
	private boolean open = true;
	private boolean disposed;
	private boolean repaintPending;
	private boolean loading;
	private boolean panoramaMode;
	private boolean panoramaComplete;
	private boolean locatorChanged;
	private boolean overlayEnabled = true;
	private boolean statusBarVisible = true;
	private boolean mouseWheelZoom;
	private boolean keyboardNavigation;
	private boolean doubleClickNavigation;
	private MotionState motionState = MotionState.STATIONNARY;
	private final Set<CameraCapability> capabilities = EnumSet.noneOf(CameraCapability.class);
	private final Set<ScanMode> scanModes = EnumSet.noneOf(ScanMode.class);
	private final List<Converter> linked = new ArrayList<>();
	private ConnectionRegistry pendingRegistry;
	private ExecutorService executor;

	/** The kind of view, by the name its saved state has. */
	public String getViewType() {
		return viewMode.name();
	}

	/** Whether the view can be displayed: it has its canvas and has not been disposed. */
	public boolean isReady() {
		return canvas != null && !disposed;
	}

	/** The node that marks the other view (the owner) in this one (same as {@link #buildNode}). */
	public BranchGroup buildLocatorGraph(ColumnConfig owner, BranchGroup parent) {
		return buildNode(owner, parent);
	}

	/** The label of the view: its right title. */
	public String getLabel() {
		return getRightTitle();
	}

	/** The name the view is shown under in its window's title: its title, else its kind. */
	public String getDisplayName() {
		String title = getTitle();
		return title != null && !title.isEmpty() ? title : getViewType();
	}

	/** Whether the view shows the captures in detail: while the application is in scan or UHD mode. */
	public boolean isDetailMode() {
		return app != null && (app.isScanMode() || app.isUhdMode());
	}

	/** Sets the data format the view shows its captures in, unless it has it, and draws the view again. */
	public void setFormat(AudioFormat format) {
		setFormat(format, false, false);
	}

	/** The title of the view: its left title, or its kind while it has none. */
	public String getTitle() {
		String title = getLeftTitle();
		return title == null || title.isEmpty() ? getViewName() : title;
	}

	/**
	 * Sets the data format the view shows its captures in.
	 *
	 * @param ignore whether to set it even when it is the one the view has
	 * @param skip   whether the view is not drawn again yet
	 */
	public void setFormat(AudioFormat format, boolean ignore, boolean skip) {
		if (!ignore && format == this.format)
			return;
		this.format = format;
		if (!skip)
			setDirty(true);
	}

	public AudioFormat getFormat() {
		return format;
	}

	/** The format the view can show: the given one, or the primary one for null. */
	protected AudioFormat adjustFormat(AudioFormat format) {
		return format != null ? format : AudioFormat.PRIMARY;
	}

	/** The phase mode by its name; the default one for a name that is none. */
	public static PhaseMode parseRenderMode(String name) {
		for (PhaseMode mode : PhaseMode.values()) {
			if (mode.name().equalsIgnoreCase(name))
				return mode;
		}
		return PhaseMode.DEFAULT;
	}

	/**
	 * Acts on a phase of drawing a frame: after the frame, a repaint asked for while it was drawn
	 * is due.
	 *
	 * @return whether the view must be drawn again
	 */
	protected boolean onPhase(Phase phase) {
		if (phase != Phase.POST_RENDER)
			return false;
		boolean again = repaintPending;
		repaintPending = false;
		return again;
	}

	/** Asks for the scene to be drawn again. */
	public void requestRepaint() {
		repaintPending = true;
		getCanvas().refresh();
	}

	/** Whether the view is open (shown among the views of the application). */
	public boolean isOpen() {
		return open;
	}

	public void setOpen(boolean open) {
		this.open = open;
		setVisible(open);
	}

	/** Closes the view. */
	public void onClose() {
		setOpen(false);
	}

	/** Lets the view go: it is closed and its canvas leaves the screen. */
	public void onDispose() {
		disposed = true;
		onClose();
		if (canvas != null)
			remove(canvas);
	}

	/** The view became visible or hidden; a visible one is drawn again. */
	public void onVisibilityChanged(boolean visible) {
		visibleFlag = visible;
		if (visible)
			setDirty(true);
	}

	/**
	 * Whether the view lets a key command through to the navigation: when the user may move the
	 * camera.
	 */
	public boolean handleKey(String command) {
		return canNavigate();
	}

	/**
	 * Lays the view out again (when forced) and draws it, on the event dispatch thread.
	 *
	 * @return whether the view is on screen to be drawn
	 */
	protected boolean runOnEdt(boolean forceLayoutUpdate) {
		Runnable update = () -> {
			if (forceLayoutUpdate)
				revalidate();
			repaintView();
		};
		if (SwingUtilities.isEventDispatchThread())
			update.run();
		else
			SwingUtilities.invokeLater(update);
		return isShowing();
	}

	/** The executor that runs the view's work off the event dispatch thread. */
	protected synchronized ExecutorService getExecutor() {
		if (executor == null)
			executor = Executors.newSingleThreadExecutor();
		return executor;
	}

	/** The view was resized: its canvas takes its size and is drawn again. */
	public void componentResized(ComponentEvent e) {
		if (canvas != null && canvas.getParent() == this)
			canvas.setSize(getSize());
		setDirty(true);
	}

	/** The mouse was released over the view: it becomes the active view; the popup shows when it is asked for, a drag ends. */
	@Override
	public void mouseReleased(MouseEvent e) {
		setViewerActive(true);
		showPopup(e);
		dragFrom = null;
	}

	/** Whether the view is the active one: it takes the user's input. */
	public boolean isActive() {
		return active;
	}

	/** The view's content started (false) or finished (true) loading; it is drawn again when done. */
	public void onLoadingChanged(boolean fromTask) {
		loading = !fromTask;
		if (fromTask)
			setDirty(true);
	}

	/** The layer shown in the view changed: the view is drawn again. */
	public void onLayerUpdated(AbstractLayer layer) {
		setDirty(true);
	}

	/** A job of the view finished: it is drawn again. @return whether the view took the news */
	public boolean onFinish() {
		loading = false;
		requestRepaint();
		return !disposed;
	}

	/** The project the view shows. */
	protected ConnectionRegistry getIO() {
		return connections;
	}

	/** Puts the camera back where it started. */
	public void resetView() {
		getRenderer().resetCamera();
	}

	/** Shows all of what the view holds again (see {@link #zoomToExtent()}). */
	public void recenterView() {
		zoomToExtent();
	}

	/** The buttons of the view's navigation toolbar (same as {@link #getModes()}). */
	protected List<NavAction> buildToolbarItems() {
		return getModes();
	}

	/** Whether the view shows a panorama (rather than the scene around it). */
	public boolean isPanoramaMode() {
		return panoramaMode;
	}

	public void setPanoramaComplete(boolean complete) {
		panoramaComplete = complete;
		setDirty(true);
	}

	/** Whether the view's overlay is shown: when it is allowed and enabled. */
	public boolean isOverlayEnabled() {
		return overlayAllowed && overlayEnabled;
	}

	/** Whether the view draws nothing: while it is closed or disposed. */
	public boolean isDisabled() {
		return disposed || !open;
	}

	/** Whether the view belongs to an application. */
	public boolean isAttached() {
		return app != null;
	}

	/** Whether the view follows the project it shows (not while it is linked into a group). */
	public boolean isRegistryEnabled() {
		return !grouped;
	}

	/** The colour the view marks its camera with in other views: its border colour. */
	public Color getMarkerColor() {
		return getBorderColor();
	}

	/** The bounds the view's layers are drawn in: the whole view. */
	public Rectangle getPanelBounds() {
		return new Rectangle(0, 0, getWidth(), getHeight());
	}

	/** Marks whether the locator shown changed since the other views were told. */
	public void markLocatorChanged(boolean changed) {
		locatorChanged = changed;
		if (changed)
			setDirty(true);
	}

	/** Tells the view of its own event: it is drawn again, and its state change listeners hear of it. */
	public void fireEvent(EventType3 event) {
		handleEvent(event);
		StateChange change = new StateChange(event);
		for (StateChangeListener listener : stateChangeListeners)
			listener.onStateChanged(change);
	}

	/** Those that hear of the changes of the view's state ({@link #fireEvent}). */
	private final java.util.List<StateChangeListener> stateChangeListeners = new java.util.concurrent.CopyOnWriteArrayList<>();

	/** From now on the listener hears of the changes of the view's state. */
	public void addStateChangeListener(StateChangeListener listener) {
		if (!stateChangeListeners.contains(listener))
			stateChangeListeners.add(listener);
	}

	/** The listener no longer hears of the changes of the view's state. */
	public void removeStateChangeListener(StateChangeListener listener) {
		stateChangeListeners.remove(listener);
	}

	/** Makes the scan mode available, or not; {@code redraw} draws the view again. */
	public void setScanMode(ScanMode mode, boolean available, boolean redraw) {
		if (available)
			scanModes.add(mode);
		else
			scanModes.remove(mode);
		if (redraw)
			setDirty(true);
	}

	public void setStatusBarVisible(boolean visible) {
		statusBarVisible = visible;
	}

	/** Whether the mouse wheel zooms (changes the field of view). */
	public void setMouseWheelZoom(boolean zoom) {
		mouseWheelZoom = zoom;
		getRenderer().setZoomEnabled(zoom);
	}

	/** Whether the arrow keys move the camera. */
	public void setKeyboardNavigation(boolean enabled) {
		keyboardNavigation = enabled;
	}

	/** Whether a double click moves the camera to the point clicked. */
	public void setDoubleClickNavigation(boolean enabled) {
		doubleClickNavigation = enabled;
	}

	/** Lets the user change that part of the camera. */
	public void enableCapability(CameraCapability capability) {
		capabilities.add(capability);
		if (capability == CameraCapability.CHANGE_CAMERA_FIELD_OF_VIEW)
			getRenderer().setZoomEnabled(true);
	}

	/** Whether the camera is moving; a still view is drawn again in full. */
	public void setMotionState(MotionState state) {
		motionState = state;
		if (state == MotionState.STATIONNARY)
			setDirty(true);
	}

	/** Lays out the view's parts (its canvas fills it) and draws it. */
	protected void initializeLayout() {
		revalidate();
		setDirty(true);
	}

	/** Marks the views of the converters as linked with this one, or not. */
	public void markLinked(List<Converter> ids, boolean linked) {
		if (ids == null)
			return;
		if (linked) {
			for (Converter id : ids) {
				if (!this.linked.contains(id))
					this.linked.add(id);
			}
		} else {
			this.linked.removeAll(ids);
		}
		setDirty(true);
	}

	/** Builds what the view shows of the project (its own for null) again, now. */
	public void refreshRegistry(ConnectionRegistry registry) {
		ConnectionRegistry project = registry != null ? registry : getIO();
		if (project != null)
			setConnections(project);
		pendingRegistry = null;
	}

	/** Builds what the view shows of the project again once the frame in progress is drawn. */
	public void scheduleRegistryUpdate(ConnectionRegistry registry) {
		pendingRegistry = registry != null ? registry : getIO();
		SwingUtilities.invokeLater(() -> {
			if (pendingRegistry != null)
				refreshRegistry(pendingRegistry);
		});
	}

	/** Builds what the view shows of the project again at once (see {@link #refreshRegistry}). */
	public void applyRegistryUpdate(ConnectionRegistry registry) {
		refreshRegistry(registry);
	}

	// ------------------------------------------------------------------ placement (Editor)

	/** The id of the view, unique while the program runs. */
	public long getId() {
		return id;
	}

	/** The view's own properties (its named flags among them). */
	public PropertyMap getProperties() {
		return viewProperties;
	}

	/** The placement of the view's camera. */
	public Event getMatrix() {
		return getCanvas().getTransform();
	}

	/** The part of the scene the view shows. */
	public Drawing getDrawing() {
		return getCanvas().getScope();
	}

	/**
	 * Moves the view's camera: the transformation comes after its placement when
	 * {@code relative}, else it replaces it. The base properties, when given, become the view's.
	 */
	public void transform(Matrix4 transform, PropertyMap base, boolean relative, boolean undoable, boolean notify,
			boolean apply) {
		Matrix4 placement = new Matrix4();
		if (relative)
			placement.mul(getCanvas().getTransform(), transform);
		else
			placement.set(transform);
		if (base != null && base != viewProperties)
			viewProperties.putAll(base);
		getCanvas().applyTransform(placement, null, apply);
		if (notify)
			setDirty(true);
	}

	// ------------------------------------------------------------------ canvas panel and mouse navigation

	/** The menu shown when the view is clicked with the popup button; null for none. */
	protected JPopupMenu popupMenu;

	private CanvasPanel canvasPanel;
	private boolean orbitEnabled = true;
	private boolean spinEnabled = true;
	private boolean panEnabled = true;
	private boolean rotateEnabled = true;
	private boolean zoomEnabled = true;
	private boolean flyEnabled = true;
	private boolean compassVisible = true;
	private boolean statusVisible = true;
	private boolean rulerVisible = true;
	private String caption = "";
	private ResizeBehavior resizeBehavior;
	private ComponentAdapter resizeHandler;
	private int lastWidth;
	private boolean opened;
	private Point dragFrom;
	private ToolType dragTool;
	private ToolType selectedTool;

	/** The application the view belongs to; same as {@link #getHost()}. */
	public AppContext getApplication() {
		return app;
	}

	/**
	 * The panel that holds the view's canvas with its toolbar, overlay and status bar, made the first time it is asked for
	 * (it takes the canvas: a view that holds its canvas itself asks for none, and the settings of the panel only keep their
	 * values until one is made).
	 */
	public CanvasPanel getCanvasPanel() {
		if (canvasPanel == null)
			canvasPanel = new CanvasPanel(this, getCanvas());
		return canvasPanel;
	}

	/** The status bar under the canvas; null while the view shows none. */
	public JComponent getStatusBar() {
		return statusVisible ? getCanvasPanel().getStatusBar() : null;
	}

	/** Names the view (its id, as views are found by). */
	public void setViewId(String id) {
		setName(id);
	}

	/** Redraws the overlay of the canvas panel, once one is made. */
	private void updateOverlay() {
		if (canvasPanel != null)
			canvasPanel.updateOverlay();
	}

	/** The caption the view's overlay shows. */
	public void setCaption(String caption) {
		this.caption = caption;
		updateOverlay();
	}

	public String getCaption() {
		return caption;
	}

	/** Whether the camera may orbit about the point it looks at. */
	public void setOrbitEnabled(boolean enabled) {
		orbitEnabled = enabled;
	}

	/** Whether the camera may spin about its own axis. */
	public void setSpinEnabled(boolean enabled) {
		spinEnabled = enabled;
	}

	/** Whether a drag moves the camera sideways. */
	public void setPanEnabled(boolean enabled) {
		panEnabled = enabled;
	}

	/** Whether a drag turns the camera about the point it looks at. */
	public void setRotateEnabled(boolean enabled) {
		rotateEnabled = enabled;
	}

	/** Whether the mouse wheel zooms. */
	public void setZoomEnabled(boolean enabled) {
		zoomEnabled = enabled;
	}

	/** Whether the camera may fly (move along the direction it looks in). */
	public void setFlyEnabled(boolean enabled) {
		flyEnabled = enabled;
	}

	/** Whether a drag turns the camera: rotating, orbiting or spinning is allowed. */
	public boolean isRotateEnabled() {
		return rotateEnabled || orbitEnabled || spinEnabled;
	}

	/** Whether the overlay shows the heading of the camera. */
	public void setCompassVisible(boolean visible) {
		compassVisible = visible;
		updateOverlay();
	}

	/** Whether the canvas has its status bar under it. */
	public void setStatusVisible(boolean visible) {
		statusVisible = visible;
		if (canvasPanel != null)
			canvasPanel.relayout();
	}

	/** Whether the overlay shows the scale of the view. */
	public void setRulerVisible(boolean visible) {
		rulerVisible = visible;
		updateOverlay();
	}

	public boolean isCompassVisible() {
		return compassVisible;
	}

	public boolean isStatusVisible() {
		return statusVisible;
	}

	public boolean isRulerVisible() {
		return rulerVisible;
	}

	/**
	 * What the view does when it is resized: with {@link ResizeBehavior#CHANGE_SCREEN_SCALE} the
	 * screen scale follows the width, so that the view keeps showing the same part of the scene;
	 * null keeps the scale.
	 */
	public void setResizeBehavior(ResizeBehavior behavior) {
		resizeBehavior = behavior;
		if (resizeHandler == null) {
			resizeHandler = new ComponentAdapter() {
				@Override
				public void componentResized(ComponentEvent e) {
					onResized();
				}
			};
			addComponentListener(resizeHandler);
		}
	}

	private void onResized() {
		int width = getWidth();
		View view = getCanvas().getView();
		if (resizeBehavior == ResizeBehavior.CHANGE_SCREEN_SCALE && view != null && lastWidth > 0 && width > 0) {
			view.setScreenScalePolicy(View.SCALE_EXPLICIT);
			view.setScreenScale(view.getScreenScale() * lastWidth / width);
		}
		if (width > 0)
			lastWidth = width;
	}

	/** Turns the camera to the preset's direction. */
	public void applyViewPreset(ViewPreset preset) {
		setViewDirection(preset.getDirection());
	}

	/** The tool the view's drags work with; null when they only navigate. */
	public ToolType getActiveTool() {
		return dragTool;
	}

	/**
	 * The tool a drag that starts at the target works with: the one chosen with {@link #select(ToolType)};
	 * a plain view without one has none: its drags navigate.
	 */
	protected ToolType pickTool(PickTarget target) {
		return selectedTool;
	}

	/** Chooses the tool the view's drags work with from now on; null to let them navigate. */
	public void select(ToolType tool) {
		selectedTool = tool;
		dragTool = tool;
	}

	/**
	 * The diagram panel the view is shown in as the document of its canvas
	 * ({@link DiagramPanel#setDocument(ColumnConfig)}); null when it is shown in none.
	 */
	public DiagramPanel getDiagramPanel() {
		return (DiagramPanel) SwingUtilities.getAncestorOfClass(DiagramPanel.class, this);
	}

	/** The component the view draws on: its canvas ({@link #getCanvas()}). */
	public AppearanceFactory2 getView() {
		return getCanvas();
	}

	/**
	 * What is under a pixel of the view: the closest thing of the scene hit by the pick ray through
	 * it; null when nothing is.
	 */
	public PickResult pickAt(int x, int y, FileStore2 params, boolean centerOnSelection, boolean toggleSelection,
			int colsFree, boolean forceBehind) {
		AppearanceFactory2 view = getCanvas();
		if (view.getView() == null)
			return null;
		Point3 origin = new Point3();
		Vector3 direction = new Vector3();
		view.computeRay(x, y, origin, direction);
		return view.getPicker().pick(origin, direction);
	}

	/** Called once, when the view is first put on screen. */
	protected void onOpened() {
		opened = true;
		lastWidth = getWidth();
		setDirty(true);
	}

	@Override
	public void addNotify() {
		super.addNotify();
		if (!opened)
			onOpened();
	}

	@Override
	public void mouseClicked(MouseEvent e) {
	}

	@Override
	public void mousePressed(MouseEvent e) {
		if (showPopup(e))
			return;
		dragFrom = e.getPoint();
		PickResult hit = pickAt(e.getX(), e.getY(), null, false, false, 0, false);
		dragTool = pickTool(new PickTarget(e.getX(), e.getY(), hit));
	}

	@Override
	public void mouseEntered(MouseEvent e) {
	}

	@Override
	public void mouseExited(MouseEvent e) {
	}

	/**
	 * Moves the camera by a drag: the {@link ToolType#TRANSLATE} tool, or a view that may pan but not
	 * turn, moves it sideways with the mouse; else a view that may turn turns it about the point it
	 * looks at.
	 */
	@Override
	public void mouseDragged(MouseEvent e) {
		if (dragFrom == null || !canNavigate() || dragTool == ToolType.SELECT)
			return;
		int dx = e.getX() - dragFrom.x;
		int dy = e.getY() - dragFrom.y;
		dragFrom = e.getPoint();
		if (dragTool == ToolType.TRANSLATE || (panEnabled && !isRotateEnabled()) || (panEnabled && e.isShiftDown()))
			pan(dx, dy);
		else if (isRotateEnabled())
			rotate(dx, dy);
	}

	@Override
	public void mouseMoved(MouseEvent e) {
	}

	/** Zooms by the wheel, one {@link #ZOOM_STEP} a notch, when the view may zoom. */
	@Override
	public void mouseWheelMoved(MouseWheelEvent e) {
		if (!zoomEnabled || !canNavigate())
			return;
		if (e.getWheelRotation() < 0)
			zoomIn();
		else if (e.getWheelRotation() > 0)
			zoomOut();
		AppearanceFactory2 view = getCanvas();
		view.setViewDistance(view.getViewDistance() / Math.pow(ZOOM_STEP, -e.getWheelRotation()));
		updateOverlay();
	}

	/** How far one pixel reaches in the scene, at the distance the camera looks at. */
	public double getPixelSize() {
		AppearanceFactory2 view = getCanvas();
		double fieldOfView = view.getView() != null ? view.getView().getFieldOfView() : Math.PI / 4.0;
		int width = Math.max(1, view.getWidth() > 0 ? view.getWidth() : getWidth());
		return 2.0 * view.getViewDistance() * Math.tan(fieldOfView / 2.0) / width;
	}

	/** Moves the camera sideways by a drag of some pixels: the scene follows the mouse. */
	public void pan(int dx, int dy) {
		AppearanceFactory2 view = getCanvas();
		Event placement = view.getTransform();
		double size = getPixelSize();
		Point3 eye = view.getEyePosition();
		eye.x -= size * (dx * placement.m00 - dy * placement.m01);
		eye.y -= size * (dx * placement.m10 - dy * placement.m11);
		eye.z -= size * (dx * placement.m20 - dy * placement.m21);
		view.moveCameraTo(eye.x, eye.y, eye.z, null);
		updateOverlay();
	}

	/** Turns the camera about the point it looks at by a drag of some pixels (half a degree a pixel). */
	public void rotate(int dx, int dy) {
		AppearanceFactory2 view = getCanvas();
		org.jogamp.vecmath.Point3d target = new org.jogamp.vecmath.Point3d();
		org.jogamp.vecmath.Point3d eye = new org.jogamp.vecmath.Point3d();
		view.readCamera(null, target, eye, null);
		org.jogamp.vecmath.Vector3d offset = new org.jogamp.vecmath.Vector3d();
		offset.sub(eye, target);
		double radius = offset.length();
		if (radius == 0.0)
			return;
		double heading = Math.atan2(offset.y, offset.x) - Math.toRadians(dx * 0.5);
		double pitch = Math.asin(Math.max(-1.0, Math.min(1.0, offset.z / radius))) + Math.toRadians(dy * 0.5);
		pitch = Math.max(-Math.PI / 2 + 0.01, Math.min(Math.PI / 2 - 0.01, pitch));
		eye.set(target.x + radius * Math.cos(pitch) * Math.cos(heading),
				target.y + radius * Math.cos(pitch) * Math.sin(heading), target.z + radius * Math.sin(pitch));
		view.lookAt(target, new org.jogamp.vecmath.Vector3d(0, 0, 1), eye, null, false, true);
		updateOverlay();
	}

	private boolean showPopup(MouseEvent e) {
		if (popupMenu == null || !e.isPopupTrigger())
			return false;
		popupMenu.show(e.getComponent(), e.getX(), e.getY());
		return true;
	}

	/**
	 * The area display mode a setting names ({@link AreaDisplayMode#name()}); {@link AreaDisplayMode#DEFAULT}
	 * for a setting that names none.
	 */
	public static AreaDisplayMode parseAreaDisplayMode(Object name) {
		for (AreaDisplayMode mode : AreaDisplayMode.values()) {
			if (mode.name().equals(String.valueOf(name)))
				return mode;
		}
		return AreaDisplayMode.DEFAULT;
	}

	// ------------------------------------------------------------------ panorama views (PovWindow)

	/** Whether the view may be shown in a window of its own. */
	protected final boolean displayable;

	/** The canvas of the view once it is made (see {@link #getCanvas()}): the universe its scene hangs in. */
	protected AppearanceFactory2 universe;

	/** What the view knows of its scene: the sky it draws, its overlay and the item selected. */
	protected final SceneState scene = new SceneState();

	/** The state of the layer the view loads and shows. */
	protected final LayerState panel = new LayerState();

	private final MiniMapState miniMapState = new MiniMapState();
	private MiniMap miniMap;
	private SceneObject highlight;

	/** What a view knows of its scene. */
	public static class SceneState {
		/** How the sky is drawn. */
		public final SkyOptions options = new SkyOptions();
		/** The overlay drawn over the scene. */
		public final OverlayState overlay = new OverlayState();
		/** The item selected in the view; null when none is. */
		public SceneItem selectedItem;
	}

	/** How a view draws the sky over a panorama. */
	public static class SkyOptions {
		/** Whether the sky is drawn. */
		public boolean skyVisible;
		/** The point the sky is centred on. */
		public Point3 skyCenter = new Point3();
	}

	/** The overlay of a view. */
	public static class OverlayState {
		/** Whether the user may edit what the overlay shows. */
		public boolean editable = true;
	}

	/** The loading state of the layer a view shows. */
	public static class LayerState {
		/** Whether the layer was ready when its format changed. */
		public boolean ready;
		/** Whether a layer is being loaded. */
		public boolean busy;
		/** Whether the last load was asked for by the user. */
		public boolean userTriggered;
		/** Whether updates of the layer are not shown. */
		public boolean suppressed;
		/** Whether the view follows the updates of its layer. */
		public boolean tracking = true;
		/** The layer shown before the load, the locators it goes from and to, and its message. */
		public AbstractLayer previous;
		public AudioFile from;
		public AudioFile to;
		public String message;

		/** A load of a layer begins: from the layer and locator shown to the new locator. */
		public void begin(AbstractLayer previous, String message, AudioFile from, AudioFile to) {
			this.previous = previous;
			this.message = message;
			this.from = from;
			this.to = to;
			this.busy = true;
			this.userTriggered = false;
		}
	}

	/** Whether the mini map must be drawn again and whether a job for it is pending. */
	public static class MiniMapState {
		public boolean dirty;
		public boolean pending;
	}

	/** The state of the view's mini map. */
	protected MiniMapState getMiniMapState() {
		return miniMapState;
	}

	/**
	 * The small plan shown in the corner of a view of an application, made the first time it is
	 * asked for; null for a view without application.
	 */
	protected MiniMap getMiniMap() {
		if (miniMap == null && app != null) {
			miniMap = new MiniMap();
			add(miniMap);
		}
		return miniMap;
	}

	/** What the view knows of its scene. */
	protected SceneState getSceneState() {
		return scene;
	}

	/** Selects the item in the view (none for null). */
	public void select(SceneItem item) {
		scene.selectedItem = item;
		setDirty(true);
	}

	/** The part of the world the view shows (same as {@link #getDrawing()}). */
	public Drawing getScope() {
		return getDrawing();
	}

	/** The folder the view's project keeps its sources in; null without a project. */
	protected java.nio.file.Path getSourceRoot() {
		ConnectionRegistry io = getIO();
		return io != null ? io.getSourceRoot() : null;
	}

	/** Shows a history entry in the view: the layer given is put in the view, fading in with the animation given. */
	public void showEntry(SceneKey entry, AudioFormat format, AbstractLayer view, FadeAnimation background) {
		if (background != null)
			background.start();
		getRenderer().getLayerHost().setLayer(view);
		setFormat(format, false, true);
		setDirty(true);
	}

	/** Moves in the history of the view; a view that keeps none has no entries: the labels are empty. */
	public void navigateHistory(int steps) {
		String[] entries = steps < 0 ? moveInHistoryLabels() : getForwardLabels();
		if (entries.length == 0)
			Log.logger.debug(getTitle() + ": no history entry to go to");
	}

	/** Goes one entry back in the history of the view (see {@link #navigateHistory}). */
	public void goBack() {
		navigateHistory(-1);
	}

	/** Goes one entry forward in the history of the view (see {@link #navigateHistory}). */
	public void goForward() {
		navigateHistory(1);
	}

	/** Same as {@link #moveInHistoryLabels()}: the labels of the entries one can go back to, nearest first. */
	public String[] getBackwardLabels() {
		return moveInHistoryLabels();
	}

	/** The labels of the history entries before the current one, nearest first; none in a view without history. */
	public String[] moveInHistoryLabels() {
		return new String[0];
	}

	/** The labels of the history entries after the current one, nearest first; none in a view without history. */
	public String[] getForwardLabels() {
		return new String[0];
	}

	/** Whether the view shows an outdoor capture: a view that shows no capture does not. */
	public boolean isCurrentOutdoor() {
		return false;
	}

	/** Marks the view as highlighted (a panorama view shows its logo for it too). */
	public void updateImageUrl(boolean highlight) {
		setHighlighted(highlight);
	}

	/**
	 * What is under a pixel of the view (see {@link #pickAt}); the filter tells which kinds of
	 * things the view's own layers may be hit in.
	 */
	public PickResult pickTarget(int x, int y, PickFilter filter, boolean centerOnSelection, boolean toggleSelection,
			int colsFree, boolean forceBehind) {
		return pickAt(x, y, null, centerOnSelection, toggleSelection, colsFree, forceBehind);
	}

	/** Highlights the object in the view (none for null); the one highlighted before is not any more. */
	public void setHighlight(SceneObject object) {
		if (highlight != null && highlight != object)
			highlight.setHighlighted(false);
		highlight = object;
		if (object != null)
			object.setHighlighted(true);
		setDirty(true);
	}

	/** Takes what was dropped on the view (see {@link #onDrop}). */
	protected boolean handleDrop(DropTargetDropEvent evt) {
		return onDrop(evt);
	}

	/** Takes files dropped on the view; a plain view takes none. */
	protected boolean handleFiles(DropTargetDropEvent evt, List<java.io.File> files, DropContext context) {
		evt.rejectDrop();
		return false;
	}

	/** The menu entries for a target picked in the view (see {@link #collectItems(Object)}); none for null. */
	@SuppressWarnings("unchecked")
	public java.util.Collection<MenuItem> targets(Object data) {
		List<?> items = collectItems(data);
		return items != null ? (java.util.Collection<MenuItem>) items : new ArrayList<>();
	}

	/**
	 * Stands the camera at the capture's centre (the panorama is drawn around it), turned as the
	 * capture was taken, looks at the viewpoint from there and sets the field of view.
	 *
	 * @param locator   the capture; null to keep the camera's place and orientation
	 * @param viewpoint the point looked at; null to keep the direction
	 * @param zoom      the field of view; null to keep it
	 */
	protected void applyView(AudioFile locator, Point3 viewpoint, Double zoom) {
		AppearanceFactory2 view = getRenderer();
		if (locator != null) {
			view.setOrientation(locator.getOrientation(), locator.getRegistry(), false);
			Point3 center = locator.getCenter();
			view.moveCameraTo(center.x, center.y, center.z, null);
		}
		if (zoom != null)
			view.setFieldOfView(zoom);
		if (viewpoint != null)
			view.moveCamera(view.getEyePosition(null), null, viewpoint, null, true, false);
	}

	/** Takes the properties of a saved state of the view as its own; none for null. */
	protected void applySavedState(PropertyMap state) {
		if (state != null)
			viewProperties.putAll(state);
		setDirty(true);
	}

	/** Shows the label of the entry shown as the view's label; {@code repaint} draws the view again. */
	protected void showEntryLabel(String label, boolean repaint) {
		setRightTitle(label);
		if (repaint)
			repaint();
	}
}
