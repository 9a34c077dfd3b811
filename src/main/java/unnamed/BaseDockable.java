package unnamed;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Container;
import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.file.Files;
import java.nio.file.Paths;

import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JToolBar;
import javax.swing.SwingConstants;

import bibliothek.gui.DockStation;
import bibliothek.gui.dock.DefaultDockable;
import bibliothek.gui.dock.action.DefaultDockActionSource;
import bibliothek.gui.dock.action.DockAction;
import bibliothek.gui.dock.action.DockActionSource;
import bibliothek.gui.dock.action.LocationHint;
import bibliothek.gui.dock.action.actions.SimpleButtonAction;
import bibliothek.gui.dock.action.actions.SimpleDockAction;
import bibliothek.util.Path;

/**
 * The base of the program's docking views: a dockable of the session's window, known by its id,
 * that lays out a tool bar above the component it shows and offers its actions in its title. It
 * works with the files of a folder: the one its properties name, else its default one.
 */
public abstract class BaseDockable extends DefaultDockable implements ActionOwner {

	/** the property that names the folder of the view's files */
	private static final String PATH_PROPERTY = "path";

	private final Path id;

	/** the application the view belongs to */
	protected final AppContext3 context;

	/** the session whose window shows the view */
	private final LicenseSession session;

	/** the settings the view was made with */
	protected final PropertyMap properties;

	/** the tool bar above the view's component, once a view has made it */
	protected JToolBar leftTitle;

	/**
	 * @param session the session whose window shows the view
	 * @param id the view's id
	 */
	protected BaseDockable(LicenseSession session, Path id) {
		this(session, id, new PropertyMap());
	}

	/**
	 * @param session the session whose window shows the view
	 * @param id the view's id
	 * @param properties the view's settings
	 */
	protected BaseDockable(LicenseSession session, Path id, PropertyMap properties) {
		super(id.getLastSegment());
		this.id = id;
		this.context = session.getContext();
		this.session = session;
		session.addView(this);
		this.properties = properties;
	}

	/** The loggers that trace the views, null when none is set. */
	private static Logger2[] flags;

	/** The loggers that trace the views, null when none is set. */
	public static Logger2[] loadFlags() {
		return flags;
	}

	/** The application whose events the view hears of: the one running. */
	public AppContext getAppContext() {
		return AppContext.getInstance();
	}

	/**
	 * Registers the view with the application: it hears of the application's events, and is found
	 * among its components.
	 */
	protected void attach(AppContext application) {
		application.register(this);
	}

	/** The application the view belongs to. */
	public AppContext3 getContext() {
		return context;
	}

	/** The name of the view: the last part of its id. */
	public String getDisplayName() {
		return id.getLastSegment();
	}

	/** The folder of the view's files when its properties name none: the working folder. */
	protected java.nio.file.Path getDefaultPath() {
		return Paths.get(System.getProperty("user.dir"));
	}

	/** The folder of the view's files: the one its properties name, else its default one. */
	protected java.nio.file.Path resolveFilePath() {
		Object path = properties.get(PATH_PROPERTY);
		return path != null ? Paths.get(path.toString()) : getDefaultPath();
	}

	/** A tool bar for the top of the view, which the view fills with its buttons. */
	protected JToolBar createToolBar() {
		JToolBar toolBar = new JToolBar();
		toolBar.setFloatable(false);
		toolBar.setName(getDisplayName());
		return toolBar;
	}

	/** A source for the actions the view offers, at the left of its title. */
	protected DefaultDockActionSource createActionSource() {
		return new DefaultDockActionSource(new LocationHint(LocationHint.DOCKABLE, LocationHint.LEFT));
	}

	/** The actions the view offers in its title: {@link #createActionSource()}'s. */
	protected DefaultDockActionSource createActions() {
		return createActionSource();
	}

	/**
	 * Adds the actions every view offers: one that closes the view (takes it off the station that
	 * holds it).
	 */
	protected void addStandardActions(DefaultDockActionSource source) {
		SimpleButtonAction close = new SimpleButtonAction();
		close.setText("Close");
		close.setTooltip("Close this view");
		close.addActionListener(event -> {
			DockStation station = getDockParent();
			if (station != null) {
				station.drag(this);
			}
		});
		source.add(close);
	}

	/**
	 * Offers the actions of the source in the view's title.
	 *
	 * @param source the actions
	 */
	protected void registerActionSource(DefaultDockActionSource source) {
		setActionOffers(source);
	}

	/** The panel that holds the tool bar and the view's component. */
	public Container getContentPanel() {
		return getContentPane();
	}

	/** Lays the panel out: the tool bar on top, the component below it. */
	protected void setUpPanel() {
		getContentPane().setLayout(new BorderLayout());
	}

	/** Puts the view's component, if it has one, in the panel. */
	protected void setUpComponents() {
		Component content = getContentComponent();
		if (content != null && content.getParent() != getContentPane()) {
			getContentPane().add(content, BorderLayout.CENTER);
		}
	}

	/** Puts the tool bar, once made, on top of the panel. */
	protected void installTitles() {
		if (leftTitle != null) {
			getContentPane().add(leftTitle, BorderLayout.NORTH);
		}
	}

	/** Lays the panel out and puts the view's component in it. */
	protected void initContent() {
		setUpPanel();
		setUpComponents();
	}

	/** Same as {@link #initContent()}. */
	protected void initComponents() {
		initContent();
	}

	/** The component the view shows: the one in the middle of its panel, null for none. */
	public Component getContentComponent() {
		Container panel = getContentPane();
		if (panel.getLayout() instanceof BorderLayout) {
			return ((BorderLayout) panel.getLayout()).getLayoutComponent(BorderLayout.CENTER);
		}
		return panel.getComponentCount() > 0 ? panel.getComponent(0) : null;
	}

	/** Shows the view: its panel, at the front of the station that holds it. */
	public void show() {
		getContentPane().setVisible(true);
		DockStation station = getDockParent();
		if (station != null) {
			station.setFrontDockable(this);
		}
	}

	/** Stops showing the view: its panel is hidden until it is shown again. */
	public void deactivate() {
		getContentPane().setVisible(false);
	}

	// ------------------------------------------------------------------ the view's life

	/** The application the view belongs to: its session's (same as {@link #getContext()}). */
	public AppContext3 getSession() {
		return context;
	}

	/** The session whose window shows the view: it opens the window's dialogs and keeps its active view. */
	public LicenseSession controller() {
		return session;
	}

	/** Same as {@link #addStandardActions(DefaultDockActionSource)}. */
	protected void addBaseActions(DefaultDockActionSource source) {
		addStandardActions(source);
	}

	/** The folder the view keeps its cache in: the folder of its files. */
	protected java.nio.file.Path getCacheDir() {
		return resolveFilePath();
	}

	/**
	 * Prepares the view for loading its content: makes its cache folder.
	 *
	 * @throws UncheckedIOException when the folder can't be made
	 */
	public void load() {
		try {
			Files.createDirectories(getCacheDir());
		} catch (IOException e) {
			throw new UncheckedIOException(e);
		}
	}

	/**
	 * Shows the view's content anew: while the view is available its panel is laid out and drawn
	 * again with its actions enabled; otherwise the panel tells why it is not
	 * ({@link #getUnavailableMessage()}).
	 */
	public void refresh() {
		updateHandles();
		if (!isAvailable() || !canShow()) {
			Container panel = getContentPane();
			panel.removeAll();
			panel.add(new JLabel(getUnavailableMessage(), SwingConstants.CENTER), BorderLayout.CENTER);
		}
		getContentPane().revalidate();
		getContentPane().repaint();
	}

	/** Enables the actions in the view's title while the view is available, disables them while it is not. */
	protected void updateHandles() {
		boolean available = isAvailable();
		DockActionSource offers = getLocalActionOffers();
		if (offers == null)
			return;
		for (int i = 0; i < offers.getDockActionCount(); i++) {
			DockAction action = offers.getDockAction(i);
			if (action instanceof SimpleDockAction)
				((SimpleDockAction) action).setEnabled(available);
		}
	}

	/** What the view shows, in words: its title. */
	public String describe() {
		return getTitleText();
	}

	/** Whether the view can be used: it belongs to an application. */
	protected boolean isAvailable() {
		return context != null;
	}

	/** Whether the view may be shown: while it can be used. */
	protected boolean canShow() {
		return isAvailable();
	}

	/** Why the view can't be used or shown. */
	protected String getUnavailableMessage() {
		return "The view " + getDisplayName() + " is not available";
	}

	/** The component the view shows its content in: the one in the middle of its panel. */
	public Component getContentView() {
		return getContentComponent();
	}

	// ------------------------------------------------------------------ docking

	/** The station the view was taken from while it is undocked. */
	private DockStation home;
	/** The window that shows the view while it is undocked. */
	private JFrame undocked;

	/**
	 * Takes the view off its station into a window of its own; the application records that its
	 * view is undocked.
	 */
	public void undock() {
		DockStation station = getDockParent();
		if (station == null)
			return;
		home = station;
		station.drag(this);
		undocked = new JFrame(getTitleText());
		undocked.getContentPane().add(getComponent());
		undocked.setSize(640, 480);
		undocked.setVisible(true);
		if (context != null)
			context.setDisplayMode(false);
	}

	/** Puts the undocked view back on the station it was taken from; the application records that it is docked. */
	public void dock() {
		if (undocked == null)
			return;
		undocked.getContentPane().remove(getComponent());
		undocked.dispose();
		undocked = null;
		home.drop(this);
		if (context != null)
			context.setDisplayMode(true);
	}
}
