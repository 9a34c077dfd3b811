package unnamed;

import geometry.Point3;
import geometry.Vector3;

import java.awt.Font;

import org.jogamp.java3d.Appearance;
import org.jogamp.java3d.BranchGroup;
import org.jogamp.java3d.ColoringAttributes;
import org.jogamp.java3d.GeometryArray;
import org.jogamp.java3d.Group;
import org.jogamp.java3d.LineArray;
import org.jogamp.java3d.PolygonAttributes;
import org.jogamp.java3d.QuadArray;
import org.jogamp.java3d.Shape3D;
import org.jogamp.java3d.Transform3D;
import org.jogamp.java3d.TransformGroup;
import org.jogamp.java3d.TransparencyAttributes;
import org.jogamp.java3d.utils.geometry.Text2D;
import org.jogamp.vecmath.Color3f;
import org.jogamp.vecmath.Matrix4d;
import org.jogamp.vecmath.Point3d;

/**
 * The shape that shows the selected document item in a {@link TranslateViewport}: the box of the
 * item's extent, placed by the item's transform, drawn as edges (wireframe) or faces (half
 * transparent while previewing), with the item's label at its corner when labels are shown. It
 * also tells where a pick ray through a pixel of the view meets the box.
 */
public class SelectionGeometry extends BranchGroup {

	/** The key of {@link #pick}'s answer that tells whether the box was hit. */
	public static final String HIT = "hit";
	/** The key of {@link #pick}'s answer that holds the point hit, in the item's coordinates. */
	public static final String POINT = "point";

	private static final Color3f COLOR = new Color3f(1.0f, 0.8f, 0.1f);

	private DocumentState item;
	private String orientation;
	private boolean pickable;
	private boolean wireframe;
	private boolean labels;
	private boolean previewing;
	private Drawing extent;
	private Matrix4d placement;
	private BranchGroup content;

	public SelectionGeometry() {
		setCapability(Group.ALLOW_CHILDREN_READ);
		setCapability(Group.ALLOW_CHILDREN_WRITE);
		setCapability(Group.ALLOW_CHILDREN_EXTEND);
	}

	/** Whether an item is shown: one with an extent. */
	public boolean isActive() {
		return item != null && Drawing.isValid(extent);
	}

	public DocumentState getItem() {
		return item;
	}

	/** The group the shape is drawn from now; null while no item is shown. */
	public BranchGroup getContent() {
		return content;
	}

	/** Shows the item as told, building the shape again only when something changed. */
	public void update(DocumentState item, String orientation, boolean pickable, boolean wireframe, boolean labels,
			boolean previewing) {
		if (item == this.item && orientation != null && orientation.equals(this.orientation)
				&& pickable == this.pickable && wireframe == this.wireframe && labels == this.labels
				&& previewing == this.previewing && content != null)
			return;
		rebuild(item, orientation, pickable, wireframe, labels, previewing);
	}

	/** Builds the shape of the item again, as told. */
	public void rebuild(DocumentState item, String orientation, boolean pickable, boolean wireframe, boolean labels,
			boolean previewing) {
		this.item = item;
		this.orientation = orientation;
		this.pickable = pickable;
		this.wireframe = wireframe;
		this.labels = labels;
		this.previewing = previewing;
		if (content != null) {
			removeChild(content);
			content = null;
		}
		extent = ViewportHelper.extentOf(item);
		if (!isActive())
			return;
		placement = item.getTransform() != null ? new Matrix4d(item.getTransform()) : null;
		content = new BranchGroup();
		content.setCapability(BranchGroup.ALLOW_DETACH);
		TransformGroup placed = new TransformGroup(placement != null ? new Transform3D(placement) : new Transform3D());
		Shape3D box = new Shape3D(wireframe ? edges() : faces(), appearance());
		box.setPickable(pickable);
		placed.addChild(box);
		if (labels && item.getLabel() != null) {
			Text2D label = new Text2D(item.getLabel(), COLOR, Font.SANS_SERIF, 24, Font.BOLD);
			Transform3D at = new Transform3D();
			at.setTranslation(new Vector3(extent.getMax()));
			TransformGroup labelAt = new TransformGroup(at);
			labelAt.addChild(label);
			placed.addChild(labelAt);
		}
		content.addChild(placed);
		addChild(content);
	}

	private Point3d[] corners() {
		Point3 a = extent.getMin();
		Point3 b = extent.getMax();
		Point3d[] corners = new Point3d[8];
		for (int i = 0; i < 8; i++)
			corners[i] = new Point3d((i & 1) == 0 ? a.x : b.x, (i & 2) == 0 ? a.y : b.y, (i & 4) == 0 ? a.z : b.z);
		return corners;
	}

	private GeometryArray edges() {
		int[][] pairs = { { 0, 1 }, { 2, 3 }, { 4, 5 }, { 6, 7 }, { 0, 2 }, { 1, 3 }, { 4, 6 }, { 5, 7 }, { 0, 4 },
				{ 1, 5 }, { 2, 6 }, { 3, 7 } };
		Point3d[] corners = corners();
		LineArray lines = new LineArray(24, GeometryArray.COORDINATES);
		for (int i = 0; i < pairs.length; i++) {
			lines.setCoordinate(2 * i, corners[pairs[i][0]]);
			lines.setCoordinate(2 * i + 1, corners[pairs[i][1]]);
		}
		return lines;
	}

	private GeometryArray faces() {
		int[][] quads = { { 0, 2, 3, 1 }, { 4, 5, 7, 6 }, { 0, 1, 5, 4 }, { 2, 6, 7, 3 }, { 0, 4, 6, 2 },
				{ 1, 3, 7, 5 } };
		Point3d[] corners = corners();
		QuadArray faces = new QuadArray(24, GeometryArray.COORDINATES);
		for (int i = 0; i < quads.length; i++)
			for (int k = 0; k < 4; k++)
				faces.setCoordinate(4 * i + k, corners[quads[i][k]]);
		return faces;
	}

	private Appearance appearance() {
		Appearance appearance = new Appearance();
		appearance.setColoringAttributes(new ColoringAttributes(COLOR, ColoringAttributes.SHADE_FLAT));
		appearance.setPolygonAttributes(new PolygonAttributes(PolygonAttributes.POLYGON_FILL,
				PolygonAttributes.CULL_NONE, 0.0f));
		if (previewing && !wireframe)
			appearance.setTransparencyAttributes(new TransparencyAttributes(TransparencyAttributes.BLENDED, 0.5f));
		return appearance;
	}

	/**
	 * Where the pick ray through a pixel of the panel's canvas meets the item's box.
	 *
	 * @return {@link #HIT} true and the {@link #POINT} hit (in the item's coordinates), or {@link #HIT}
	 *         false when the ray misses; null while no item is shown
	 */
	public PropertyMap pick(CanvasPanel panel, int x, int y) {
		if (!isActive())
			return null;
		Point3 origin = new Point3();
		Vector3 direction = new Vector3();
		panel.getCanvas().computeRay(x, y, origin, direction);
		return pickRay(origin, direction);
	}

	/** Where a ray given in world coordinates meets the item's box; see {@link #pick}. */
	public PropertyMap pickRay(Point3 origin, Vector3 direction) {
		if (!isActive())
			return null;
		Point3d start = new Point3d(origin);
		org.jogamp.vecmath.Vector3d along = new org.jogamp.vecmath.Vector3d(direction);
		if (placement != null) {
			Transform3D toLocal = new Transform3D(placement);
			toLocal.invert();
			toLocal.transform(start);
			toLocal.transform(along);
		}
		double near = Double.NEGATIVE_INFINITY;
		double far = Double.POSITIVE_INFINITY;
		double[] s = { start.x, start.y, start.z };
		double[] d = { along.x, along.y, along.z };
		double[] lo = { extent.getMin().x, extent.getMin().y, extent.getMin().z };
		double[] hi = { extent.getMax().x, extent.getMax().y, extent.getMax().z };
		boolean hit = true;
		for (int axis = 0; axis < 3 && hit; axis++) {
			if (Math.abs(d[axis]) < 1.0e-15) {
				hit = s[axis] >= lo[axis] && s[axis] <= hi[axis];
				continue;
			}
			double t1 = (lo[axis] - s[axis]) / d[axis];
			double t2 = (hi[axis] - s[axis]) / d[axis];
			near = Math.max(near, Math.min(t1, t2));
			far = Math.min(far, Math.max(t1, t2));
			hit = near <= far && far >= 0.0;
		}
		PropertyMap result = new PropertyMap();
		result.put(HIT, Boolean.valueOf(hit));
		if (hit) {
			double t = Math.max(near, 0.0);
			result.put(POINT, new Point3(start.x + t * along.x, start.y + t * along.y, start.z + t * along.z));
		}
		return result;
	}
}
