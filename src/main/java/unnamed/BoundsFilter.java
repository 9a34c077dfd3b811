package unnamed;

/** Chooses the items whose bounds count when a view measures what it shows. */
public interface BoundsFilter {

	/** Whether the item's bounds count. */
	boolean accept(ColumnHandler item);
}
