package unnamed;

import java.text.DateFormat;
import java.text.SimpleDateFormat;

/**
 * The keys and formats of the metadata that a map configuration ({@link MapConfig}) adds to its
 * parameters when they don't give them: the date and time of the map and where it comes from.
 */
public final class Metadata {

	/** The key of the map's date. */
	public static final String KEY_DATE = "mapDate";

	/** The key of the map's time of day. */
	public static final String TIME = "mapTime";

	/** The key of where the map comes from. */
	public static final String KEY_SOURCE = "source";

	/** Where a map comes from when its parameters don't say. */
	public static final String DEFAULT_SOURCE = "map";

	/** The format of the map's date. */
	public static final DateFormat DATE_FORMAT = new SimpleDateFormat("yyyy-MM-dd");

	/** The format of the map's time of day. */
	public static final DateFormat TIME_FORMAT = new SimpleDateFormat("HH:mm:ss");

	private Metadata() {
	}
}
