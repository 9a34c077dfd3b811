package unnamed;

/**
 * Makes the installation of the project that a connection opens.
 */
public final class ProjectFactory {

	private ProjectFactory() {
	}

	/**
	 * The installation of the project in the connection's folder, as its descriptor
	 * ({@link AppInstall#BASE_DIR}) gives it.
	 *
	 * @param connections the connection to the project
	 * @param settings    the settings of the run
	 * @param store       the projects known
	 * @return the installation; null when the folder has no descriptor or the settings switch the
	 *         installation off
	 */
	public static InstallHandle create(ConnectionRegistry connections, Settings settings, BuildContext store) {
		AppInstall install = ConnectionRegistry.read(connections.getLocation(), AppInstall.class, AppInstall.BASE_DIR);
		if (install == null || !settings.isEnabled(install))
			return null;
		Log.logger.info("Project " + install.getLabel(true) + " (" + store.sortedValues().size() + " known)");
		return install;
	}
}
