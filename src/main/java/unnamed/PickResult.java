package unnamed;

import geometry.Point2;
import geometry.Point3;

/**
 * What a pick in a view found: the point hit, where the pick was made and, when it hit a shape
 * being edited, which part of the shape (a vertex, edge or face, by its index).
 */
public class PickResult {

	/** The part of the shape hit; null when the pick hit no part. */
	public PickType type;

	/** Where the pick was made; on the scene unless a panorama was picked. */
	public PickScope scope = PickScope.SCENE;

	/** The index of the vertex, edge or face hit; -1 for none. */
	public int index = -1;

	/** The locator of the panorama picked; null for a pick on the scene. */
	public AudioFile source;

	/** For a pick on a panorama: the point hit in the panorama's image. */
	public Point2 panoramaPoint;

	private final Node2 hit;

	/** A pick that hit the point. */
	public PickResult(Node2 hit) {
		this.hit = hit;
	}

	/** The point hit. */
	public Node2 getHit() {
		return hit;
	}

	/** Same as {@link #getHit()}: the element of the scene hit, a point. */
	public Node2 getElement() {
		return hit;
	}

	/** Where the point hit lies in the scene. */
	public Point3 getPosition() {
		return hit.getPosition();
	}

	/** Same as {@link #getPosition()}: where the point hit lies in the scene. */
	public Point3 getPoint() {
		return getPosition();
	}

	/** Records that the pick was made on the panorama of the locator. */
	public void setSource(AudioFile source, PickScope scope) {
		this.source = source;
		this.scope = scope;
	}
}
