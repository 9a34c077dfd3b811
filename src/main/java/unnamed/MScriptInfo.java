package unnamed;

/**
 * An item of a script that covers a box of space: a point lies in it when it lies in the box.
 */
public class MScriptInfo {

	private final Drawing box;

	/** @param box the box the item covers */
	public MScriptInfo(Drawing box) {
		this.box = box;
	}

	/** Whether the point lies in the item's box. */
	public boolean intersects(double x, double y, double z) {
		return Drawing.isValid(box) && box.containsPoint(x, y, z);
	}
}
