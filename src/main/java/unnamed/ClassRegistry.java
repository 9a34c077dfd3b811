package unnamed;

import java.util.HashMap;
import java.util.Map;

/**
 * The classes that the files of the program may hold, each under a number of its own: a reader
 * ({@link ScriptFileReader}) builds only objects of registered classes (besides the JDK's).
 */
public final class ClassRegistry {

	private static final Map<Integer, Class<?>> classes = new HashMap<>();

	private ClassRegistry() {
	}

	/**
	 * Registers a class under a number; registering it again under the same number changes nothing.
	 *
	 * @throws IllegalArgumentException if another class has the number
	 */
	public static synchronized void register(int id, Class<?> type) {
		Class<?> known = classes.putIfAbsent(id, type);
		if (known != null && known != type)
			throw new IllegalArgumentException("Number " + id + " is " + known.getName() + ", not " + type.getName());
	}

	/** Whether the class is registered. */
	public static synchronized boolean isRegistered(String className) {
		for (Class<?> type : classes.values())
			if (type.getName().equals(className))
				return true;
		return false;
	}
}
