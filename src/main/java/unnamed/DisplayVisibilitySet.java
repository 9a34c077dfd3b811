package unnamed;

/**
 * How the display rows of a property page are offered: the transparency and whether a change of
 * colour goes on to the items below.
 */
public class DisplayVisibilitySet {

	public final ItemState transparencyState;
	public final ItemState propagateState;

	public DisplayVisibilitySet(ItemState transparencyState, ItemState propagateState) {
		this.transparencyState = transparencyState;
		this.propagateState = propagateState;
	}
}
