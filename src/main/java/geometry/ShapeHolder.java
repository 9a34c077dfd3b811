package geometry;

import java.awt.Container;

import org.jogamp.java3d.Canvas3D;

import unnamed.Angle;
import unnamed.AppearanceFactory2;
import unnamed.AudioFile;
import unnamed.ChangeType;
import unnamed.ColumnConfig;
import unnamed.Containment;
import unnamed.ConnectionRegistry;
import unnamed.Converter;
import unnamed.Drawing;
import unnamed.Factors;
import unnamed.Guard;
import unnamed.HighlightOverlay;
import unnamed.Session;
import unnamed.ShapeCatalog;
import unnamed.TransformMode;
import unnamed.ViewMode;

/**
 * What a shape of the scene does: it is picked, hit and drawn in the views, has bounds and
 * matrices, is measured against points and boxes, and holds its raw shape points. Scene objects
 * implement it.
 */
public interface ShapeHolder {

	ConnectionRegistry getScene();

	// ---------------------------------------------------------------- picking and drawing

	boolean acceptsPick(ColumnConfig layer);

	/** Whether the shape can be picked in a container: in a layer, when the layer accepts it. */
	default boolean acceptsPick(Container parent) {
		return !(parent instanceof ColumnConfig) || acceptsPick((ColumnConfig) parent);
	}

	boolean isEditable();

	boolean canSelect();

	void setHighlighted(boolean value);

	void refresh();

	boolean acceptsDrop(ViewMode mode);

	boolean canDelete();

	boolean canAccept(AudioFile shape);

	int computeDistance(int x, int y, AppearanceFactory2 view, Point3 eye, double eps);

	int computeScore(int x, int y, AppearanceFactory2 view, Point3 eye, double z);

	int computeHit(int x, int y, AppearanceFactory2 view, Point3 eye, double eps);

	int computeDetailedHit(int x, int y, Guard guard, AppearanceFactory2 view, Point3 eye, Displacement ray, double eps);

	int getCount();

	IntSize getAnchor(int index, AppearanceFactory2 view);

	int getPixelSize(Canvas3D canvas);

	boolean isInsideRegion(int x, int y, AppearanceFactory2 view);

	void applyState();

	void paintOn(int mode, Canvas3D canvas);

	boolean isDrawn(int mode);

	/** Whether the shape is shown in the views now: when it is drawn in any of them. */
	default boolean isVisibleNow() {
		return isDrawn(0);
	}

	boolean acceptsEdit(HighlightOverlay overlays, AppearanceFactory2 view);

	/** Whether the shape can be transformed in the mode: when it is not locked. */
	default boolean canTransform(TransformMode mode, AppearanceFactory2 view) {
		return mode != TransformMode.DEFAULT && !isLocked();
	}

	void setLocked(boolean value);

	boolean isLocked();

	void notifyChange(ChangeType type, boolean refresh, Object arg);

	Session getSession();

	/** The catalog of the shapes of the scene; null without a scene. */
	default ShapeCatalog getContext() {
		return getScene() != null ? getScene().getCatalog() : null;
	}

	Angle getColorMode();

	// ---------------------------------------------------------------- shape points and handles

	@Deprecated
	Box2 getRawShape(int index, boolean local);

	@Deprecated
	int getCount2();

	int getFlagValue();

	void setFlagValue(int value);

	void setCenter(Tuple3Source center, boolean refresh);

	void setPivot(Box2 pivot, int mode);

	/** Whether the shape takes a position for its current handle. */
	boolean isEditable2(Box2 position, boolean refresh);

	// ---------------------------------------------------------------- bounds and matrices

	Drawing getBounds();

	/** The box the shape takes in the scene: its bounds (see {@link #getBounds()}). */
	default Drawing getExtent() {
		return getBounds();
	}

	/** The bounds used to match the shape; its bounds by default. */
	default Drawing getBounds2() {
		return getBounds();
	}

	/** The bounds before the shape's matrix; its bounds by default. */
	default Drawing getBoundsAlt() {
		return getBounds();
	}

	/** The bounds in the frame of the factors; its bounds by default. */
	default Drawing getBoundsFor(Factors frame) {
		return getBounds();
	}

	/** The center of the bounds; null without valid bounds. */
	default Box2 getBoundsNode() {
		Drawing b = getBounds();
		return Drawing.isValid(b) ? new Box2(b.getCenter()) : null;
	}

	/** How far a point lies from the center of the bounds; infinite without valid bounds. */
	default double distanceToNearest(Point3 p) {
		Drawing b = getBounds();
		return Drawing.isValid(b) ? b.getCenter().distance(p) : Double.POSITIVE_INFINITY;
	}

	Event getEventMatrix();

	Event getInverseMatrix2();

	Event getInverseMatrixTransform();

	Rotation getLocalMatrix2();

	Rotation getWorldMatrix();

	/** Takes the matrix as the shape's new matrix. */
	void applyInverse(Event matrix);

	/** Takes the rotation (with its translation) as the shape's new matrix. */
	void applyInverse(Rotation matrix);

	// ---------------------------------------------------------------- tests against points and boxes

	/** Whether the point, in the converter's frame, lies inside the bounds. */
	default boolean containsPointLocal(double x, double y, double height, Converter converter) {
		return containsWorldPointLocal(new Point3(x, y, height), converter);
	}

	/** Whether the point lies inside the bounds seen from above (its height does not count). */
	default boolean checkPointLocal(double x, double y, double height, Converter converter) {
		Drawing b = getBounds();
		Point3 p = Converter.toLocal(new Point3(x, y, height), converter);
		return Drawing.isValid(b) && p.x >= b.getMin().x && p.x <= b.getMax().x && p.y >= b.getMin().y
				&& p.y <= b.getMax().y;
	}

	default boolean containsWorldPointLocal(Point3 w, Converter converter) {
		Drawing b = getBounds();
		Point3 p = Converter.toLocal(w, converter);
		return Drawing.isValid(b) && p.x >= b.getMin().x && p.x <= b.getMax().x && p.y >= b.getMin().y
				&& p.y <= b.getMax().y && p.z >= b.getMin().z && p.z <= b.getMax().z;
	}

	/** Whether the box lies inside the bounds. */
	default boolean containsBoundsLocal(Drawing box, Converter converter) {
		return containsWorldPointLocal(box.getMin(), converter) && containsWorldPointLocal(box.getMax(), converter);
	}

	/** Whether the box lies inside the bounds and touches none of their faces. */
	default boolean containsBoundsStrictLocal(Drawing box, Converter converter) {
		Drawing b = getBounds();
		if (!Drawing.isValid(b) || !Drawing.isValid(box)) {
			return false;
		}
		Point3 min = Converter.toLocal(box.getMin(), converter), max = Converter.toLocal(box.getMax(), converter);
		return min.x > b.getMin().x && min.y > b.getMin().y && min.z > b.getMin().z && max.x < b.getMax().x
				&& max.y < b.getMax().y && max.z < b.getMax().z;
	}

	/** Whether the box meets the bounds. */
	default boolean checkBoundsLocal(Drawing box, Converter converter) {
		return measureBoundsLocal(box, converter) != Containment.EXCLUDED;
	}

	/** How far the point lies from the center of the bounds. */
	default double checkWorldPointLocal(Point3 w, Converter converter) {
		return distanceToNearest(Converter.toLocal(w, converter));
	}

	/** How far the point lies from the bounds: 0 inside them. */
	default double measureWorldPointLocal(Point3 w, Converter converter) {
		Drawing b = getBounds();
		if (!Drawing.isValid(b)) {
			return Double.POSITIVE_INFINITY;
		}
		Point3 p = Converter.toLocal(w, converter);
		double dx = Math.max(0, Math.max(b.getMin().x - p.x, p.x - b.getMax().x));
		double dy = Math.max(0, Math.max(b.getMin().y - p.y, p.y - b.getMax().y));
		double dz = Math.max(0, Math.max(b.getMin().z - p.z, p.z - b.getMax().z));
		return Math.sqrt(dx * dx + dy * dy + dz * dz);
	}

	default double measurePointLocal(double x, double y, double height, Converter converter) {
		return measureWorldPointLocal(new Point3(x, y, height), converter);
	}

	/** How high the point lies over the top of the bounds (negative below it). */
	default double measureAltitudeLocal(double x, double y, double height, Converter converter) {
		Drawing b = getBounds();
		return Drawing.isValid(b) ? Converter.toLocal(new Point3(x, y, height), converter).z - b.getMax().z
				: Double.NaN;
	}

	/** How the box lies against the bounds, by the share of its volume inside them. */
	default Containment measureBoundsVolumeLocal(Drawing box, Converter converter) {
		return measureBoundsLocal(box, converter);
	}

	/** How the box lies against the bounds: outside, partly inside or wholly inside. */
	default Containment measureBoundsLocal(Drawing box, Converter converter) {
		Drawing b = getBounds();
		if (!Drawing.isValid(b) || !Drawing.isValid(box)) {
			return Containment.EXCLUDED;
		}
		Point3 min = Converter.toLocal(box.getMin(), converter), max = Converter.toLocal(box.getMax(), converter);
		if (max.x < b.getMin().x || min.x > b.getMax().x || max.y < b.getMin().y || min.y > b.getMax().y
				|| max.z < b.getMin().z || min.z > b.getMax().z) {
			return Containment.EXCLUDED;
		}
		return containsBoundsLocal(box, converter) ? Containment.INCLUDED : Containment.PARTIALLY;
	}
}
