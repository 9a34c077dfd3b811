package image;

/**
 * The settings of the filter that thins the points that can be picked (those a file loaded into
 * the scene gives, see {@code FileLoader#load}).
 */
public final class PickSettings
{
	/** The share of its points that a file loaded for picking keeps (1: all of them). */
	public static final float pickableFilterPointQuality = 1f;

	private PickSettings()
	{
	}
}
