package geometry;

/**
 * A one-dimensional extent of a laid-out element: its size, minimum and offset, which may be
 * proportional to the extent of its parent.
 */
public abstract class Extent {

	/** The extent this one is measured against, or null. */
	protected Extent parent;

	/** Whether the size follows the parent's size. */
	protected boolean proportional;

	public void setProportional(boolean proportional) {
		this.proportional = proportional;
	}

	/**
	 * @return whether the size can be computed now (false while it is being computed)
	 */
	protected abstract boolean canCompute();

	public abstract int getSize();

	public abstract int getMinimum();

	protected abstract int getOffset();
}
