/*
 * Describes one report entry; the dialog skips ignored ones and groups codes by consecutive key.
 */
package unnamed;

import java.util.EventListener;
import java.util.Map;

public interface Finding {

	Category2 getCategory();

	boolean isIgnored();

	String getKey();

	int getCode();

	Map<String, EventListener> getProperties();

}
