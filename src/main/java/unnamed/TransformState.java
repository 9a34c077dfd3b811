package unnamed;

import geometry.Box2;
import geometry.Displacement;

/**
 * The transform state of a scene object that its copies and undo steps carry: its pivot (a point
 * and how it is placed), the Euler angles at the pivot, three display flags, the anchor its
 * handles hold on to and an attribute of the caller.
 */
public class TransformState {

	private Box2 pivot = new Box2();
	private int pivotMode;
	private Displacement eulerAngles = new Displacement();
	private boolean firstFlag, secondFlag, thirdFlag;
	private Anchor anchor;
	private Object attribute;

	/** Takes the values of another state. */
	public void copyFrom(TransformState other) {
		pivot = new Box2(other.pivot);
		pivotMode = other.pivotMode;
		eulerAngles = new Displacement(other.eulerAngles);
		firstFlag = other.firstFlag;
		secondFlag = other.secondFlag;
		thirdFlag = other.thirdFlag;
		anchor = other.anchor != null ? new Anchor(other.anchor) : null;
		attribute = other.attribute;
	}

	public Box2 getPivot() {
		return pivot;
	}

	public int getPivotMode() {
		return pivotMode;
	}

	public Displacement getEulerAngles() {
		return eulerAngles;
	}

	public boolean isFirstFlag() {
		return firstFlag;
	}

	public boolean isSecondFlag() {
		return secondFlag;
	}

	public boolean isThirdFlag() {
		return thirdFlag;
	}

	public Anchor getAnchor() {
		return anchor;
	}

	public void setAnchor(Anchor anchor) {
		this.anchor = anchor;
	}

	public Object getAttribute() {
		return attribute;
	}
}
