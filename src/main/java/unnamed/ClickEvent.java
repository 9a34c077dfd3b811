package unnamed;

import geometry.Point3;

/**
 * An event of a view handed to an {@link Interaction}: what happened and at which point of the
 * scene.
 */
public class ClickEvent {

	private final Point3 point;

	private final EventType type;

	/**
	 * @param point the point of the scene
	 * @param type what happened, {@link EventType#MOUSE_CLICK} for a click
	 */
	public ClickEvent(Point3 point, EventType type) {
		this.point = point;
		this.type = type;
	}

	public Point3 getPoint() {
		return point;
	}

	public EventType getType() {
		return type;
	}
}
