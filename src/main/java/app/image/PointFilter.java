package app.image;

/**
 * The settings of the filters that thin point clouds.
 */
public final class PointFilter
{
	/** The share of its points that a node of an octree keeps when it is thinned (1: all of them). */
	public static final float octreeFilterPointQuality = 1f;

	private PointFilter()
	{
	}
}
