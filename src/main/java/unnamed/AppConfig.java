package unnamed;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Map;
import java.util.Properties;

/**
 * The user's configuration of the program: language, theme, window sizes, the defaults of the
 * animation settings and the folders the program writes to. It is kept in {@code config.properties}
 * in the program's folder in the user's home folder; each {@code store...} and {@code set...} call
 * writes it.
 */
public class AppConfig {

	private static final String FILE_NAME = "config.properties";
	private static AppConfig instance;
	private static MarkerFactory markerFactory;

	private final Path configDir;
	private final PropertyMap properties = new PropertyMap();

	protected AppConfig(Path configDir) {
		this.configDir = configDir;
		Path file = configDir.resolve(FILE_NAME);
		if (Files.isRegularFile(file)) {
			Properties stored = new Properties();
			try (InputStream in = Files.newInputStream(file)) {
				stored.load(in);
				properties.putAll(stored);
			} catch (IOException e) {
				Log.logger.warn("Cannot read " + file + ": " + e.getMessage());
			}
		}
	}

	/** The configuration of the user who runs the program. */
	public static synchronized AppConfig getInstance() {
		if (instance == null)
			instance = new AppConfig(Paths.get(System.getProperty("user.home"), ".survey3d"));
		return instance;
	}

	/**
	 * The patch settings of a patch mode: the project's, when they are of that mode, else the
	 * mode's own defaults.
	 */
	public Marker2 getSettings(PatchMode mode) {
		Marker2 settings = ProjectManager.getInstance().getPatchSettings();
		return settings != null && settings.getMode() == mode ? settings : new Marker2(mode);
	}

	/** The configured values. */
	public static PropertyMap getProperties() {
		return getInstance().properties;
	}

	/** Makes the markers the 3D views put at points of the scene. */
	public static synchronized MarkerFactory getMarkerFactory() {
		if (markerFactory == null)
			markerFactory = new MarkerFactory();
		return markerFactory;
	}

	/** Makes the context menus of the active application; null while none runs. */
	public static MenuFactory getMenuFactory() {
		AppContext context = AppContext.getActive();
		return context != null ? new MenuFactory(context) : null;
	}

	private static void store(String key, Object value) {
		AppConfig config = getInstance();
		config.properties.put(key, String.valueOf(value));
		config.save();
	}

	private void save() {
		Properties stored = new Properties();
		for (Map.Entry<Object, Object> entry : properties.entrySet())
			stored.setProperty(entry.getKey().toString(), entry.getValue().toString());
		try {
			Files.createDirectories(configDir);
			try (OutputStream out = Files.newOutputStream(configDir.resolve(FILE_NAME))) {
				stored.store(out, null);
			}
		} catch (IOException e) {
			Log.logger.error("Cannot write " + configDir.resolve(FILE_NAME) + ": " + e.getMessage());
		}
	}

	// ------------------------------------------------------------------ folders

	public Path getConfigDir() {
		return configDir;
	}

	public Path getDataDir() {
		return Paths.get(properties.getString("dataDir", configDir.resolve("data").toString()));
	}

	/**
	 * The folder the program writes its output into: the {@code output} folder of the project that
	 * the application has open, else the one in the data folder.
	 *
	 * @param context the application, may be null
	 */
	public Path getOutputDirectory(AppContext2 context) {
		if (context != null && context.getRegistry() != null && context.getRegistry().getLocation() != null)
			return context.getRegistry().getLocation().resolve("output");
		return getDataDir().resolve("output");
	}

	public String getDataDirectory() {
		return getDataDir().toString();
	}

	public Path getStoragePath() {
		return getDataDir().resolve("storage");
	}

	public Path getUserDirPath() {
		return Paths.get(System.getProperty("user.dir"));
	}

	/** Same as {@link #getUserDirPath()}. */
	public Path getUserDir() {
		return getUserDirPath();
	}

	public String getWorkingDirectory() {
		return System.getProperty("user.dir");
	}

	public String getUserName() {
		return properties.getString("userName", System.getProperty("user.name"));
	}

	// ------------------------------------------------------------------ the program

	public String getVersion() {
		return properties.getString("version", getDefaultVersion());
	}

	public String getBuild() {
		return properties.getString("build", "0");
	}

	/** The version of the program's package, or "0" when it runs unpackaged. */
	public static String getDefaultVersion() {
		String version = AppConfig.class.getPackage() != null ? AppConfig.class.getPackage().getImplementationVersion() : null;
		return version != null ? version : "0";
	}

	public String getRegisteredEmail() {
		return properties.getString("email", "");
	}

	public String getFormatName() {
		return properties.getString("format", "xyz");
	}

	public String getScannerName() {
		return properties.getString("scanner", "");
	}

	public static String getLanguage() {
		return getProperties().getString("language", null);
	}

	public static void setLanguage(String language) {
		store("language", language);
	}

	public static void setThemeName(String theme) {
		store("theme", theme);
	}

	public static String getRenderMode() {
		return getProperties().getString("renderMode", null);
	}

	public static int getButtonSize() {
		return getProperties().getInt("buttonSize", 0);
	}

	// ------------------------------------------------------------------ window state

	public static void storeWidth(int width) {
		store("width", width);
	}

	public static void storeHeight(int height) {
		store("height", height);
	}

	public static void storeState(int state) {
		store("state", state);
	}

	public static void storePosition(int position) {
		store("position", position);
	}

	public static void storeScale(int scale) {
		store("scale", scale);
	}

	// ------------------------------------------------------------------ animation defaults

	public static int getDefaultDelay() {
		return getProperties().getInt("delay", 500);
	}

	public static int getDefaultInterval() {
		return getProperties().getInt("interval", 10);
	}

	public static int getDefaultSpeed() {
		return getProperties().getInt("speed", 5);
	}

	public static int getDefaultSpinRate() {
		return getProperties().getInt("spinRate", 10);
	}

	public static double getDefaultJitter() {
		return getProperties().getDouble("jitter", 1.0);
	}

	public static double getDefaultJitterVariance() {
		return getProperties().getDouble("jitterVariance", 1.0);
	}

	// ------------------------------------------------------------------ dates, names and paths

	/** The format in which dates are written to documents. */
	public static DateFormat getDateFormat() {
		return new SimpleDateFormat(getProperties().getString("dateFormat", "yyyy-MM-dd HH:mm:ss"));
	}

	/**
	 * The time a file was last changed.
	 *
	 * @param path the file
	 * @return its date, or null when it can't be read
	 */
	public static Date getDate(Path path) {
		try {
			return new Date(Files.getLastModifiedTime(path).toMillis());
		} catch (IOException e) {
			return null;
		}
	}

	/**
	 * A name that can be used as a file name: the characters that file systems refuse turned into
	 * underscores, blanks at the ends dropped.
	 *
	 * @param name the name
	 */
	public static String normalizeName(String name) {
		return name.trim().replaceAll("[\\\\/:*?\"<>|\\p{Cntrl}]", "_");
	}

	/**
	 * The given path if nothing is there yet, else the first free one with " (2)", " (3)"... before
	 * its extension.
	 *
	 * @param path the wanted path
	 */
	public static Path toFreePath(Path path) {
		if (!Files.exists(path))
			return path;
		String name = path.getFileName().toString();
		int dot = name.lastIndexOf('.');
		String base = dot > 0 ? name.substring(0, dot) : name;
		String extension = dot > 0 ? name.substring(dot) : "";
		for (int i = 2;; i++) {
			Path candidate = path.resolveSibling(base + " (" + i + ")" + extension);
			if (!Files.exists(candidate))
				return candidate;
		}
	}
}
