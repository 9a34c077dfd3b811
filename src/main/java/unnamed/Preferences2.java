package unnamed;

/**
 * The preferences of the hierarchy window ({@link MainWindow7}): the names of the hierarchy's items
 * that its configuration lists ({@link AppConfig3#load(PropertyMap)}), and the ratio and scale that
 * its tool bar sets.
 */
public class Preferences2
{
	/** The names of the items the configuration lists; null before one is loaded. */
	public static String[] items;

	/** The first of {@link #items}. */
	public static String firstItem;

	private static double ratio = 1.0;

	private static double scale = 1.0;

	private Preferences2()
	{
	}

	/** @return the ratio set, 1 until one is set */
	public static double getRatio()
	{
		return ratio;
	}

	/** @param value the ratio */
	public static void setRatio(double value)
	{
		ratio = value;
	}

	/** @return the scale set, 1 until one is set */
	public static double getScale()
	{
		return scale;
	}

	/** @param value the scale */
	public static void setScale(double value)
	{
		scale = value;
	}
}
