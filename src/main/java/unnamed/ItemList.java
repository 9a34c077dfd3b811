package unnamed;

import java.util.ArrayList;

/**
 * A list of the items of a node, as an attribute of the node ({@link AttributeKey#CAMPAIGN_LIST}).
 *
 * @param <T> the type of the items
 */
public class ItemList<T> extends ArrayList<T> {

	private static final long serialVersionUID = 1L;
}
