package unnamed;

import java.util.HashSet;
import java.util.Set;

/**
 * What a pass over a schedule's time line knows of the mouse: the mouse event being handled (its id
 * and click count), the item under the mouse, the item picked, and the drop places lit up while
 * something is dragged.
 */
public class EditParams {

	/** The id of the mouse event handled ({@link java.awt.event.MouseEvent#MOUSE_PRESSED} picks), 0 for none. */
	public int eventId;
	public int clickCount;
	public Item2 hovered;
	public Item2 selected;
	public Set<SourceDropTarget2> highlighted = new HashSet<>();
}
