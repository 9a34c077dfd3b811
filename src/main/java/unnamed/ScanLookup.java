package unnamed;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.List;
import java.util.stream.Stream;

import geometry.Options;

/**
 * Finds the scans of a project: the captures whose metadata files ({@value AudioFile#METADATA_EXTENSION})
 * lie in the project's folder, each an {@link Entry} named by its metadata file.
 */
final class ScanLookup {

	private ScanLookup() {
	}

	/**
	 * The scan of the open project ({@link AppContext4#getConnections()}) whose position is nearest
	 * to a place.
	 *
	 * @param position the place, in the project's coordinates
	 * @return the nearest scan; null when no project is open or it has no scans
	 */
	static Entry findNearest(Options position) {
		Entry nearest = null;
		double best = Double.MAX_VALUE;
		for (Entry scan : scans(AppContext4.getConnections())) {
			AudioFile capture = scan.getAudioFile();
			if (capture == null || capture.hasErrors())
				continue;
			double distance = capture.getPosition().distance(position);
			if (distance < best) {
				best = distance;
				nearest = scan;
			}
		}
		return nearest;
	}

	/**
	 * The scans of a project, sorted by name.
	 *
	 * @param project the project; null gives none
	 * @return the scans
	 */
	static List<Entry> scans(ConnectionRegistry project) {
		List<Entry> scans = new ArrayList<>();
		if (project == null || !Files.isDirectory(project.getLocation()))
			return scans;
		try (Stream<Path> files = Files.list(project.getLocation())) {
			files.filter(AudioFile.pathFilter()).sorted().forEach(file -> scans.add(new Scan(file.getFileName().toString(), project)));
		} catch (IOException e) {
			Log.logger.error("Cannot list the scans of " + project.getLocation() + ": " + e.getMessage());
		}
		return scans;
	}

	/** A scan of a project: its page file is its metadata file. */
	static final class Scan extends Entry {

		Scan(String fileName, ConnectionRegistry project) {
			super(fileName, project);
		}

		/** The scan's metadata file, absolute or relative to the project's folder. */
		@Override
		public Path getPath(boolean absolute) {
			return absolute ? getDirectory().resolve(getName()) : Paths.get(getName());
		}
	}
}
