package unnamed;

import geometry.Displacement;
import geometry.Plane;
import geometry.Point3;

import java.awt.Color;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.jogamp.vecmath.Tuple3d;
import org.jogamp.vecmath.Vector3d;

/**
 * A cylinder fitted to a scan: the segment of its axis between two end points, and its
 * radius. The points are held in the coordinates of the shape's project; methods with a
 * {@code world} flag give world coordinates when it is set (through the project's
 * transform, when it has one).
 */
public class SolidFace extends BaseShape {

	private final ClassItem owner;
	private final Point3 start = new Point3();
	private final Point3 end = new Point3(0.0, 0.0, 1.0);
	private final Map<String, Object> properties = new HashMap<>();
	private double radius = 0.5;
	private boolean[] caps = {true, true};
	private String name;
	private String title;
	private String style;
	private Color color;
	private boolean modified;
	private boolean valid;
	private Factors frame;
	private PlacementOptions placement = new PlacementOptions(false, false, true);

	/**
	 * @param owner    the class item the shape belongs to, may be null
	 * @param registry the project the shape belongs to, may be null
	 */
	public SolidFace(ClassItem owner, ConnectionRegistry registry) {
		super(null, registry);
		this.owner = owner;
	}

	public ClassItem owner() {
		return owner;
	}

	// ---------------------------------------------------------------- geometry

	/** Sets the end points of the axis and the radius. */
	public void setGeometry(Tuple3d first, Tuple3d second, double radius) {
		start.set(first);
		end.set(second);
		this.radius = radius;
		rebuild();
	}

	/** Same as {@link #setGeometry(Tuple3d, Tuple3d, double)}. */
	public void setAxis(Tuple3d first, Tuple3d second, double radius) {
		setGeometry(first, second, radius);
	}

	/** Same as {@link #setGeometry(Tuple3d, Tuple3d, double)}. */
	public void setEnds(Tuple3d first, Tuple3d second, double radius) {
		setGeometry(first, second, radius);
	}

	/** Same as {@link #setGeometry(Tuple3d, Tuple3d, double)}. */
	public void build(Tuple3d first, Tuple3d second, double radius) {
		setGeometry(first, second, radius);
	}

	/** Records how the shape was placed in its project's tree ({@link DataRow#insert}). */
	public void setPlacement(PlacementOptions placement) {
		this.placement = placement;
	}

	/** Whether the shape is kept out of the node list. */
	public boolean hasNoNodes() {
		return placement.noNodes;
	}

	/** Whether the shape is kept out of the edge list. */
	public boolean hasNoEdges() {
		return placement.noEdges;
	}

	/** Whether the shape is shown in the 3D scene. */
	public boolean isSceneItem() {
		return placement.scene;
	}

	/** Moves end point 0 or 1. */
	public void setEndpoint(int index, Tuple3d point) {
		(index == 0 ? start : end).set(point);
		rebuild();
	}

	/** Which ends are closed by a disc. */
	public void setCaps(boolean[] caps) {
		this.caps = caps.clone();
	}

	private Point3 toWorld(Point3 point, boolean world) {
		Point3 result = new Point3(point);
		return world && scene != null && scene.hasTransform() ? scene.transformPoint(result, true) : result;
	}

	/** End point 0 or 1 of the axis. */
	public Point3 endpoint(int index, boolean world) {
		return toWorld(index == 0 ? start : end, world);
	}

	/** Same as {@link #endpoint(int, boolean)}. */
	public Point3 getEndpoint(int index, boolean world) {
		return endpoint(index, world);
	}

	/** Same as {@link #endpoint(int, boolean)}. */
	public Point3 getEndPoint(int index, boolean world) {
		return endpoint(index, world);
	}

	/** Same as {@link #endpoint(int, boolean)}. */
	public Point3 getEndPosition(int index, boolean world) {
		return endpoint(index, world);
	}

	/** Same as {@link #endpoint(int, boolean)}. */
	public Point3 getPoint(int index, boolean world) {
		return endpoint(index, world);
	}

	/** The first end point. */
	public Point3 getPosition(boolean world) {
		return endpoint(0, world);
	}

	/** The unit direction of the axis, from end point 0 to end point 1. */
	public Displacement axis(boolean world) {
		Displacement direction = VectorMath.direction(endpoint(0, world), endpoint(1, world));
		return direction != null ? direction : new Displacement(0.0, 0.0, 1.0);
	}

	/** Same as {@link #axis(boolean)}. */
	public Displacement getDirection(boolean world) {
		return axis(world);
	}

	/** The axis as the normal of the plane of the first end. */
	public Plane getPlane(boolean world) {
		return new Plane(axis(world));
	}

	public double length(boolean world) {
		return endpoint(0, world).distance(endpoint(1, world));
	}

	/** Same as {@link #length(boolean)}. */
	public double getLength(boolean world) {
		return length(world);
	}

	public float diameter(boolean world) {
		return (float) (2.0 * radius);
	}

	/** Same as {@link #diameter(boolean)}. */
	public double getDiameter(boolean world) {
		return diameter(world);
	}

	/** Same as {@link #diameter(boolean)}. */
	public double getWidth(boolean world) {
		return diameter(world);
	}

	/** Same as {@link #diameter(boolean)}. */
	public double getSize(boolean world) {
		return diameter(world);
	}

	/** The frame at the first end point with its z axis along the axis. */
	public Factors getFrame() {
		if (frame == null) {
			rebuild();
		}
		return new Factors(frame);
	}

	/**
	 * A copy of the cylinder grown by {@code margin}: the radius is larger by it and each end
	 * moves out along the axis by it.
	 */
	public SolidFace offset(double margin) {
		Displacement direction = axis(false);
		SolidFace result = new SolidFace(owner, scene);
		result.setGeometry(VectorMath.offset(start, direction, -margin), VectorMath.offset(end, direction, margin),
				radius + margin);
		result.caps = caps.clone();
		result.name = name;
		result.style = style;
		result.color = color;
		return result;
	}

	/**
	 * Distance of a point from the cylinder's surface: its distance from the axis less the
	 * radius, so negative inside.
	 */
	public double signedDistance(Tuple3d point) {
		return VectorMath.distanceToLine(point, start, VectorMath.difference(start, end)) - radius;
	}

	/**
	 * Distance of a point from the surface of the finite cylinder (its side and its end
	 * discs); negative inside.
	 */
	public double distanceTo(double x, double y, double z) {
		Factors local = getFrame();
		double height = length(false);
		double along = local.localZ(x, y, z);
		double across = Math.hypot(local.localX(x, y, z), local.localY(x, y, z)) - radius;
		double beyond = Math.max(-along, along - height);
		if (across <= 0.0 && beyond <= 0.0) {
			return Math.max(across, beyond);
		}
		return Math.hypot(Math.max(across, 0.0), Math.max(beyond, 0.0));
	}

	/**
	 * Sets the cylinder to a fitted one (the parameters of a {@link LeastSquares} fit): its radius
	 * is the fit's, its end points are the given points moved onto the fitted axis.
	 */
	public void applyParams(double[] params, Tuple3d first, Tuple3d second) {
		Point3 origin = LeastSquares.pointOf(params);
		Vector3d axis = LeastSquares.axisOf(params);
		setGeometry(onAxis(origin, axis, first), onAxis(origin, axis, second), Math.abs(params[4]));
	}

	private static Point3 onAxis(Point3 origin, Vector3d axis, Tuple3d point) {
		return VectorMath.along(origin, axis, VectorMath.dotComponents(point.x - origin.x, point.y - origin.y,
				point.z - origin.z, axis.x, axis.y, axis.z));
	}

	/**
	 * Fits a cylinder ({@link LeastSquares}, starting from this one) to the points of the sources
	 * in a shell {@link Constants#margin} thick on each side of its surface, less the points that
	 * the columns select.
	 *
	 * @param sources the point clouds
	 * @param columns further rules that points must pass, may be null
	 * @param world   whether the points are tested in world coordinates
	 * @param limit   the most points taken; 0 or less takes all
	 * @param loaded  gets the nodes whose points were read, may be null
	 * @param levels  how many levels of the clouds' trees are read; 0 or less reads all
	 * @return the fitted model
	 */
	public AbstractModelConfig fitModel(List<Loadable2> sources, List<Column2> columns, boolean world, int limit,
			Map<Key, Key> loaded, int levels) {
		SolidFace outer = offset(Constants.margin);
		List<Column2> includes = new ArrayList<>();
		includes.add(new Within(outer, true));
		List<Column2> excludes = new ArrayList<>();
		if (columns != null) {
			excludes.addAll(columns);
		}
		excludes.add(new Within(offset(-Constants.margin), false));
		Drawing box = outer.bounds();
		AbstractModelConfig config = new LeastSquares();
		config.setParams(LeastSquares.initialParams(start, end, radius));
		config.setExtent(new double[] {box.min().x, box.min().y, box.min().z, box.max().x, box.max().y,
				box.max().z});
		config.build(sources, includes, excludes, world, limit, scene, loaded, levels);
		return config;
	}

	/** A rule keeping the points inside a cylinder or, when {@code inside} is false, those outside it. */
	private static final class Within implements Column2 {
		private final SolidFace cylinder;
		private final boolean inside;

		Within(SolidFace cylinder, boolean inside) {
			this.cylinder = cylinder;
			this.inside = inside;
		}

		@Override
		public boolean accepts(double x, double y, double z) {
			return (cylinder.distanceTo(x, y, z) <= 0.0) == inside;
		}

		@Override
		public Column2 copy() {
			return new Within(cylinder, inside);
		}
	}

	/** The box around the cylinder. */
	public Drawing bounds() {
		Factors local = getFrame();
		Drawing box = new Drawing();
		double height = length(false);
		for (int corner = 0; corner < 8; corner++) {
			box.include(local.toWorld((corner & 1) == 0 ? -radius : radius, (corner & 2) == 0 ? -radius : radius,
					(corner & 4) == 0 ? 0.0 : height));
		}
		return box;
	}

	// ---------------------------------------------------------------- state

	/** Recomputes the frame of the cylinder from its end points. */
	public void rebuild() {
		frame = new Factors();
		frame.setOrigin(start);
		frame.setAxis(VectorMath.difference(start, end), false);
		valid = start.distance(end) > 0.0 && radius > 0.0;
	}

	/** Recomputes the cylinder after a change and marks it as changed. */
	public void update() {
		rebuild();
		modified = true;
	}

	/** Recomputes the cylinder before it is read; with {@code modify} it counts as changed. */
	public void prepare(boolean modify) {
		rebuild();
		if (modify) {
			modified = true;
		}
	}

	/** Same as {@link #rebuild()}. */
	public void refresh() {
		rebuild();
	}

	public void setValid(boolean valid) {
		this.valid = valid;
	}

	public void setModified(boolean modified) {
		this.modified = modified;
	}

	/**
	 * Records a change of the shape: it now counts as changed since it was last saved.
	 *
	 * @param type what changed
	 * @param deep whether the shapes it is made of changed too
	 */
	public void signal(ChangeType type, boolean deep) {
		modified = true;
	}

	// ---------------------------------------------------------------- description

	public String getName() {
		return name;
	}

	public void setName(String name, boolean notify) {
		this.name = name;
		if (notify) {
			signal(ChangeType.NAME_MODIFIED, false);
		}
	}

	public void setTitle(String title, boolean notify) {
		this.title = title;
		if (notify) {
			signal(ChangeType.NAME_MODIFIED, false);
		}
	}

	public void setStyle(String style) {
		this.style = style;
	}

	/**
	 * @param color  the colour
	 * @param modify whether that counts as a change of the shape
	 * @param notify whether the shape's group is told of it
	 */
	public void setColor(Color color, boolean modify, boolean notify) {
		this.color = color;
		if (modify) {
			modified = true;
		}
		if (notify) {
			signal(ChangeType.APPEARANCE_MODIFIED, false);
		}
	}

	/**
	 * @param key    the property
	 * @param value  its value
	 * @param modify whether that counts as a change of the shape
	 */
	public void setProperty(String key, Object value, boolean modify) {
		properties.put(key, value);
		if (modify) {
			modified = true;
		}
	}

	/** A face of the owner in the project of the converter (none when it is null). */
	public SolidFace(ClassItem owner, Converter converter) {
		this(owner, converter != null ? converter.getRegistry() : null);
	}
}
