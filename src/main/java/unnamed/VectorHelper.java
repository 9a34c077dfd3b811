package unnamed;

import java.io.IOException;
import java.io.PrintWriter;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Set;

import geometry.Event;
import geometry.Point3;

/**
 * Matches scene objects to the shapes of a catalog by their positions. Each object gets a primary
 * and a secondary shape (the shapes marked secondary); the attributes {@link #SHAPE_KEYS} keep
 * their identifiers.
 */
public final class VectorHelper {

	/** The attributes that keep the identifiers of an object's primary and secondary shape. */
	public static final String[] SHAPE_KEYS = {"shapeId", "secondaryShapeId"};

	/** Whether a match writes its candidates to a file (system property {@code scene.debugShapes}). */
	public static final boolean writeDebug = Boolean.getBoolean("scene.debugShapes");

	private VectorHelper() {
	}

	/**
	 * Gives each point the nearest primary and secondary shape that no earlier point took. Shapes
	 * whose distances differ by less than the tolerance count as equally near; the first wins.
	 *
	 * @param candidates the shapes, nearest first when the caller sorted them
	 * @param points     the points, one for each object
	 * @param tolerance  the tolerance of the distances
	 * @param progress   the progress panel, may be null
	 * @param share      the share of the progress (in percent) that the fit takes
	 * @return for each point its primary and secondary shape (either may be null)
	 */
	public static List<AudioFile[]> fitShapes(List<AudioFile> candidates, List<Point3> points, double tolerance,
			ProgressPanel progress, double share) {
		Set<AudioFile> taken = new HashSet<>();
		List<AudioFile[]> result = new ArrayList<>();
		for (int i = 0; i < points.size(); i++) {
			AudioFile[] pair = new AudioFile[2];
			double[] best = {Double.POSITIVE_INFINITY, Double.POSITIVE_INFINITY};
			for (AudioFile shape : candidates) {
				if (taken.contains(shape)) {
					continue;
				}
				int kind = shape.isSecondary() ? 1 : 0;
				double d = VectorMath.distance(shape.getCenter(), points.get(i));
				if (d < best[kind] - tolerance) {
					best[kind] = d;
					pair[kind] = shape;
				}
			}
			for (AudioFile shape : pair) {
				if (shape != null) {
					taken.add(shape);
				}
			}
			result.add(pair);
			ProgressPanel.updateProgress(progress, share * (i + 1) / points.size());
		}
		return result;
	}

	/**
	 * Finds the primary and secondary shape nearest to the center of an object's bounds.
	 *
	 * @param shapes    the shapes near the object
	 * @param bounds    the object's bounds, in its own frame
	 * @param matrix    the object's matrix, which places its bounds in the scene
	 * @param scene     the scene of the object
	 * @param debugFile the file the candidates are written to, or null
	 * @param name      the object's name, for the debug file
	 * @return the primary and secondary shape (either may be null), null without valid bounds
	 */
	public static AudioFile[] matchShapes(List<AudioFile> shapes, Drawing bounds, Event matrix, ConnectionRegistry scene,
			Path debugFile, String name) {
		if (!Drawing.isValid(bounds)) {
			return null;
		}
		Point3 center = bounds.getCenter();
		if (matrix != null) {
			matrix.transform(center);
		}
		AudioFile[] result = new AudioFile[2];
		double[] best = {Double.POSITIVE_INFINITY, Double.POSITIVE_INFINITY};
		List<String> lines = new ArrayList<>();
		for (AudioFile shape : shapes) {
			Point3 p = AppContext2.transformPoint(shape.getCenter(), shape.getScene(), scene);
			double d = VectorMath.distance(p, center);
			int kind = shape.isSecondary() ? 1 : 0;
			lines.add(String.format(Locale.ROOT, "%s\t%s\t%d\t%.3f", name, shape.getId(), kind, d));
			if (d < best[kind]) {
				best[kind] = d;
				result[kind] = shape;
			}
		}
		if (debugFile != null) {
			try (PrintWriter out = new PrintWriter(Files.newBufferedWriter(debugFile))) {
				lines.forEach(out::println);
			} catch (IOException e) {
				Log.logger.error("Cannot write " + debugFile + ": " + e.getMessage());
			}
		}
		return result;
	}
}
