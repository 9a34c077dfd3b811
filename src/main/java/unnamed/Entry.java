package unnamed;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.StandardCopyOption;
import java.util.ArrayList;
import java.util.Collections;
import java.util.EnumMap;
import java.util.List;
import java.util.Map;
import java.util.Observable;
import java.util.Observer;
import java.util.function.Predicate;
import java.util.stream.Stream;

/**
 * A node of a site's structure: a named entry of a project, with its folder, its child entries,
 * and the action it runs when chosen. Nothing gives an entry a page file, a logo, a 3D view, a
 * touch variant, an action key or an image: the getters for them answer that it has none.
 */
public class Entry extends ItemNode {

	/** The folder, in an entry's folder, that holds its images as taken ({@link Kind#RAW}). */
	public static final String RAW_FOLDER = "raw";

	private final String name;
	private final ConnectionRegistry source;
	private final List<Entry> children = new ArrayList<>();
	private Entry parent;
	private final Path directory;
	private Predicate<Object> action;
	private final Map<EntryProperty, Observable> observed = new EnumMap<>(EntryProperty.class);

	/**
	 * @param name   the entry's name
	 * @param source the project the entry belongs to; its folder holds the entry's files
	 */
	public Entry(String name, ConnectionRegistry source) {
		super(source);
		this.name = name;
		this.source = source;
		this.directory = source != null ? source.getLocation() : null;
	}

	/** Adds a part for the project's entry to a panel context, as a child context. */
	public static void addChild(Context context, ConnectionRegistry item) {
		Context child = new Context();
		child.setTarget(item);
		child.add(item);
		context.addChild(child);
	}

	/** Adds the project to a panel context, as one of its parts. */
	public static void addTo(Context context, ConnectionRegistry item) {
		context.add(item);
	}

	public String getName() {
		return name;
	}

	/** The key the entry is looked up by: its name. */
	public String getKey() {
		return name;
	}

	public String getLabel() {
		return name;
	}

	@Override
	public String toString() {
		return name;
	}

	/** The project the entry belongs to. */
	/** The kind of model of the project the entry belongs to; null without a project. */
	public Flags getCodec() {
		return source != null ? source.getModelType() : null;
	}

	public ConnectionRegistry getSource() {
		return source;
	}

	/** The project the entry belongs to, which holds its files; null without one. */
	public ConnectionRegistry getOwner() {
		return source;
	}

	public ConnectionRegistry getItem() {
		return source;
	}

	// ------------------------------------------------------------------ files

	/** The folder of the entry's files. */
	public Path getDirectory() {
		return directory;
	}

	/** The name of the page file shown for the entry: {@code null}, a plain label. */
	public String getFileName() {
		return null;
	}

	/** The capture the entry stands for: the file named as the entry in its folder; null when there is none. */
	public AudioFile getAudioFile() {
		Path file = directory != null && name != null ? directory.resolve(name) : null;
		return file != null && Files.isRegularFile(file) ? new AudioFile(file, source) : null;
	}

	/**
	 * Where an image of the entry is found: a relative path of a published image lies in the
	 * entry's folder, that of a raw image in its {@value #RAW_FOLDER} folder; any other path is
	 * taken as it is.
	 *
	 * @param path   the image's path; null for none
	 * @param status the image's state
	 * @return the path; null without one
	 */
	public Path resolvePath(Path path, Kind status) {
		if (path == null || path.isAbsolute() || directory == null) {
			return path;
		}
		switch (status) {
			case RAW:
				return directory.resolve(RAW_FOLDER).resolve(path);
			case PUBLISHED:
				return directory.resolve(path);
			default:
				return path;
		}
	}

	/** The folder of the structure's root entry. */
	public Path getRoot() {
		Entry root = this;
		while (root.parent != null) {
			root = root.parent;
		}
		return root.directory;
	}

	/**
	 * The entry's page file, absolute or relative to the root's folder: {@code null}, as the entry
	 * has none ({@link #getFileName()}).
	 */
	public Path getPath(boolean absolute) {
		return null;
	}

	/** Whether the entry has a logo image among its files: no entry is given one. */
	public boolean hasLogo() {
		return false;
	}

	/** The entry's logo: none, as no entry is given one (see {@link #hasLogo()}). */
	public LogoInfo getLogo() {
		return null;
	}

	/** The display settings the entry is drawn with: the application's, as the views draw with them. */
	public DisplayConfig getDisplayConfig() {
		return DisplayConfig.getInstance();
	}

	/** Whether the entry, as a site, has local areas: entries below it. */
	public boolean hasLocalAreas() {
		return !children.isEmpty();
	}

	// ------------------------------------------------------------------ structure

	public List<Entry> getChildren() {
		return Collections.unmodifiableList(children);
	}

	/**
	 * Visits the entry and, depth first, the entries below it: the entries below one are visited
	 * only when the visitor answers true for it.
	 *
	 * @param visitor told each entry visited
	 */
	public void traverse(Predicate<Entry> visitor) {
		if (visitor.test(this)) {
			for (Entry child : new ArrayList<>(children)) {
				child.traverse(visitor);
			}
		}
	}

	/** Whether the entry is a level of the site: one below the root that holds entries of its own. */
	public boolean isLevel() {
		return parent != null && !children.isEmpty();
	}

	/** The entry above this one; null for the root. */
	public Entry getParent() {
		return parent;
	}

	public void addChild(Entry child) {
		child.parent = this;
		children.add(child);
	}

	/** The number of the entry's child entries. */
	public int size() {
		return children.size();
	}

	/**
	 * The box around the places of the captures (the located files) in the entry's folder; an
	 * empty box when the folder holds none.
	 */
	public Drawing getExtent() {
		Drawing extent = new Drawing();
		if (directory != null && Files.isDirectory(directory)) {
			try (Stream<Path> files = Files.list(directory)) {
				files.filter(AudioFile.pathFilter()).forEach(p -> extent.include(new AudioFile(p, source, true).getPosition()));
			} catch (IOException e) {
				Log.logger.error("Cannot list " + directory + ": " + e.getMessage());
			}
		}
		return extent;
	}

	@Override
	public String getTitle() {
		return name;
	}

	/** Whether the entry is shown in the 3D view rather than as a page: no entry is made one. */
	public boolean is3D() {
		return false;
	}

	/** The entry to show on a touch screen: itself, as no entry has a touch variant. */
	public Entry getTouchVariant() {
		return this;
	}

	// ------------------------------------------------------------------ action

	/** Sets what the entry does when chosen; it is given the task that runs it, and tells whether it succeeded. */
	public void setAction(Predicate<Object> action) {
		this.action = action;
	}

	/** The key of the entry's action, by which the application knows what to run: null, as no entry is given one. */
	public String getActionKey() {
		return null;
	}

	/** Runs the entry's action; {@code false} when it has none or it failed. */
	public boolean execute() {
		return execute(null);
	}

	/** Runs the entry's action in the given task. */
	public boolean execute(Object task) {
		return action != null && action.test(task);
	}

	// ------------------------------------------------------------------ observers

	/**
	 * Has the observer told (with the new value) when a property of the entry changes. No property
	 * of an entry changes once it is made, so the observers are kept but not told.
	 */
	public void addObserver(EntryProperty property, Observer observer) {
		observed.computeIfAbsent(property, p -> new Observable()).addObserver(observer);
	}

	public void removeObserver(EntryProperty property, Observer observer) {
		Observable observers = observed.get(property);
		if (observers != null) {
			observers.deleteObserver(observer);
		}
	}

	// ------------------------------------------------------------------ export

	/**
	 * Exports the entry's file (the file named as the entry in its folder) to the path: a file of
	 * the format is copied there. The view tells what was done.
	 *
	 * @return whether the file was written
	 */
	public boolean exportTo(FileFormat format, Path path, EntryView progress) {
		Path file = directory != null && name != null ? directory.resolve(name) : null;
		if (file == null || !Files.isRegularFile(file)) {
			progress.setText("No file to export: " + name);
			return false;
		}
		if (!format.matches(file.toFile())) {
			progress.setText(name + " is no " + format + " file");
			return false;
		}
		try {
			Files.copy(file, path, StandardCopyOption.REPLACE_EXISTING);
		} catch (IOException e) {
			progress.setText("Can't export " + name + ": " + e.getMessage());
			return false;
		}
		progress.setText("Exported " + name + " to " + path);
		return true;
	}
}
