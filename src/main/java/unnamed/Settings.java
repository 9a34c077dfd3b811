package unnamed;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.channels.FileChannel;
import java.nio.channels.FileLock;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.nio.file.StandardOpenOption;
import java.text.Normalizer;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
import java.util.Properties;

/**
 * The program's settings: its folders (home, data, cache, export, log, project...), which of them the
 * administrator locked, the language and theme, and the values a launcher stores for its run. They
 * are kept in a properties file in the user's program folder ({@link #getHomeDir()}), read by
 * {@link #initialize()} and written by {@link #save()}.
 */
public class Settings {

	/** The name of the program's folder in the user's home folder. */
	private static final String HOME_FOLDER = ".survey3d";
	/** The name of the settings file in that folder. */
	private static final String FILE_NAME = "settings.properties";
	/** The text that marks the program's own files among others. */
	private static final String FILE_NAME_MARKER = "_s3d";
	/** The extension of the program's project files. */
	public static final FileExtension DEFAULT_EXTENSION = Source.DEFAULT.getExtensions()[0];

	/**
	 * Every new Settings replaces this; current() makes one on first use when none exists yet.
	 */
	private static Settings current;
	/**
	 * All instances share this. It starts as the default locale's language, and initialize()
	 * overwrites it with the file's "language".
	 */
	private static String language = Locale.getDefault().getLanguage();
	/** The locks that this process holds on the keys of its running projects. */
	private static final Map<String, FileLock> runLocks = new HashMap<>();

	private final PropertyMap values = new PropertyMap();
	/**
	 * These values last for this run only. They come before saved ones in get(), save() never
	 * writes them, and finish() or clearState() drops them.
	 */
	private final Map<String, Object> runValues = new HashMap<>();
	/**
	 * Until setHostClass() is called, getName() falls back to "Settings", the simple name of this
	 * class.
	 */
	private Class<?> hostClass = Settings.class;
	/**
	 * Set by apply(); while it is null, getWorkRoot() uses the "workRoot" setting or else the
	 * temporary folder.
	 */
	private Path workDir;

	public Settings() {
		// Each new Settings becomes the one that current() and the static methods use, replacing
		// any made before.
		current = this;
	}

	/** The settings made last. */
	public static Settings current() {
		if (current == null)
			current = new Settings();
		return current;
	}

	/** Same as {@link #current()}. */
	public static Settings getInstance() {
		return current();
	}

	public static String getLanguage() {
		return language;
	}

	public static void setLanguage(String code) {
		language = code;
		// The language is also kept in the stored values, so save() writes it and the next
		// initialize() restores it.
		current().values.put("language", code);
	}

	/** The language code for {@link Locale}: the language without a country part. */
	/** Sets the theme mode that new windows start with (see {@link LicenseSession#getThemeMode()}). */
	public static void setThemeMode(int mode) {
		current().values.put("themeMode", mode);
	}

	/**
	 * "pt_BR" gives "pt"; a code without an underscore is returned whole.
	 */
	public static String getLocaleCode() {
		int cut = language.indexOf('_');
		return cut < 0 ? language : language.substring(0, cut);
	}

	public static String getFileNameMarker() {
		return FILE_NAME_MARKER;
	}

	/** The local folder where components are kept (the user's {@code .m2/repository}). */
	public static File localRepo() {
		return Paths.get(System.getProperty("user.home"), ".m2", "repository").toFile();
	}

	/**
	 * A code as it is stored: without accents, blanks turned into underscores, upper case.
	 *
	 * @param value the code as typed
	 */
	public static String normalize(String value) {
		if (value == null)
			return null;
		// NFD splits an accented letter into its base and a mark, and the marks are then dropped:
		// "  Café  Nord " becomes "Cafe  Nord".
		String plain = Normalizer.normalize(value.trim(), Normalizer.Form.NFD).replaceAll("\\p{M}", "");
		// Each run of blanks becomes one underscore, and ROOT makes upper-casing the same in every
		// default locale: the result is "CAFE_NORD".
		return plain.replaceAll("\\s+", "_").toUpperCase(Locale.ROOT);
	}

	/**
	 * Whether another running program already holds the given key; if not, this process takes it
	 * until it ends.
	 *
	 * @param key the key of a project
	 */
	public static boolean isDuplicate(String key) {
		synchronized (runLocks) {
			// This process already holds the key, so it is not a duplicate; locking the same file
			// again from one process would throw.
			if (runLocks.containsKey(key))
				return false;
			// Keys that match after normalizing and replacing other characters share one file: "my
			// proj/1" and "MY PROJ 1" both lock MY_PROJ_1.lock.
			Path file = Paths.get(System.getProperty("java.io.tmpdir"), normalize(key).replaceAll("[^A-Za-z0-9_.-]", "_") + ".lock");
			try {
				FileChannel channel = FileChannel.open(file, StandardOpenOption.CREATE, StandardOpenOption.WRITE);
				// A null lock means another program holds the lock on this file.
				FileLock lock = channel.tryLock();
				if (lock == null) {
					// The channel is closed only when no lock was taken, because closing it would
					// release the lock.
					channel.close();
					return true;
				}
				// The channel stays open and the lock is kept here; nothing shown releases it, so
				// it lasts until the process ends.
				runLocks.put(key, lock);
				return false;
			} catch (IOException e) {
				Log.logger.warn("Cannot lock " + file + ": " + e.getMessage());
				// A file that cannot be locked does not block the start; nothing is kept, so the
				// next call tries again.
				return false;
			}
		}
	}

	// ------------------------------------------------------------------ storage

	private String text(String key, String defaultValue) {
		return values.getString(key, defaultValue);
	}

	private boolean flag(String key, boolean defaultValue) {
		return values.getBoolean(key, defaultValue);
	}

	private Path folder(String key, Path defaultFolder) {
		String path = values.getString(key, null);
		// A stored path replaces the default outright; a relative one is taken against the working
		// folder, not against the default.
		return path == null ? defaultFolder : Paths.get(path);
	}

	/** Reads the settings file, if there is one. */
	public void initialize() {
		Path file = getSettingsFile();
		// With no file yet, as on a first run, the defaults stay.
		if (!Files.isRegularFile(file))
			return;
		// The file is loaded into its own Properties first, so a read that fails midway changes no
		// value.
		Properties properties = new Properties();
		try (InputStream in = Files.newInputStream(file)) {
			properties.load(in);
		} catch (IOException e) {
			Log.logger.warn("Cannot read " + file + ": " + e.getMessage());
			return;
		}
		// Keys from the file replace the same keys already set; other keys stay.
		values.putAll(properties);
		// The file's language is used if present, else the one already in use.
		language = text("language", language);
	}

	/**
	 * Reads the settings file for the given program.
	 *
	 * @param host the program's main class
	 */
	public void initialize(Class<?> host) {
		setHostClass(host);
		initialize();
	}

	/** Same as {@link #initialize(Class)}. */
	public void init(Class<?> host) {
		initialize(host);
	}

	/** Writes the settings file. */
	public void save() {
		Path file = getSettingsFile();
		Properties properties = new Properties();
		// Each value is written as its toString(), so a value that is not text, such as the int
		// from setThemeMode, comes back as text.
		for (Map.Entry<Object, Object> entry : values.entrySet())
			properties.setProperty(entry.getKey().toString(), entry.getValue().toString());
		try {
			// The home folder may not exist yet on a first save.
			Files.createDirectories(file.getParent());
			try (OutputStream out = Files.newOutputStream(file)) {
				properties.store(out, getName());
			}
		} catch (IOException e) {
			// A failed write is only logged; the caller is not told, and the values stay in
			// memory.
			Log.logger.error("Cannot write " + file + ": " + e.getMessage());
		}
	}

	/** Saves the settings and forgets the values of the run. */
	public void finish() {
		save();
		runValues.clear();
	}

	private Path getSettingsFile() {
		return Paths.get(getHomeDir(), FILE_NAME);
	}

	/** The value of a setting or of the run, null when absent. */
	public Object get(Object key) {
		// A run value hides a saved one under the same key; only a missing or null run value falls
		// through to the saved one.
		Object value = runValues.get(key);
		return value != null ? value : values.get(key);
	}

	/**
	 * Keeps a value for this run (not saved).
	 *
	 * @param key   the name
	 * @param value the value
	 */
	public void setValue(String key, Object value) {
		runValues.put(key, value);
	}

	/**
	 * Keeps a folder for this run under the given name.
	 *
	 * @param path the folder
	 * @param key  the name
	 */
	public void addPath(Path path, String key) {
		runValues.put(key, path);
	}

	/** Keeps the licence the run is checked against, for this run. */
	public void bindLicence(Licence licence) {
		runValues.put("licence", licence);
	}

	/** Keeps the projects known, for this run. */
	public void bindProfile(BuildContext projects) {
		runValues.put("projects", projects);
	}

	/** Keeps the installation as the one of this run's session. */
	public void attachInstall(InstallHandle install) {
		runValues.put("session", install);
	}

	/** Makes the installation the one these settings name (saved as {@code installPath}). */
	public void setInstall(InstallHandle install) {
		values.put("installPath", install.getInstallPath().toString());
	}

	/** Forgets the values of the run. */
	public void clearState() {
		runValues.clear();
	}

	/** Deletes the files in the cache folder. */
	public void clearCache() {
		// listFiles gives null when the folder is missing or cannot be listed, so there is nothing
		// to delete.
		File[] files = getCacheDir().toFile().listFiles();
		if (files == null)
			return;
		for (File file : files) {
			// Only files directly in the folder are deleted; subfolders and their content stay. A
			// failed delete is logged and the rest go on.
			if (file.isFile() && !file.delete())
				Log.logger.warn("Cannot delete " + file);
		}
	}

	public void setHostClass(Class<?> hostClass) {
		this.hostClass = hostClass;
	}

	// ------------------------------------------------------------------ names and texts

	public String getName() {
		return text("name", hostClass.getSimpleName());
	}

	public void setName(String name) {
		values.put("name", name);
	}

	/** The application these settings belong to: the running one, null before one starts. */
	public AppContext getContext() {
		return AppContext.getInstance();
	}

	/**
	 * The folder of a converter's project ({@link Converter#getPath()}); without a converter, the
	 * project folder of these settings ({@link #getProjectDir()}).
	 *
	 * @param converter the converter of the project, or null
	 * @param create    whether to create the folder when missing
	 */
	public Path resolvePath(Converter converter, boolean create) {
		// Unlike resolvePath(Converter), this accepts a null converter and then gives the project
		// folder.
		Path dir = converter != null ? converter.getPath() : getProjectDir();
		if (create && !Files.isDirectory(dir)) {
			try {
				Files.createDirectories(dir);
			} catch (IOException e) {
				// A folder that cannot be made is only logged; the path is returned all the same.
				Log.logger.error("Cannot create " + dir + ": " + e.getMessage());
			}
		}
		return dir;
	}

	/**
	 * The work folder of a converter's project: the project's folder (see
	 * {@link #resolvePath(Converter, boolean)}).
	 *
	 * @param converter the converter of the project, or null
	 * @param create    whether to create the folder when missing
	 */
	public Path getWorkDir(Converter converter, boolean create) {
		return resolvePath(converter, create);
	}

	/**
	 * The root folder of a converter's project: the one set ({@link #setRootDir(String)}), else the
	 * project's folder.
	 *
	 * @param converter the converter of the project, or null
	 */
	public String getRootDir(Converter converter) {
		// This shares the "rootDir" key with getRootPath(), which falls back to the base folder
		// instead.
		return text("rootDir", resolvePath(converter, false).toString());
	}

	/**
	 * The data folder of a converter's project: the one set ({@link #setDataDir(String)}), else the
	 * folder {@code data} in the project's folder.
	 *
	 * @param converter the converter of the project, or null
	 */
	public Path getDataDir(Converter converter) {
		// This shares the "dataDir" key with getDataDirectory(): once it is set, both give the
		// same folder, and they differ only in the default.
		return folder("dataDir", resolvePath(converter, false).resolve("data"));
	}

	/**
	 * Makes the folders that these settings name for a converter's project (its work and data
	 * folders, the cache and the export folder) where they are missing, and works in its work folder
	 * from now on.
	 *
	 * @param converter the converter of the project, or null
	 */
	public void apply(Converter converter) {
		// The work folder is made first, with the create flag, so it exists before the others are
		// made.
		Path work = getWorkDir(converter, true);
		for (Path dir : new Path[] { getDataDir(converter), getCacheDir(), getExportDir() }) {
			if (!Files.isDirectory(dir)) {
				try {
					Files.createDirectories(dir);
				} catch (IOException e) {
					// One folder that cannot be made does not stop the others from being made.
					Log.logger.error("Cannot create " + dir + ": " + e.getMessage());
				}
			}
		}
		// The work folder is set even when some folders could not be made.
		setWorkDir(work);
	}

	/**
	 * The path last picked in a project (see {@link #savePath(Converter)}); the project's folder
	 * before one is picked.
	 *
	 * @param converter the converter of the project, or null
	 */
	public String loadLastPath(Converter converter) {
		// "lastPath" is shared with getLastPath() and setLastPath(), which fall back to the home
		// folder instead of the project's.
		return values.getString("lastPath", resolvePath(converter, false).toString());
	}

	/** Same as {@link #loadLastPath(Converter)}, as a path. */
	public Path loadPath(Converter converter) {
		return java.nio.file.Paths.get(loadLastPath(converter));
	}

	/**
	 * Keeps the project's folder as the path last picked.
	 *
	 * @param converter the converter of the project, or null
	 */
	public void savePath(Converter converter) {
		values.put("lastPath", resolvePath(converter, false).toString());
	}

	public String getProjectName() {
		return text("projectName", getName());
	}

	public String getDefaultName() {
		return text("defaultName", getName());
	}

	public String getRootName() {
		return text("rootName", getName());
	}

	public String getFileName() {
		// With nothing set and host class Main, this gives "Main_s3d".
		return text("fileName", getName() + FILE_NAME_MARKER);
	}

	public String getVersion() {
		return text("version", "0");
	}

	/**
	 * The version of the given installation as these settings record it, else its own.
	 *
	 * @param install the installation
	 */
	public String getVersion(AppInstall install) {
		return text("version." + install.getName(), install.getVersion());
	}

	public String getCurrentVersion() {
		return text("currentVersion", getVersion());
	}

	/**
	 * The name under which the profiles of the installations are kept in a profile store
	 * ({@link BuildContext#find(String, AppInstall)}): the default name.
	 */
	public String getProfiles() {
		return getDefaultName();
	}

	public String getAccount() {
		return text("account", System.getProperty("user.name"));
	}

	public String getProfile() {
		return text("profile", "default");
	}

	public long getUserId() {
		// A stored value that is not a whole number throws NumberFormatException.
		return Long.parseLong(text("userId", "0"));
	}

	public String getAccessFlag() {
		return text("access", "");
	}

	public String getSystemId() {
		return text("systemId", System.getProperty("os.name") + "-" + System.getProperty("os.arch"));
	}

	public String getSummary() {
		return getName() + " " + getVersion() + " (" + getLanguage() + ", " + getHomeDir() + ")";
	}

	public String getInstallInfo() {
		return getVersion() + " " + getInstallPath();
	}

	public String getErrorTitle() {
		return text("errorTitle", getName());
	}

	public String getErrorText() {
		return text("errorText", "The project folder " + getProjectFile() + " cannot be used.");
	}

	/** Keeps the date written to the documents. */
	public void setDate(String date) {
		values.put("date", date);
	}

	public String getThemeName() {
		return text("theme", "");
	}

	public void setTheme(String theme) {
		values.put("theme", theme);
	}

	/**
	 * The key of this run's project, with the account if asked.
	 *
	 * @param withAccount whether to add the account
	 */
	public String getKey(boolean withAccount) {
		// With nothing set and host class Main, this is "Main@" followed by
		// <home>/.survey3d/projects/Main; with account "u", "u:" goes in front.
		String key = getName() + "@" + getProjectFile();
		return withAccount ? getAccount() + ":" + key : key;
	}

	public String readMode() {
		return text("mode", "system");
	}

	public void writeMode(String mode) {
		values.put("mode", mode);
	}

	// ------------------------------------------------------------------ folders

	/** The program's folder in the user's home folder. */
	public String getHomeDir() {
		return text("homeDir", Paths.get(System.getProperty("user.home"), HOME_FOLDER).toString());
	}

	public String getBaseDir() {
		return text("baseDir", System.getProperty("user.dir"));
	}

	public void setBaseDir(String dir) {
		values.put("baseDir", dir);
	}

	public Path getDataDirectory() {
		return folder("dataDir", Paths.get(getHomeDir(), "data"));
	}

	public void setDataDir(String dir) {
		values.put("dataDir", dir);
	}

	public void setDataLocation(String location) {
		values.put("dataLocation", location);
	}

	public Path getCacheDir() {
		return folder("cacheDir", Paths.get(getHomeDir(), "cache"));
	}

	public void setCacheDir(String dir) {
		values.put("cacheDir", dir);
	}

	public Path getExportDir() {
		return folder("exportDir", Paths.get(System.getProperty("user.home")));
	}

	public void setExportDir(String dir) {
		values.put("exportDir", dir);
	}

	public String getLogDir() {
		return text("logDir", Paths.get(getHomeDir(), "logs").toString());
	}

	public void setLogDir(String dir) {
		values.put("logDir", dir);
	}

	public Path getArchiveDir() {
		return folder("archiveDir", Paths.get(getHomeDir(), "archive"));
	}

	public Path getProjectDir() {
		return folder("projectDir", Paths.get(getHomeDir(), "projects"));
	}

	public Path getProjectFile() {
		// The default follows projectDir and projectName, so changing either moves this folder
		// unless projectFile itself is set.
		return folder("projectFile", getProjectDir().resolve(getProjectName()));
	}

	public Path getDocumentsPath() {
		return folder("documents", Paths.get(System.getProperty("user.home"), "Documents"));
	}

	public Path getSourcePath() {
		return folder("sourcePath", Paths.get(getBaseDir()));
	}

	public Path getRootPath() {
		return folder("rootDir", Paths.get(getBaseDir()));
	}

	public void setRootDir(String dir) {
		values.put("rootDir", dir);
	}

	public Path getLastPath() {
		return folder("lastPath", Paths.get(System.getProperty("user.home")));
	}

	/** Keeps the folder worked in last (read back by {@link #getLastPath()}). */
	public void setLastPath(Path path) {
		values.put("lastPath", path.toString());
	}

	public String getInstallPath() {
		return text("installPath", System.getProperty("user.dir"));
	}

	public String getCustomLocation() {
		return text("customLocation", getProjectDir().toString());
	}

	/**
	 * @return the work folder, ending in a separator: callers append a folder name to it
	 */
	public String getWorkRoot() {
		// The folder set by apply() wins over the stored "workRoot", which wins over the temporary
		// folder.
		String root = workDir != null ? workDir.toString() : text("workRoot", System.getProperty("java.io.tmpdir"));
		// The separator is added only once: with "/" as separator, "/tmp" becomes "/tmp/" and
		// "/tmp/" stays as it is.
		return root.endsWith(File.separator) ? root : root + File.separator;
	}

	public void setWorkDir(Path dir) {
		this.workDir = dir;
	}

	public String getLicenseBasePath() {
		return Paths.get(getHomeDir(), "license", getName()).toString();
	}

	public String getOptionalJsonPath() {
		return text("jsonPath", null);
	}

	// ------------------------------------------------------------------ folders of an installation

	/**
	 * The folder that these settings give the installation, else its own.
	 *
	 * @param install the installation
	 * @param create  whether to create the folder when missing
	 */
	public Path getDirectory(AppInstall install, boolean create) {
		Path dir = folder("dir." + install.getName(), install.getInstallPath());
		if (create && !Files.isDirectory(dir)) {
			try {
				Files.createDirectories(dir);
			} catch (IOException e) {
				Log.logger.error("Cannot create " + dir + ": " + e.getMessage());
			}
		}
		return dir;
	}

	/**
	 * The folder a file of the converter's project is looked for in: the project's folder, else the
	 * folder last used.
	 *
	 * @param converter the converter of the project
	 */
	public Path resolvePath(Converter converter) {
		// The converter must not be null here; when it has no registry, the folder used last is
		// taken.
		ConnectionRegistry project = converter.getRegistry();
		return project != null ? project.getLocation() : getLastPath();
	}

	/**
	 * The folder a file of the converter's project is looked for in when no other is there: the
	 * project's folder, else the documents folder.
	 *
	 * @param converter the converter of the project
	 * @param create    whether to create the folder when missing
	 */
	public Path defaultPath(Converter converter, boolean create) {
		ConnectionRegistry project = converter.getRegistry();
		Path dir = project != null ? project.getLocation() : getDocumentsPath();
		if (create && !Files.isDirectory(dir)) {
			try {
				Files.createDirectories(dir);
			} catch (IOException e) {
				Log.logger.error("Cannot create " + dir + ": " + e.getMessage());
			}
		}
		return dir;
	}

	/**
	 * The project's folder on a file system (where the import's report is written).
	 *
	 * @param fileSystem the file system
	 * @param create     whether to make the folder when it is missing
	 */
	public Path getDirectory(java.nio.file.spi.FileSystemProvider fileSystem, boolean create) {
		// The folder is passed to the provider as an absolute file: URI, which a provider for
		// another scheme may reject.
		Path dir = fileSystem.getPath(getProjectDir().toAbsolutePath().toUri());
		if (create && !Files.isDirectory(dir)) {
			try {
				Files.createDirectories(dir);
			} catch (IOException e) {
				Log.logger.error("Cannot create " + dir + ": " + e.getMessage());
			}
		}
		return dir;
	}

	/** Same as {@link #getDirectory(AppInstall, boolean)}. */
	public Path resolveDirectory(AppInstall install, boolean create) {
		return getDirectory(install, create);
	}

	public Path resolveInstallPath(AppInstall install, boolean create) {
		return getDirectory(install, create);
	}

	/**
	 * The installation's output folder, as these settings give it or its own.
	 *
	 * @param install the installation
	 * @param create  whether to create the folder when missing
	 */
	public Path getOutputPath(AppInstall install, boolean create) {
		Path dir = folder("output." + install.getName(), install.getOutputDir());
		if (create && !Files.isDirectory(dir)) {
			try {
				Files.createDirectories(dir);
			} catch (IOException e) {
				Log.logger.error("Cannot create " + dir + ": " + e.getMessage());
			}
		}
		return dir;
	}

	/**
	 * A path for the installation: the given text when it is not blank, else its folder.
	 *
	 * @param install the installation
	 * @param create  whether to create the folder when missing
	 * @param path    the path as typed
	 */
	public Path resolvePath(AppInstall install, boolean create, String path) {
		// A typed path is used as it is and is never created; create applies only to the
		// installation's folder.
		return path == null || path.isBlank() ? getDirectory(install, create) : Paths.get(path);
	}

	public String getDisplayPath(AppInstall install) {
		return getDirectory(install, false).toString();
	}

	public File resolveFile(AppInstall install) {
		return getDirectory(install, false).resolve(AppInstall.BASE_DIR).toFile();
	}

	public String resolveDescription(AppInstall install) {
		return text("description." + install.getName(), install.getDescription());
	}

	public boolean isEnabled(AppInstall install) {
		return flag("enabled." + install.getName(), true);
	}

	/** Whether the installation stands in its default folder (so does one not chosen yet, null). */
	public boolean isDefaultLocation(AppInstall install) {
		// Only whether "dir.<name>" is stored counts: a stored path equal to the default still
		// counts as a chosen location.
		return install == null || !values.containsKey("dir." + install.getName());
	}

	// ------------------------------------------------------------------ switches

	public boolean isInteractive() {
		// Unless set, this is true exactly when the environment is not headless.
		return flag("interactive", !java.awt.GraphicsEnvironment.isHeadless());
	}

	public boolean hasSession() {
		return runValues.containsKey("session");
	}

	/** @return whether the program runs with a session (an installation attached to this run) */
	public RuntimeInfo getRuntimeInfo() {
		return new RuntimeInfo(hasSession());
	}

	/**
	 * The licence checks of these settings, kept for the run: the licence of the product as its
	 * licence manager reads it from the licence folder.
	 */
	public Checks2 getLicenseChecks() {
		Checks2 checks = (Checks2) runValues.get("licenceChecks");
		// The checks are made once and kept in the run values, so clearState() or finish() drops
		// them and the next call makes new ones.
		if (checks == null) {
			checks = new Checks2(this, new LicenseManager(ProductType.MYSURVEYAPPLICATION));
			runValues.put("licenceChecks", checks);
		}
		return checks;
	}

	/** Same as {@link #getLicenseChecks()}. */
	public Checks2 getLicense() {
		return getLicenseChecks();
	}

	/** The installation of this run's session (see {@link #attachInstall(InstallHandle)}), or null. */
	public AppInstall getSession() {
		return (AppInstall) runValues.get("session");
	}

	public boolean shouldPackage() {
		return flag("package", false);
	}

	public boolean warnIfNotEmpty() {
		return flag("warnIfNotEmpty", true);
	}

	public boolean isLicenseDialogRequested() {
		return flag("licenseDialog", false);
	}

	public boolean isDebugEnabled() {
		return flag("debug", false);
	}

	public void setDebugEnabled(String enabled) {
		values.put("debug", enabled);
	}

	public boolean isRootRemembered() {
		return flag("rememberRoot", false);
	}

	public void setRootRemembered(String remembered) {
		values.put("rememberRoot", remembered);
	}

	public boolean isCacheDirLocked() {
		return flag("cacheDir.locked", false);
	}

	public boolean isDataDirLocked() {
		return flag("dataDir.locked", false);
	}

	public boolean isExportDirLocked() {
		return flag("exportDir.locked", false);
	}

	public boolean isLogDirLocked() {
		return flag("logDir.locked", false);
	}

	public boolean isLocationLocked() {
		return flag("location.locked", false);
	}

	public boolean isNameLocked() {
		return flag("name.locked", false);
	}

	/** Same as {@link #current()}. */
	public static Settings instance() {
		return current();
	}

	/** The folder the program keeps its caches in ({@link #getCacheDir()}), as text. */
	public String cacheDirectory() {
		return getCacheDir().toString();
	}
}
