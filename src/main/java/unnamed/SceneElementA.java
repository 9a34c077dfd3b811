package unnamed;

/**
 * A target of the scene (a sphere, a checkerboard or a marker) read by {@link XmlSceneLoader}: it makes a point of the scene of the category
 * "target", with the four values read with it.
 */
public class SceneElementA extends SceneElement
{
	/** The values read with the element (its tags value1 to value4). */
	public double value1, value2, value3, value4;

	@Override
	public ColumnHandler create(AppContext context, ConnectionRegistry registry, boolean preview, boolean attach)
	{
		// The point is made with the category first; the four values then go into it in their
		// order.
		ColumnHandler point = createPoint(context, registry, "target");
		putValues(point, value1, value2, value3, value4);
		return point;
	}
}
