package unnamed;

import geometry.Displacement;
import geometry.Options;
import geometry.Point3;

import java.io.IOException;
import java.io.InputStream;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Properties;
import java.util.stream.Stream;

import org.jogamp.java3d.Transform3D;
import org.jogamp.vecmath.Vector3d;

/**
 * The connection of a project's data: the folder it is read from and written to, its settings
 * (from {@code project.properties} in that folder), the transform from the project's local
 * coordinates to the world's, its units and the display state it has in the lists (visible,
 * active).
 */
public class ConnectionRegistry implements Project2 {

	/** The name of the settings file in a project's folder. */
	public static final String SETTINGS_FILE = "project.properties";

	private final Path location;
	private final PropertyMap settings = new PropertyMap();
	/**
	 * The project-to-world transform. getTransform hands out copies only, so it changes only
	 * through setTransform and reset.
	 */
	private final Transform3D transform = new Transform3D();
	private Flags modelType;
	private boolean visible = true;
	private Context3 siteContext;
	private boolean active;
	private ShapeCatalog catalog;
	private Handle handle;
	private DataRow data;
	private Document3D pointCloud;
	/**
	 * These are the publish settings taken at beginEdit. The field is null outside an edit, which
	 * makes hasChanges false.
	 */
	private PropertyMap editStart;
	private final ModelHolders holders = new ModelHolders();

	/**
	 * @param location the project's folder
	 */
	public ConnectionRegistry(Path location) {
		this.location = location;
	}

	/**
	 * The scene document loaded into the project: its point cloud once it has been read (see
	 * {@link #getRoot()}); null while none is.
	 */
	public SceneDocument getSceneDocument() {
		// The field is returned without reading anything, so the result stays null until getRoot
		// has loaded the cloud.
		return pointCloud;
	}

	/**
	 * Reads an object of the given type from a folder's file, if the file is there: a
	 * {@link PropertyMap} of its properties, an {@link AppInstall} of the folder or the folder's
	 * connection.
	 *
	 * @param folder   the folder
	 * @param type     the type wanted
	 * @param fileName the name of the file in the folder
	 * @return the object, or null when the file is missing or can't be read
	 */
	public static <T> T read(Path folder, Class<T> type, String fileName) {
		Path file = folder.resolve(fileName);
		// A missing file, or a path that is not a regular file, gives null before anything is
		// opened.
		if (!Files.isRegularFile(file))
			return null;
		if (type == AppInstall.class)
			return type.cast(AppInstall.open(folder, true));
		PropertyMap properties = new PropertyMap();
		try (InputStream in = Files.newInputStream(file)) {
			Properties loaded = new Properties();
			// Properties.load reads the stream as ISO 8859-1 with backslash escapes.
			loaded.load(in);
			properties.putAll(loaded);
		} catch (IOException e) {
			Log.logger.warn("Cannot read " + file + ": " + e.getMessage());
			// A read failure gives null, just as a missing file does.
			return null;
		}
		if (type == ConnectionRegistry.class) {
			ConnectionRegistry registry = new ConnectionRegistry(folder);
			registry.settings.putAll(properties);
			return type.cast(registry);
		}
		// Any other type receives the PropertyMap, and cast throws ClassCastException unless the
		// type can hold one.
		return type.cast(properties);
	}

	/** The text that marks the entries of the connection in use: none (null), as no part of the program marks one. */
	public static String getMarker() {
		return null;
	}

	/**
	 * Whether an item of a list is shown: a connection when it is visible, anything else always.
	 *
	 * @param item the item
	 */
	public static boolean isVisible(Object item) {
		// Anything that is not a connection counts as visible.
		return !(item instanceof ConnectionRegistry) || ((ConnectionRegistry) item).visible;
	}

	/**
	 * The project's point cloud: the octree in its folder (the node files {@link ModelLoader} reads),
	 * read the first time it is asked for; null when the folder holds none.
	 */
	public Document3D getRoot() {
		// Nothing is loaded unless the file "r" plus the extension is in the folder. Until it
		// appears, every call checks the disk again.
		if (pointCloud == null && location != null && Files.isRegularFile(location.resolve("r" + ModelLoader.EXTENSION)))
			pointCloud = new ModelLoader<>(Document3D.class, location).load();
		return pointCloud;
	}

	/** Same as {@link #getRoot()}: the project's point cloud document; null when its folder holds none. */
	public Document3D getDocument() {
		return getRoot();
	}

	/** The group tree of the project's shapes; made on first use. */
	public Handle handle() {
		if (handle == null) {
			handle = new Handle(false, null);
		}
		return handle;
	}

	/** The data of the project's item tree: the project's path and the root item of its group tree. */
	public DataRow data() {
		if (data == null) {
			// A project without a folder gets an empty path.
			data = new DataRow(0, location != null ? location.toString() : "", handle().getRoot().getItem());
		}
		return data;
	}

	/** The store that places the shapes read into the project ({@link DataRow#handle}): {@link #data()}. */
	public DataRow getHandler() {
		return data();
	}

	/** The class items of the project's tree, with the current one: {@link #data()}. */
	public DataRow getCategories() {
		return data();
	}

	/** The group tree of the project's shapes: {@link #handle()}. */
	public Handle getScene() {
		return handle();
	}

	/** Same as {@link #data()}: the store of the project's item tree. */
	public DataRow getStore() {
		return data();
	}

	/** Same as {@link #data()}: the rows of the project's item tree, the groups of its shapes among them. */
	public DataRow getRows() {
		return data();
	}

	/** Reads the settings file of the folder, if there is one. */
	public void connect() {
		ConnectionRegistry read = read(location, ConnectionRegistry.class, SETTINGS_FILE);
		// The settings are merged: keys from the file overwrite, and keys absent from the file
		// stay as they are.
		if (read != null)
			settings.putAll(read.settings);
	}

	/** Makes sure the folder and its output folder exist. */
	public void prepare() {
		try {
			// Folders that already exist are left alone. An absolute output setting is used as it
			// is, and the default is the "output" folder inside the project.
			Files.createDirectories(location);
			Files.createDirectories(location.resolve(getOutputDir()));
		} catch (IOException e) {
			// A failure is only logged; the caller carries on.
			Log.logger.error("Cannot create " + location + ": " + e.getMessage());
		}
	}

	/**
	 * Brings what is known of the project up to date with its folder, after files were added to it.
	 *
	 * @param reset  whether the connection is also made visible again and its transform dropped ({@link #reset()})
	 * @param reload whether the settings file is read again and the structure of entries made anew
	 */
	public void refresh(boolean reset, boolean reload) {
		if (reset)
			reset();
		// Reloading only adds or overwrites keys. The cached context and model type are dropped so
		// that they are derived from the new settings on next use.
		if (reload) {
			connect();
			// This takes the same lock as getContext, so the clearing cannot interleave with its
			// lazy creation.
			synchronized (this) {
				siteContext = null;
				modelType = null;
			}
		}
		Log.logger.info("Project " + location + " refreshed");
	}

	/** Makes the connection visible again and drops its transform. */
	public void reset() {
		visible = true;
		// After setIdentity, hasTransform is false.
		transform.setIdentity();
	}

	/** Shows or hides the connection. */
	public void toggle() {
		visible = !visible;
	}

	public boolean isActive() {
		return active;
	}

	public void setActive(boolean active) {
		this.active = active;
	}

	/** The records of the project's model files. */
	public ModelHolders getHolders() {
		return holders;
	}

	/**
	 * Keeps the record of a model file among the project's (see {@link #getHolders()}).
	 *
	 * @param holder  the record
	 * @param connect whether the views of the project's tree are told that the model was added
	 */
	public void add(ModelHolder holder, boolean connect) {
		holders.add(holder);
		if (connect) {
			// The event is fired on the root group of the tree, with the holder as the item added.
			handle().fire(ChangeType.ITEM_ADDED, handle().getRoot(), false, holder);
		}
	}

	/**
	 * The workspace that the project's converted model files are written to: the project itself, its
	 * folder being the {@link #getDirectory() directory}.
	 */
	public ConnectionRegistry getWorkspace() {
		return this;
	}

	// ------------------------------------------------------------------ places

	public Path getLocation() {
		return location;
	}

	/** The project's entry in the structure of the site: named as the project's folder. */
	public Entry getEntry() {
		return new Entry(location.getFileName().toString(), this);
	}

	public String getPath() {
		return location.toString();
	}

	public String getDirectory() {
		return location.toString();
	}

	public String getBasePath() {
		// The project's folder is the default when the settings give no base path.
		return settings.getString("basePath", location.toString());
	}

	public String getOutputDir() {
		return settings.getString("outputDir", location.resolve("output").toString());
	}

	public Path getSourceRoot() {
		String root = settings.getString("sourceRoot", null);
		// A relative setting is resolved against the project's folder and an absolute one is used
		// as it is. The result is null when the setting is missing.
		return root == null ? null : location.resolve(root);
	}

	public Path getFallbackPath() {
		return location;
	}

	public String getKey() {
		// The path is made absolute and normalized, so "a/./b" and "a/b" give the same key.
		return location.toAbsolutePath().normalize().toString();
	}

	/** The project's site context, with the root of its structure of entries (see {@link Converter#getContext()}). */
	public synchronized Context3 getContext() {
		if (siteContext == null) {
			// The context is made once and kept until refresh with reload clears it.
			siteContext = new Converter(this).getContext();
		}
		return siteContext;
	}

	/** The data source of this connection, as the data windows list it. */
	public analyModel getDataRow() {
		return new analyModel(this);
	}

	// ------------------------------------------------------------------ data

	public PropertyMap getSettings() {
		return settings;
	}

	public Flags getModelType() {
		if (modelType == null)
			modelType = Flags.parse(settings.getString("modelType", ""));
		return modelType;
	}

	/** The project's units: how many metres one unit of its coordinates is. */
	public double getUnits() {
		// The default of 1.0 means a project without this setting is in metres.
		return settings.getDouble("units", 1.0);
	}

	/**
	 * A point of interest's position in the project.
	 *
	 * @param x     the point
	 * @param y     the point
	 * @param z     the point
	 * @param world whether the point is given in the world's coordinates (it is then moved into
	 *              the project's), else in the project's
	 * @return the position, in the project's coordinates
	 */
	public geometry.PathHintGeometry createPoint(double x, double y, double z, boolean world) {
		org.jogamp.vecmath.Point3d point = new org.jogamp.vecmath.Point3d(x, y, z);
		if (world) {
			// getTransform(true) goes from the world to the project, so a world point ends up in
			// the project's coordinates.
			getTransform(true).transform(point);
		}
		return new geometry.PathHintGeometry(point.x, point.y, point.z);
	}

	/** The root group of the project's shape tree (see {@link #handle()}). */
	public SceneGroup getModel() {
		return handle().getRoot();
	}

	/** A position in the world's coordinates (from the project's when {@code fromLocal}) or back: see {@link Converter#convertPosition}. */
	public Options convertPosition(Options position, boolean fromLocal) {
		return new Converter(this).convertPosition(position, fromLocal);
	}

	/** The turn of the project's axes against the world's: see {@link Converter#getRotation(boolean)}. */
	public geometry.Rotation getRotation(boolean inverse) {
		return new Converter(this).getRotation(inverse);
	}

	/** Whether the project's axes are turned against the world's: see {@link Converter#hasRotation()}. */
	public boolean hasRotation() {
		return new Converter(this).hasRotation();
	}

	/** Whether the project's coordinates are moved or turned against the world's. */
	public boolean hasTransform() {
		// getType sets the IDENTITY flag only for the identity matrix; any move or turn clears it.
		return (transform.getType() & Transform3D.IDENTITY) == 0;
	}

	/**
	 * The transform from the project's coordinates to the world's, or back.
	 *
	 * @param inverse whether to give the transform from the world's coordinates
	 */
	public Transform3D getTransform(boolean inverse) {
		// The stored transform is copied, so inverting the result or changing it later leaves the
		// stored one as it is.
		Transform3D result = new Transform3D(transform);
		if (inverse)
			result.invert();
		return result;
	}

	public void setTransform(Transform3D local) {
		// The matrix is copied in, so later changes to the given transform don't carry over.
		transform.set(local);
	}

	/**
	 * Turns an offset (a difference of positions) between the project's and the world's axes.
	 *
	 * @param x         the offset
	 * @param y         the offset
	 * @param z         the offset
	 * @param fromLocal true from the project's axes to the world's, false back
	 * @return the turned offset
	 */
	public Options convertOffset(float x, float y, float z, boolean fromLocal) {
		Vector3d offset = new Vector3d(x, y, z);
		// Transform3D applies no translation to a Vector3d, so an offset is only turned and
		// scaled. Going from local coordinates uses the forward transform, which is why inverse is
		// !fromLocal.
		getTransform(!fromLocal).transform(offset);
		return new Options(offset.x, offset.y, offset.z);
	}

	/**
	 * A point of the project as the world sees it in a projection: moved into the world's
	 * coordinates, then turned by the projection's rotation (when it has one).
	 *
	 * @param x          the point, in the project's coordinates
	 * @param y          the point
	 * @param z          the point
	 * @param projection the projection the point is shown in, may be null
	 * @return the point shown
	 */
	public Point3 convertPoint(double x, double y, double z, Projection projection) {
		// The projection's rotation turns the already moved copy in place.
		Point3 shown = transformPoint(new Point3(x, y, z), true);
		if (projection != null && projection.getRotation() != null) {
			projection.getRotation().transform(shown);
		}
		return shown;
	}

	/**
	 * Moves a point between the project's coordinates and the world's.
	 *
	 * @param point     the point
	 * @param fromLocal true from the project's coordinates to the world's, false back
	 * @return the moved point (the given one is left as it is)
	 */
	public Point3 transformPoint(Point3 point, boolean fromLocal) {
		Point3 moved = new Point3(point);
		getTransform(!fromLocal).transform(moved);
		return moved;
	}

	/**
	 * Turns a direction between the project's axes and the world's.
	 *
	 * @param vector    the direction
	 * @param fromLocal true from the project's axes to the world's, false back
	 * @return the turned direction (the given one is left as it is)
	 */
	public Displacement transformVector(Displacement vector, boolean fromLocal) {
		Displacement turned = new Displacement(vector);
		getTransform(!fromLocal).transform(turned);
		return turned;
	}

	/** The catalog of the shapes of the project's scene, made when it is first asked for. */
	public synchronized ShapeCatalog getCatalog() {
		if (catalog == null) {
			catalog = new ShapeCatalog(this);
		}
		return catalog;
	}

	/**
	 * The value of the project in a column of the item tables ({@link ItemTable2}).
	 *
	 * @param key the column: {@link FieldKey#NAME} the project's name, {@link StateKey#IS_ACTIVE}
	 *            whether it is the active one, {@link StateKey#IS_LOADED} whether its point cloud is
	 *            loaded; any other key the project's setting of that name
	 * @return the value; null for a setting the project does not have
	 */
	public Object getValue(ModelItem key) {
		// The name is taken from Converter, not from getName.
		if (key == FieldKey.NAME) {
			return new Converter(this).getName();
		}
		if (key == StateKey.IS_ACTIVE) {
			return Boolean.valueOf(isActive());
		}
		if (key == StateKey.IS_LOADED) {
			// Only getRoot sets pointCloud, so a project whose cloud was never read counts as not
			// loaded.
			return Boolean.valueOf(pointCloud != null);
		}
		// Any other key looks up the setting named after the key's constant name.
		return settings == null ? null : settings.get(key.name());
	}

	// ------------------------------------------------------------------ publishing

	/** The settings that a project's publishing keeps. */
	private static final String[] PUBLISH_KEYS = { "name", "description", "date", "patchType", "patchMode", "publishState", "outputDir" };

	private PropertyMap publishValues() {
		// Only keys that are present are copied, so a key that was never set and one that was
		// removed compare equal.
		PropertyMap values = new PropertyMap();
		for (String key : PUBLISH_KEYS) {
			if (settings.containsKey(key))
				values.put(key, settings.get(key));
		}
		return values;
	}

	@Override
	public void beginEdit() {
		editStart = publishValues();
	}

	/** Writes the project's settings into its settings file. */
	@Override
	public void endEdit() {
		Properties out = new Properties();
		for (java.util.Map.Entry<Object, Object> entry : settings.entrySet())
			out.setProperty(String.valueOf(entry.getKey()), String.valueOf(entry.getValue()));
		try (java.io.OutputStream stream = Files.newOutputStream(location.resolve(SETTINGS_FILE))) {
			out.store(stream, null);
		} catch (IOException e) {
			Log.logger.warn("Cannot write " + location.resolve(SETTINGS_FILE) + ": " + e.getMessage());
		}
		// The edit ends even when the write failed, so hasChanges is false afterwards.
		editStart = null;
	}

	@Override
	public boolean hasChanges() {
		// This is false outside an edit. Within one, it becomes true once any publish key,
		// outputDir included, differs from the snapshot.
		return editStart != null && !editStart.equals(publishValues());
	}

	@Override
	public String getName() {
		return settings.getString("name", location.getFileName().toString());
	}

	@Override
	public void setName(String name) {
		settings.put("name", name);
	}

	@Override
	public String getDescription() {
		return settings.getString("description", "");
	}

	@Override
	public void setDescription(String description) {
		settings.put("description", description);
	}

	@Override
	public Date getDate() {
		String time = settings.getString("date", null);
		// The date is stored as epoch milliseconds in text form. Text that is not a number throws
		// NumberFormatException.
		return time == null ? null : new Date(Long.parseLong(time));
	}

	@Override
	public void setDate(Date date) {
		if (date == null)
			settings.remove("date");
		else
			settings.put("date", String.valueOf(date.getTime()));
	}

	@Override
	public PatchType getType() {
		// A stored name that is not a constant of the enum throws IllegalArgumentException, as do
		// the other getters below.
		return PatchType.valueOf(settings.getString("patchType", PatchType.NONE.name()));
	}

	@Override
	public void setType(PatchType type) {
		settings.put("patchType", type.name());
	}

	@Override
	public PatchMode getMode() {
		return PatchMode.valueOf(settings.getString("patchMode", PatchMode.DISABLED.name()));
	}

	@Override
	public void setMode(PatchMode mode) {
		settings.put("patchMode", mode.name());
	}

	@Override
	public PublishState getState() {
		return PublishState.valueOf(settings.getString("publishState", PublishState.DESIGN.name()));
	}

	@Override
	public void setState(PublishState state) {
		settings.put("publishState", state.name());
	}

	@Override
	public void setOutputDirectory(Path folder) {
		// getOutputDir returns this setting from now on, in place of the "output" folder inside
		// the project.
		settings.put("outputDir", folder.toString());
	}

	@Override
	public void clearOutput() {
		// With the setting removed, getOutputDir falls back to the "output" folder inside the
		// project.
		settings.remove("outputDir");
	}

	/** The files of the project's folder, outside its build folder. */
	@Override
	public List<?> getItems() {
		List<Path> items = new ArrayList<>();
		Path build = location.resolve("build");
		// The walk covers the whole subtree and holds directories open, so it has to be closed. An
		// IOException when the walk starts gives an empty list.
		try (Stream<Path> files = Files.walk(location)) {
			// Path.startsWith compares whole name elements, so a folder named "buildings" is not
			// excluded along with "build".
			files.filter(Files::isRegularFile).filter(f -> !f.startsWith(build)).forEach(items::add);
		} catch (IOException e) {
			Log.logger.warn("Cannot list " + location + ": " + e.getMessage());
		}
		return items;
	}

	@Override
	public String toString() {
		return getPath();
	}

	/** What imports sources into the project's groups. */
	public SourceImporter getImporter() {
		return new SourceImporter(this);
	}
}
