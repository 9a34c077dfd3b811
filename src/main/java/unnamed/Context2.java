package unnamed;

/**
 * The context that owns a tree's cell renderers, by name. The last one made is the active one,
 * whose name the renderers' labels read; while there is none, the name is null.
 */
public class Context2 {

	private static Context2 active;

	private final String name;

	public Context2(String name) {
		this.name = name;
		active = this;
	}

	public String getName() {
		return name;
	}

	/** The name of the active context, or null. */
	public static String getContextName() {
		return active == null ? null : active.name;
	}
}
