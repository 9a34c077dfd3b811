package unnamed;

/**
 * A scan position of the scene read by {@link XmlSceneLoader}: it makes a point of the scene of the category
 * "scan", with the four values read with it.
 */
public class SceneElementC extends SceneElement
{
	/** The values read with the element (its tags value1 to value4). */
	public double value1, value2, value3, value4;

	@Override
	public ColumnHandler create(AppContext context, ConnectionRegistry registry, boolean preview, boolean attach)
	{
		// The category "scan" is all that sets this point apart from a target's or an image's.
		ColumnHandler point = createPoint(context, registry, "scan");
		putValues(point, value1, value2, value3, value4);
		return point;
	}
}
