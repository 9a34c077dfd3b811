package unnamed;

import geometry.Point3;

import org.jogamp.vecmath.Vector3d;

/**
 * A marker of the scene, placed at a position, as a {@link MarkerTool} collects it; it may lie on a
 * shape. Its position ({@link #getPosition()}) is the translation of its matrix.
 */
public class SampleMarker extends ColumnHandler implements Marker {

	/** The shape the marker was placed on; null when none. */
	public ColumnHandler treeTable;

	/**
	 * @param position where the marker is, in the coordinates of the project
	 * @param shape    the shape it was placed on, null for none
	 */
	public SampleMarker(Point3 position, ColumnHandler shape) {
		getMatrix().setTranslation(new Vector3d(position));
		this.treeTable = shape;
	}

	/** The marker as a sample of a fit: a point at its position. */
	public Sample toSample() {
		return new SamplePoint(getPosition());
	}
}
