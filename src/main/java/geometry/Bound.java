package geometry;

import org.jogamp.java3d.BoundingBox;

/**
 * The axis-aligned bounds of a group of points.
 */
public class Bound extends BoundingBox {
}
