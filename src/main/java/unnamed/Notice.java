package unnamed;

/**
 * A message drawn over the 3D view at a place of it, in pixels from its top left corner.
 */
public class Notice extends Overlay {

	private final String text;
	private final int x;
	private final int y;

	/**
	 * x and y are pixels from the view's top left corner; nothing here checks their range.
	 */
	public Notice(String text, int x, int y) {
		this.text = text;
		this.x = x;
		this.y = y;
	}

	public String getText() {
		return text;
	}

	public int getX() {
		return x;
	}

	public int getY() {
		return y;
	}
}
