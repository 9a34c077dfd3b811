package unnamed;

import geometry.Options;
import geometry.Point3;
import geometry.Vector3;

import java.awt.Window;
import java.nio.file.FileSystems;
import java.nio.file.spi.FileSystemProvider;
import java.util.ArrayList;
import java.util.Collection;
import java.util.IdentityHashMap;
import java.util.List;
import java.util.Map;

import javax.swing.JFrame;

import org.w3c.dom.Element;

/**
 * The application with its services: the converter of its project's coordinates, the objects
 * attached to scene groups and other owners, the surfaces and objects of the open scene, and the
 * state of its viewer window.
 */
public class AppContext2 extends AppContext {

	/** The components attached to owners (scene groups, locators...). */
	private static final Map<Object, List<Object>> attachments = new IdentityHashMap<>();

	private final List<Object> surfaces = new ArrayList<>();
	private final List<Object> objects = new ArrayList<>();
	private final PropertyMap defaults = new PropertyMap();
	private boolean viewerOpen;

	// ------------------------------------------------------------------ finding the application

	/** The running application if it has services, else null. */
	public static AppContext2 getInstance() {
		AppContext context = AppContext.getInstance();
		// Also null when the running application is a plain AppContext.
		return context instanceof AppContext2 ? (AppContext2) context : null;
	}

	/** Same as {@link #getInstance()}. */
	public static AppContext2 getServices() {
		return getInstance();
	}

	/** Same as {@link #getInstance()}. */
	public static AppContext2 getStatus() {
		return getInstance();
	}

	/** Same as {@link #getInstance()}: the application registers the lifecycle components. */
	public static AppContext2 getLifecycleRegistry() {
		return getInstance();
	}

	/** Same as {@link #getInstance()}: the application dispatches the keys. */
	public static AppContext2 getKeyDispatcher() {
		return getInstance();
	}

	// ------------------------------------------------------------------ coordinates of projects

	/**
	 * A point of the converter's project (the world's coordinates without one) in the coordinates of
	 * the target: a project ({@link ConnectionRegistry}); any other target (a site's structure, which
	 * has no axes of its own) keeps the world's coordinates.
	 */
	public static Options toRegistry(Options point, Converter converter, Object target) {
		// Without a converter the point counts as world coordinates, and a new Options is returned
		// rather than the argument.
		Options world = converter != null ? converter.convertPosition(point, true) : new Options(point);
		return target instanceof ConnectionRegistry ? Converter.toLocal(world, (ConnectionRegistry) target) : world;
	}

	/**
	 * A point of the converter's project in the coordinates the frame is placed in: the world's (the
	 * frame's origin and axes are world coordinates).
	 *
	 * @param point     the point, left as it is
	 * @param converter the point's project; null when it is in the world's coordinates
	 * @param frame     the frame of the shape the point is compared with
	 */
	public static Options convert(Options point, Converter converter, Factors frame) {
		// Unless the frame is a ConnectionRegistry, toRegistry leaves the point in world
		// coordinates.
		return toRegistry(point, converter, frame);
	}

	/** A point of the project's coordinates in those of the converter's project (the world's without one). */
	public static Options fromRegistry(Options point, ConnectionRegistry registry, Converter converter) {
		// This is the reverse of toRegistry: the project's coordinates go to the world first, then
		// the position conversion runs with false where toRegistry passes true.
		Options world = new Options(Converter.toWorld(point, registry));
		return converter != null ? converter.convertPosition(world, false) : world;
	}

	// ------------------------------------------------------------------ attached components

	/**
	 * Attaches a component to an owner.
	 *
	 * @param owner     the owner (a scene group, a locator...)
	 * @param component the component
	 */
	public static void attach(Object owner, Object component) {
		synchronized (attachments) {
			// The map compares owners by identity, so two equal but distinct owners get separate
			// lists. A list is made on the first attach and keeps components in attach order,
			// duplicates included. The lock is the map itself, since it is static and shared.
			attachments.computeIfAbsent(owner, k -> new ArrayList<>()).add(component);
		}
	}

	/**
	 * The first component of the given type attached to an owner.
	 *
	 * @param owner the owner
	 * @param type  the type
	 * @return the component, or null
	 */
	public static <T> T lookup(Object owner, Class<T> type) {
		synchronized (attachments) {
			// An owner with nothing attached yields no component; of those attached, the first one
			// that matches the type wins.
			for (Object component : attachments.getOrDefault(owner, List.of())) {
				if (type.isInstance(component))
					return type.cast(component);
			}
		}
		return null;
	}

	/** Same as {@link #lookup(Object, Class)}. */
	public static <T> T find(Object owner, Class<T> type) {
		return lookup(owner, type);
	}

	/** The class item attached to a scene group, null when none is. */
	public static ClassItem classItemOf(Object group) {
		return lookup(group, ClassItem.class);
	}

	/**
	 * Whether the connection can take items imported under the scene group: it must be there and
	 * the group must not belong to another connection.
	 *
	 * @param group      the scene group the items go under
	 * @param connection the connection they are written to
	 */
	public static boolean canImport(Object group, ConnectionRegistry connection) {
		if (connection == null)
			return false;
		ConnectionRegistry owner = lookup(group, ConnectionRegistry.class);
		// A group with no connection attached takes items from any connection; a group already
		// bound takes them only from that same object.
		return owner == null || owner == connection;
	}

	/** Whether the collection holds the object (none does when the collection is null). */
	public static boolean contains(Collection<?> collection, Object object) {
		return collection != null && collection.contains(object);
	}

	// ------------------------------------------------------------------ converters

	/**
	 * The converter for an object: the application's (see {@link #getConverter()}), the one project
	 * that it has open; null without an application.
	 */
	public static Converter converterFor(Object owner) {
		// The owner is not read: every object gets the application's one converter.
		AppContext2 context = getInstance();
		return context != null ? context.getConverter() : null;
	}

	/** The converter to use for a scene: the given one, else one for the scene (null without either). */
	public Converter resolve(Converter converter, ConnectionRegistry scene) {
		// Without a given converter, a new one is made for the scene on every call, so two calls
		// never return the same object.
		return converter != null ? converter : scene != null ? new Converter(scene) : null;
	}

	/** A point of one scene in the frame of another: through the world frame of both. */
	public static Point3 transformPoint(Point3 point, ConnectionRegistry from, ConnectionRegistry to) {
		// A null from means the point is already in world coordinates, and a null to leaves the
		// result in world coordinates.
		if (point == null)
			return null;
		Point3 world = from != null ? Converter.toWorld(point, from) : new Point3(point);
		return to != null ? Converter.toLocal(world, new Converter(to)) : world;
	}

	/**
	 * A direction of one scene turned into the axes of another: through the world's axes of both.
	 */
	public static Vector3 transformVector(Vector3 vector, ConnectionRegistry from, ConnectionRegistry to) {
		if (vector == null)
			return null;
		// A new vector is built from the components, so the caller's vector is not the one handed
		// to transform.
		Vector3 turned = new Vector3(vector.x, vector.y, vector.z);
		if (from != null)
			from.getTransform(false).transform(turned);
		if (to != null)
			to.getTransform(true).transform(turned);
		return turned;
	}

	/** Whether the site structure of the converter holds the entry. */
	public static boolean contains(Converter converter, Entry entry) {
		// The converter must not be null; a null entry is held by no site.
		return entry != null && holds(converter.getContext().getRoot(), entry);
	}

	/**
	 * Depth-first search by identity: each entry of the site is visited at most once, and the
	 * recursion goes as deep as the tree.
	 */
	private static boolean holds(Entry node, Entry entry) {
		if (node == entry)
			return true;
		for (Entry child : node.getChildren()) {
			if (holds(child, entry))
				return true;
		}
		return false;
	}

	/** The application that manages the converters and the entries of their sites: the running one. */
	public static AppContext2 getManager() {
		return getInstance();
	}

	/** The converter selected: the application's (see {@link #getConverter()}). */
	public Converter getSelected() {
		return getConverter();
	}

	/**
	 * Writes into an element where an entry stands, for {@link #readEntry(Element)}: the title of the
	 * converter whose site holds it and the indices of the children that lead to it from the site's
	 * root. Nothing is written for an entry that no converter holds.
	 */
	public void writeEntry(Element element, Entry entry) {
		for (Converter held : getConverters()) {
			if (contains(held, entry)) {
				StringBuilder path = new StringBuilder();
				// Walks up from the entry to the site's root and puts each step's child index in
				// front. An entry that is child 2 of child 0 of the root gives "/0/2", and the
				// root itself gives an empty path. Every parent on the way exists because contains
				// found the entry under this root.
				for (Entry e = entry; e != held.getContext().getRoot(); e = e.getParent())
					path.insert(0, "/" + e.getParent().getChildren().indexOf(e));
				element.setAttribute("site", held.getTitle());
				element.setAttribute("entry", path.toString());
				return;
			}
		}
	}

	/** The entry that {@link #writeEntry(Element, Entry)} wrote into an element; null when it is not there. */
	public Entry readEntry(Element element) {
		for (Converter held : getConverters()) {
			// The first converter whose title matches the one writeEntry stored is used.
			if (held.getTitle().equals(element.getAttribute("site"))) {
				Entry entry = held.getContext().getRoot();
				// Splitting "/0/2" on "/" gives "", "0" and "2". The leading empty piece is
				// skipped, and an empty path leaves the root as the result.
				for (String index : element.getAttribute("entry").split("/")) {
					if (index.isEmpty())
						continue;
					int i = Integer.parseInt(index);
					// An index past the children, as when the site changed after the element was
					// written, gives null rather than a wrong entry.
					if (i >= entry.getChildren().size())
						return null;
					entry = entry.getChildren().get(i);
				}
				return entry;
			}
		}
		return null;
	}

	/** Same as {@link #converterFor(Object)}. */
	public static Converter findConverter(Object owner) {
		return converterFor(owner);
	}

	/** Same as {@link #converterFor(Object)}. */
	public static Converter statusOf(ClassItem item) {
		return converterFor(item);
	}

	/** Whether more than one converter is open: the application has one project open at a time. */
	public static boolean isMultiple() {
		AppContext2 context = getInstance();
		return context != null && context.getConverters().size() > 1;
	}

	/** The converters of the projects open: the application's (see {@link #getConverter()}), if it has one. */
	public List<Converter> getConverters() {
		Converter converter = getConverter();
		// The list is unmodifiable, so adding to it throws.
		return converter != null ? List.of(converter) : List.of();
	}

	/** Same as {@link #getConverters()}. */
	public List<Converter> getItems() {
		return getConverters();
	}

	// ------------------------------------------------------------------ components and scene

	/** Same as {@link #getComponent(Class)}. */
	public <T> T find(Class<T> type) {
		return getComponent(type);
	}

	/** The surfaces of the open scene. */
	public static List<Object> getSurfaces() {
		AppContext2 context = getInstance();
		// Without an application, a new empty list comes back each time and anything added to it
		// is lost. With one, the live list is returned, so callers change the scene's list
		// directly.
		return context != null ? context.surfaces : new ArrayList<>();
	}

	/** The objects of the open scene. */
	public static List<Object> getObjects() {
		AppContext2 context = getInstance();
		return context != null ? context.objects : new ArrayList<>();
	}

	/** The default fit settings. */
	public static PropertyMap getDefaults() {
		AppContext2 context = getInstance();
		return context != null ? context.defaults : new PropertyMap();
	}

	/** The connection of the project the application has open (see {@link #getRegistry()}); null when none is. */
	public ConnectionRegistry getActiveSource() {
		return getRegistry();
	}

	/** The file system the application's files are on. */
	public FileSystemProvider getFileSystem() {
		return FileSystems.getDefault().provider();
	}

	// ------------------------------------------------------------------ windows and modes

	public JFrame getParentFrame() {
		return getMainFrame();
	}

	public Window getWindow() {
		return getParentWindow();
	}

	/** Same as {@link #addKeyHandler(Object)}. */
	public void addHandler(Object handler) {
		addKeyHandler(handler);
	}

	/** Same as {@link #removeKeyHandler(Object)}. */
	public void removeHandler(Object handler) {
		removeKeyHandler(handler);
	}

	/** The viewer window was closed: the view runs again. */
	public void viewerClosed() {
		// The flag pairs the calls: a close with no viewer open does not resume, and a second open
		// does not pause again.
		if (viewerOpen) {
			viewerOpen = false;
			resume();
		}
	}

	/** A viewer window opened: the view pauses until it closes. */
	public void registerViewer(Object viewer) {
		if (!viewerOpen) {
			viewerOpen = true;
			pause();
		}
	}

	/**
	 * Whether a viewer window is open: from {@link #registerViewer(Object)} until
	 * {@link #viewerClosed()}. Nothing keeps an edit status apart from the open window, so both
	 * questions have this answer.
	 *
	 * @param editStatus true to ask whether its edit status is shown
	 */
	public boolean isViewerVisible(boolean editStatus) {
		// The argument is not read.
		return viewerOpen;
	}

	/**
	 * Whether the view's navigation can be locked: the running application holds the lock
	 * ({@link #isLocked()}, {@link #setLocked(boolean, boolean)}).
	 */
	public static boolean hasNavigationLock() {
		// True whenever the running application is an AppContext2.
		return getInstance() != null;
	}

	/** Whether the running application has a project open (see {@link #hasProject()}). */
	public static boolean isProjectMode() {
		AppContext2 context = getInstance();
		return context != null && context.hasProject();
	}

	/**
	 * The project an item belongs to: a capture's, an entry's, a project itself; for anything else
	 * the project the running application has open.
	 *
	 * @return the project; null when there is none
	 */
	public static ConnectionRegistry getProject(Object item) {
		if (item instanceof AudioFile)
			return ((AudioFile) item).getSourceRegistry();
		if (item instanceof Entry)
			return ((Entry) item).getOwner();
		if (item instanceof ConnectionRegistry)
			return (ConnectionRegistry) item;
		AppContext2 context = getInstance();
		return context != null ? context.getActiveSource() : null;
	}

	/**
	 * A capture of the open project: the user picks one of its scans from a list, or, without
	 * asking, the only one it has.
	 *
	 * @param ask whether the user is asked
	 * @return the capture; null when the project has none, or none was picked
	 */
	public AudioFile pickItem(boolean ask) {
		List<AudioFile> captures = new ArrayList<>();
		for (Entry scan : ScanLookup.scans(getActiveSource())) {
			AudioFile capture = scan.getAudioFile();
			if (capture != null)
				captures.add(capture);
		}
		if (captures.isEmpty())
			return null;
		if (!ask)
			return captures.size() == 1 ? captures.get(0) : null;
		String[] names = new String[captures.size()];
		for (int i = 0; i < names.length; i++)
			names[i] = captures.get(i).getName();
		Object chosen = javax.swing.JOptionPane.showInputDialog(getParentFrame(), "Capture to show:", "Open capture",
				javax.swing.JOptionPane.QUESTION_MESSAGE, null, names, names[0]);
		// A cancelled dialog returns null, which is not among the names, so the index is -1 and
		// null comes back.
		int index = java.util.Arrays.asList(names).indexOf(chosen);
		return index >= 0 ? captures.get(index) : null;
	}

	/** Whether the fourth option of the option bar shows: when it is offered ({@link #fourthOptionEnabled}). */
	public boolean isFourthOptionShown() {
		return fourthOptionEnabled;
	}

	// ------------------------------------------------------------------ locators

	/** The id a capture is saved under (in a view's saved state). */
	public String getId(AudioFile locator) {
		return locator.getId();
	}

	/**
	 * The capture of that id among those the application knows: the ones its views show and the
	 * ones components are attached to; null when none has it.
	 */
	public AudioFile findLocator(String id) {
		List<AudioFile> known = new ArrayList<>();
		forEachView(view -> {
			if (view.getLocator() != null)
				known.add(view.getLocator());
		}, true);
		// Only the owners are collected under the lock, and the id comparisons run after it is
		// released. A capture that is both shown and attached is listed twice, and the one from
		// the views is found first.
		synchronized (attachments) {
			for (Object owner : attachments.keySet()) {
				if (owner instanceof AudioFile)
					known.add((AudioFile) owner);
			}
		}
		for (AudioFile locator : known) {
			// The id must not be null; a capture whose own id is null never matches.
			if (id.equals(locator.getId()))
				return locator;
		}
		return null;
	}

	/** The converter of the capture's project; null for no capture or one without project. */
	public static Converter toConverter(AudioFile locator) {
		return locator != null ? locator.getConverter() : null;
	}
}
