package unnamed;

import java.util.Map;

/** Writes the values of an item's properties into the texts its property tables show. */
public class PropertyWriter {

	/** Puts the number, with up to three decimals, as the text of the property. */
	public static void put(ModelItem key, double value, Map<ModelItem, String> texts) {
		texts.put(key, Checks.format(value));
	}
}
