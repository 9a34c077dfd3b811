package unnamed;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.function.Predicate;
import java.util.stream.Collectors;
import java.util.stream.Stream;

import org.apache.commons.io.FilenameUtils;

/**
 * Copies the files found below a source directory, together with the files
 * that belong to each of them, into a folder of the same name inside a
 * target directory, keeping their relative paths.
 */
public class FileMigrator {

	private final Path source;
	private final Path target;
	private static final String[] STRINGS;

	// decodes the string table: every chunk is XOR-ed with a key and a rotating mask
	static {
		final String[] values = new String[9];
		int count = 0;
		String data = "n*\f\u0001\u000F\u001A\u001A\b!\\\u0007\f^\u001FI z7\u0015\u001C\u0003\u0010]\r1\u0014\rJ\u0012S^1\\\u0007\f^YB5\u0015\r\u000E^\\D)\u0019\u001B\"n*\t\u0004\u000E^TB1\\\u001F\u000B\u0012Q\r1\u0014\rJ\u0018SA \u000FH\b\u001BVB2\\\u0013Z\u0003\u001Ba*\u0013\u0003\u0003\u0010]\r#\u0013\u001AJ\u0018SA \u000FH\b\u001BVB2\\\u0013Z\u0003\u0005i*\u0012\rD\u0011n*\f\u0001\u000F\u001A\u001A\b!\\\u0007\f^\u001FI`\u00123x6\u001D\u000F\u000FD\u001Ak,\u0010\r'\u0017]_$\b\u0007\u0018^\u0006^*\t\u001A\t\u001B\u001AK*\u0010\f\u000F\f\u0004\ry\b\t\u0018\u0019_Ye\u001A\u0007\u0006\u001A__{";
		int dataLength = data.length();
		int chunkLength = 15;
		int position = -1;
		int key = 29;
		boolean lastPart = false;
		while (true) {
			position++;
			final char[] chunk = data.substring(position, position + chunkLength).toCharArray();
			int index = 0;
			do {
				final int mask;
				switch (index % 7) {
				case 0:
					mask = 48;
					break;
				case 1:
					mask = 88;
					break;
				case 2:
					mask = 97;
					break;
				case 3:
					mask = 117;
					break;
				case 4:
					mask = 119;
					break;
				case 5:
					mask = 99;
					break;
				default:
					mask = 39;
					break;
				}
				chunk[index] = (char) (chunk[index] ^ (key ^ mask));
				index++;
			} while (index < chunk.length);
			values[count++] = new String(chunk).intern();
			position += chunkLength;
			if (position < dataLength) {
				chunkLength = data.charAt(position);
				continue;
			}
			if (lastPart) {
				break;
			}
			// the table continues in a second block with its own key
			data = "k\u001Ed\"K\u000701 !xh\tw7)01`\u0007;&2usc\u000284apb&\u001A8cd&";
			dataLength = data.length();
			chunkLength = 3;
			position = -1;
			key = 54;
			lastPart = true;
		}
		STRINGS = values;
	}

	public static void main(final String[] args) {
		int exitCode = -1;
		if (args.length != 2) {
			System.err.println(FileMigrator.STRINGS[6]);
			exitCode = -1;
		} else {
			final Path source = Paths.get(args[0]).toAbsolutePath();
			final Path target = Paths.get(args[1]).toAbsolutePath();
			final FileMigrator fsm = new FileMigrator(source, target);
			exitCode = fsm.run();
		}
		System.exit(exitCode);
	}

	/**
	 * @param filter The filter the files have to match.
	 * @param path The path to scan in.
	 * @return List of all files below the path matching the given filter.
	 */
	public List<Path> findFiles(final Predicate<Path> filter, final Path path) {
		try (Stream<Path> stream = Files.walk(path)) {
			Log.logger.info(MessageFormat.format(FileMigrator.STRINGS[3], path));
			return stream.filter(filter).collect(Collectors.toList());
		} catch (final IOException ioe) {
			Log.logger.error(MessageFormat.format(FileMigrator.STRINGS[2], path));
			Log.logger.error(Log.stackTraceOf(ioe));
			return new ArrayList<>();
		}
	}

	public FileMigrator(final Path source, final Path target) {
		this.source = source;
		this.target = target;
	}

	public int run() {
		// create a folder for this library
		final String name = this.source.getFileName().toString();
		
		// create a folder inside the target path
		final Path rootTargetDir = FileUtils2.ensureDirectory(
			this.target.resolve(name)
		);
		
		final Predicate<Path> filter = candidate ->
			FilenameUtils.isExtension(
				candidate.toString(), FileMigrator.STRINGS[7]
			)
		;
		// recursively find all the files with the wanted extension in the source path
		final List<Path> files = findFiles(filter, this.source);
		final int totalFiles = files.size();
		final List<String> moved = new ArrayList<>(totalFiles);
		System.out.println(String.format(
			FileMigrator.STRINGS[8], this.source.toString(),
			this.target.toString()
		));
		
		// loop over the list of files we discovered
		for (int ii = 0, n = totalFiles; ii < n; ii++) {
			System.out.printf(
				FileMigrator.STRINGS[5], ii,
				totalFiles
			);
			final Path path = files.get(ii);
			final Path absolutePath = path.toAbsolutePath();
			final Path relative = this.source.relativize(path);
			final AudioFile audioFile = new AudioFile(absolutePath, null, true);
			final AudioTags audioTags = audioFile.getTags();
			if (audioFile.hasErrors() || audioTags == null) {
				continue;
			}
			final Path oldLrc = audioTags.resolvePath(AudioFormat.primary());
			final Path oldJpg = audioTags.resolvePath(AudioFormat.secondary);
			final Path oldPng = audioTags.resolvePath(AudioFormat.tertiary);
			final Path oldTxt = audioTags.resolvePath(AudioFormat.quaternary);
			final Path oldM3U = audioTags.resolvePath(AudioFormat.quinary);
			// folder in the target that mirrors the folder of the accompanying files
			final Path targetDir = FileUtils2.ensureDirectory(
				rootTargetDir.resolve(this.source.relativize(
					audioTags.resolvePath(AudioFormat.primary()).getParent()
				).toString())
			);
			final List<Path> sidecars = new ArrayList<>(5);
			sidecars.addAll(Arrays.asList(oldLrc, oldJpg, oldPng, oldTxt, oldM3U));
			
			FileUtils2.copyFile(
				absolutePath,
				Paths.get(
					rootTargetDir + "/" + relative
				)
			);
			
			for (final Path pp : sidecars) {
				if (pp.toFile().exists()) {
					final Path pNew = Paths.get(targetDir + "/"
						+ pp.getParent().relativize(pp));
					
					FileUtils2.copyFile(pp, pNew);
				}
			}
			moved.add(relative.toString().replace("\\", "/"));
		}
		System.out.println(String.format(FileMigrator.STRINGS[0], totalFiles, totalFiles));
		System.out.println(FileMigrator.STRINGS[1]);
		FileUtils2.writeLines(rootTargetDir, moved);
		System.out.println(FileMigrator.STRINGS[4]);
		return 0;
	}
}
