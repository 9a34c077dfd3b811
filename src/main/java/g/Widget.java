package g;

/** A part drawn over a view (a button, a gap, a group of parts): its size in pixels. */
public abstract class Widget {

	/** The width of the part in pixels. */
	public abstract int getWidth();

	/** The height of the part in pixels. */
	public abstract int getHeight();
}
