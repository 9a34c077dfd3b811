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
	public final Settings2 f = new Settings2();

	/** The log of the import that read the element. */
	public EntryExtras g;

	private String name;
	private Rotation rotation;

	public String getName()
	{
		return name;
	}

	/** @param name the element's name */
	public void a(String name)
	{
		this.name = name;
	}

	/** @param rotation the element's placement in the scene */
	public void a(Rotation rotation)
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

	/** Same as {@link #create(AppContext, ConnectionRegistry, boolean, boolean)}. */
	public ColumnHandler a(AppContext context, ConnectionRegistry registry, boolean preview, boolean attach)
	{
		return create(context, registry, preview, attach);
	}
}
