package unnamed;

import com.jogamp.opengl.GL;
import com.jogamp.opengl.GLContext;
import com.jogamp.opengl.GLException;

import app.device.ClContext;

import geometry.Axis2;
import geometry.Box2;
import geometry.Matrix4;
import geometry.Matrix42;
import geometry.Options;
import geometry.Plane;
import geometry.ScaledPosition;
import geometry.Vector3;

import support.Deprecated;
import support.NotNull;
import support.Nullable;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.datatransfer.Transferable;
import java.awt.dnd.DropTargetDropEvent;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.ArrayList;
import java.util.List;
import java.util.function.Consumer;

import org.jogamp.java3d.Appearance;
import org.jogamp.java3d.BranchGroup;
import org.jogamp.java3d.GraphicsContext3D;
import org.jogamp.java3d.Shape3D;
import org.jogamp.java3d.Transform3D;
import org.jogamp.java3d.TransformGroup;
import org.jogamp.java3d.utils.geometry.GeometryInfo;
import org.jogamp.java3d.utils.geometry.NormalGenerator;
import org.jogamp.java3d.utils.geometry.Stripifier;
import org.jogamp.java3d.utils.geometry.Triangulator;
import org.jogamp.vecmath.Tuple3d;
import org.w3c.dom.Document;
import org.w3c.dom.Element;

public class Viewer3D extends ColumnConfig implements ActionListener, Editor
{
	private String name = "";
	private Axis2 tint = new Axis2(1.0f, 1.0f, 1.0f);
	private int position[] = new int[2];
	private int width = 500;
	private int height = 500;
	private double[] scale = new double[] { 2, 2, 2 };
	List<Box2> shapes = new ArrayList<>();
	private PropertyMap properties = new PropertyMap();

	public void setEditing(boolean editing)
	{
		this.editing = editing;
		if (hasLock())
			canvas.setTracking(false);
	}

	@Override
	public boolean isEditing()
	{
		return editing;
	}

	public void setPropertyFlag(String property)
	{
		properties.put(property, Boolean.valueOf(true));
	}

	@Override
	public String getViewName()
	{
		return name;
	}

	public void setViewName(String name)
	{
		this.name = name;
	}

	@Override
	@Deprecated
	public String getKind()
	{
		return strings[15];
	}

	@Override
	public void setVisibleFlag(boolean visible)
	{
		if (indicator != null)
			indicator.setShown(false);
		super.setVisibleFlag(visible);
	}

	@Override
	public boolean accepts(ColumnConfig mi)
	{
		if (!AppSettings.hasLock)
			return false;
		if (!hasLock())
			return false;
		if (super.accepts(mi))
			return true;
		if (mi.getViewMode() == ViewMode.TOP_VIEW)
			return true;
		return false;
	}

	@Override
	public BranchGroup buildNode(ColumnConfig child, BranchGroup vg)
	{
		if (child instanceof OwnerModel)
		{
			return buildMarker((OwnerModel) child, vg);
		}
		return null;
	}

	public BranchGroup buildMarker(OwnerModel map, BranchGroup vg)
	{
		DisplayConfig model = map.getDisplayConfig();
		if (model == null)
			return null;
		if (!accepts(map))
			return null;
		boolean ha = AppSettings.hasLock;
		boolean overrideDraw = getProjection() == Projection2.ORTHOGRAPHIC || isVisible() || !isDetached();
		boolean isNavCamMarker = ha && overrideDraw;
		if (!isNavCamMarker)
			return null;

		double d = AppConfig.getProperties().getDouble(strings[11], 25.0);

		if (model.getZoomLevel() != -1)
			d = model.getZoomLevel();
		Plane orientation = VectorMath.defaultOrientation();
		int w = getCanvas().getWidth();
		int h = getCanvas().getHeight();
		if (w == 0 || h == 0)
			return null;

		BranchGroup markerBg = new BranchGroup();
		markerBg.setCapability(BranchGroup.ALLOW_DETACH);

		Vector3 bbTransform = new Vector3();
		Options bbSizes = new Options();
		Vector3 bbCenter = new Vector3();

		getCanvas().readCamera(bbTransform, bbSizes, bbCenter, null);
		double fieldOfViewApproximated = getCanvas().getApproxFieldOfView();

		Vector3 initialCameraDirection = new Vector3(0, 0, d);
		initialCameraDirection.normalize();
		Vector3 up = VectorMath.rotate(orientation, initialCameraDirection);
		Color yellow = Color.yellow;
		Color red = new Color(255, 255, 0);
		Appearance app = AppearanceFactory2.createAppearance(AppearanceState.UNSELECTED, strings[3], "", null, yellow,
				map.getCanvas(), true);
		Appearance capApp = AppearanceFactory2.createAppearance(AppearanceState.UNSELECTED, strings[27], "", null, red,
				map.getCanvas(), true);
		Appearance depthApp = AppearanceFactory2.createAppearance(AppearanceState.UNSELECTED, "", "", null, yellow,
				map.getCanvas(), false);

		Box2[] cyl = Cylinders.create(new Box2(), true, new Plane(initialCameraDirection), new Plane(up),
				(float) (0.5 * fieldOfViewApproximated), (float) d, 180);
		if (cyl == null)
			return null;
		
		Shape3D cap = Shapes.createShape(Shapes.load(strings[35]), capApp);
		TransformGroup shapeTg = new TransformGroup();
		shapeTg.addChild(cap);
		Transform3D uni = new Transform3D();
		uni.setScale(0.25);
		shapeTg.setTransform(uni);

		Shape3D cylinder2 = new Shape3D();
		GeometryInfo gi = new GeometryInfo(GeometryInfo.POLYGON_ARRAY);
		gi.setCoordinates(cyl);
		int[] stripCounts = { cyl.length };
		gi.setStripCounts(stripCounts);
		Triangulator tr = new Triangulator();
		tr.triangulate(gi);
		NormalGenerator ng = new NormalGenerator();
		ng.generateNormals(gi);
		Stripifier st = new Stripifier();
		st.stripify(gi);
		cylinder2.addGeometry(gi.getGeometryArray());

		cylinder2.setAppearance(app);
		Shape3D cylinder2opaque = new Shape3D(Cylinders.createOutline(cyl, true, new Axis2(yellow), 0));
		cylinder2opaque.setAppearance(depthApp);

		Vector3 dir = VectorMath.direction(bbCenter, bbTransform);
		ViewFactors vpm = new ViewFactors();

		vpm.setSize((Tuple3d) new Options(bbSizes.x, bbSizes.y + 100, bbSizes.z));
		vpm.setDirection(dir, bbCenter, false, false);

		Matrix42 m = vpm.toMatrix();
		TransformGroup markerTg = new TransformGroup();
		markerTg.setTransform(new Transform3D(m));

		markerTg.addChild(cylinder2);
		markerTg.addChild(cylinder2opaque);
		markerTg.addChild(shapeTg);
		markerTg.setUserData(this);
		markerBg.setPickable(true);
		markerBg.addChild(markerTg);
		
		if (showOrigin)
		{
			MarkerFactory co = AppConfig.getMarkerFactory();
			Options owp = SceneOrigin.current.position;
			if (SceneOrigin.current.visible)
				markerBg.addChild(
						co.createMarker(yellow, getCanvas().getMarkerSize(null), owp));
		}

		return markerBg;
	}

	public Viewer3D(AppContext sc, RenderMode host, boolean lock, String name)
	{
		super(sc, false, lock, ViewMode.VIEW3D);
		getCanvas().setUniformScale(true);
		setPropertyFlagsOff(false);
		this.host = host;
		this.name = name;
		PropertyMap map = (sc != null) ? getConfig().getProperties() : new PropertyMap();
		if (map.contains(strings[44]))
			tint = map.get(strings[13], Axis2.class);
		if (map.contains(strings[12]))
			position = map.get(strings[30], int[].class);
		if (map.contains(strings[18]))
			scale = map.get(strings[8], double[].class);
		if (map.contains(strings[37]))
			setHighQuality(
					(Boolean) map.get(strings[36]));
		width = map.getInt(strings[39], 500);
		height = map.getInt(strings[43], 500);
		double view3dszxy = map.getDouble(strings[4], 500.0);
		getCanvas().setViewDistance(view3dszxy);
		getCanvas().getNavigator().setActive(false);
		double sf = map.getOrDefault(strings[31], double.class, Double.valueOf(1.6)).doubleValue();
		getCanvas().setWidthFactor(sf);
		getCanvas().setHeightFactor(sf);
		getCanvas().setHeadlight(false);
		setHighlighted(true);
		setAlternateFlag(true);
		setKeepOpen(false);
		setSnapFlag(false);
		setNavEvent(NavEvent.CHANGE_CAMERA_POSITION);
		getCanvas().updateState(false);
		getCanvas().updateState(false);
		buildLayout();
		setBounds(position[0], position[1], width, height);
		setNavMode(NavMode.FLY);
		if (Logger2.getInstance() != null)
			Phase.setFlags(new int[2]);
	}

	/**@see {@link #setNavMode}
	 */
	private NavMode navMode;
	/**@see #isEditing()
	 */
	private boolean editing = false;
	/** Whether the user has locked the selection of the view (with the lock button of its control panel). */
	private boolean selectionLocked;

	private static final List<NavAction> modes = new ArrayList<>();

	@Override
	protected List<NavAction> getModes()
	{
		return modes;
	}

	static
	{
		modes.add(NavAction.MOVE_AROUND);
		modes.add(NavAction.MOVE_LEGACY);
		modes.add(NavAction.FLY_WALK);
		modes.add(NavAction.HUMAN_HEIGHT);
		modes.add(NavAction.PROJECTION_CAMERA);
		modes.add(NavAction.RESET_VIEW);

		modes.add(NavAction.SEPARATOR);
		modes.add(NavAction.DISPLAY_POINT_CLOUD);
		modes.add(NavAction.DISPLAY_STATIONS);
		modes.add(NavAction.DISPLAY_AUTOLOAD);
	}

	private void buildLayout()
	{
		getCanvas().setStereo(false);
		getCanvas().initialize();
		BorderLayout bl = new BorderLayout();
		setLayout(bl);
		add(strings[23], getCanvas());
		if (getToolBar() != null)
			getToolBar().setVisible(false);
		GL gl = null;
		try
		{
			gl = GLContext.getCurrentGL();
		}
		catch (GLException e)
		{
			// no current GL context
		}
		GraphicsContext3D pc = getCanvas().getGraphicsContext3D();
		Log.logger.debug(strings[29] + pc
				+ strings[16] + gl);
	}

	@Override
	public Vector3 getUpVector()
	{
		return new Vector3(0.0, 1.0, 0.0);// up equal to y
	}

	@Override
	public void actionPerformed(ActionEvent e)
	{
	}

	@Override
	protected boolean allowsNavigation(Phase phase)
	{
		boolean a = super.allowsNavigation(phase) || Diagnostics.get().isActive();
		return a | canvas.updateState(ClContext.current());
	}

	public static boolean isGlobalEnabled()
	{
		return AppSettings.hasLock;
	}

	/* (non-Javadoc)
	 * @see #isGlobalEnabled()
	 */
	public static void setGlobalEnabled(boolean globalEnabled)
	{
		AppSettings.hasLock = globalEnabled;
		AppContext.forEach((Consumer<AppContext>) (m)->
		{
			m.forEachView(n -> {
				n.handleEvent(EventType3.EVT_TYPE_ORIENT_CHANGE);
				return;
			}, true);
			ViewSettings.get().refresh();
			return;
		});
	}

	public void loadState(Element nodeState, @Nullable ProgressWorker ot)
	{
		if (nodeState == null)
			return;
		String visible = XmlHelper.readChild(nodeState, strings[25]);
		if (visible != null)
			setVisibleFlag(visible.equals(strings[28]));
		String expandState = XmlHelper.readChild(nodeState, strings[41]);
		if (expandState != null)
			setNameFlag(expandState, true);
		String cameraDir = XmlHelper.readChild(nodeState, strings[42]);
		Vector3 dir = null;
		if (cameraDir != null)
		{
			String[] coordStr = cameraDir.split(" ");
			double x = -Double.parseDouble(coordStr[0].trim());
			double z = Double.parseDouble(coordStr[2].trim());
			double y = Double.parseDouble(coordStr[1].trim());
			// keep the vertical component away from +-1
			if (Math.abs(z) > 0.99)
			{
				z = 0.9f;
				y = Math.sqrt(1 - z * z);
			}
			dir = new Vector3(x, z, y);
			dir.normalize();
		}
		String boxCenterLoc = XmlHelper.readChild(nodeState, strings[40]);
		Options bbCenter = null;
		if (boxCenterLoc != null)
		{
			String[] coordStr = boxCenterLoc.split(" ");
			double x = -Double.parseDouble(coordStr[0].trim());
			double z = Double.parseDouble(coordStr[2].trim());
			double y = Double.parseDouble(coordStr[1].trim());
			bbCenter = new Options(x, z, y);
		}
		if (bbCenter != null && dir != null)
		{
			Options cameraPos = new Options(bbCenter.x + dir.x, bbCenter.y + dir.y, bbCenter.z + dir.z);
			getCanvas().lookAt(bbCenter, null, cameraPos, null, true, true);
		}

		String lookAt = XmlHelper.readChild(nodeState, strings[33]);
		if (lookAt != null)
		{
			String[] coordStr = lookAt.split(" ");
			double x = -Double.parseDouble(coordStr[0].trim());
			double z = Double.parseDouble(coordStr[2].trim());
			double y = Double.parseDouble(coordStr[1].trim());
			getCanvas().moveCameraTo(x, z, y, null);
		}
		String fov = XmlHelper.readChild(nodeState, strings[21]);
		try
		{
			if (fov != null)
				getCanvas().setViewDistance((float) Double.parseDouble(fov.trim()));
			return;
		}
		catch (NumberFormatException e)
		{
			Log.logger.error(strings[9]);
			Log.logger.error(Log.stackTraceOf(e));
		}
	}

	public void saveState(Document doc, Element parentNode)
	{
		Element node = doc.createElement(strings[2]);
		parentNode.appendChild(node);
		Element item = doc.createElement(strings[20]);
		item.appendChild(doc.createTextNode(String.valueOf(visibleFlag)));
		node.appendChild(item);
		if (getViewName() != null && !getViewName().equals(""))
		{
			item = doc.createElement(strings[22]);
			item.appendChild(doc.createTextNode(String.valueOf(getViewName())));
			node.appendChild(item);
		}

		String expandState = strings[5];
		if (hasLock())
			expandState = strings[17];

		item = doc.createElement(strings[6]);
		item.appendChild(doc.createTextNode(expandState));
		node.appendChild(item);

		Vector3 cPos = new Vector3();
		Vector3 poi = new Vector3();
		Options eye = new Options();
		getCanvas().readCamera(cPos, eye, poi, null);
		float cx = Math.round(cPos.x * 1000) / 1000.f;
		float cy = Math.round(cPos.y * 1000) / 1000.f;
		float cz = Math.round(cPos.z * 1000) / 1000.f;
		if (Math.abs(cz) > 0.99)
		{
			// keep the vertical component away from +-1
			cz = 0.9f;
			cy = (float) Math.sqrt(1 - cz * cz);
		}
		String cameraPos = -cx + " " + cz + " " + cy;
		item = doc.createElement(strings[7]);
		item.appendChild(doc.createTextNode(cameraPos));
		node.appendChild(item);

		float ex = Math.round(eye.x * 1000) / 1000.f;
		float ey = Math.round(eye.y * 1000) / 1000.f;
		float ez = Math.round(eye.z * 1000) / 1000.f;
		String lookAe = -ex + " " + ez + " " + ey;
		item = doc.createElement(strings[14]);
		item.appendChild(doc.createTextNode(lookAe));
		node.appendChild(item);

		Options bc = getCanvas().getBoxCenter((BoundsFilter) null);
		if (bc != null)
		{
			float bx = Math.round(bc.x * 1000) / 1000.0f;
			float by = Math.round(bc.y * 1000) / 1000.0f;
			float bz = Math.round(bc.z * 1000) / 1000.0f;
			String boxCenter = -bx + " " + bz + " " + by;
			item = doc.createElement(strings[1]);
			item.appendChild(doc.createTextNode(boxCenter));
			node.appendChild(item);
		}

		String fov = String.valueOf(Math.round(getCanvas().getViewDistance() * 1000.0) / 1000.f);
		item = doc.createElement(strings[34]);
		item.appendChild(doc.createTextNode(fov));
		node.appendChild(item);

	}

	@Override
	public boolean hasProperty(String hdmConfigName)
	{
		if (properties == null)
			return false;
		return properties.getBoolean(hdmConfigName, false);
	}

	@Override
	public List<MenuItem> collectItems(Object selection)
	{
		PropertyMap input = new PropertyMap();
		input.put(strings[10], this);
		java.awt.Point p = new java.awt.Point();
		p.setLocation(getMousePosition());
		input.put(strings[32], p);
		input.put(strings[19], selection);

		MenuFactory mc = AppConfig.getMenuFactory();
		if (mc != null)
		{
			ColumnValue fo = new ColumnValue(strings[24], mc);
			if (fo.prepare(mc, input) != null)
				return (ArrayList<MenuItem>) fo.build(input);
		}
		return null;

	}

	public void updateNavigation()
	{
		canvas.setHeadlight(false);
		navEvent = NavEvent.CHANGE_CAMERA_POSITION;

		/* restore navigation settings*/
		if (isWalking())
		{
			super.applyNavMode(NavMode.WALK);
		}
		else
		{
			super.applyNavMode(NavMode.FLY);
		}

		canvas.setViewDistance((float) canvas.getDefaultViewDistance());
		Vector3 bboxTransformation = new Vector3();
		Options bboxSixe = new Options();
		canvas.readCamera(bboxTransformation, bboxSixe, null, null);
		Options cube = VectorMath.offset(bboxSixe, bboxTransformation,
				canvas.getViewDistance());
		canvas.moveCameraTo(cube.x, cube.y, cube.z, null);
		canvas.setHeightFactor(getCanvas().getHeightFactor());
		repaintView();
	}

	/** Whether the user has locked the selection of the view (with the lock button of its control panel). */
	public boolean isSelectionLocked()
	{
		return selectionLocked;
	}

	/** Locks the selection of the view, or unlocks it. */
	public void setSelectionLocked(boolean locked)
	{
		selectionLocked = locked;
	}

	public boolean isWalking()
	{
		if (navMode == NavMode.WALK)
			return true;
		else
			return false;
	}

	public void toggleWalk()
	{
		if (isWalking())
			setNavMode(NavMode.FLY);
		else
			setNavMode(NavMode.WALK);
	}

	public boolean isAlternate()
	{
		return false;
	}

	public void setNavMode(NavMode model)
	{
		// disable non human navigation types
		if (model != NavMode.FLY && model != NavMode.WALK)
			throw new UnsupportedOperationException(strings[26]);
		navMode = model;
		updateNavigation();
	}

	public boolean snapToFloor()
	{
		AppearanceFactory2 vp = getCanvas();
		Matrix4 transObj = vp.getTransform();
		Options pos = TransformUtil.getPosition(transObj);
		Float floorpos = findFloorHeight(pos, vp);
		if (floorpos == null)
			return false;
		float vpHeight = ViewSettings.getEyeHeight();
		ScaledPosition newPos = (ScaledPosition) VectorMath.offset(new Options(pos.x,
				floorpos.floatValue(), pos.z), new Vector3(0, 1, 0), vpHeight);
		TransformUtil.setPosition(transObj, newPos);

		vp.applyTransform(transObj, null, true);

		return true;
	}

	/**Floor height below a position, taken from a direct pick and from sampling;
	 * when both exist, the one closer to the position wins.
	 */
	public static Float findFloorHeight(@NotNull Options position, @NotNull AppearanceFactory2 vp)
	{
		Vector3 dir = new Vector3(0, -1, 0);
		PickResult pr = vp.getPicker().pick(position, dir);
		Float pickFloor = (pr != null) ? new Float(pr.getHit().getPoint().y) : null;
		Float floor = sampleFloorHeight(position, dir, vp);

		if (floor == null && pickFloor == null)
		{
			Log.logger.warn(strings[0]
					+ PointFormatter.format(position));
			return null;
		}
		Float p;
		if (floor == null)
			p = pickFloor;
		else if (pickFloor == null)
			p = floor;
		else
			p = (Math.abs(floor.floatValue() - position.y) < Math.abs(pickFloor.floatValue()
					- position.y)) ? (floor) : (pickFloor);
		Log.logger.debug(String.format(strings[38], p));
		return p;
	}

	@Override
	protected void moveTo(Options m, SceneObject object, boolean orbitGoto)
	{
		super.moveTo(m, null, false);
		if (orbitGoto)
		{
			if (object != null)
			{
				getCanvas().applyTransform(object.getTransform(), object.getExtent(), false);
			}
			else
			{
				Vector3 diff = VectorMath.difference(m, getCanvas().getEyePosition());
				diff.scale(1.5);
				Options moveMore = VectorMath.add(m, diff);
				getCanvas().lookAt(moveMore, null, m, null, false, false);
			}
		}
		getCanvas().setTarget(m, null);
	}

	@Override
	protected boolean onDrop(DropTargetDropEvent event)
	{
		Transferable tr = event.getTransferable();
		TargetAdapter xyTa;
		try
		{
			xyTa = (TargetAdapter) tr.getTransferData(TargetAdapter.FLAVOR);
		}
		catch (Exception e1)
		{
			Log.logger.debug(Log.stackTraceOf(e1));
			return false;
		}

		if (!xyTa.isValid())
			return false;
		AppContext sc = AppContext.getActive();
		if (sc == null)
			return false;

		DraggableNode te = xyTa.getNode();
		if (te instanceof ObjectInfo)
		{
			((ObjectInfo) te).attachTo(this);
		}
		return true;
	}

	/**Average height of the hits of a 3x3 grid of picks around the position,
	 * or null when nothing was hit.
	 */
	@Nullable
	public static Float sampleFloorHeight(@NotNull Options position, @NotNull Vector3 direction, @NotNull AppearanceFactory2 vp)
	{
		float halfGridLength = 0.15f;
		float avg = 0;
		int cnt = 0;
		for (int i = -1; i < 2; i++)
			for (int k = -1; k < 2; k++)
			{
				Options samplepos = new Options(position.x + i * halfGridLength, position.y,
						position.z + k * halfGridLength);
				PickResult pr = vp.pickRay(new HandleGeometry(samplepos, direction), 2, false, 0,
						false);
				if (pr != null && pr.getElement() != null)
				{
					avg += pr.getElement().getHeight();
					cnt++;
				}
			}
		if (cnt == 0)
			return null;
		avg = avg / cnt;
		return avg;

	}

	private static final String[] strings;

	static
	{
		// decode the string table: two segments of length-prefixed chunks,
		// each chunk xored with the segment key and a 7-step mask
		String[] decoded = new String[45];
		int count = 0;
		String packed = ";\u000ER\u000Bl3w\u0007A\u0014\u0002u2|U\u0003\u0017\u0001o+8\t\u0017\u000E\n.e2l\u0010\u0013\b\u0003\b\u0017\u001Ae.+\u0011\n\u001B\u0000\u0004.a1[\u001A\u000F\u0017\u0013\u0003\b\u0017\u001A386\u0003\b\u0017\u001AD5k\u0001\u0000\u001C\u000Ee\u0004\u0013\u0013\u0017\b\u0005\u0006\u0015\u0013\u0019e\t\u0016\u0000\u001F\br=\\\u001C\u0013\f\u0003\b\u0017\u001A386\u0006\u0002\u0013\u0001e,6\u0000\u001C\u0003o(8\u0007\u0004\u0013\t (p\u0010A\u0004\u0004e+8\u0011\b\u0001\u0019a2{\u0010A\u001D\u000B (p\u0010AA) *q\u0010\u0016\u0006\u0003\b\u0017\u001Ae.\u0015\u0003\b\u0017\u001A386\u0018\u0000\u0000\u0006e.\\\u001C\u0012\u0006\fn?}\u000F\u0003\b\u0017\u001A386\u0005\u000E\u0001\u0004t5w\u001B\u000B\u0003\b\u0017\u001A386\u0001\b\u001C\u0019\u0006\u0019\u000E\u001D\u0006A(\b\u0003\b\u0017\u001Ae.+\u0011\u0006YA5!:|\u0006\u0019\u000E\u0011\u0006e8\f\u0003\b\u0017\u001A386\u0006\u0002\u0013\u0001e\t\u0006\u0004\u001E\bc(q\u001A\u000F\u0007\u0003\b\u0001\u0004b0}\u0003\u0013\u000E\u0004\u0004\u001B\u0000\u001F\b\u00066\u0004\u001C\u0019e.\u0010\u0016\u0013\u0017\ft9N\u001C\u0004\u0005\br\u0011}\u001B\u0014\u0007\u0003\b\u0001\u0004b0}4:\u000F\u001E\u0014 :t\f\b\u001C\n =v\u0011A\u0005\fl7q\u001B\u0006R\fr98\u0006\u0014\u0002\u001Do.l\u0010\u0005R\u0004n|l\u001D\u0004R^D|n\u001C\u0004\u0005\t\u001B\u0000\u0004.a1[\u0014\u0011\u0004\u0001\u0013\u0007\b\u001AF%R\u001Bi9oU\u0006\u0000\fp4q\u0016\u0012R\u000Eo2l\u0010\u0019\u0006W ";
		int packedLength = packed.length();
		char chunkLength = '\u0015';
		int offset = -1;
		int key = 113;
		boolean lastSegment = false;
		while (true)
		{
			offset++;
			char[] chars = packed.substring(offset, offset + chunkLength).toCharArray();
			int index = 0;
			do
			{
				int mask;
				switch (index % 7)
				{
					case 0:
						mask = 4;
						break;
					case 1:
						mask = 16;
						break;
					case 2:
						mask = 3;
						break;
					case 3:
						mask = 28;
						break;
					case 4:
						mask = 113;
						break;
					case 5:
						mask = 45;
						break;
					default:
						mask = 105;
						break;
				}
				chars[index] = (char) (chars[index] ^ (key ^ mask));
				index++;
			}
			while (index < chars.length);
			decoded[count++] = new String(chars).intern();
			if ((offset += chunkLength) < packedLength)
			{
				chunkLength = packed.charAt(offset);
				continue;
			}
			if (lastSegment)
				break;
			packed = "92- \t\u0002\f?4;>N\u000FM!\u001392- \t\u0002\f<8:2_\bd.8<8H\b#4+6N\u000FM!\u0006#4'<{\u0012\u0003)4>\u0006<+ 2H\u0003\u001292- \t\u0002\f'2/?k\u0013C#2<.\u001292- \t\u0002\f'2/?k\u0013C#2<.\u0012\t7'8HFJ*2/?N\\\u0002ju{1\f92- \t\u0002\f82,#R\t-40\u0014_\bV*)\u0005</)#_\t,:%2H\u0007f&)\r92- \t\u0002\f'>!0R\u0012\u000B92- \t\u0002\f;2&#";
			packedLength = packed.length();
			chunkLength = '\u000f';
			offset = -1;
			key = 75;
			lastSegment = true;
		}
		strings = decoded;
	}

}
