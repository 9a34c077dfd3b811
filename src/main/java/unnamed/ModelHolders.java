package unnamed;

import java.io.File;
import java.nio.file.Path;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * The records of the model files of a project (see {@link ConnectionRegistry#getHolders()}), by file.
 */
public class ModelHolders {

	private final Map<Path, ModelHolder> byFile = new LinkedHashMap<>();

	/**
	 * The record of a model file: the one kept for the file, or a new one, not kept yet, for a file
	 * that has none (see {@link #add}).
	 *
	 * @param file the model file
	 * @return its record
	 */
	public synchronized ModelHolder forFile(File file) {
		ModelHolder holder = byFile.get(key(file.toPath()));
		return holder != null ? holder : new ModelHolder();
	}

	/** Keeps the record under its file, in place of one kept for the same file. */
	synchronized void add(ModelHolder holder) {
		byFile.put(key(holder.getPath()), holder);
	}

	private static Path key(Path path) {
		return path == null ? null : path.toAbsolutePath().normalize();
	}
}
