package unnamed;

import geometry.Rotation;

/**
 * The rotations that imports apply to the models of files that do not keep the program's
 * orientation (see {@link ExportUtil2#keepsOrientation(FormatType)}).
 */
public final class Rotations {

	/**
	 * The turn of a model whose up axis is y into the program's axes, where up is z: a quarter turn
	 * about the x axis.
	 */
	public static final Rotation DEFAULT = quarterTurnAboutX();

	private Rotations() {
	}

	private static Rotation quarterTurnAboutX() {
		Rotation rotation = new Rotation();
		rotation.setIdentity();
		rotation.rotX(Math.PI / 2.0);
		return rotation;
	}
}
