package unnamed;

/**
 * The row of the schedule's time line that an item is drawn in: its height, the width of the label
 * column at its left, and the size of the icons in it, in pixels.
 */
public class Track {

	public int height = 40;
	public int width = 200;
	public int iconSize = 20;
}
