package unnamed;

/** A press of the mouse in a view that started a drag: where it was, in pixels. */
public class PickEvent {

	public final int startX;
	public final int startY;

	public PickEvent(int startX, int startY) {
		this.startX = startX;
		this.startY = startY;
	}
}
