package unnamed;

import geometry.Rotation;

/**
 * An element of a scene read from a file (a scan position, a shape, a marker): its name, its
 * placement and properties, which makes its item of the scene when the scene is built. The elements
 * hang under the {@link ElementNode}s of the file's levels.
 */
public abstract class SceneElement
{
	/** Run before the element makes its item, when set. */
	public Runnable handler;

	/** The element's properties, as read from the file. */
	public final Settings2 properties = new Settings2();

	/** The log of the import that read the element. */
	public EntryExtras log;

	private String name;
	private Rotation rotation;

	public String getName()
	{
		return name;
	}

	/** @param name the element's name */
	public void setName(String name)
	{
		this.name = name;
	}

	/** @param rotation the element's placement in the scene */
	public void setRotation(Rotation rotation)
	{
		this.rotation = rotation;
	}

	/** The element's placement in the scene, null when it has none. */
	protected Rotation getRotation()
	{
		return rotation;
	}

	/**
	 * Makes the element's item of the scene.
	 *
	 * @param context  the application
	 * @param registry the registry of the scene the item goes into
	 * @param preview  whether the item is only shown, not kept
	 * @param attach   whether the item is attached to the element's group
	 * @return the item, or null when the element makes none
	 */
	public abstract ColumnHandler create(AppContext context, ConnectionRegistry registry, boolean preview, boolean attach);

	/**
	 * Makes the element's point of the scene: a point named as the element, placed by the element's
	 * placement, with one handle at its origin, the element's properties as its attributes and the
	 * values read with it (see {@link #putValues}); the {@link #handler} runs first.
	 *
	 * @param context  the application
	 * @param registry the registry of the scene the point goes into
	 * @param category what the element is (its {@code category} attribute)
	 * @return the point
	 */
	protected PathHint createPoint(AppContext context, ConnectionRegistry registry, String category)
	{
		// The handler runs before the point is built.
		if (handler != null)
		{
			handler.run();
		}
		PathHint point = new PathHint(context, registry);
		// A null name becomes an empty name.
		point.setName(getName() != null ? getName() : "", false);
		// Without a rotation, the point keeps the placement PathHint gives it.
		if (rotation != null)
		{
			point.setTransform(rotation);
		}
		point.addDefinition(point.getName());
		for (java.util.Map.Entry<Object, Object> entry : properties.entrySet())
		{
			// String.valueOf turns a null key or value into the text "null".
			point.put(String.valueOf(entry.getKey()), String.valueOf(entry.getValue()), false);
		}
		// This is put after the properties, so it overrides a "category" property read from the
		// file.
		point.put("category", category, false);
		return point;
	}

	/** Puts the four values read with the element into the point, under the names of their tags in the file. */
	protected static void putValues(ColumnHandler point, double m, double n, double o, double p)
	{
		// Double.toString writes small and large values in scientific form, e.g. 0.00001 as
		// "1.0E-5".
		point.put("value1", Double.toString(m), false);
		point.put("value2", Double.toString(n), false);
		point.put("value3", Double.toString(o), false);
		point.put("value4", Double.toString(p), false);
	}
}
