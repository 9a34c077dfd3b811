package unnamed;

import java.nio.file.Path;

/**
 * An installation that the settings can keep for a run: known by its folder.
 */
public interface InstallHandle {

	/** The installation's folder. */
	Path getInstallPath();
}
