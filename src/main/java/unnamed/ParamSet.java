package unnamed;

/**
 * The six parameters of an entity's placement that the {@link ParameterFrame} shows as sliders: the
 * shifts along Y and Z (in metres) and the turns (in degrees) about the vertical (rotation), about
 * X (pitch), about Y (roll) and again about the vertical (yaw), which adds to the rotation.
 */
public class ParamSet {

	/** The label of the shift along Y. */
	public static final String Y = "Y (m)";
	/** The label of the shift along Z. */
	public static final String Z = "Z (m)";
	/** The label of the turn about the vertical. */
	public static final String ROTATION = "Rotation (deg.)";
	/** The label of the turn about X. */
	public static final String PITCH = "Pitch (deg.)";
	/** The label of the turn about Y. */
	public static final String ROLL = "Roll (deg.)";
	/** The label of the turn about the vertical that adds to the rotation. */
	public static final String YAW = "Yaw (deg.)";

	public final ParamSpec first = new ParamSpec(Y, -10, 10, 5);
	public final ParamSpec second = new ParamSpec(Z, -10, 10, 5);
	public final ParamSpec third = new ParamSpec(ROTATION, -180, 180, 90);
	public final ParamSpec fourth = new ParamSpec(PITCH, -90, 90, 45);
	public final ParamSpec fifth = new ParamSpec(ROLL, -90, 90, 45);
	public final ParamSpec sixth = new ParamSpec(YAW, -180, 180, 90);

	/** The parameter of the label; null for a label of none. */
	public ParamSpec find(String label) {
		for (ParamSpec spec : new ParamSpec[] { first, second, third, fourth, fifth, sixth }) {
			if (spec.label.equals(label)) {
				return spec;
			}
		}
		return null;
	}
}
