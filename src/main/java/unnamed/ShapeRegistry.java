package unnamed;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;
import java.util.List;

import geometry.Displacement;
import geometry.Point3;

/**
 * The rules and settings that the fitted shapes of a scan ({@link BaseShape}) follow: how a shape
 * finds its partner (the shape at the other end of the same part: the two share a name and differ
 * in their tags' last letter, {@code a} and {@code b}), the tolerances of their checks, and the
 * defaults of the image sampler that fits them to photographs.
 * <p>
 * The checks of a category of shape are listed in the application's settings under
 * {@code segments.CATEGORY}, separated by commas.
 */
public class ShapeRegistry {

	/** Whether the view writes the labels of the shapes. */
	public static boolean showLabels = true;

	/** The part of the distance between two ends that their offset may be. */
	public static double toleranceFactor = 0.01;

	/** The largest offset between two ends, in metres. */
	public static double maxTolerance = 0.005;

	/** How far in front of and behind the shape the image sampler looks, in metres. */
	public static double imageDepthMin = -0.05, imageDepthMax = 0.05;

	/** The smallest and largest radius the image sampler looks at, in metres. */
	public static double imageRadiusMin = 0.0, imageRadiusMax = 1.0;

	/** Whether the image sampler masks the parts of the image outside the shape. */
	public static boolean imageMasking = true;

	/** How many pixels the image sampler smooths over. */
	public static int imageSmoothing = 2;

	/** The contrast and brightness the image sampler puts on the image (1 and 0: as it is). */
	public static double imageContrast = 1.0, imageBrightness = 0.0;

	/** The smallest change of brightness (0 to 255) the image sampler takes for an edge. */
	public static double imageThreshold = 24.0;

	private static final List<WeakReference<BaseShape>> shapes = new ArrayList<>();

	/** Makes the shape known, so that its partner finds it. */
	static synchronized void register(BaseShape shape) {
		shapes.add(new WeakReference<>(shape));
	}

	/**
	 * The shape at the other end of the same part: the known shape with the same name whose tag
	 * ends in {@code a} where this one's ends in {@code b}, or the other way round; null when none.
	 */
	public static synchronized BaseShape partnerOf(BaseShape shape) {
		String tag = shape.tag();
		if (tag == null || tag.isEmpty())
			return null;
		char end = tag.charAt(tag.length() - 1);
		String other = tag.substring(0, tag.length() - 1) + (end == 'a' ? 'b' : end == 'b' ? 'a' : end);
		for (Iterator<WeakReference<BaseShape>> it = shapes.iterator(); it.hasNext();) {
			BaseShape known = it.next().get();
			if (known == null)
				it.remove();
			else if (known != shape && other.equals(known.tag()) && known.getName().equals(shape.getName()))
				return known;
		}
		return null;
	}

	/** The checks that shapes of the category go through, as the settings list them; null when none are listed. */
	public static List<String> segmentPatterns(String category) {
		AppContext context = AppContext.getCurrent();
		if (context == null || category == null)
			return null;
		Object patterns = context.getSettings().get("segments." + category);
		if (patterns == null || patterns.toString().trim().isEmpty())
			return null;
		return Arrays.asList(patterns.toString().trim().split("\\s*,\\s*"));
	}

	/**
	 * The names a shape may be given where it lies: the names given first, then those of the known
	 * shapes whose centres lie on its axis (within the largest offset), nearest first; at most the
	 * count of them when the count is above 0.
	 *
	 * @param name    the shape's full name, left out of the list
	 * @param origin  where the shape lies
	 * @param axis    the shape's axis
	 * @param given   the names put first; null for none
	 * @param count   the most names listed; 0 or less for all
	 * @param context the project's model
	 * @param report  where names that cannot be told apart are reported; null for nowhere
	 */
	public static synchronized ArrayList<String> columnLabels(String name, Point3 origin, Displacement axis,
			List<String> given, int count, Context3 context, EntryExtras report) {
		ArrayList<String> names = new ArrayList<>();
		if (given != null)
			names.addAll(given);
		List<BaseShape> near = new ArrayList<>();
		for (WeakReference<BaseShape> reference : shapes) {
			BaseShape shape = reference.get();
			if (shape == null || shape.shapeFrame == null || shape.fullName().equals(name))
				continue;
			if (origin != null && axis != null && offAxis(shape.shapeFrame.getOrigin(), origin, axis) > maxTolerance)
				continue;
			near.add(shape);
		}
		if (origin != null)
			near.sort((a, b) -> Double.compare(a.shapeFrame.getOrigin().distance(new Point3(origin)),
					b.shapeFrame.getOrigin().distance(new Point3(origin))));
		for (BaseShape shape : near) {
			String label = shape.fullName();
			if (names.contains(label)) {
				if (report != null)
					report.add(EntryExtras.WARNINGS, label);
				continue;
			}
			names.add(label);
		}
		if (count > 0 && names.size() > count)
			return new ArrayList<>(names.subList(0, count));
		return names;
	}

	/** The distance of the point from the line through the origin along the axis. */
	private static double offAxis(Point3 point, Point3 origin, Displacement axis) {
		double dx = point.x - origin.x, dy = point.y - origin.y, dz = point.z - origin.z;
		double length = axis.length();
		if (length == 0.0)
			return Math.sqrt(dx * dx + dy * dy + dz * dz);
		double along = (dx * axis.x + dy * axis.y + dz * axis.z) / length;
		return Math.sqrt(Math.max(0.0, dx * dx + dy * dy + dz * dz - along * along));
	}
}
