package unnamed;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.StandardCopyOption;
import java.util.List;
import java.util.stream.Stream;

import javax.swing.SwingUtilities;

/**
 * The job of a {@link ProgressWindow}: copies each capture, its source file with its metadata file
 * ({@code .loc}) and the folder of the files made from it, into the folder {@code copy} beside it,
 * and shows how far it got.
 */
class CopyTask implements Runnable {

	/** the folder beside each capture that takes its copy */
	static final String FOLDER = "copy";

	private final ProgressWindow window;

	private final List<AudioFile> captures;

	/**
	 * @param window shows the progress (its status and bar, or its log without a window)
	 * @param captures the captures to copy
	 */
	CopyTask(ProgressWindow window, List<AudioFile> captures) {
		this.window = window;
		this.captures = captures;
	}

	@Override
	public void run() {
		int total = captures.size();
		int copied = 0;
		int done = 0;
		for (AudioFile capture : captures) {
			Path source = capture.getPath();
			Path target = source.toAbsolutePath().resolveSibling(FOLDER);
			if (!window.silent) {
				show("Copying " + capture.getFileName() + " (" + (done + 1) + " of " + total + ")", done, total);
			}
			try {
				Files.createDirectories(target);
				Files.copy(source, target.resolve(source.getFileName()), StandardCopyOption.REPLACE_EXISTING);
				Path metadata = source.resolveSibling(capture.getBaseName() + AudioFile.METADATA_EXTENSION);
				if (Files.isRegularFile(metadata)) {
					Files.copy(metadata, target.resolve(metadata.getFileName()), StandardCopyOption.REPLACE_EXISTING);
				}
				Path folder = source.resolveSibling(capture.getBaseName());
				if (Files.isDirectory(folder)) {
					copyFolder(folder, target.resolve(folder.getFileName()));
				}
				copied++;
			} catch (IOException e) {
				Log.logger.error("Can't copy " + source + ": " + e.getMessage());
			}
			done++;
		}
		show("Copied " + copied + " of " + total + " captures", total, total);
	}

	private static void copyFolder(Path from, Path to) throws IOException {
		try (Stream<Path> paths = Files.walk(from)) {
			for (Path path : (Iterable<Path>) paths::iterator) {
				Path copy = to.resolve(from.relativize(path).toString());
				if (Files.isDirectory(path)) {
					Files.createDirectories(copy);
				} else {
					Files.copy(path, copy, StandardCopyOption.REPLACE_EXISTING);
				}
			}
		}
	}

	private void show(String status, int done, int total) {
		int percent = total == 0 ? 100 : done * 100 / total;
		if (window.frame == null) {
			window.setStatus(status);
			Log.logger.info(percent + " %");
			return;
		}
		SwingUtilities.invokeLater(() -> {
			window.setStatus(status);
			window.progressBar.setValue(percent);
		});
	}
}
