package unnamed;

import geometry.Point3;
import geometry.Vector3;

import java.util.ArrayList;
import java.util.List;

/**
 * The settings of a shape fit: the shared tuning values of the fitting (static, edited in
 * the settings panel) and, for one fit, its seed, hints, sources and options.
 */
public class FitSettings {

	/** Number of seed samples taken along a search. */
	public static int sampleCount = 5;

	/** Share of a sample's points that must lie on the fitted surface. */
	public static float precisionRatio = 0.25f;

	/** Share of a cell's neighbours that makes it an edge. */
	public static float edgeThreshold = 0.5f;

	/** Largest number of refinement passes. */
	public static int maxIterations = 10;

	/** Spacing of the samples, in metres. */
	public static float samplingStep = 0.002f;

	/** Number of points a fine plane fit samples. */
	public static int fineSampleCount = 500;

	/** Shortest axis that still gives a direction, in metres. */
	public static double minAxisLength = 1.0e-6;

	/** Whether cylinder fits are held between the radius bounds below. */
	public static boolean cylEnableConstraint = false;

	/** Smallest radius of a fitted cylinder, in metres. */
	public static double cylRadiusMin = 0.01;

	/** Largest radius of a fitted cylinder, in metres. */
	public static double cylRadiusMax = 1.0;

	/** Half the thickness of the slab searched around a surface, in metres. */
	public static double searchHalfThickness = 0.05;

	/** Whether the radius is held between {@link #minRadius} and {@link #maxRadius}. */
	public boolean constrained;
	public double minRadius;
	public double maxRadius;

	public Point3 seed;
	public Point3 startHint;
	public Point3 endHint;
	public Vector3 axisHint;
	public ConnectionRegistry registry;
	public ConnectionRegistry startFrame;
	public ConnectionRegistry endFrame;
	public ConnectionRegistry axisFrame;
	public ConnectionRegistry connection;
	public SceneGroup group;
	public ProgressPanel progress;
	@SuppressWarnings("rawtypes")
	public List items = new ArrayList();
	public Object options;
	public Object reference;
	public String filePath;
	public String path;
	public String label;
	public String text;
	public String template;
	public boolean autoFit;
	public boolean fixed;
	public boolean refine;
	public boolean visible = true;
	public boolean active = true;
	public boolean keepBest;
	public boolean cancelled;
	public int layer;
	public float scaleHint = 1.0f;

	/** The radius bounds of the fit, made from the constructor's arguments. */
	public final Options bounds;

	/**
	 * @param constrained whether the radius is held between the bounds
	 * @param minRadius   the smallest radius
	 * @param maxRadius   the largest radius
	 */
	public FitSettings(boolean constrained, double minRadius, double maxRadius) {
		this.constrained = constrained;
		this.minRadius = minRadius;
		this.maxRadius = maxRadius;
		this.bounds = new Options(constrained, minRadius, maxRadius);
	}

	/**
	 * A fit in the application's open project, with the cylinder radius bounds of the shared
	 * settings.
	 *
	 * @param context the application
	 */
	public FitSettings(AppContext3 context) {
		this(cylEnableConstraint, cylRadiusMin, cylRadiusMax);
		this.registry = context.getRegistry();
	}

	/**
	 * Takes the radius bounds ({@code constrained}, {@code minRadius}, {@code maxRadius}) and
	 * {@code refine} from the defaults where they hold them.
	 *
	 * @param defaults the default settings of the fits
	 */
	public void configure(PropertyMap defaults) {
		constrained = defaults.getBoolean("constrained", constrained);
		minRadius = defaults.getDouble("minRadius", minRadius);
		maxRadius = defaults.getDouble("maxRadius", maxRadius);
		refine = defaults.getBoolean("refine", refine);
		bounds.configure(constrained, minRadius, maxRadius);
	}

	/** The point clouds the fit samples. */
	@SuppressWarnings("rawtypes")
	public List getSources() {
		return items;
	}

	@SuppressWarnings({"rawtypes", "unchecked"})
	public void setSources(List sources) {
		items = new ArrayList(sources);
	}

	/**
	 * Point counts for a search around a circle of the given radius with points the given
	 * distance apart: {needed to accept a sample, enough to stop searching}.
	 */
	public static int[] thresholds(double radius, double spacing) {
		int expected = (int) Math.ceil(2.0 * Math.PI * radius / spacing);
		return new int[] {Math.max(3, expected / 4), Math.max(3, expected / 2)};
	}
}
