package unnamed;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.StandardCopyOption;
import java.util.List;
import java.util.function.Consumer;
import java.util.stream.Collectors;
import java.util.stream.Stream;

/**
 * Carries a written point cache on into a second folder ({@link MainFrame2}'s temporary folder):
 * copies the files of the cache's folder there, one by one, and tells how far it got.
 */
public class ResumeTask {

	private final ModelLoader<?> loader;
	private final Path target;
	private volatile float progress;
	private long startTime;

	/**
	 * @param loader the opened cache ({@link ModelLoader#open()})
	 * @param target the folder the cache goes on to
	 */
	public ResumeTask(ModelLoader<?> loader, Path target) {
		this.loader = loader;
		this.target = target;
	}

	/**
	 * Copies the cache's files.
	 *
	 * @param progressSink told the share copied, in percent
	 * @param messages     told of each file copied
	 * @throws UncheckedIOException if a file can't be copied
	 */
	public void run(Consumer<Float> progressSink, Consumer<String> messages) {
		startTime = System.currentTimeMillis();
		progress = 0f;
		Path source = loader.getDirectory();
		try {
			Files.createDirectories(target);
			List<Path> files;
			try (Stream<Path> list = Files.list(source)) {
				files = list.filter(Files::isRegularFile).sorted().collect(Collectors.toList());
			}
			long total = 0;
			for (Path file : files)
				total += Files.size(file);
			long copied = 0;
			for (Path file : files) {
				Files.copy(file, target.resolve(file.getFileName().toString()), StandardCopyOption.REPLACE_EXISTING);
				copied += Files.size(file);
				progress = total == 0 ? 100f : 100f * copied / total;
				messages.accept("Copied " + file.getFileName() + " to " + target);
				progressSink.accept(progress);
			}
			progress = 100f;
			progressSink.accept(progress);
		} catch (IOException e) {
			throw new UncheckedIOException(e);
		}
	}

	/** The share of the cache copied, in percent. */
	public float getProgress() {
		return progress;
	}

	/** When the copying started (milliseconds). */
	public long getStartTime() {
		return startTime;
	}
}
