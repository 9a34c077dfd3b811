package unnamed;

import java.awt.Color;
import java.awt.Graphics2D;
import java.util.ArrayList;
import java.util.Date;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.stream.Stream;

import org.jogamp.java3d.BranchGroup;
import org.jogamp.java3d.Shape3D;
import org.jogamp.java3d.TransformGroup;
import org.jogamp.vecmath.Matrix4f;
import org.jogamp.vecmath.Tuple3d;

public class Sphere2 extends BaseShape {

	private static final String[] obfuscatedStrings;

	// decodes the packed string table, chunk by chunk
	static {
		String[] decoded = new String[70];
		int count = 0;
		String packed = "@\bp.\tXl;\n};\u0014O8:\f@\rj-\u001A^)3\u0019j.\u001A\u000F`\bp.\tXbw\u0011y&\u001EI)a\u0015P\u001Dv?\tXlc\u0017q%\u000F\u001D*|\nu*\u000F\u0007l\u0001:\r`\bp.\tX\u0013p\rz$\u0012Y\t`\fy9\u000Fm%p\u0013\u000Bp\rz$\u0012Y\na\u0019u.\u0006p\rz$\u0012Y\u0006a\u0019|\"\u000EN\u001A@\bp.\tXv3\bt*\u0018T\"tXl#\u001E\u001D/v\u0016l9\u001E\r`\bp.\tXbp\u001Dv?\u001EO\u000Bp\rz$\u0012Y\na\u0019u.\bP\u001Dv?\tXv3\u0006a\u0019|\"\u000EN\u0012`\bp.\tXb|\nq.\u0015I-g\u0011w%\u000B`\fy9\u000Fo-w\u0011m8\u0012P\nw8\b\u0010?v\u001Bl\"\u0014Slr\n}*\u0001:\r`\bp.\tXba\u0019|\"\u000EN\u0001:\t`\fy9\u000Fm%p\u0013\u000B|\nq.\u0015I-g\u0011w%\nW\u0011y&\u001EI)aB8\nW\u0011y&\u001EI)aB8\bP\u001Dv?\tXv3\u0006|\nq,\u0012S\t3Pj*\u001FT9`X\u0007p\u001Dv?\u001EOq\fp\rz$\u0012Y\u000E|\rv/\b\rV\u0016|k\u0014[l`\bp.\tX\u000BV\u0000h$\tIlZ<\"kCG\u0010}k\bM$v\n}k\u0013\\?3\u0016wk\u0018H.|\u0011|p[Y>r\u000F8\"\u000F\u001D;z\fpk\u000FU)3\u001Bm)\u0014T(3\u0017h?\u0012R\"3\fwk\u001CX83\u0017v.\fp\rz$\u0012Y\u000E|\rv/\b\u001D=\u000B}?6X-`\rj.A\u001D9}\u0013v$\fSl~\u001Dy8\u000EO)3\u000F@\bp.\tXl;\n};\u0014O8:\u0017^\u001Dy8\u000EO)3\u0016w?[U-}\u001Ct.\u001F\u001D%}X\bP\u001Dv?\tXv3\bA\u0019|\"\u000ENv3\u0007a\u0019|\"\u000ENq\u0006E\u0017t>\u0016X\u000E`\bp.\tXbp\u0017u&\u001AS(\bP\u001Dv?\tXl;\u0006@\bp.\tX\u0007p\u0017u&\u001AS(\bA\u0019|\"\u000ENv3#=\u001F}?6X-`\rj.:^/v\u000Bkq[H\"x\u0016w<\u0015\u001D!v\u0019k>\tXl\u000E6V+-[\u0018b \u001E8nU\u000E*\nW\u0011y&\u001EI)aB8\u0006p\rz$\u0012Y\u0006`\bp.\tX\u000EC\u0017q%\u000F\u001D*|\nu*\u000F\u0007l\f`\bp.\tXbp\u0017t$\t\u000B`\bp.\tXb}\u0019u.\u0006@\bp.\tX\t3Pj*\u001FT9`X\u001D=\u001F}?6X-`\rj.A\u001D9}\u0013v$\fSl~\u001Dy8\u000EO)3\t}\u0017p*\u0015Y v\u000B\u0006p\u001Dv?\u001EO\u0006@\bp.\tX";
		int packedLength = "@\bp.\tXl;\n};\u0014O8:\f@\rj-\u001A^)3\u0019j.\u001A\u000F`\bp.\tXbw\u0011y&\u001EI)a\u0015P\u001Dv?\tXlc\u0017q%\u000F\u001D*|\nu*\u000F\u0007l\u0001:\r`\bp.\tX\u0013p\rz$\u0012Y\t`\fy9\u000Fm%p\u0013\u000Bp\rz$\u0012Y\na\u0019u.\u0006p\rz$\u0012Y\u0006a\u0019|\"\u000EN\u001A@\bp.\tXv3\bt*\u0018T\"tXl#\u001E\u001D/v\u0016l9\u001E\r`\bp.\tXbp\u001Dv?\u001EO\u000Bp\rz$\u0012Y\na\u0019u.\bP\u001Dv?\tXv3\u0006a\u0019|\"\u000EN\u0012`\bp.\tXb|\nq.\u0015I-g\u0011w%\u000B`\fy9\u000Fo-w\u0011m8\u0012P\nw8\b\u0010?v\u001Bl\"\u0014Slr\n}*\u0001:\r`\bp.\tXba\u0019|\"\u000EN\u0001:\t`\fy9\u000Fm%p\u0013\u000B|\nq.\u0015I-g\u0011w%\nW\u0011y&\u001EI)aB8\nW\u0011y&\u001EI)aB8\bP\u001Dv?\tXv3\u0006|\nq,\u0012S\t3Pj*\u001FT9`X\u0007p\u001Dv?\u001EOq\fp\rz$\u0012Y\u000E|\rv/\b\rV\u0016|k\u0014[l`\bp.\tX\u000BV\u0000h$\tIlZ<\"kCG\u0010}k\bM$v\n}k\u0013\\?3\u0016wk\u0018H.|\u0011|p[Y>r\u000F8\"\u000F\u001D;z\fpk\u000FU)3\u001Bm)\u0014T(3\u0017h?\u0012R\"3\fwk\u001CX83\u0017v.\fp\rz$\u0012Y\u000E|\rv/\b\u001D=\u000B}?6X-`\rj.A\u001D9}\u0013v$\fSl~\u001Dy8\u000EO)3\u000F@\bp.\tXl;\n};\u0014O8:\u0017^\u001Dy8\u000EO)3\u0016w?[U-}\u001Ct.\u001F\u001D%}X\bP\u001Dv?\tXv3\bA\u0019|\"\u000ENv3\u0007a\u0019|\"\u000ENq\u0006E\u0017t>\u0016X\u000E`\bp.\tXbp\u0017u&\u001AS(\bP\u001Dv?\tXl;\u0006@\bp.\tX\u0007p\u0017u&\u001AS(\bA\u0019|\"\u000ENv3#=\u001F}?6X-`\rj.:^/v\u000Bkq[H\"x\u0016w<\u0015\u001D!v\u0019k>\tXl\u000E6V+-[\u0018b \u001E8nU\u000E*\nW\u0011y&\u001EI)aB8\u0006p\rz$\u0012Y\u0006`\bp.\tX\u000EC\u0017q%\u000F\u001D*|\nu*\u000F\u0007l\f`\bp.\tXbp\u0017t$\t\u000B`\bp.\tXb}\u0019u.\u0006@\bp.\tX\t3Pj*\u001FT9`X\u001D=\u001F}?6X-`\rj.A\u001D9}\u0013v$\fSl~\u001Dy8\u000EO)3\t}\u0017p*\u0015Y v\u000B\u0006p\u001Dv?\u001EO\u0006@\bp.\tX".length();
		char chunkLength = '\u000F';
		int offset = -1;
		int key = 89;
		boolean lastBlock = false;
		while (true) {
			offset++;
			char[] chars = packed.substring(offset, offset + chunkLength).toCharArray();
			int index = 0;
			do {
				int mask;
				switch (index % 7) {
					case 0:
						mask = 74;
						break;
					case 1:
						mask = 33;
						break;
					case 2:
						mask = 65;
						break;
					case 3:
						mask = 18;
						break;
					case 4:
						mask = 34;
						break;
					case 5:
						mask = 100;
						break;
					default:
						mask = 21;
						break;
				}
				chars[index] = (char) (chars[index] ^ (key ^ mask));
				index++;
			} while (index < chars.length);
			decoded[count++] = new String(chars).intern();
			if ((offset += chunkLength) < packedLength) {
				chunkLength = packed.charAt(offset);
				continue;
			}
			if (lastBlock) {
				break;
			}
			packed = "a\u001Ck5\u0003H\u000Bq\u001Dh(\u001E~<f\u0000|)\u001EO\fh)\u001F^8\"\bj9\u000F_.\"\u0007f.JD<l\re?\u000E\f4lI\u0010'G:<F\fx,ZovJ\ts1\u000F\u0006a\u001Ck5\u0003H\u0006Q\u0019a?\u0018I\u0001?\bA\fg.\u0018Ig\"\u000BG\u0011y5\u0018X}K-3z\u000B.Im3\u000BA8v\f{z";
			packedLength = "a\u001Ck5\u0003H\u000Bq\u001Dh(\u001E~<f\u0000|)\u001EO\fh)\u001F^8\"\bj9\u000F_.\"\u0007f.JD<l\re?\u000E\f4lI\u0010'G:<F\fx,ZovJ\ts1\u000F\u0006a\u001Ck5\u0003H\u0006Q\u0019a?\u0018I\u0001?\bA\fg.\u0018Ig\"\u000BG\u0011y5\u0018X}K-3z\u000B.Im3\u000BA8v\f{z".length();
			chunkLength = '\u0006';
			offset = -1;
			key = 72;
			lastBlock = true;
		}
		obfuscatedStrings = decoded;
	}

	public static final int TYPE_ID = 3408;
	@Deprecated
	public static final String legacyKey19 = obfuscatedStrings[19];
	@Deprecated
	public static final String legacyKey11 = obfuscatedStrings[11];
	@Deprecated
	public static final String legacyKey15 = obfuscatedStrings[15];
	@Deprecated
	public static final String legacyKey52 = obfuscatedStrings[52];
	@Deprecated
	public static final String legacyKey2 = obfuscatedStrings[2];
	@Deprecated
	public static final String legacyKey41 = obfuscatedStrings[41];

	private static final String legacyKey53 = obfuscatedStrings[53];
	// value of lastCommand that enables the child cuboid
	private static final String labelSolidKey = obfuscatedStrings[60];
	private static final int FORMAT_PRECISION = 2;

	// counter for mouse clicks
	private int pointCount = 0;

	private String lastCommand;

	@Override
	public int getTypeId() {
		return TYPE_ID;
	}

	@Override
	public boolean isClosed() {
		return true;
	}

	@Override
	public Stream<ModelItem> getSupportedMeasures() {
		return Stream.concat(super.getSupportedMeasures(), Stream.of(SphereMeasure.values()));
	}

	@Override
	public Map<ModelItem, String> getMeasureNames() {
		Map<ModelItem, String> names = super.getMeasureNames();
		names.put(ShapeMeasure.AREA, Messages.format(obfuscatedStrings[17], new Object[0]));
		names.put(SphereMeasure.AREA, Messages.format(obfuscatedStrings[1], new Object[0]));
		names.put(SphereMeasure.VOLUME, Messages.format(obfuscatedStrings[40], new Object[0]));
		return names;
	}

	@Override
	public Map<ModelItem, String> getMeasureDefaults() {
		Map<ModelItem, String> defaults = super.getMeasureDefaults();
		removeMeasures(defaults, new ModelItem[]{ShapeMeasure.AREA,
				SphereMeasure.VOLUME});
		addMeasure(SphereMeasure.VOLUME, defaults);
		return defaults;
	}

	@Override
	public int getPointCount() {
		return pointCount;
	}

	public Sphere2() {
		super();
	}

	public Sphere2(AppContext m, ConnectionRegistry io) {
		super(m, io);
	}

	/**
	 * Sets whether the sphere is drawn.
	 *
	 * @param drawn  whether it is drawn
	 * @param notify whether the views are told
	 */
	public void setState(boolean drawn, boolean notify) {
		applyThird(drawn, notify);
	}

	@Override
	public boolean isOpen() {
		return false;
	}

	@Override
	public boolean isValid() {
		if (defined && radius != 0) {
			return true;
		}

		return false;
	}

	@Override
	public void refreshGeometry() {
		setTransform(getRotation());

		localBounds = new Drawing();
		worldBounds = new Drawing();

		if (radius == 0.0f) {
			radius = (float) Constants.minSize;
		}

		boundingSize = 1.1f * (float) getUnitScale() * radius;

		if (!isValid()) {
			return;
		}


		localBounds.include(-radius, -radius, -radius);
		localBounds.include(radius, radius, radius);


		geometry.Point3 p = getCenter();
		double x2 = p.x;
		double y2 = p.y;
		double z2 = p.z;

		// set up the bounding box of the sphere
		float d = getRadius(false);
		worldBounds.include(x2-d, y2-d, z2-d);
		worldBounds.include(x2+d, y2+d, z2+d);


		if (worldBounds.isFinite()) {
			boundingSize = 1.1f * (float) getUnitScale() * (float) Math.min(localBounds.getWidth(), Math.max(localBounds.getHeight(), localBounds.getDepth()));
		}

		updateBounds();
	}

	@Override
	@Deprecated
	public boolean loadProperties(String s) {

		Attributes2 props;
		Iterator<?> it;
		String key;
		String value;
		String lckey;
		boolean valid;

		if (s != null && !"".equals(s)) {

			props = Registry.parse(s);
			valid = true;
			if (props != null) {

				for (it = props.entries().iterator(); it.hasNext();) {
					Map.Entry<?, ?> prop = (Map.Entry<?, ?>) it.next();
					key = (String) prop.getKey();
					value = (String) prop.getValue();

					lckey = key.toLowerCase();
					if (lckey.equals(obfuscatedStrings[14])) {
						radius = Float.parseFloat(value);
					} else if (lckey.equals(obfuscatedStrings[22])) {
						String[] tokens = value.split(" ");
						setOrientation(-Float.parseFloat(tokens[0].trim()), Float.parseFloat(tokens[2].trim()), Float.parseFloat(tokens[1].trim()));
					} else if (lckey.equals(obfuscatedStrings[44])) {
						lastCommand = value;
					} else {
						// unknown keys are skipped but reported
						valid = false;
					}
				}

				markChanged();
				refreshGeometry();

				return valid;
			}
			return valid;
		}

		return true;
	}

	@Override
	public AccessMode getMeasureAccess(ModelItem type, Object d) {

		SphereMeasure measure = type.asType(SphereMeasure.class);
		if (measure == null) {
			return super.getMeasureAccess(type, d);
		}

		switch (measure) {
			case AREA: return AccessMode.READ_ONLY;
			case VOLUME: return AccessMode.READ_ONLY;
			default: Log.logger.error(new StringBuilder(obfuscatedStrings[62]).append(getClass().getSimpleName()).append(obfuscatedStrings[46]).append(type).append("").toString());
		}

		return AccessMode.READ_ONLY;
	}

	@Override
	public Object getMeasure(ModelItem type) {
		SphereMeasure measure = type.asType(SphereMeasure.class);
		if (measure == null) {
			return super.getMeasure(type);
		}

		double d;

		switch (measure) {
			case AREA:

				d = getArea(false);
				return new Quantity<>(AreaUnit.PIVOT, Double.valueOf(d));

			case VOLUME:

				d = getVolume(false);
				return new Quantity<>(VolumeUnit.PIVOT, Double.valueOf(d));

			default: Log.logger.error(new StringBuilder(obfuscatedStrings[36]).append(getClass().getSimpleName()).append(obfuscatedStrings[56]).append(type).append("").toString());
		}

		return null;
	}

	@Override
	public boolean setMeasure(ModelItem key, Object o, boolean useCache) {
		SphereMeasure measure = key.asType(SphereMeasure.class);
		if (measure == null) {
			return super.setMeasure(key, o, useCache);
		}

		Object oldMeasure;

		@SuppressWarnings("rawtypes")
		Quantity value;

		oldMeasure = getMeasure(key);

		switch (measure) {
			case AREA:
				return false;
			case VOLUME:
				if (o instanceof Quantity) {
					value = (Quantity<?>) o;
					if (value.isKind(QuantityKind.VOLUME)) {

						setRadius(Math.pow(value.to(VolumeUnit.METRE3).doubleValue() / (4.0 / 3.0 * Math.PI), 1.0 / 3.0), useCache);
						fireMeasureChange(key, oldMeasure, true, useCache, useCache);
						return true;

					} else {
						return false;
					}
				} else {
					return false;
				}
			default: Log.logger.error(new StringBuilder(obfuscatedStrings[36]).append(getClass().getSimpleName()).append(obfuscatedStrings[34]).append(key).append("").toString());
		}

		return false;
	}


	/**
	 * Keeps the radius positive and at least half the minimum size,
	 * and reports the previous area and volume.
	 */
	@Override
	public void setRadius(double r, boolean useCache) {
		double radius = r;

		if (radius < 0) {
			radius = -radius;
		}

		if (radius < Constants.minSize / 2.0) {
			radius = Constants.minSize / 2.0;
		}

		Quantity<AreaUnit> svOld = new Quantity<>(AreaUnit.METRE2, getArea(false));
		Quantity<VolumeUnit> vbOld = new Quantity<>(VolumeUnit.METRE3, getVolume(false));
		super.setRadius(radius, useCache);
		updateMeasure(SphereMeasure.AREA, svOld);
		updateMeasure(SphereMeasure.VOLUME, vbOld);
	}

	public double getArea(boolean isScaled) {

		if (!isValid()) {
			return 0.0;
		}

		double a1=computeSurfaceArea();
		if (isScaled){
			a1/=getUnitScale()*getUnitScale();
		}
		return a1;
	}

	public double computeSurfaceArea() {

		if (!isValid()) {
			return -1.0;
		}

		double r = getRadius(false);
		return 4.0 * Math.PI*r*r;
	}

	public double getVolume(boolean passScaled) {

		if (!isValid()) {
			return 0.0;
		}

		return computeVolume()/(getUnitScale()*getUnitScale()*getUnitScale());

	}

	@Override
	public double computeVolume() {

		if (!isValid()) {
			return -1.0;
		}

		double r = getRadius(false);
		return 4.0 * Math.PI*r*r*r /3.0;
	}

	public boolean placeAt(geometry.Options screenPos) {

		if (screenPos == null) {
			return false;
		}

		// keep the old centre, as moving changes it
		geometry.Point3 old = getCenter();

		setCenter(screenPos);

		// anchor it to the old point
		anchor(Anchor.CENTER, old);

		return true;
	}

	@Override
	public void onFirstClick(Session c, AppearanceFactory2 m, geometry.Options pick, geometry.Displacement d, ConfigStore ff, boolean isDebug) {
		geometry.Options pickLocal;
		geometry.Point2 xy;

		pickLocal = Converter.toLocal(pick, getRegistry());

		Log.logger.debug(obfuscatedStrings[10]);
		if (pointCount == 0) {
			// first click places the centre of the sphere
			placeAt(pickLocal);
			pointCount++;
			return;
		}
		if (pointCount == 1) {
			// click to set the radius
			xy = m.project(pick);
			if (xy != null)
				placeByScreen(m, (int) xy.x, (int) xy.y);
			pointCount++;
			markChanged();
		}
	}

	@Override
	public void onClickAt(Session c, AppearanceFactory2 m, geometry.Options pick, int pointIndex, ConfigStore ff, boolean isDebug) {
		geometry.Options pickLocal;
		geometry.Point2 xy;
		boolean change;

		if (pointIndex == -1 || pointIndex >= getPointCount()) {
			return;
		}

		pickLocal = Converter.toLocal(pick, getRegistry());

		change = false;
		if (pointIndex == 0) {
			// clicked the centre of the sphere
			placeAt(pickLocal);
			change = true;
		}
		if (pointIndex == 1) {
			// click to set the radius
			xy = m.project(pick);
			if (xy != null)
				placeByScreen(m, (int) xy.x, (int) xy.y);
			change = true;
		}

		// if something was clicked
		if (change) {
			markChanged();
			if (obfuscatedStrings[60].equals(lastCommand)) {
				if (isValid()) {
					updateChildren();
				}

			}
		}
	}

	private void updateChildren() {

		double translateFactor;
		Drawing meshCopy;
		BoxShape child;
		Factors transforms;

		translateFactor = 0.05;
		Document3D document = getRegistry().getDocument();
		Object content = document != null ? document.getContent() : null;
		if (content == null) {
			return;
		}

		// keep the child cuboid in line with the sphere
		if (isValid()) {

			meshCopy = ActionHost.boundsAround(translateFactor, this, new geometry.Options(getCenter()));

			setProperty(obfuscatedStrings[29], meshCopy, false);
			if (!Drawing.isUsable(meshCopy)) {

				return;
			}


			// grow the box slightly
			meshCopy.expand(translateFactor, translateFactor, translateFactor);

			transforms = null;
			if (getProperty(obfuscatedStrings[12]) instanceof Factors) {
				transforms = (Factors) getProperty(obfuscatedStrings[7]);
			} else {
				transforms = new Factors();
				setProperty(obfuscatedStrings[7], transforms, false);
			}
			transforms.setTranslation((Tuple3d) meshCopy.getMidpoint());

			transforms.setRotation((geometry.Orientation) VectorMath.identityRotation(), false);
			// half extents of the box
			double minordi = 0.5 * meshCopy.getHeight();
			double majordi = 0.5 * meshCopy.getWidth();
			double modedi = 0.5 * meshCopy.getDepth();

			child = null;
			if (getProperty(obfuscatedStrings[49]) instanceof BoxShape) {
				child = (BoxShape) getProperty(obfuscatedStrings[64]);
			} else {
				child = BoxShape.create(transforms, getRegistry(), majordi, modedi, minordi, "", getStyle(), false, false, getSourcePath(), getSourceType(), getSourceIndex());

				child.finishSetup();

				setProperty(obfuscatedStrings[64], child, false);
			}

			child.setBounds(transforms, -majordi, -modedi, -minordi, majordi, modedi, minordi);

			child.markChanged();
		}
	}

	@Override
	public void applyState(Object msm, Context3 vpf) {
	}

	@Override
	public geometry.Point3 getHandle(int index, boolean local) {

		if (!isValid()) {
			return null;
		}

		if (index == 0) {
			return local ? new geometry.Point3() : getCenter();
		}

		if (index == 1) {
			// index 1 has no position
			return null;
		}

		return getCorner(index-2, local);
	}

	private geometry.Point3 getCorner(int index, boolean local) {

		geometry.Event rotation = getOrientation();

		float r;
		geometry.Point3 corner;


		r = radius;

		// the 8 corners of the bounding cube
		corner = new geometry.Point3();
		if (index == 0) {
			corner.set(-r, -r, -r);
		}
		if (index == 1) {
			corner.set(r, -r, -r);
		}
		if (index == 2) {
			corner.set(r, r, -r);
		}
		if (index == 3) {
			corner.set(-r, r, -r);
		}
		if (index == 4) {
			corner.set(-r, -r, r);
		}
		if (index == 5) {
			corner.set(r, -r, r);
		}
		if (index == 6) {
			corner.set(r, r, r);
		}
		if (index == 7) {
			corner.set(-r, r, r);
		}

		if (!local && rotation != null) {
			rotation.transform(corner);
		}

		return corner;
	}

	private List<geometry.Point3> getCorners(int index, boolean local) {

		geometry.Event rotation = getOrientation();

		float r;
		geometry.Point3 corner;
		List<geometry.Point3> corners;

		r = radius;

		// face 0 lies at -r, the other face at +r
		float side = index == 0 ? -1 : 1;
		corner = new geometry.Point3();

		corners = new ArrayList<>();

		// the 4 corners of the face
		corner = new geometry.Point3(-r, -r, side*r);
		if (!local && rotation != null) {
			rotation.transform(corner);
		}
		corners.add(corner);

		corner = new geometry.Point3(r, -r, side*r);
		if (!local && rotation != null) {
			rotation.transform(corner);
		}
		corners.add(corner);

		corner = new geometry.Point3(r, r, side*r);
		if (!local && rotation != null) {
			rotation.transform(corner);
		}
		corners.add(corner);

		corner = new geometry.Point3(-r, r, side*r);
		if (!local && rotation != null) {
			rotation.transform(corner);
		}
		corners.add(corner);

		return corners;
	}

	@Override
	public float getScale() {

		return getRadius(true);
	}

	@Override
	public List getChildren() {
		List<BaseShape> children;

		children = new ArrayList<>();
		if (!obfuscatedStrings[60].equals(lastCommand) || !(getProperty(obfuscatedStrings[64]) instanceof BoxShape)) {
			return Shapes.addMessage(children, Shapes.message(obfuscatedStrings[32]));
		}
		return children;
	}

	@Override
	public BranchGroup createSceneNode(AppearanceFactory2 m) {

		BranchGroup sn;

		BoxShape cuboid;

		geometry.Event cuboidRotation;
		geometry.Event cuboidRotationLocal;
		geometry.Event totalRotation;

		TransformGroup tg;

		if (m == null || !(getProperty(obfuscatedStrings[64]) instanceof BoxShape)) {
			return null;
		}


		cuboid = (BoxShape) getProperty(obfuscatedStrings[64]);
		cuboidRotationLocal = cuboid.getWorldTransform();
		cuboidRotation = getWorldTransform();
		cuboidRotation = AngleConverter.invert(cuboidRotation);
		totalRotation = AngleConverter.multiply(new geometry.Event[]{cuboidRotation, cuboidRotationLocal});



		Shape3D shape3DCuboid;
		Object geometry;


		sn = new BranchGroup();

		tg = AngleConverter.createTransformGroup(totalRotation);
		tg.setCapability(13);
		tg.setCapability(14);
		tg.setCapability(18);
		tg.setCapability(6);
		tg.setUserData(this);
		sn.addChild(tg);

		// geometry of the child cuboid
		geometry = cuboid.getGeometry();

		if (geometry != null) {
			shape3DCuboid = new Shape3D();
			Shapes.setGeometry(shape3DCuboid, geometry);
			shape3DCuboid.setCapability(13);
			shape3DCuboid.setCapability(15);
			shape3DCuboid.setUserData(this);
			shape3DCuboid.setPickable(isPickable());
			boolean filled = isFilled();
			boolean shaded = isShaded();
			shape3DCuboid.setAppearance(AppearanceFactory2.createAppearance(getMaterial(), filled, shaded, getStyle(), getTexture(m != null ? m.getViewId() : null), null, getColor(), m, true));
			tg.addChild(shape3DCuboid);
		}

		return sn;
	}

	/**
	 * Paints the corner handles, the centre handle and the diameter label.
	 */
	@Override
	public void paintOverlay(AppearanceFactory2 qh, Graphics2D g) {

		AppContext4 context;

		boolean isHl;
		Color circleColor;
		Color circleDarkColor;
		Color endColor;
		Session session;
		ConnectionRegistry io;

		context = AppContext4.getInstance();

		isHl = isHighlighted(qh.getViewId(), false, true);


		circleColor = AppearanceFactory2.colorFor(AppearanceState.SELECTED_VERTEX, "", getColor(), null, qh);
		circleDarkColor = Color.DARK_GRAY;
		endColor = AppearanceFactory2.colorFor(AppearanceState.UNSELECTED, "", getColor(), null, qh);

		session = Session.current();

		io = getRegistry();
		if (isVisible()) {
			if (isValid() && !obfuscatedStrings[57].equals(lastCommand)) {
				Color lineColor = circleDarkColor;
				Color textColor = Color.WHITE;

				if (isHl) {
					textColor = getColor();
					lineColor = circleColor;
				}

				if (!session.handlesHidden) {
					// 8 corners of the bounding cube, 4 on each face
					for (int passRow=0;passRow<2;passRow++) {
						for (int passStep=0;passStep<4;passStep++) {
							geometry.Point3 cornerLocalCoor = getCorner(passRow * 4 + passStep, false);
							geometry.Options pick = Converter.toWorld(cornerLocalCoor, io);
							int indexCorner = passRow * 4 + passStep + 2;
							if (indexCorner != getSelectedHandle()) {
								IconLoader3.drawHandle(pick, 6, qh, g, textColor, lineColor, true, true, DefaultAppearances.handleStyle);
								IconLoader3.drawHandle(pick, 12, qh, g, textColor, lineColor, true, true, DefaultAppearances.selectedHandleStyle);
							} else {
								IconLoader3.drawHandle(pick, 12, qh, g, textColor, lineColor, true, true, DefaultAppearances.selectedHandleStyle);
							}
						}
					}
				}

				// pivot == sphere centre
				geometry.Point3 sphereCtrLocalCoor = getCenter();
				geometry.Options sphereCtrGlobalCoor = Converter.toWorld(sphereCtrLocalCoor, io);
				IconLoader3.drawHandle(sphereCtrGlobalCoor, 3, qh, g, circleDarkColor, endColor, true, true, DefaultAppearances.handleStyle);
				if (getSelectedHandle() > 1) {
					String positionLabel = IconLoader3.formatPosition(sphereCtrGlobalCoor, null, context.getUnits());

					String hoverLabel =
							new StringBuilder(obfuscatedStrings[42]).append(positionLabel).append(obfuscatedStrings[18]).toString();

					IconLoader3.drawLabel(sphereCtrGlobalCoor, new StringBuilder(String.valueOf(hoverLabel)).append(obfuscatedStrings[69])
							.append(Checks.formatNumber((double) (2.0f * getRadius(false)), 3, 0)).toString(), true, true, null, null, 0, 0, 5, null, qh, g, true);

				}
			}
		}

		if (BaseItem.debugPaint) {
			paintSelection(qh, g);
		}
		paintLabels(qh, g);
	}

	@Override
	public void applyArgs(List<String> argsList, Context3 context) {

		String[] tokens;
		String value;
		String key;
		boolean isunset;

		setTransform(AngleConverter.initialTransform());
		isunset = false;

		for (String argsItem : argsList) {
			tokens = argsItem.split(obfuscatedStrings[66]);
			key = tokens[0];

			value = "";
			if (tokens.length == 2) {
				value = tokens[1];
			}

			if (key.equals(obfuscatedStrings[9])) {
				radius = Float.parseFloat(value.trim());
			} else if (key.equals(obfuscatedStrings[26])) {
				isunset = "".equals(value.trim());
			} else if (key.equals(obfuscatedStrings[58])) {
				setCenter(VectorText.parsePoint(value, isunset ? null : context.lookup(contextKey)));
			}
		}
		refreshGeometry();

		setModified(true);
	}

	@Override
	public List<String> describe() {

		List<String> description = new ArrayList<>();
		description.add(obfuscatedStrings[43]);
		description.add(new StringBuilder(obfuscatedStrings[39]).append(getRadius(false)).toString());

		// avoid the centre being null
		geometry.Point3 centre = getCenter();
		if (centre == null) {
			centre = new geometry.Point3();
		}

		description.add(new StringBuilder(obfuscatedStrings[28]).append(VectorText.formatPoint(centre)).toString());

		return description;
	}

	@Override
	public void createItem() {

		super.createItem();

		BoxShape solidShape;

		solidShape = null;

		if (getProperty(obfuscatedStrings[64]) instanceof BoxShape) {
			solidShape = (BoxShape) getProperty(obfuscatedStrings[64]);

			// detach the child from this sphere
			removeProperty(obfuscatedStrings[33], false);
			removeProperty(obfuscatedStrings[7], false);
			removeProperty(obfuscatedStrings[64], false);

			// set date and name
			solidShape.setCreated(new Date());
			solidShape.setOwner(solidShape.getOwner(), false);

			solidShape.setName(obfuscatedStrings[64], false);
			AppContext m = AppContext.getCurrent();
			if (m != null) {
				solidShape.setContextId(m.getId());
			}
			// copy the appearance details
			solidShape.setStyle(getStyle(), false);
			if (getRegistry() != null && getModel() != null) {
				solidShape.setSource(getModel().getSourceId(true), null, getSourcePath(), getSourceType(), getSourceIndex(), false);
			}

			solidShape.setExportId(getExportId());
			solidShape.setTags(getTags(), false);
			// copy the dataset
			if (getDataset() != null) {
				solidShape.setDataset(getDataset(), true, false);
			}

			ClassItem item = getItem();
			if (item == null) {
				item = getModel().getDefaultItem();
			}
			solidShape.finishSetup();
			solidShape.markChanged();

			// notify listeners of the new item
			item.getTable().getListeners().fire(ChangeType.ITEM_ADDED, item.getTable(), false, solidShape);

			AppContext4.getInstance().add(solidShape);

			if (m != null) {
				m.fireEvent(EventType.CREATE_ITEM, solidShape);
			}
			if (m != null) {
				m.release(this);
			}

		}
	}

	@Override
	public boolean isEditable() {
		return
			!obfuscatedStrings[60].equals(lastCommand) ||
			!isValid();
	}

	@Override
	public boolean handleAction(String key, Session session, AppearanceFactory2 m, PickEvent event, int mx, int my, geometry.Options pick, boolean isAdjusting, ConfigStore p) {

		boolean modified = false;

		if (dragMode == 2) {
			modified = true;

			if (obfuscatedStrings[60].equals(lastCommand)) {
				if (isValid()) {
					updateChildren();
				}
			}
		}

		return modified;
	}

	@Override
	public boolean canStartDrag(Session c, AppearanceFactory2 m) {

		return !isValid();
	}

	@Override
	public boolean onPress(Session session, AppearanceFactory2 m, PickEvent event, int mx, int my, geometry.Options pick, boolean isAdjusting, ConfigStore p) {

		geometry.Displacement d;
		boolean ptLine = false;
		d = m.toDirection(event.startX, event.startY, (Converter) null);
		m.toDirection(mx, my, (Converter) null);
		onFirstClick(session, m, pick, d, p, false);
		ptLine = true;

		refreshGeometry();
		return ptLine;
	}

	@Override
	public boolean onRelease(Session session, AppearanceFactory2 m, PickEvent event, int mx, int my, geometry.Options pick, boolean isAdjusting, ConfigStore p) {

		boolean ptLine = false;

		onClickAt(session, m, pick, getPointCount() - 1, p, false);
		ptLine = true;

		refreshGeometry();
		return ptLine;
	}

	@Override
	public boolean onDrag(Session session, AppearanceFactory2 m, PickEvent event, int mx, int my, geometry.Options pick, boolean isAdjusting, ConfigStore p) {

		if (getSelectedHandle() == -1) {
			return false;
		}

		if (getSelectedHandle() == 1) {
			return false;
		}

		if (getSelectedHandle() == 0 && pick != null) {
			setCenter(Converter.toLocal(pick, getRegistry()));
			refreshGeometry();
			return true;
		}

		return placeByHandle(session, m, event, mx, my, getSelectedHandle() >= 2 ? getSelectedHandle() - 2 : 0);
	}

	private boolean placeByHandle(Session session, AppearanceFactory2 m, PickEvent event, int mx, int my, int index) {

		Attributes2 dragState;
		ConnectionRegistry io;
		geometry.Options startPick;
		float startRadius;
		double radiusScaled;

		boolean result;

		dragState = session != null ? session.getDragState() : null;
		if (dragState == null) {
			return false;
		}

		result = false;
		io = getRegistry();

		startPick = (geometry.Options) dragState.get(obfuscatedStrings[6]);

		startRadius = dragState.getFloat(obfuscatedStrings[61], 0.0f);

		// initial pick and radius do not exist on the first drag step
		if (startPick == null) {
			startPick = new geometry.Options(getCorner(index, false));
			dragState.put(obfuscatedStrings[21], startPick);
			startRadius = getRadius(true);
			dragState.put(obfuscatedStrings[16], Float.valueOf(startRadius));
		}

		radiusScaled = Registry.radiusScale(event.startX, event.startY, mx, my, m, startPick, new geometry.Options(getCenter()), io);

		if (radiusScaled > 0.0) {
			setRadius(startRadius * radiusScaled, false);
			result = true;
			fireMeasureChange(ShapeMeasure.RADIUS, Float.valueOf(startRadius), true, false, false);

		} else {
			result = false;
		}

		return result;
	}

	private boolean placeByScreen(AppearanceFactory2 m, int mx, int my) {

		ConnectionRegistry io;
		geometry.Options worldOrigin;
		geometry.Options pick_live;
		geometry.Displacement d;
		geometry.Displacement vl_axis;
		geometry.Displacement viewAxis;
		geometry.Displacement dragDelta;
		geometry.Options centre;
		geometry.Options pick_diff;
		double radiusScaled;

		boolean result;


		io = getRegistry();

		worldOrigin = new geometry.Options();
		pick_live = new geometry.Options();
		d = new geometry.Displacement();
		vl_axis = new geometry.Displacement();

		m.getCamera(io).unproject(mx, my, 0, 0, io, worldOrigin, pick_live, d, vl_axis);

		viewAxis = new geometry.Displacement();
		dragDelta = new geometry.Displacement();
		m.getViewAxis(viewAxis, new geometry.Options(), dragDelta, io);

		centre = new geometry.Options(getCenter());

		pick_diff = VectorMath.closestPoint(centre, viewAxis, worldOrigin, d);

		result = false;
		if (pick_diff != null) {

			radiusScaled = getRadius(true);

			setRadius(VectorMath.distance(centre, pick_diff), false);

			result = true;

			fireMeasureChange(ShapeMeasure.RADIUS, Double.valueOf(radiusScaled), true, false, false);


		}


		return result;

	}

	@Override
	public boolean containsPoint(double xm, double ym, double zm) {

		if (!isValid()) {
			return false;
		}

		double d;

		geometry.Point3 pivotIncOrigin = getCenter();
		d = VectorMath.distanceSquared(xm, ym, zm, pivotIncOrigin.x, pivotIncOrigin.y, pivotIncOrigin.z);
		double r = getRadius(false);
		if (d <= r * r) {
			return true;
		}

		return false;
	}

	@Override
	public double distanceTo(double xm, double ym, double zm) {

		if (!isValid()) {
			return Double.MAX_VALUE;
		}

		geometry.Event inverse = getInverseTransform();
		double dist;

		dist = VectorMath.pointDistance(
			AngleConverter.transformX(xm, ym, zm, 1.0, inverse), AngleConverter.transformY(xm, ym, zm, 1.0, inverse), AngleConverter.transformZ(xm, ym, zm, 1.0, inverse),
			0.0, 0.0, 0.0
		);
		dist -= radius;

		// apply the unit scale
		dist *= getUnitScale();

		return dist;
	}

	@Override
	public Hit getPickShape(geometry.Options eyeNearPt, geometry.Displacement eyeToFarPt) {

		if (!isValid()) {
			return null;
		}

		Hit result;

		result = SphereFit.intersectRay(eyeNearPt, eyeToFarPt, getOrigin(), getRadius(false));
		if (result == null) {
			return null;
		}

		result.setColor(getColor() != null ? getColor().getRGB() : 0);

		return result;
	}

	@Override
	public boolean intersects(Drawing bb) {

		if (!isValid()) {
			return false;
		}

		geometry.Point3 p;
		double x;
		double y;
		double z;
		double r;
		p = getCenter();
		x = p.getX();
		y = p.getY();
		z = p.getZ();
		r = getRadius(false);
		if (SphereFit.intersectsBox(bb, x, y, z, r)) {


			return true;
		}

		return false;
	}

	@Override
	public String getIconName() {
		if (getProperty(obfuscatedStrings[8]) != null) {
			return obfuscatedStrings[5];
		}
		return obfuscatedStrings[50];
	}

	@Override
	public List<String> describeDetails(geometry.Rotation rot, boolean doShowExtendedInfo, String extendedPropertyList, String propId) {

		List<String> details;

		String pointFormat;
		String formatted_diameter;
		String formatted_radius;

		details = new ArrayList<>();

		formatted_diameter = ExportUtil2.formatLength(2.0f * getRadius(false), rot);
		formatted_radius = ExportUtil2.formatLength(getRadius(false), rot);
		if (doShowExtendedInfo) {

			pointFormat = AppSettings.alternateFormat ? obfuscatedStrings[47] : obfuscatedStrings[63];

			details.add(new StringBuilder(obfuscatedStrings[54]).append(propId != null ? new StringBuilder(" ").append(propId).toString() : "").toString());
			details.add(new StringBuilder(obfuscatedStrings[48]).append(formatted_diameter).append(obfuscatedStrings[27]).append(formatted_radius).append(obfuscatedStrings[20]).toString());
			details.add(new StringBuilder(obfuscatedStrings[25]).append(describePoint(getCenter(), rot, pointFormat)).toString());
			details.add(new StringBuilder(obfuscatedStrings[51]).append(pointFormat).toString());


			details.add(new StringBuilder(obfuscatedStrings[35]).append(propId != null ? new StringBuilder(" ").append(propId).toString() : "").toString());
			details.add(new StringBuilder(obfuscatedStrings[0]).append(formatted_diameter).append(obfuscatedStrings[55]).append(formatted_radius).append(obfuscatedStrings[4]).toString());
			details.add(new StringBuilder(obfuscatedStrings[37]).append(describePoint(getCenter(), rot, pointFormat)).toString());
			details.add(new StringBuilder(obfuscatedStrings[3]).append(pointFormat).toString());

			return details;
		}

		details.add(new StringBuilder(obfuscatedStrings[59]).append(propId != null ? new StringBuilder(" ").append(propId).toString() : "").toString());

		// add the export ID when it is set
		if (!Checks.isEmpty(getExportId())) {
			details.add(new StringBuilder(obfuscatedStrings[31]).append(ExportUtil2.formatId(getExportId())).append("").toString());
		}

		details.add(new StringBuilder(obfuscatedStrings[13]).append(describePoint(getCenter(), rot, null)).toString());
		details.add(new StringBuilder(obfuscatedStrings[24]).append(formatted_diameter).toString());
		details.add(new StringBuilder(obfuscatedStrings[45]).append(formatted_radius).toString());


		details.add(new StringBuilder(obfuscatedStrings[65]).append(propId != null ? new StringBuilder(" ").append(propId).toString() : "").toString());

		// add the export ID when it is set
		if (!Checks.isEmpty(getExportId())) {
			details.add(new StringBuilder(obfuscatedStrings[68]).append(ExportUtil2.formatId(getExportId())).append("").toString());
		}

		details.add(new StringBuilder(obfuscatedStrings[67]).append(describePoint(getCenter(), rot, null)).toString());
		details.add(new StringBuilder(obfuscatedStrings[23]).append(formatted_diameter).toString());
		details.add(new StringBuilder(obfuscatedStrings[38]).append(formatted_radius).toString());

		details.add(obfuscatedStrings[30]);

		return details;
	}

	/** Total number of handles */
	@Override
	public int getHandleCount() {

		return 9;
	}

	@Override
	public int pickHandle(int mx, int my, AppearanceFactory2 m, geometry.Options pick_rot, double limit_rad) {

		if (!isValid()) {
			return -1;
		}

		int handleIndexLocal;
		int handleIndexGlobal;
		Converter io;
		geometry.Rotation viewRotation;

		io = getConverter();

		viewRotation = io != null && io.hasRotation() ? io.getViewRotation(false) : null;

		// test the corners of the lower face
		handleIndexLocal = HandlePicker.pick(mx, my, getCorners(0, false), viewRotation, m, limit_rad);
		if (handleIndexLocal != -1) {
			handleIndexGlobal = 2 + handleIndexLocal;
			return handleIndexGlobal;
		}


		// test the corners of the upper face
		handleIndexLocal = HandlePicker.pick(mx, my, getCorners(1, false), viewRotation, m, limit_rad);
		if (handleIndexLocal != -1) {
			handleIndexGlobal = 2 + 4 + handleIndexLocal;
			return handleIndexGlobal;
		}

		return -1;
	}

	@Override
	public SceneNode getTransformedShape() {

		geometry.Event rotation;
		float v3dsc;
		geometry.Event eventCurrTransformed;
		geometry.Event resizeTransform;
		SceneNode st;

		rotation = getRotation();
		v3dsc = getScale();
		eventCurrTransformed = new geometry.Event(rotation);


		// scale using the current scale setting
		resizeTransform = AngleConverter.identity();
		resizeTransform.m00 *= v3dsc;
		resizeTransform.m11 *= v3dsc;
		resizeTransform.m22 *= v3dsc;

		eventCurrTransformed.mul(resizeTransform);

		st = NodeFactory.create(3);

		st.setPlacement(new geometry.Rotation(eventCurrTransformed));

		return st;

	}

	@Override
	public SceneNode getShape(boolean useAlpha, boolean isLit, double alpha, int c_type, double metrePerUnit, boolean useTextureOverlay, boolean tick) {

		return getTransformedShape();
	}

	@Override
	public boolean isResizable() {
		return true;
	}

	@Override
	public boolean supportsScale() {
		return true;
	}
	@Override
	public boolean supportsRotation() {
		return true;
	}

	// a shell around the sphere: an outer sphere minus an inner one
	@SuppressWarnings({ "rawtypes", "unchecked" })
	@Override
	public AbstractModelConfig createSubtractionShape(List<Loadable2> neighbours, List<Column2> columns, boolean useAlpha, int markerLeft, Map<Key, Key> newRefs, int format) {
		Sphere2 outer = new Sphere2(null, getRegistry());
		geometry.Point3 centre = getCenter();
		double r = getRadius(false);
		double outerRadius = r + Constants.margin;
		outer.moveTo(centre);
		outer.setRadius(outerRadius, false);
		outer.finishSetup();
		List includes = new ArrayList<>();
		includes.add(new ShapeEntry(outer));
		List excludes = new ArrayList<>();
		if (columns != null) {
			excludes.addAll(columns);
		}
		Sphere2 inner = new Sphere2(null, getRegistry());
		double innerRadius = Math.max(Constants.minSize, r - Constants.margin);
		inner.moveTo(centre);
		inner.setRadius(innerRadius, false);
		inner.finishSetup();
		excludes.add(new ShapeEntry(inner, EntryMode.EXCLUDE));
		double[] bounds = SphereFit.bounds(centre.x, centre.y, centre.z, r);
		AbstractModelConfig config = new SphereFit();
		config.setExtent(bounds);
		config.build(neighbours, includes, excludes, useAlpha, markerLeft, getRegistry(), newRefs, format);
		return config;
	}

	public BaseItem createScaled(double factor) {
		double radiusI;

		radiusI = factor * (double) getUnitScale();
		Sphere2 sphere = new Sphere2(null, getRegistry());
		sphere.resize(radius + radiusI, true);
		sphere.setTransform(getOrientation());
		sphere.finishSetup();
		return sphere;
	}

	@Override
	public boolean isPlanar() {
		return false;
	}
}
