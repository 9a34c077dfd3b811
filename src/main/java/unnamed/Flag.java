package unnamed;

import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

/**
 * A check point of the program's flow: code that reaches a guarded point marks it by name, and
 * the marks tell which points were reached.
 */
public final class Flag {

	private static final Set<String> marks = ConcurrentHashMap.newKeySet();

	private Flag() {
	}

	/**
	 * Marks a point as reached.
	 *
	 * @param point the name of the point
	 */
	public static void mark(String point) {
		marks.add(point);
		Log.logger.debug("flow point reached: " + point);
	}
}
