package unnamed;

import java.util.List;

/**
 * A plug-in: a class in a jar that users drop into the plug-in folder, named in the jar's manifest
 * (its {@code Plugin-Class} attribute). {@link PluginLoader} creates it with its public constructor
 * without arguments, gives it the class loader of its jar and starts it; the plug-in then adds its
 * menu items to the menus that the program builds.
 */
public interface Plugin {

	/** @return the id under which the loader keeps the plug-in; one plug-in of an id is loaded */
	String getId();

	/** @return whether the plug-in can be used (the loader refuses one that can't) */
	boolean isValid();

	/** @return whether the plug-in is switched on */
	boolean isEnabled();

	/** @param loader the class loader of the plug-in's jar, for its own classes and resources */
	void setClassLoader(ClassLoader loader);

	/**
	 * Starts the plug-in, once, after it was loaded.
	 *
	 * @param context the running application, or {@code null} when the loader runs alone
	 * @param loader the loader that loaded it
	 */
	void initialize(AppContext context, PluginLoader loader);

	/**
	 * Adds the plug-in's menu items for the host to the items.
	 *
	 * @param host what the menu is for
	 * @param items the menu's items so far
	 */
	void collectMenuItems(Object host, List<MenuItem> items);
}
