package unnamed;

import java.nio.file.Path;
import java.nio.file.Paths;

/**
 * The workspace the shapes are edited in: the folder the user works in, and how the shapes are
 * drawn while they are edited. There is one, for the whole application.
 */
public class Workspace {

	private static final Workspace instance = new Workspace();

	/** Whether the handles of the shape being edited are left undrawn. */
	public boolean hideHandles;

	private Workspace() {
	}

	/** The application's workspace. */
	public static Workspace getInstance() {
		return instance;
	}

	/** Whether the workspace is in its default mode: no measuring or transforming tool is at work. */
	public boolean isDefaultMode() {
		return MeasurementTool.getInstance().mode == TransformMode.DEFAULT;
	}

	/** The folder the user works in. */
	public Path getPath() {
		return Paths.get(AppConfig.getInstance().getWorkingDirectory());
	}

	/** Same as {@link #getPath()}. */
	public Path getDirectory() {
		return getPath();
	}
}
