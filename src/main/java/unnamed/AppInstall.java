package unnamed;

import java.awt.Dimension;
import java.awt.GraphicsEnvironment;
import java.awt.Toolkit;
import java.io.IOException;
import java.io.InputStream;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.Collections;
import java.util.Date;
import java.util.Properties;
import java.util.UUID;

/**
 * An installation of the program: its folder and the facts its descriptor file
 * ({@link #BASE_DIR}, a properties file in that folder) gives (name, version, edition, support
 * address...), with the folders it uses and facts about the machine it runs on.
 */
public class AppInstall implements InstallHandle {

	/** The name of the descriptor file in an installation's folder. */
	public static final String BASE_DIR = "install.properties";

	private final Path installPath;
	private final Properties descriptor = new Properties();
	private boolean ready;
	private Flags flags;
	private Date date;

	protected AppInstall(Path installPath) {
		this.installPath = installPath;
	}

	/**
	 * The installation in the given folder.
	 *
	 * @param installPath the installation's folder
	 * @param readNow     whether to read its descriptor at once (else see {@link #loadRepo()})
	 * @return the installation
	 */
	public static AppInstall open(Path installPath, boolean readNow) {
		AppInstall install = new AppInstall(installPath);
		if (readNow)
			install.loadRepo();
		return install;
	}

	/** Same as {@link #open(Path, boolean)}. */
	public static AppInstall load(Path installPath, boolean readNow) {
		return open(installPath, readNow);
	}

	/**
	 * Reads (again) the descriptor file; an installation without one is not ready.
	 */
	public void loadRepo() {
		descriptor.clear();
		flags = null;
		Path file = installPath.resolve(BASE_DIR);
		ready = false;
		if (!Files.isRegularFile(file))
			return;
		try (InputStream in = Files.newInputStream(file)) {
			descriptor.load(in);
			ready = true;
		} catch (IOException e) {
			Log.logger.warn("Cannot read " + file + ": " + e.getMessage());
		}
	}

	private String value(String key, String defaultValue) {
		return descriptor.getProperty(key, defaultValue);
	}

	private Path folder(String key, Path defaultFolder) {
		String path = descriptor.getProperty(key);
		return path == null ? defaultFolder : installPath.resolve(path);
	}

	/** The day the installation was last used, null when not known. */
	public Date getDate() {
		return date;
	}

	public void setDate(Date date) {
		this.date = date;
	}

	/** Whether the descriptor was read. */
	public boolean isReady() {
		return ready;
	}

	/** Whether the installation's folder can't be written to. */
	public boolean isLocked() {
		return !Files.isWritable(installPath);
	}

	/** The installation's folder, which also identifies it. */
	public Path getKey() {
		return installPath;
	}

	public Path getInstallPath() {
		return installPath;
	}

	public Path getInstallDirectory() {
		return installPath;
	}

	public String getName() {
		return value("name", installPath.getFileName() == null ? installPath.toString() : installPath.getFileName().toString());
	}

	public String getVersion() {
		return value("version", "0");
	}

	public String getEdition() {
		return value("edition", "standard");
	}

	public String getDescription() {
		return value("description", getName());
	}

	/** The descriptor of the installation: its name, version, edition and the rest of its entries. */
	public AppInstall getInfo() {
		return this;
	}

	public String getDisplayName() {
		return value("displayName", getName());
	}

	public String getProductName() {
		return value("product", getName());
	}

	public String getProductVersion() {
		return value("productVersion", getVersion());
	}

	public String getSupportAddress() {
		return value("support", "");
	}

	public String getConfiguredEmail() {
		return value("email", "");
	}

	public String getHost() {
		return value("host", localHostName());
	}

	/**
	 * The installation's label: its display name, with its version if asked.
	 *
	 * @param withVersion whether to add the version
	 */
	public String getLabel(boolean withVersion) {
		return withVersion ? getDisplayName() + " " + getVersion() : getDisplayName();
	}

	/**
	 * The version as a suffix that tells installations of one name apart.
	 *
	 * @param withEdition whether to add the edition
	 */
	public String format(boolean withEdition) {
		return withEdition ? "-" + getVersion() + "-" + getEdition() : "-" + getVersion();
	}

	/** A short text on the installation: name, version, edition and folder. */
	public String getSummaryText() {
		return getDisplayName() + " " + getVersion() + " (" + getEdition() + ") " + installPath;
	}

	/** The flags the descriptor's {@code flags} entry lists, comma separated. */
	public Flags getFlags() {
		if (flags == null)
			flags = Flags.parse(value("flags", ""));
		return flags;
	}

	public Path getDataDir() {
		return folder("dataDir", Paths.get(System.getProperty("user.home"), "." + getName().toLowerCase().replace(' ', '_')));
	}

	public Path getDataDirectory() {
		return getDataDir();
	}

	public Path getLogDirectory() {
		return folder("logDir", getDataDir().resolve("logs"));
	}

	public Path getOutputDir() {
		return folder("outputDir", getDataDir().resolve("output"));
	}

	public Path getLicenseDir() {
		return folder("licenseDir", getDataDir().resolve("license"));
	}

	/** The operating system's name and version. */
	public String getSystemName() {
		return System.getProperty("os.name") + " " + System.getProperty("os.version") + " (" + System.getProperty("os.arch") + ")";
	}

	public String getRuntimeVersion() {
		return System.getProperty("java.version");
	}

	/**
	 * The Java runtime in use.
	 *
	 * @param withVendor whether to add the vendor
	 */
	public String getRuntimeInfo(boolean withVendor) {
		String info = System.getProperty("java.runtime.name", "Java") + " " + System.getProperty("java.runtime.version", getRuntimeVersion());
		return withVendor ? info + " " + System.getProperty("java.vendor") : info;
	}

	public int getScreenWidth() {
		return screenSize().width;
	}

	public int getScreenHeight() {
		return screenSize().height;
	}

	private static Dimension screenSize() {
		return GraphicsEnvironment.isHeadless() ? new Dimension() : Toolkit.getDefaultToolkit().getScreenSize();
	}

	/** An id of this machine and user, the same on each start. */
	public String getDeviceId() {
		String seed = localHostName() + "/" + System.getProperty("user.name") + "/" + System.getProperty("os.name");
		return UUID.nameUUIDFromBytes(seed.getBytes(StandardCharsets.UTF_8)).toString();
	}

	/** The hardware address of the first network interface that has one, in hex, or "" when none. */
	public String getHardwareId() {
		try {
			for (NetworkInterface nif : Collections.list(NetworkInterface.getNetworkInterfaces())) {
				byte[] address = nif.getHardwareAddress();
				if (address == null || address.length == 0 || nif.isLoopback())
					continue;
				StringBuilder hex = new StringBuilder();
				for (byte b : address)
					hex.append(String.format("%02X", b));
				return hex.toString();
			}
		} catch (IOException e) {
			Log.logger.warn("Cannot list the network interfaces: " + e.getMessage());
		}
		return "";
	}

	private static String localHostName() {
		try {
			return InetAddress.getLocalHost().getHostName();
		} catch (IOException e) {
			return "localhost";
		}
	}

	@Override
	public String toString() {
		return getLabel(true);
	}
}
