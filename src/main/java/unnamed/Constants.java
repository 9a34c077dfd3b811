package unnamed;

/**
 * Fixed parameters of the shapes and of the shape fitting. Lengths are in metres, angles in radians.
 */
public final class Constants {

    /** A length below which two values count as equal. */
    public static final double EPSILON = 1e-6;

    /** The smallest pivot that the linear solvers accept. */
    public static final double epsilon = 1e-12;

    /** The smallest side of a box. */
    public static final double MIN_SIZE = 0.001;

    /** The smallest height of a prism, and the step of its height handles. */
    public static final double minStepSize = 0.001;

    /** The smallest radius of a sphere. */
    public static final double minSize = 0.01;

    /** The shell around a sphere that its subtraction shape takes away. */
    public static final double margin = 0.05;

    /** The largest radius of a sphere that a fit accepts. */
    public static final double sphereRadiusMax = 5.0;

    /** How close a point must be to a rebuilt group's spheres to belong to it. */
    public static final double sphereTolerance = 0.01;

    /** The level of detail that reflection images start from. */
    public static final int minDegree = 1;

    /** Points taken for one fit. */
    public static final int sampleCount = 2000;

    /** Points taken in one step of the coarse pass. */
    public static final int coarseSampleCount = 500;

    /** The most points that one fit pass reads. */
    public static final int maxFitPoints = 20000;

    /** Passes of a low-quality fit (after the first fit). */
    public static final int lowQualityIterations = 3;

    /** The most passes of a fit. */
    public static final int highQualityIterations = 10;

    /** The distance within which a point counts as an inlier of a RANSAC fit. */
    public static final double ransacThreshold = 0.01;

    /** How far a point may be off a fitted surface to be counted on it. */
    public static final double deltaRadiusTolerance = 0.005;

    /** The largest residual of a fit that is accepted. */
    public static final double fitTolerance = 0.005;

    /** Whether fits are bounded by {@link #planeSpacingValue} and {@link #cylRadiusMax}. */
    public static final boolean acceptFitDistance = true;

    /** The largest distance between the planes of one fit. */
    public static final double planeSpacingValue = 0.05;

    /** The largest radius of a fitted cylinder. */
    public static final double cylRadiusMax = 2.0;

    /** The seed radius of a curve fit. */
    public static final double minScale = 0.01;

    /** How far a curve fit grows in one step (share of the radius). */
    public static final double samplingStep = 0.5;

    /** The share of a curve that its tips may make up. */
    public static final double edgeThreshold = 0.1;

    /** The spacing of the samples along a curve. */
    public static final double precisionRatio = 0.005;

    /** The largest radius of a search, as a multiple of the start radius. */
    public static final double planeTextureScale = 3.0;

    /** How far a search reaches along its axis. */
    public static final double textureRatio = 0.5;

    /** The extra reach of a search, and the smallest extent of a page searched. */
    public static final double ratioProduct = 0.1;

    /** The resolution of the searches along an axis. */
    public static final double ratioTolerance = 0.01;

    /** The distance allowed between planes, as a multiple of the radius. */
    public static final double planeSpacing = 0.2;

    /** Segments sampled along an axis. */
    public static final int axisSampleCount = 8;

    /** The change below which an iterative fit has converged. */
    public static final double convergenceEpsilon = 1e-4;

    /** The most iterations of an iterative fit. */
    public static final int maxIterations = 50;

    /** The largest angle between cylinders that are grouped into one. */
    public static final double clusterAngleTolerance = Math.toRadians(5.0);

    private static int[] cachedIndexes;

    private Constants() {
    }

    /** The indexes cached for the settings, or null while none are cached. */
    public static int[] getCachedIndexes() {
        return cachedIndexes;
    }
}
