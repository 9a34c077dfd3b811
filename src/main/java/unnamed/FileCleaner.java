package unnamed;

import java.awt.Desktop;
import java.awt.Toolkit;
import java.awt.datatransfer.StringSelection;
import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;

/**
 * A link target (a file path or a URI, as text, with the class it stands
 * for), and the desktop actions on files: open, show in the file manager,
 * copy the path.
 */
public class FileCleaner {

	private final String target;
	private final Class<?> kind;

	public FileCleaner(String target, Class<?> kind) {
		this.target = target;
		this.kind = kind;
	}

	public String getTarget() {
		return target;
	}

	public Class<?> getKind() {
		return kind;
	}

	@Override
	public String toString() {
		return target;
	}

	/** Opens the file (or folder) with the desktop's application for it. */
	public static boolean open(File file) {
		if (!Desktop.isDesktopSupported() || !file.exists()) {
			Log.logger.warn("Cannot open " + file);
			return false;
		}
		try {
			Desktop.getDesktop().open(file);
			return true;
		} catch (IOException | UnsupportedOperationException e) {
			Log.logger.error("Cannot open " + file + ": " + e.getMessage());
			return false;
		}
	}

	public static boolean open(Path path) {
		return open(path.toFile());
	}

	/** Shows the path in the file manager: a folder itself, a file by its folder. */
	public static boolean reveal(Path path) {
		if (path == null) {
			return false;
		}
		Path folder = Files.isDirectory(path) ? path : path.toAbsolutePath().getParent();
		return folder != null && open(folder);
	}

	/** Puts the absolute path on the system clipboard. */
	public static void copy(File file) {
		StringSelection text = new StringSelection(file.getAbsolutePath());
		Toolkit.getDefaultToolkit().getSystemClipboard().setContents(text, text);
	}
}
