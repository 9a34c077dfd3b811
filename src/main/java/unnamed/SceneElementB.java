package unnamed;

/**
 * An image of the scene (a photo or a panorama) read by {@link XmlSceneLoader}: it makes a point of the scene of the category
 * "image", with the four values read with it.
 */
public class SceneElementB extends SceneElement
{
	/** The values read with the element (its tags value1 to value4). */
	public double value1, value2, value3, value4;

	/** The kind of the image, as the file names it. */
	public String imageKind;

	@Override
	public ColumnHandler create(AppContext context, ConnectionRegistry registry, boolean preview, boolean attach)
	{
		// The category is what sets an image apart from targets and scan positions.
		ColumnHandler point = createPoint(context, registry, "image");
		putValues(point, value1, value2, value3, value4);
		// An image without a kind gets an empty text.
		point.put("imageKind", imageKind != null ? imageKind : "", false);
		return point;
	}
}
