package unnamed;

import java.io.File;

/**
 * Takes paths one at a time: a file-drop listener ({@link ActionBinder.Listener}) that hands each
 * dropped file on by its absolute path.
 */
@FunctionalInterface
public interface PathHandler extends ActionBinder.Listener {

	/**
	 * @param path the path of a file or folder
	 */
	void open(String path);

	@Override
	default void filesDropped(File[] files) {
		for (File file : files) {
			open(file.getAbsolutePath());
		}
	}
}
