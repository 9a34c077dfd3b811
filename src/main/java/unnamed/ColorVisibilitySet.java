package unnamed;

/**
 * How the colour rows of a property page are offered: the colour, where the item is drawn (at all,
 * in the map, in 3D), the reset of the page's groups and the link of the name row.
 */
public class ColorVisibilitySet {

	public final ItemState colorState;
	public final ItemState drawnState;
	public final ItemState mapState;
	public final ItemState view3dState;
	public final ItemState localizeState;
	public final ItemState linkState;

	public ColorVisibilitySet(ItemState colorState, ItemState drawnState, ItemState mapState, ItemState view3dState,
			ItemState localizeState, ItemState linkState) {
		this.colorState = colorState;
		this.drawnState = drawnState;
		this.mapState = mapState;
		this.view3dState = view3dState;
		this.localizeState = localizeState;
		this.linkState = linkState;
	}
}
