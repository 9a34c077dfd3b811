package unnamed;

import geometry.Point3;

import java.util.ArrayList;
import java.util.List;

/**
 * A pick in the views that takes several clicks: it collects the points clicked until it has as
 * many as it needs, and then gives its result (see {@link AppContext4#start}).
 */
public abstract class Interaction {

	/** the points clicked so far, in order */
	protected final List<Point3> points = new ArrayList<>();

	/**
	 * Takes an event of the views: a click adds the point clicked.
	 *
	 * @param event the event
	 */
	public void add(ClickEvent event) {
		if (event.getType() == EventType.MOUSE_CLICK && !isComplete())
			points.add(event.getPoint());
	}

	/** @return the number of points clicked so far */
	public int getPointCount() {
		return points.size();
	}

	/** @return whether the interaction has all the points it needs */
	public abstract boolean isComplete();

	/** @return what the points clicked give; null when they give nothing (too few, or all the same) */
	public abstract Object getResult();
}
