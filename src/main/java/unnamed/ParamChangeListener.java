package unnamed;

import javax.swing.JSlider;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

import org.jogamp.vecmath.AxisAngle4d;
import org.jogamp.vecmath.Matrix3d;

/**
 * Follows a parameter slider of a {@link ParameterFrame}: the slider's value becomes the parameter's
 * value in the frame, and the frame's shift (Y, Z) and turn (rotation and yaw about the vertical,
 * pitch about X, roll about Y, each from the middle of its range) are worked out again from all
 * six values and applied to the frame's object.
 */
class ParamChangeListener implements ChangeListener {

	private final ParameterFrame owner;

	private final int initialValue;

	private final ParamSpec param;

	/**
	 * @param owner        the frame of the slider
	 * @param initialValue the value the slider started at (the middle of its range)
	 * @param param        the parameter the slider sets
	 */
	ParamChangeListener(ParameterFrame owner, int initialValue, ParamSpec param) {
		this.owner = owner;
		this.initialValue = initialValue;
		this.param = param;
	}

	@Override
	public void stateChanged(ChangeEvent e) {
		int value = ((JSlider) e.getSource()).getValue();
		if (ParamSet.Y.equals(param.label)) {
			owner.firstValue = value;
		} else if (ParamSet.Z.equals(param.label)) {
			owner.secondValue = value;
		} else if (ParamSet.ROTATION.equals(param.label)) {
			owner.thirdValue = value;
		} else if (ParamSet.PITCH.equals(param.label)) {
			owner.fourthValue = value;
		} else if (ParamSet.ROLL.equals(param.label)) {
			owner.fifthValue = value;
		} else if (ParamSet.YAW.equals(param.label)) {
			owner.sixthValue = value;
		} else {
			return;
		}

		ParamSet params = owner.model.getParams();
		owner.position.set(0, offset(params.first, owner.firstValue), offset(params.second, owner.secondValue));

		double turn = Math.toRadians(offset(params.third, owner.thirdValue) + offset(params.sixth, owner.sixthValue));
		double pitch = Math.toRadians(offset(params.fourth, owner.fourthValue));
		double roll = Math.toRadians(offset(params.fifth, owner.fifthValue));
		Matrix3d rotation = new Matrix3d();
		rotation.rotZ(turn);
		Matrix3d about = new Matrix3d();
		about.rotY(roll);
		rotation.mul(about);
		about.rotX(pitch);
		rotation.mul(about);
		AxisAngle4d axisAngle = new AxisAngle4d();
		axisAngle.set(rotation);
		owner.axis.set(axisAngle.x, axisAngle.y, axisAngle.z);
		owner.angle = axisAngle.angle;

		owner.applyTransform(true, true);
	}

	/** How far the parameter's value is from the middle of its range; 0 for a parameter without a slider. */
	private double offset(ParamSpec spec, double value) {
		if (spec == param) {
			return value - initialValue;
		}
		if (!spec.enabled || !spec.visible) {
			return 0;
		}
		return value - (int) spec.middle();
	}
}
