package unnamed;

import java.awt.Color;
import java.util.ArrayList;

import org.jogamp.java3d.Appearance;
import org.jogamp.java3d.BranchGroup;
import org.jogamp.java3d.LineAttributes;
import org.jogamp.java3d.Material;
import org.jogamp.java3d.Transform3D;
import org.jogamp.java3d.TransformGroup;
import org.jogamp.java3d.TransparencyAttributes;
import org.jogamp.java3d.utils.geometry.Primitive;
import org.jogamp.java3d.utils.geometry.Sphere;

/**
 * Represents a 3D cursor in the scene for picking and visualization.
 */
public class Cursor3D
{
	private geometry.Axis2 materialColor;
	private geometry.Axis2 color;
	private double shininess;
	private double transparency;
	private double radius;
	private double lineWidth;
	private geometry.Options origin;
	private geometry.Options point;
	private geometry.Options position;
	public void setColor (Color param)
	{
		if (param != null) {
			color.set (param.getRed (), param.getGreen (), param.getBlue ());
		}
	}

	private AppContext host;
	private ColumnConfig target;
	protected ArrayList<AppearanceFactory2> items;

	private static final String[] STRINGS;

	/*
	 * The strings are stored encoded in two parts; each chunk is preceded by its length
	 * and decoded with a key and a position-dependent mask.
	 */
	static
	{
		String[] decoded = new String[19];
		int count = 0;
		String data = "<\u0006.z6mC;]0`7z$7\u001A?b7z\u0003,\u0014\u001C\u001C2}+p\u001C3\u0016.)+~\teS2f7z\u000B\u000F\u001C5g-%P1\u001C2l\u0007\u000F\u001C5g-%P\u000E\u000B\u0012.n<kP/\u001C5g-%P*\u001C\u001C)e=?\u001E0\u0007|y5~\u0013:S(a<?C\u001BS?|+l\u001F-S:{6rP+\u001B9)+~\t\u0010\u001C\u001C2}+p\u001C3\u0016.)+~\teS\u0012<\u0006.z6mC;]0`7z30\u001F3{\u000E\u000F\u001C/`-v\u001F1I|g6q\u0015\u0012<\u0006.z6mC;]/a0q\u00191\u0016/z";
		int dataLength = data.length ();
		int chunkLength = 22;
		int key = 123;
		boolean lastPart = false;
		int pos = -1;
		while (true) {
			pos++;
			char[] chars = data.substring (pos, pos + chunkLength).toCharArray ();
			for (int idx = 0; idx < chars.length; idx++) {
				chars[idx] ^= key ^ xorKey (idx);
			}
			decoded[count++] = new String (chars).intern ();
			pos += chunkLength;
			if (pos < dataLength) {
				chunkLength = data.charAt (pos);
			} else if (lastPart) {
				break;
			} else {
				data = "`Zr&j1\u001Fg\u0001s%m&^fba!`1EbCC:i,^\u0005QNyo%\u001EWNr2`7\u0016#[h0%5EfX =d0\fm@ 6d.IqN\nS@s<q*Cm\u0015 \bL]i2l-\u0016#\u0012WNr2`7\fs@i;qy\fm@n0\u000F`Zr&j1\u001Fg\u0001r4a*Yp\u0015`Zr&j1\u001Fg\u0001t'd-_sNr0k U\fL]i2l-\u0016#Ao;`";
				dataLength = data.length ();
				chunkLength = 28;
				key = 39;
				lastPart = true;
				pos = -1;
			}
		}
		STRINGS = decoded;
	}

	private static int xorKey (int index)
	{
		switch (index % 7) {
			case 0:
				return 36;
			case 1:
				return 8;
			case 2:
				return 39;
			case 3:
				return 114;
			case 4:
				return 34;
			case 5:
				return 100;
			default:
				return 11;
		}
	}


	/**
	 * Get position
	 *
	 * @return Value of position
	 */
	public geometry.Options getPosition ()
	{
		return position;
	}

	/**
	 * Returns the distance between the cursor and its target
	 *
	 * @return distance
	 */
	public double getDistance ()
	{
		return VectorMath.distance (position, target.getNode ().getPoint (null));
	}

	/**
	 * Get target
	 *
	 * @return Value of target
	 */
	public ColumnConfig getTarget ()
	{
		return target;
	}

	/**
	 * Sets the origin of the cursor
	 *
	 * @param newOrigin The new origin
	 */
	public void setOrigin (geometry.Options newOrigin)
	{
		origin.set (newOrigin);
	}

	public Cursor3D (AppContext host)
	{
		materialColor = new geometry.Axis2(
				1.0f,
				243f / 255f,
				155f / 255f
		);
		color = new geometry.Axis2(0f, 1f, 0f);
		shininess = 64.0;
		transparency = 0.6f;
		radius = 0.02f;
		lineWidth = 2;
		origin = new geometry.Options(0, 0, 0);
		point = new geometry.Options(0, 0, 0);
		position = new geometry.Options(0, 0, -1);
		target = null;
		items = new ArrayList<AppearanceFactory2>();
		this.host = host;
		loadSettings (this.host.getSettings ());
		if (Logger2.getInstance () != null) {
			CustomCursor.setFlags (new int[4]);
		}
	}

	private void loadSettings (PropertyMap settings)
	{
		materialColor = settings.getObject (STRINGS[10], geometry.Axis2.class);
		color = settings.getObject (STRINGS[7], geometry.Axis2.class);
		shininess = settings.getDouble (STRINGS[9], shininess);
		transparency = settings.getDouble (STRINGS[17], transparency);
		radius = settings.getDouble (STRINGS[16], radius);
		lineWidth = settings.getDouble (STRINGS[0], lineWidth);
	}

	/**
	 * Sets the column the cursor is pointing to
	 *
	 * @param newTarget - the new target column
	 */
	public void setTarget (ColumnConfig newTarget)
	{
		if (this.target == newTarget || newTarget == null || newTarget.getNode () == null) {
			return;
		}
		target = newTarget;
	}

	/**
	 * Sets the cursor position
	 *
	 * @param p           New position
	 * @param converter - represents the converter to be used on the point
	 */
	public void setPosition (geometry.Options p, Converter converter)
	{
		if (p == null) {
			return;
		}

		setPositionXyz (p.x, p.y, p.z, converter);
	}

	/**
	 * Convenience method to set the cursor position using coordinates
	 *
	 * @param x         X coordinate
	 * @param y         Y coordinate
	 * @param z         Z coordinate
	 * @param converter - represents the converter to be used on the point
	 * @see #setPosition(geometry.Options, Converter)
	 */
	public void setPositionXyz (double x, double y, double z, Converter converter)
	{
		geometry.Options p = Converter.toPoint3 (x, y, z, converter);

		position.set (p);

		host.fire (EventType.PROPAGATE_CURSOR3D_CHANGE, null);
	}

	/**
	 * Moves the cursor to where the ray, cast from the target's point, meets the horizontal
	 * plane through the cursor. Failures are logged.
	 *
	 * @param ray       The ray direction
	 * @param converter The converter applied to the ray
	 */
	public void pickFromRay (geometry.Displacement ray, Converter converter)
	{
		if (target == null || target.getNode () == null) {
			return;
		}

		geometry.Displacement controllerRay = null;

		try {
			controllerRay = new geometry.Displacement (ray);
			controllerRay = Converter.convertDisplacement (controllerRay, converter);
			controllerRay.normalize ();

			geometry.Options targetPoint = target.getNode ().getPoint (null);
			geometry.Options orig = new geometry.Options(0, position.y, 0);
			geometry.Displacement plane = new geometry.Displacement(0, 1, 0);
			geometry.Options res = VectorMath.intersect (orig, plane, targetPoint, controllerRay);
			if (res != null) {
				position.set (res);
				host.fire (EventType.PROPAGATE_CURSOR3D_CHANGE, null);
			}

		} catch (Exception e) {
			Log.logger.debug (Log.format (e));
			Log.logger.debug (STRINGS[5]);
			Log.logger.debug (STRINGS[11] + ray);
			Log.logger.debug (controllerRay == null ? STRINGS[1] : STRINGS[6] + controllerRay);
			Log.logger.debug (position == null ? STRINGS[8] : STRINGS[13] + position);
			Log.logger.debug (origin == null ? STRINGS[18] : STRINGS[14] + origin);
			Log.logger.debug (point == null ? STRINGS[2] : STRINGS[3] + point);
			if (target.getNode () == null) {
				Log.logger.debug (STRINGS[12]);
			} else if (target.getNode ().getPoint (null) == null) {
				Log.logger.debug (STRINGS[15]);
			} else {
				Log.logger.debug (STRINGS[4] + target.getNode ().getPoint (null));
			}
			if (e.getMessage () != null) {
				Log.logger.error (e.getMessage ());
			}
		}
	}

	/**
	 * Adjusts the distance between the cursor and the target point
	 *
	 * @param step The desired adjustment
	 */
	public void adjustDistance (double step)
	{
		if (target == null) {
			return;
		}

		geometry.Options targetPos = target.getNode ().getPoint (null);
		double distance = VectorMath.distance (position, targetPos);
		distance = distance + step;
		geometry.Displacement direction = new geometry.Displacement(
				(position.x - targetPos.x),
				(position.y - targetPos.y),
				(position.z - targetPos.z)
		);
		direction.normalize ();
		position.set (targetPos.x + distance * direction.x, targetPos.y + distance * direction.y,
				targetPos.z + distance * direction.z);

		host.fire (EventType.PROPAGATE_CURSOR3D_CHANGE, null);
	}

	/**
	 * Sets a new distance between the cursor and the target
	 *
	 * @param toDistance The new distance
	 */
	public void setDistance (double toDistance)
	{
		if (target == null) {
			return;
		}

		geometry.Options targetPos = target.getNode ().getPoint (null);
		geometry.Displacement direction = new geometry.Displacement(
				(position.x - targetPos.x),
				(position.y - targetPos.y),
				(position.z - targetPos.z)
		);
		direction.normalize ();
		position.set (targetPos.x + toDistance * direction.x, targetPos.y + toDistance * direction.y,
				targetPos.z + toDistance * direction.z);

		host.fire (EventType.PROPAGATE_CURSOR3D_CHANGE, null);
	}

	/**
	 * Sets the cursor position from the point when both {@code usePoint} and {@code useRay}
	 * are set; otherwise picks the position from the ray.
	 *
	 * @param point           The point to set the cursor to
	 * @param pointConverter  The converter to be used on the point
	 * @param ray             The controller ray
	 * @param converter - The converter to be used on the ray
	 */
	public void applyInput (geometry.Options point, Converter pointConverter, geometry.Displacement ray, Converter converter,
							boolean usePoint, boolean useRay)
	{
		int[] flags = CustomCursor.getFlags ();
		if (usePoint && useRay) {
			setPosition (point, pointConverter);
			if (flags == null) {
				return;
			}
		}
		pickFromRay (ray, converter);
	}

	/**
	 * Builds the cursor graphic with an AWT color.
	 *
	 * @param color The color of the line
	 * @param s     End point of the line
	 * @param p     Position of the sphere and start of the line
	 * @see #createGraphic(geometry.Axis2, geometry.Options, geometry.Options)
	 */
	public BranchGroup buildGraphic (Color color, geometry.Options s, geometry.Options p)
	{
		return createGraphic (new geometry.Axis2(color), s, p);
	}

	/**
	 * Builds a graphic that represents the cursor in the scene: a sphere at {@code p} and a
	 * line from {@code p} to {@code s}.
	 *
	 * @param color The color of the line
	 * @param s     End point of the line
	 * @param p     Position of the sphere and start of the line
	 */
	public BranchGroup createGraphic (geometry.Axis2 color, geometry.Options s, geometry.Options p)
	{
		BranchGroup bgOne = new BranchGroup ();
		bgOne.setPickable (false);
		Transform3D trans = new Transform3D ();

		trans.setTranslation (new geometry.Displacement(p));
		int[] bugs = CustomCursor.getFlags ();
		TransformGroup tgOne = new TransformGroup (trans);
		tgOne.setCapability (TransformGroup.ALLOW_TRANSFORM_WRITE);

		Appearance ap = new Appearance ();
		Material mat = new Material ();
		mat.setAmbientColor (materialColor);
		mat.setEmissiveColor (0, 0, 0);
		mat.setDiffuseColor (materialColor);
		mat.setSpecularColor (materialColor);
		mat.setShininess ((float) shininess);
		ap.setMaterial (mat);
		TransparencyAttributes ta = new TransparencyAttributes ();
		ta.setTransparencyMode (TransparencyAttributes.BLENDED);
		ta.setTransparency ((float) transparency);
		ap.setTransparencyAttributes (ta);

		Sphere cursorPoint = new Sphere ((float) radius, Primitive.GENERATE_NORMALS, 20, ap);
		tgOne.addChild (cursorPoint);
		bgOne.addChild (tgOne);

		ArrayList<geometry.Options> pl = new ArrayList<geometry.Options>();
		pl.add (p);
		pl.add (s);
		ap = new Appearance ();
		ap.setLineAttributes (new LineAttributes ((float) lineWidth, LineAttributes.PATTERN_SOLID,
				true));
		ap.setTransparencyAttributes (ta);

		bgOne.addChild (Cylinders.build (pl, false, color, (float) radius, ap, false));
		if (bugs != null) {
			Logger2.log ("");
		}

		return bgOne;
	}


}
