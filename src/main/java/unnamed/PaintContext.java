package unnamed;

import java.util.ArrayList;

/**
 * What a pass that paints the schedule entries gathers: the entries found under the mouse.
 */
public class PaintContext {

	/** The entries under the mouse, in the order they were painted; null until one is found. */
	public ArrayList matches;
}
