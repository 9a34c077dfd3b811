package unnamed;

import geometry.Point3;

import java.util.ArrayList;
import java.util.List;

/**
 * What a shape command gives {@link ShapeFitter#buildFromParams}: the point clouds, the seed and
 * where the fitted shape goes.
 */
public class ShapeParams {

	/** The point clouds to fit. */
	public List<Loadable2> items = new ArrayList<>();
	/** The position the fit starts from. */
	public Point3 seed;
	/** The project the seed is given in. */
	public ConnectionRegistry registry;
	public boolean visible = true;
	public int layer;
	/** The file the fit records its steps in, or null. */
	public String label;
	/** The option string (see {@link PropertyMaps}), or null. */
	public Object options;
	/** The group the shape goes in; null for the active view's. */
	public SceneGroup group;
	/** The name of the shape: a {@link java.text.MessageFormat} pattern that gets the diameter in inches. */
	public String text;
}
