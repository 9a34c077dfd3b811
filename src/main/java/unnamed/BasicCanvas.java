package unnamed;

import geometry.Matrix4;
import geometry.Point2;
import geometry.Point3;
import geometry.Vector3;

/**
 * Plain picking: the object has no handles of its own and is moved along a direction.
 */
public class BasicCanvas extends Canvas {

	public BasicCanvas(Factors factors, float size) {
		super(factors, size);
	}

	/** There are no handles to hit: the tool keeps the identity transform. */
	@Override
	public TransformHolder findClosestHandle(MeasurementTool tool, AppearanceFactory2 view, Point2 firstPoint,
			Point2 secondPoint, boolean allowX, boolean allowY, boolean allowZ) {
		TransformHolder result = new TransformHolder();
		Matrix4 transform = new Matrix4();
		transform.setIdentity();
		tool.setSettingsTransform(transform);
		result.transform = transform;
		return result;
	}

	/** Moves the object by {@code amount} along {@code direction} from its bounds point. */
	@Override
	public void applyHandleState(SceneObject target, Vector3 direction, double amount, MeasurementTool tool) {
		Vector3 step = new Vector3(direction);
		step.normalize();
		step.scale(amount);
		Point3 start = new Point3(target.getBoundsPoint(false));
		Matrix4 transform = new Matrix4();
		transform.setIdentity();
		transform.setTranslation(step);
		tool.offset = amount;
		tool.setSettingsTransform(transform);
		tool.startPoint = start;
		tool.endPoint = VectorMath.offset(start, step);
		tool.firstNormal = step;
		tool.secondNormal = null;
	}
}
