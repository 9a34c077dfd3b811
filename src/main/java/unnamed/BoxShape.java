package unnamed;

import geometry.Box2;
import unnamed.Context3;
import geometry.Matrix4;
import geometry.Plane;
import geometry.Point2;
import geometry.Transform4;
import geometry.Tuple3Source;
import geometry.Vector3;

import f.Exposed;
import support.NonNull;

import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Composite;
import java.awt.Graphics2D;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.stream.Stream;

import javafx.util.Pair;

import org.jogamp.java3d.BranchGroup;
import org.jogamp.java3d.Shape3D;
import org.jogamp.vecmath.Matrix4f;
import org.jogamp.vecmath.TexCoord2f;
import org.jogamp.vecmath.Tuple3d;
import org.jogamp.vecmath.Tuple3f;

public class BoxShape extends ColumnHandler {
  public static final int TYPE_ID = 3431;
  public static final int VERTEX_COUNT = 14;
  private static final int EDIT_MODE = 2;
  protected int mode = 0;
  protected float maxRadius;
  private float lengthU = 0f;
  private float lengthV = 0f;
  private float lengthW = 0f;

  public BoxShape() {
  }

  public BoxShape(Matrix4Source source, ConnectionRegistry factors) {
    super(source, factors);
    setVertex(0L, false);
    reset();
  }

  public BoxShape(Matrix4Source source, ConnectionRegistry factors, Drawing bnds) {
    super(source, factors);
    setVertex(0L, false);
    setFromPoints(Arrays.asList(bnds.getBasePoints(false)), bnds.getSizeY());
    reset();
    refresh();
  }

  @Override
  public void attach(Matrix4Source source, ConnectionRegistry factors) {
    super.attach(source, factors);
    reset();
  }

  @Override
  public boolean supportsResize() {
    return true;
  }

  public void setFromPoints(List<Box2> finDims, double radius) {
    lengthU = VectorMath.distance(finDims.get(0), finDims.get(1));
    lengthV = VectorMath.distance(finDims.get(1), finDims.get(2));
    lengthW = (float) radius;
    Vector3 normal = PointMath.fromPoints(finDims);
    Plane dir = new Plane(normal);
    Plane lineDir = VectorMath.directionOf(finDims.get(0), finDims.get(1));
    Plane bk = VectorMath.cross(lineDir, dir);
    setTransform(AngleConverter.combine(
        VectorMath.offsetPoint(VectorMath.midpoint(finDims.get(0), finDims.get(2)), dir, 0.5 * lengthW),
        lineDir, dir, bk));
  }

  public void setFromBounds(Drawing box) {
    geometry.Point3 n0 = box.getMin();
    geometry.Point3 n1 = box.getMax();
    setFromCorners(box.getFrame(), n0.x, n0.y, n0.z, n1.x, n1.y, n1.z);
  }

  /** Same as {@link #setFromCorners}: the box between two corners, given in the frame. */
  public void setBounds(Factors frame, double minX, double minY, double minZ, double maxX, double maxY, double maxZ) {
    setFromCorners(frame, minX, minY, minZ, maxX, maxY, maxZ);
  }

  public void setFromCorners(Factors frame, double minX, double minY, double minZ, double maxX, double maxY, double maxZ) {
    lengthU = (float) (maxX - minX);
    lengthW = (float) (maxY - minY);
    lengthV = (float) (maxZ - minZ);
    Box2 p = new Box2((float) (0.5 * (minX + maxX)), (float) (0.5 * (minY + maxY)), (float) (0.5 * (minZ + maxZ)));
    Matrix4 matrix = AngleConverter.combine(frame != null ? frame.toWorld(p) : p,
        frame != null ? frame.getAxisU() : VectorMath.unitX(),
        frame != null ? frame.getNormal() : VectorMath.unitY(),
        frame != null ? frame.getAxisV() : VectorMath.unitZ());
    setTransform(matrix);
  }

  public void setDimensions(double length, double width, double height, boolean units) {
    float scale = getScale();
    lengthU = units ? (float) length : (float) length / scale;
    lengthV = units ? (float) width : (float) width / scale;
    lengthW = units ? (float) height : (float) height / scale;
  }

  private void applyTransform(Plane x, Plane center, boolean units) {

    Box2 finDims = getScaledSize(units);
    Quantity i0 = new Quantity<>(AreaUnit.METRE2, getAreaUV(units));
    Quantity i1 = new Quantity<>(VolumeUnit.METRE3, getVolumeScaled(units));

    Matrix4 oldMatrix = new Matrix4(getTransform());

    setAbsDimensions(center);

    Matrix4 newMatrix = new Matrix4(oldMatrix);
    newMatrix.setTranslation(x);

    setPropertyValue(TransformKind.MATRIX, newMatrix, units);
    firePropertyChanged(BoxProperty.DIMENSIONS, finDims);
    firePropertyChanged(BoxProperty.AREAUV, i0);
    firePropertyChanged(BoxProperty.VOLUME, i1);
  }

  @Override
  public Stream<ModelItem> listProperties() {
    return Stream.concat(super.listProperties(), Stream.of(BoxProperty.values()));
  }

  @Override
  public ItemState getPropertyState(ModelItem property, Object local) {
    BoxProperty value = property.unwrap(BoxProperty.class);
    if (value != null) {
      ItemState editable = isLocked() ? ItemState.READ_ONLY : ItemState.ENABLED;
      ItemState state = null;
      switch (value) {
        case DIMENSIONS:
          state = editable;
          break;
        default:
          state = ItemState.READ_ONLY;
          break;
      }
      return state;
    } else {
      return super.getPropertyState(property, local);
    }
  }

  @Override
  public Object getPropertyValue(ModelItem property) {
    boolean unscaled = false;
    BoxProperty prop = property.unwrap(BoxProperty.class);
    if (prop != null) {
      switch (prop) {
        case DIMENSIONS:
          return getSize(unscaled);
        case CENTER_AND_DIMS:
          return toFloatList(getCenter(unscaled), getSize(unscaled));
        case LENGTH_U:
          return Units.ofLength(getLengthU(false));
        case LENGTH_V:
          return Units.ofLength(getLengthV(false));
        case LENGTH_W:
          return Units.ofLength(getLengthW(false));
        case AREAUV:
          return Units.ofArea(AreaUnit.PIVOT, getAreaUV(unscaled));
        case VOLUME:
          return Units.ofVolume(VolumeUnit.PIVOT, getVolumeScaled(unscaled));
        default:
          Log.logger.error(strings[99] + getClass().getSimpleName() + strings[68] + property + "");
          return null;
      }
    } else {
      return super.getPropertyValue(property);
    }
  }

  private Plane getSize(boolean unscaled) {
    return new Plane(getLengthU(unscaled), getLengthV(unscaled), getLengthW(unscaled));
  }

  @Override
  public boolean setPropertyValue(ModelItem property, Object value, boolean unscaled) {
    BoxProperty prop = property.unwrap(BoxProperty.class);
    if (prop != null) {
      boolean local = false;
      Object oldValue = getPropertyValue(property);
      boolean result = false;
      switch (prop) {
        case AREAUV:
        case VOLUME:
          return false;
        case CENTER_AND_DIMS:
          if (value instanceof ArrayList) {
            ArrayList list = (ArrayList) value;
            Plane center = new Plane((float) list.get(0), (float) list.get(1), (float) list.get(2));
            Plane dimensions = new Plane((float) list.get(3), (float) list.get(4), (float) list.get(5));
            applyTransform(center, dimensions, local);
            result = true;
          } else {
            Log.logger.error(String.valueOf(getIdentifier()) + strings[6] + property + strings[13]);
          }
          break;
        case DIMENSIONS:
          Box2 size = Checks.toPoint(value);
          if (size != null) {
            Quantity i0 = new Quantity<>(AreaUnit.METRE2, getAreaUV(local));
            Quantity i1 = new Quantity<>(VolumeUnit.METRE3, getVolumeScaled(local));
            Matrix4 matrix = getTransform();
            Plane scale = new Plane(size);
            setAbsDimensions(scale);
            firePropertyChanged(BoxProperty.AREAUV, i0);
            firePropertyChanged(BoxProperty.VOLUME, i1);
            firePropertyChanged(TransformKind.MATRIX, matrix);
            result = true;
          } else {
            Log.logger.error(String.valueOf(getIdentifier()) + strings[35] + property + strings[0]);
          }
          break;
        default:
          Log.logger.error(strings[10] + getClass().getSimpleName() + strings[80] + property + "");
      }
      if (result) {
        setPropertyState(property, oldValue, true, unscaled, false);
      }
      return result;
    } else {
      boolean result = super.setPropertyValue(property, value, unscaled);
      return result;
    }
  }


  public float getLengthW(boolean unscaled) {
    return unscaled ? lengthW : lengthW * getScale();
  }

  public float getLengthU(boolean unscaled) {
    return unscaled ? lengthU : lengthU * getScale();
  }

  public float getLengthV(boolean unscaled) {
    return unscaled ? lengthV : lengthV * getScale();
  }

  public Plane getNormalU(boolean unscaled) {
    Plane localDirection = VectorMath.unitY();
    if (!unscaled) {
      getTransform().transform(localDirection);
      localDirection.normalize();
    }
    return localDirection;
  }

  public Plane getNormalV(boolean unscaled) {
    Plane localDirection = VectorMath.unitX();
    if (!unscaled) {
      getTransform().transform(localDirection);
      localDirection.normalize();
    }
    return localDirection;
  }

  public Plane getNormalW(boolean unscaled) {
    Plane localDirection = VectorMath.unitZ();
    if (!unscaled) {
      getTransform().transform(localDirection);
      localDirection.normalize();
    }
    return localDirection;
  }

  public Box2 getFaceCenter(int faceIndex, boolean unscaled) {
    Box2 center = faceIndex == 0 ? new Box2(0, -lengthW / 2f, 0) : new Box2(0, lengthW / 2f, 0);
    if (!unscaled) {
      getTransform().transform(center);
    }
    return center;
  }

  public Box2 getCenter(boolean unscaled) {
    Box2 center = new Box2(0, 0, 0);
    if (!unscaled) {
      getTransform().transform(center);
    }
    return center;
  }

  public Box2 getScaledSize(boolean unscaled) {
    Box2 size = new Box2(lengthU, lengthV, lengthW);
    if (!unscaled) {
      size.scale(getScale());
    }
    return size;
  }

  private void setAbsDimensions(Plane dims) {
    lengthU = Math.abs(dims.x);
    lengthV = Math.abs(dims.y);
    lengthW = Math.abs(dims.z);
  }

  @Override
  public void refresh() {
    computeBounds();
    setModified(true);
  }


  @Override
  @Deprecated
  public boolean parseLegacyAttribute(String line) {
    if (Checks.isBlank(line)) {
      return true;
    }
    boolean handled = true;
    PropertyMap firstLine = Intersector.propertiesOf(line);
    if (firstLine != null) {
      Set matParamData = firstLine.entrySet();
      float width = Float.NEGATIVE_INFINITY;
      float dim = Float.NEGATIVE_INFINITY;
      float height = Float.NEGATIVE_INFINITY;
      for (Iterator pairIt = matParamData.iterator(); pairIt.hasNext(); ) {
        Map.Entry pair = (Map.Entry) pairIt.next();
        String key = (String) pair.getKey();
        String val = (String) pair.getValue();
        String lowerKey = key.toLowerCase();
        if (lowerKey.equals(strings[18])) {
          width = Float.parseFloat(val);
        } else if (lowerKey.equals(strings[70])) {
          dim = Float.parseFloat(val);
        } else if (lowerKey.equals(strings[25])) {
          height = Float.parseFloat(val);
        } else {
          handled = false;
        }
      }
      if (width != Float.NEGATIVE_INFINITY && dim != Float.NEGATIVE_INFINITY && height != Float.NEGATIVE_INFINITY) {
        setDimensions(width, dim, height, true);
      }
    }
    return handled;
  }

  private List<Box2> getVertexList(boolean unscaled) {
    List<Box2> vertices = new ArrayList<>();
    for (int i = 0; i < 14; i++) {
      vertices.add(getVertex(i, unscaled));
    }
    return vertices;
  }


  private Box2 getCornerVertex(int c, boolean absolute) {
    Matrix4 matrix = getTransform();
    float currentX = 0.5f * lengthU;
    float currentY = 0.5f * lengthV;
    float currentZ = 0.5f * lengthW;
    Box2 r = getVertex(c, lengthU, lengthV, lengthW);
    if (!absolute && matrix != null) {
      matrix.transform(r);
    }
    return r;
  }

  private Box2 getFaceVertex(int mode, boolean absolute) {
    Matrix4 matrix = getTransform();
    float currentX = 0.5f * lengthU;
    float currentY = 0.5f * lengthV;
    float currentZ = 0.5f * lengthW;
    Box2 p = new Box2();
    if (mode == 0) {
      p.set(-currentX, 0, 0);
    }
    if (mode == 1) {
      p.set(currentX, 0, 0);
    }
    if (mode == 2) {
      p.set(0, 0, -currentY);
    }
    if (mode == 3) {
      p.set(0, 0, currentY);
    }
    if (mode == 4) {
      p.set(0, -currentZ, 0);
    }
    if (mode == 5) {
      p.set(0, currentZ, 0);
    }
    if (!absolute && matrix != null) {
      matrix.transform(p);
    }
    return p;
  }

  private List<Box2> getFaceCorners(int faceIndex, boolean absolute) {
    Matrix4 t = getTransform();
    float currentX = 0.5f * lengthU;
    float currentY = 0.5f * lengthV;
    float currentZ = 0.5f * lengthW;
    float x = -1;
    float y = faceIndex == 0 ? x : 1;
    List<Box2> r = new ArrayList<>();
    Box2 p0 = new Box2(-currentX, y * currentZ, -currentY);
    if (!absolute && t != null) {
      t.transform(p0);
    }
    r.add(p0);
    Box2 p1 = new Box2(currentX, y * currentZ, -currentY);
    if (!absolute && t != null) {
      t.transform(p1);
    }
    r.add(p1);
    Box2 p2 = new Box2(currentX, y * currentZ, currentY);
    if (!absolute && t != null) {
      t.transform(p2);
    }
    r.add(p2);
    Box2 p3 = new Box2(-currentX, y * currentZ, currentY);
    if (!absolute && t != null) {
      t.transform(p3);
    }
    r.add(p3);
    return r;
  }

  private List<Context3> transformedCorners(int faceIndex, Transform4 matrix) {
    float currentX = 0.5f * lengthU;
    float currentY = 0.5f * lengthV;
    float currentZ = 0.5f * lengthW;
    float x = -1;
    float y = faceIndex == 0 ? x : 1;
    List<Context3> result = new ArrayList<>();
    Context3 p0 = new Context3(-currentX, y * currentZ, -currentY);
    if (matrix != null) {
      matrix.transform(p0);
    }
    result.add(p0);
    Context3 p1 = new Context3(currentX, y * currentZ, -currentY);
    if (matrix != null) {
      matrix.transform(p1);
    }
    result.add(p1);
    Context3 p2 = new Context3(currentX, y * currentZ, currentY);
    if (matrix != null) {
      matrix.transform(p2);
    }
    result.add(p2);
    Context3 p3 = new Context3(-currentX, y * currentZ, currentY);
    if (matrix != null) {
      matrix.transform(p3);
    }
    result.add(p3);
    return result;
  }

  @Override
  public boolean isClosed() {
    return false;
  }

  @Override
  public void reset() {
    resetInternal(false);
  }

  @Override
  public void computeBounds() {
    if (lengthU == 0f) {
      lengthU = (float) Constants.MIN_SIZE;
    }
    if (lengthV == 0f) {
      lengthV = (float) Constants.MIN_SIZE;
    }
    if (lengthW == 0f) {
      lengthW = (float) Constants.MIN_SIZE;
    }
    setTransform(getTransform());
    Matrix4 M = getTransform();
    localBounds = new Drawing();
    worldBounds = new Drawing();
    float hdy = 0.5f * lengthW;
    float hdx = 0.5f * lengthU;
    float hdz = 0.5f * lengthV;
    localBounds.extend(-hdx, -hdy, -hdz);
    localBounds.extend(hdx, hdy, hdz);
    Box2 vT = new Box2();
    for (int i = 0; i < 8; i++) {
      vT.set(localBounds.getCorner(i, false));
      M.transform(vT);
      worldBounds.add((Tuple3Source) vT);
    }
    if (worldBounds.isDefined()) {
      maxRadius = 1.1f * getScale() * (float) Math.max(localBounds.getSizeX(),
          Math.max(localBounds.getSizeY(), localBounds.getSizeZ()));
    }
    boundsChanged();
  }

  @Override
  public Object getSnapshot() {
    return BoxSize.of(lengthU, lengthW, lengthV);
  }

  @Override
  public BranchGroup buildBranchGroup(AppearanceFactory2 factory) {
    if (factory == null) {
      return null;
    }

    HighlightOverlay n = HighlightOverlay.getInstance();
    TransformMode mode = HighlightOverlay.getMode();

    PickResult pick = null;
    boolean selectable = isSelected();
    boolean moveable = isActive();

    if (selectable && (n == null || n.isIdle() || mode == TransformMode.DEFAULT)) {
      pick = getPick();
    }

    Object rootApp = null;
    BranchGroup top = new BranchGroup();
    BoxShape handler = this;

    if (pick != null && pick.type == PickType.EDGE && pick.index != -1) {
      String attnName = strings[90];
      Box2[] endpoints = handler.getEdgeEndpoints(pick.index);
      if (endpoints != null) {
        Shape3D line = Intersector.drawLine(endpoints[0].x, endpoints[0].y, endpoints[0].z,
            endpoints[1].x, endpoints[1].y, endpoints[1].z,
            getColor(), attnName, getLineAttributes(), 0f, false, factory,
            selectable, moveable, buildBranchGroupHelper(factory.getViewId()));
        if (line != null) {
          top.addChild(line);
        }
        PropertyMap app = n != null ? n.getEditData() : null;
        String op = app != null ? (String) app.get(strings[36]) : null;
        if (op != null && op.equals(strings[58])) {
          Box2 A = (Box2) app.get(strings[24]);
          Box2 B = (Box2) app.get(strings[83]);
          Plane normA0 = (Plane) app.get(strings[11]);
          Plane normA1 = (Plane) app.get(strings[46]);
          Matrix4 modelMatrix = getTransformCopy();
          Plane normWA0 = new Plane(normA0);
          modelMatrix.transform(normWA0);
          Plane normWA1 = new Plane(normA1);
          modelMatrix.transform(normWA1);
          if (A != null && B != null && normWA0 != null && normWA1 != null) {
            Matrix4 world = getWorldTransform();
            Matrix4 inverse = new Matrix4(world);
            inverse.invert();
            Box2 localA = new Box2(A);
            inverse.transform(localA);
            Box2 localB = new Box2(B);
            inverse.transform(localB);
            Plane localNormal0 = new Plane(normWA0);
            inverse.transform(localNormal0);
            Plane localNormal1 = new Plane(normWA1);
            inverse.transform(localNormal1);

            String materialAttnName = strings[28];
            String textAttnName = strings[78];
            HighlightOverlay.drawAngleMarker(top, localA.x, localA.y, localA.z,
                localB.x, localB.y, localB.z,
                localNormal0.x, localNormal0.y, localNormal0.z,
                localNormal1.x, localNormal1.y, localNormal1.z,
                getColor(), materialAttnName, textAttnName, null, true, true, "");
          }
        }
      }
    }
    return top;
  }

  @Override
  public void loadFromLines(List<String> lines, LoadOptions options) {

    lengthU = 0f;
    lengthV = 0f;
    lengthW = 0f;
    Matrix4 transform = new Matrix4();
    transform.setIdentity();
    for (Iterator sourceIt = lines.iterator(); sourceIt.hasNext(); ) {
      String fileLine = (String) sourceIt.next();
      String[] tk = fileLine.split(strings[53]);
      String p = tk[0];
      String val = "";
      if (tk.length == 2) {
        val = tk[1];
      }
      if (p.equals(strings[97])) {
        lengthU = Float.parseFloat(val.trim());
      } else if (p.equals(strings[39])) {
        lengthV = Float.parseFloat(val.trim());
      } else if (p.equals(strings[54])) {
        lengthW = Float.parseFloat(val.trim());
      } else if (p.equals(strings[7]) || p.equals(strings[85]) || p.equals(strings[75]) || p.equals(strings[96])) {
        AngleConverter.applyToken(tk, transform);
      }
    }
    setTransform(transform);
    computeBounds();
    setModified(true);
  }

  @Override
  public List<String> describe() {
    List<String> lines = AngleConverter.newStringList(getName());
    lines.add(strings[88] + lengthU);
    lines.add(strings[5] + lengthV);
    lines.add(strings[76] + lengthW);
    return lines;
  }

  @Override
  public void onDetach() {
  }

  @Override
  public boolean acceptsPick(HighlightOverlay app, AppearanceFactory2 handler) {
    return false;
  }

  @Override
  public void setSelectable(boolean selectable) {
    this.selectable = selectable;
  }

  @Override
  public boolean onPress(HighlightOverlay app, AppearanceFactory2 handler, PickEvent pick, int x, int y, Context3 axis, boolean append, ConfigStore ctx) {
    Vector3 worldPos1 = handler.toWorld(pick.startX, pick.startY, (Converter) null);
    Vector3 worldPos2 = handler.toWorld(x, y, (Converter) null);
    applyPress(app, handler, axis, worldPos1, ctx, false);
    computeBounds();
    return true;
  }

  @Override
  public boolean onDrag(HighlightOverlay app, AppearanceFactory2 handler, PickEvent pick, int x, int y, Context3 axis, boolean append, ConfigStore ctx) {
    applyDrag(app, handler, axis, getVertexLimit() - 1, ctx, false);
    computeBounds();
    return true;
  }

  @Override
  public boolean onKey(String actionName, HighlightOverlay app, AppearanceFactory2 handler, PickEvent pick, int x, int y, Context3 axis, boolean append, ConfigStore ctx) {
    return mode == EDIT_MODE ? true : false;
  }

  @Override
  public boolean onRelease(HighlightOverlay app, AppearanceFactory2 handler, PickEvent pick, int x, int y, Context3 axis, boolean append, ConfigStore ctx) {
    if (getSelectedHandle() == -1) {
      return false;
    }
    Vector3 p2 = handler.toWorld(pick.startX, pick.startY, (Converter) null);
    Vector3 p3 = handler.toWorld(x, y, (Converter) null);
    ConnectionRegistry registry = getRegistry();
    Converter.toLocal(axis, registry);
    Converter.toLocal(p2, registry);
    Converter.toLocal(p3, registry);
    PropertyMap savedData = app != null ? app.getEditData() : null;
    if (savedData == null) {
      return false;
    }
    if (!savedData.containsKey(strings[42])) {
      savedData.put(strings[91], getVertex(getSelectedHandle(), false));
      savedData.put(strings[66], new Matrix4(getTransform()));
      savedData.put(strings[47], getScale());
      savedData.put(strings[48], getLengthU(false));
      savedData.put(strings[37], getLengthV(false));
      savedData.put(strings[50], getLengthW(false));
      savedData.put(strings[89], getVertexList(false));
    }

    float s = (float) savedData.get(strings[95]);
    float u = (float) savedData.get(strings[51]);
    float v = (float) savedData.get(strings[16]);
    float w = (float) savedData.get(strings[79]);
    List<Box2> vertices = (List<Box2>) savedData.get(strings[31]);
    if (getSelectedHandle() < 8) {
      double ctrlPointDist = Intersector.distance(pick.startX, pick.startY, x, y, handler,
          new Context3((Tuple3f) vertices.get(getSelectedHandle())), new Context3(getOrigin()), registry);
      if (!(ctrlPointDist > 0)) {
        return false;
      }
      Plane dimensions = new Plane((float) ctrlPointDist * v / s, (float) ctrlPointDist * w / s, (float) ctrlPointDist * u / s);
      setPropertyValue(BoxProperty.DIMENSIONS, dimensions, false);
      return true;
    }
    if (getSelectedHandle() <= 13) {
      Box2 vI = vertices.get(getSelectedHandle());
      int oppositeIndex = getSelectedHandle() % 2 == 0 ? getSelectedHandle() + 1 : getSelectedHandle() - 1;
      Box2 vJ = vertices.get(oppositeIndex);
      Plane dir = VectorMath.directionOf(vJ, vI);
      Point2 q = new Point2(pick.startX, pick.startY);
      Point2 p = new Point2(x, y);
      Box2 top = Intersector.projectPoint(vI, dir, q, p, handler, getRegistry());
      Plane v_IJ = VectorMath.vectorBetween(vJ, top);
      double t = Math.max(VectorMath.dot(dir, v_IJ), Constants.MIN_SIZE);
      Box2 newCtrlPoint = VectorMath.offsetPoint(vJ, dir, t);
      Box2 center = VectorMath.midpoint(vJ, newCtrlPoint);
      float dimU = (getSelectedHandle() == 8 || getSelectedHandle() == 9) ? (float) t : v;
      float dimV = (getSelectedHandle() == 10 || getSelectedHandle() == 11) ? (float) t : w;
      float dimW = (getSelectedHandle() == 12 || getSelectedHandle() == 13) ? (float) t : u;
      Plane scale = new Plane(dimU / s, dimV / s, dimW / s);
      List<Float> list = toFloatList(center, scale);
      setPropertyValue(BoxProperty.CENTER_AND_DIMS, list, false);
      return true;
    }
    return false;
  }

  private List<Float> toFloatList(Box2 ctl, Plane scale) {
    List<Float> v = new ArrayList<>(6);
    v.add(ctl.x);
    v.add(ctl.y);
    v.add(ctl.z);
    v.add(scale.x);
    v.add(scale.y);
    v.add(scale.z);
    return v;
  }

  @Override
  public boolean onMove(HighlightOverlay app, AppearanceFactory2 handler, PickEvent pick, int x, int y, Context3 axis, boolean append, ConfigStore ctx) {

    PickResult pres = getPick();
    if (pres.type != PickType.EDGE) {
      return false;
    }
    int edgeIndex = pres.index;
    if (edgeIndex == -1) {
      return false;
    }
    ConnectionRegistry registry = getRegistry();
    Context3 anchor = new Context3();
    Context3 ip = new Context3();
    Vector3 dir = new Vector3();
    Vector3 rm = new Vector3();
    handler.getRayCaster(registry).castRay(pick.startX, pick.startY, x, y, registry, anchor, ip, dir, rm);
    Point2 q = new Point2(pick.startX, pick.startY);
    Point2 p = new Point2(x, y);
    PropertyMap app2 = app != null ? app.getEditData() : null;
    if (app2 == null) {
      return false;
    }
    if (!app2.containsKey(strings[12])) {
      app2.put((Object) strings[86], (Object) strings[43]);
      app2.put(strings[77], edgeIndex);
      Box2[] e = getEdgeEnds(edgeIndex, false);
      Plane dirW = VectorMath.directionOf(e[0], e[1]);
      Context3 ip1 = VectorMath.project(ip, rm, e[0], dirW, false);
      app2.put(strings[33], new Box2(ip1));
      app2.put(strings[61], dirW);
      app2.put(strings[56], new Matrix4(getTransform()));

      app2.put(strings[16], getLengthU(false));
      app2.put(strings[79], getLengthV(false));
      app2.put(strings[51], getLengthW(false));
      app2.put(strings[31], getVertexList(false));
    }

    Plane dirW = (Plane) app2.get(strings[4]);
    Box2 a = (Box2) app2.get(strings[33]);
    int edgeIndex2 = (int) app2.get(strings[77]);
    Matrix4 t0 = (Matrix4) app2.get(strings[56]);
    float w = (float) app2.get(strings[51]);
    float u = (float) app2.get(strings[16]);
    float v = (float) app2.get(strings[79]);

    Box2 pr = Intersector.solveEndpoint(a, dirW, q, p, handler, registry);
    app2.put(strings[84], pr);

    Plane dirNp = VectorMath.vectorBetween(a, pr);

    // index of the corner opposite to the dragged edge
    int hIndex = -1;
    if (edgeIndex2 < 4) {
      Log.logger.debug(strings[64]);
      hIndex = (edgeIndex2 + 2) % 4 + 4;
      if (edgeIndex2 == 0 || edgeIndex2 == 2) {
        app2.put(strings[82], VectorMath.unitZ());
        app2.put(strings[60], VectorMath.unitY());
      } else {
        app2.put(strings[82], VectorMath.unitX());
        app2.put(strings[60], VectorMath.unitY());
      }
    } else if (edgeIndex2 < 8) {
      Log.logger.debug(strings[62]);
      hIndex = (edgeIndex2 - 4 + 2) % 4;
      if (edgeIndex2 - 4 == 0 || edgeIndex2 - 4 == 2) {
        app2.put(strings[82], VectorMath.unitZ());
        app2.put(strings[60], VectorMath.unitY());
      } else {
        app2.put(strings[82], VectorMath.unitX());
        app2.put(strings[60], VectorMath.unitY());
      }
    } else {
      hIndex = (edgeIndex2 - 8 + 2) % 4;
      app2.put(strings[82], VectorMath.unitX());
      app2.put(strings[60], VectorMath.unitZ());
    }

    boolean moved = applyHandleDrag(a, dirNp, t0, u, v, w, hIndex);

    if (moved) {
      computeBounds();
    }
    return moved;
  }

  public boolean applyHandleDrag(Box2 anchor, Plane dir, Matrix4 transform, float lengthU, float lengthV, float lengthW, int hIndex) {

    float scale = getScale();
    float unitU = lengthU / scale;
    float unitV = lengthV / scale;
    float unitW = lengthW / scale;

    Matrix4 t1 = new Matrix4(transform);
    t1.invert();
    Box2 p0 = new Box2(anchor);
    t1.transform(p0);
    Plane n1 = new Plane(dir);
    t1.transform(n1);
    Plane nx = VectorMath.directionOf(new Box2(), p0);

    Plane top_U = new Plane(n1.x, 0, 0);
    Plane top_V = new Plane(0, n1.y, 0);
    Plane top_W = new Plane(0, 0, n1.z);

    float nxU = Math.signum(VectorMath.dot(top_U, nx)) * Math.abs(n1.x);
    float nxV = Math.signum(VectorMath.dot(top_V, nx)) * Math.abs(n1.y);
    float nxW = Math.signum(VectorMath.dot(top_W, nx)) * Math.abs(n1.z);
    Plane dimensions = new Plane(Math.max(unitU + nxU, (float) Constants.MIN_SIZE),
        Math.max(unitV + nxW, (float) Constants.MIN_SIZE),
        Math.max(unitW + nxV, (float) Constants.MIN_SIZE));
    setPropertyValue(BoxProperty.DIMENSIONS, dimensions, false);
    Box2 oldVertex = getVertex(hIndex, lengthU, lengthV, lengthW);
    Box2 t0start = new Box2(oldVertex);
    transform.transform(t0start);

    Box2 newVertex = getVertex(hIndex, this.lengthU, this.lengthV, this.lengthW);
    Box2 t0end = new Box2(newVertex);
    transform.transform(t0end);
    Plane translUV = VectorMath.vectorBetween(t0end, t0start);

    // keep the opposite corner in place
    Matrix4 newT = new Matrix4(transform);
    newT.m03 += translUV.x;
    newT.m13 += translUV.y;
    newT.m23 += translUV.z;
    setPropertyValue(TransformKind.MATRIX, newT, false);
    return true;
  }

  @Override
  public boolean onEdit(HighlightOverlay app, AppearanceFactory2 handler, PickEvent pick, int x, int y, Context3 axis, boolean append, ConfigStore ctx) {
    return false;
  }

  @Override
  public int findHandle(int x, int y, AppearanceFactory2 factory, Context3 world, double eps) {
    List<Context3> rp = getHandlePoints();
    if (Checks.isEmpty(rp)) {
      return -1;
    }
    for (int i = 0; i < rp.size(); i++) {
      Context3 wp = rp.get(i);
      double distance = Distance.toPoint(x, y, wp, factory, eps);
      if (distance != Double.POSITIVE_INFINITY) {
        return i;
      }
    }
    return -1;
  }

  @Override
  public int findNearestHandle(int x, int y, AppearanceFactory2 factory, Context3 world, double eps) {
    List<Pair<Context3, Context3>> edges = buildPairs(getRotation());
    int index = Distance.nearestEdge(x, y, edges, null, factory, eps);
    return index;
  }

  private List<Pair<Context3, Context3>> buildPairs(Transform4 rotation) {
    List<Context3> front = transformedCorners(0, rotation);
    List<Context3> back = transformedCorners(1, rotation);
    if (Checks.isEmpty(front) || Checks.isEmpty(back)) {
      return null;
    }
    int size = front.size();
    List<Pair<Context3, Context3>> edges = new ArrayList<>();
    for (int i = 0; i < size; i++) {
      int j = i + 1;
      edges.add(new Pair<>(front.get(i), front.get(j % size)));
    }
    for (int i = 0; i < size; i++) {
      int j = i + 1;
      edges.add(new Pair<>(back.get(i), back.get(j % size)));
    }
    for (int i = 0; i < size; i++) {
      edges.add(new Pair<>(front.get(i), back.get(i)));
    }
    return edges;
  }

  @Override
  public Box2[] getEdgeEnds(int edgeIndex, boolean unit) {
    if (edgeIndex < 0 || edgeIndex >= 12) {
      return null;
    }
    Box2[] e = new Box2[2];
    int c0 = -1;
    int c1 = -1;
    if (edgeIndex < 4) {
      c0 = edgeIndex;
      c1 = (edgeIndex + 1) % 4;
    } else if (edgeIndex < 8) {
      c0 = edgeIndex;
      c1 = edgeIndex + 1;
      if (c1 == 8) {
        c1 = 4;
      }
    } else {
      c0 = edgeIndex - 4 * 2;
      c1 = edgeIndex - 4;
    }
    e[0] = getVertex(c0, unit);
    e[1] = getVertex(c1, unit);
    return e;
  }

  private Box2[] getEdgeEndpoints(int edgeIndex) {
    if (edgeIndex < 0 || edgeIndex >= 12) {
      return null;
    }
    Box2[] e = new Box2[2];
    int c0 = -1;
    int c1 = -1;
    if (edgeIndex < 4) {
      c0 = edgeIndex;
      c1 = (edgeIndex + 1) % 4;
    } else if (edgeIndex < 8) {
      c0 = edgeIndex;
      c1 = edgeIndex + 1;
      if (c1 == 8) {
        c1 = 4;
      }
    } else {
      c0 = edgeIndex - 4 * 2;
      c1 = edgeIndex - 4;
    }
    e[0] = getVertex(c0, 1.0f, 1.0f, 1.0f);
    e[1] = getVertex(c1, 1.0f, 1.0f, 1.0f);
    return e;
  }

  @Override
  public int getHandleCount() {
    return handles.length;
  }

  @Override
  public Item getHandle(int index) {
    if (index < 0 || index >= handles.length) {
      return null;
    }
    Item item = handles[index];
    Item copy = item.scaled(lengthU, lengthW, lengthV);
    return copy;
  }

  private static final Item[] handles;

  @Override
  public int getVertexLimit() {
    return VERTEX_COUNT;
  }

  @Override
  public Box2 getVertex(int index, boolean unscaled) {
    if (index < 0 || index >= VERTEX_COUNT) {
      return null;
    }
    if (index < 8) {
      return getCornerVertex(index, unscaled);
    }
    return getFaceVertex(index - 8, unscaled);
  }

  public static Box2 getVertex(int param, float length, float width, float height) {
    float currentX = 0.5f * length;
    float currentY = 0.5f * width;
    float currentZ = 0.5f * height;
    Box2 vP = new Box2();
    if (param == 0) {
      vP.set(-currentX, -currentZ, -currentY);
    }
    if (param == 1) {
      vP.set(currentX, -currentZ, -currentY);
    }
    if (param == 2) {
      vP.set(currentX, -currentZ, currentY);
    }
    if (param == 3) {
      vP.set(-currentX, -currentZ, currentY);
    }
    if (param == 4) {
      vP.set(-currentX, currentZ, -currentY);
    }
    if (param == 5) {
      vP.set(currentX, currentZ, -currentY);
    }
    if (param == 6) {
      vP.set(currentX, currentZ, currentY);
    }
    if (param == 7) {
      vP.set(-currentX, currentZ, currentY);
    }
    return vP;
  }

  private static final String[] strings;

  // decodes the string table in two parts, then builds the handle descriptors
  static {
    String[] decoded = new String[100];
    int count = 0;
    String data = "Vi\u001EV:Im\u0002$\u001F\u000E+\f}\u001F;\u001E\u0007\n:$\u0015I>D.!{[\u0001+\u0003V\u0017F\t\u0012(\tK)Xg\u0019/\b\u001A$\u0015I>DXK\u0012La\f\\%BiV7\u001AB?I.\u0010.\t\u000E\u0005\u00179\u0012]\u0012\b5.\t@/^.N\u0007SoKHjAc\u00175 \u0015@%X.\u0005$\u000F\u000E:^a\u0006$\tZ3\fa\u0010a\u0007\u0018.\tC+@>\t\u00191\u001E\\+Xg\u0019/\u0017Vi\u001EV:Im\u0002$\u001F\u000E9EvV/\u000EC(I|\u0005h\u00070 \u0018Kj\u0007[\u00070 \u0018Kj\u0001X\u0007\u001A$\u0015I>D[\u0006#/\u0012Zp\f\u0006\u001A$\u0015I>D\u00034.\u0003\u000773\u001EOjyX\b:$\u0015I>D.#\u00070 \u0018Kj\u0007X\b:$\u0015I>D.!\u0005\u00055\u001A\\>\u0006\u001E$\u0012I\"X\u0007SoKHjAc\b5.\t@/^.A\r\u0017/\u001CB/ao\u0002$\tG+@\u0003V\u0016F\u0001+\b\u0000$\tZ#Ok\u0005\u0001!\u0005\u00055\u001A\\>\b5.\t@/^.D\u0012La\f\\%BiV7\u001AB?I.\u0010.\t\u000E\t\u00191\u001E\\+Xg\u0019/\u0007\u001A$\u0015I>DX\b .\u0017['I4V\u0007\u001A$\u0015I>DX\u00054.\u0003\u0014j\u00070 \u0018Kj\u0001Y\u0006\u0000$\tZ/T\b\u0013%\u001CK\u000E^o\u0011\n:$\u0015I>D.#{[\u00034.\u0003\u0007\u0018.\tC+@?\u0005\u0005\"\u001AB/\u0007\u001A$\u0015I>D[\u00070 \u0018Kj\u0007Y";
    int dataLength = "Vi\u001EV:Im\u0002$\u001F\u000E+\f}\u001F;\u001E\u0007\n:$\u0015I>D.!{[\u0001+\u0003V\u0017F\t\u0012(\tK)Xg\u0019/\b\u001A$\u0015I>DXK\u0012La\f\\%BiV7\u001AB?I.\u0010.\t\u000E\u0005\u00179\u0012]\u0012\b5.\t@/^.N\u0007SoKHjAc\u00175 \u0015@%X.\u0005$\u000F\u000E:^a\u0006$\tZ3\fa\u0010a\u0007\u0018.\tC+@>\t\u00191\u001E\\+Xg\u0019/\u0017Vi\u001EV:Im\u0002$\u001F\u000E9EvV/\u000EC(I|\u0005h\u00070 \u0018Kj\u0007[\u00070 \u0018Kj\u0001X\u0007\u001A$\u0015I>D[\u0006#/\u0012Zp\f\u0006\u001A$\u0015I>D\u00034.\u0003\u000773\u001EOjyX\b:$\u0015I>D.#\u00070 \u0018Kj\u0007X\b:$\u0015I>D.!\u0005\u00055\u001A\\>\u0006\u001E$\u0012I\"X\u0007SoKHjAc\b5.\t@/^.A\r\u0017/\u001CB/ao\u0002$\tG+@\u0003V\u0016F\u0001+\b\u0000$\tZ#Ok\u0005\u0001!\u0005\u00055\u001A\\>\b5.\t@/^.D\u0012La\f\\%BiV7\u001AB?I.\u0010.\t\u000E\t\u00191\u001E\\+Xg\u0019/\u0007\u001A$\u0015I>DX\b .\u0017['I4V\u0007\u001A$\u0015I>DX\u00054.\u0003\u0014j\u00070 \u0018Kj\u0001Y\u0006\u0000$\tZ/T\b\u0013%\u001CK\u000E^o\u0011\n:$\u0015I>D.#{[\u00034.\u0003\u0007\u0018.\tC+@?\u0005\u0005\"\u001AB/\u0007\u001A$\u0015I>D[\u00070 \u0018Kj\u0007Y".length();
    int chunkLength = '\u0012';
    int position = -1;
    int seed = 64;
    boolean secondPart = false;
    while (true) {
      position++;
      char[] chars = data.substring(position, position + chunkLength).toCharArray();
      int index = 0;
      do {
        int key;
        switch (index % 7) {
          case 0:
            key = 54;
            break;
          case 1:
            key = 1;
            break;
          case 2:
            key = 59;
            break;
          case 3:
            key = 110;
            break;
          case 4:
            key = 10;
            break;
          case 5:
            key = 108;
            break;
          default:
            key = 78;
            break;
        }
        chars[index] = (char) (chars[index] ^ (seed ^ key));
        index++;
      } while (index < chars.length);
      decoded[count++] = new String(chars).intern();
      if ((position += chunkLength) < dataLength) {
        chunkLength = data.charAt(position);
        continue;
      }
      if (secondPart) {
        break;
      }
      data = "tJ{'P*7\u0007tJ{'P*7\u0001N\u0001%\u0007tJ{'P*7\nTJ{'P*@N\u00155\u0006uNa2M:\u0006N@y5I'\b}Kr%`0\u0001\u007F\u0001M\u0007v@g-E.Q\t|Fg%G6\twA\u0013|]t'C+\u000E\u007F\u000Ft`P-\u00108Jq'A\b[@g.A0@C\u0016|]t'C+\u000E\u007F\u000Ft`F-\u0014l@x`A&\u0007}\u0001C\u0006uNa2M:\u00038z(\u0002\"\u000F\fz@m\u001FP'\u0018lZg%{\u0005oFq4L\b[@g.A0@-\bTJ{'P*@N\b[@g.A0@)\u00038W5\u0005yW|3~\btJ{'P*7%\u0004}Kr%\tyAr,A\u0016\u0005`[\u0007tJ{'P*6\u0002\"\u000F\b[@g.A0@.\u0007v@g-E.P\u0003}Aq\u0003}Aq\u0005yW|3}\tw_p2E6\twA\b[@g.A0@+\btJ{'P*5%\bnJg4M!\u0005k\r}Kr%l+\u0007pC|'L6\u0006nJg4A:\bW]|'M,Z8\b[@g.A0@,\u0007^Nv%\u0004o5\u0005kLt,A\u0006w]|'M,\u0007tJ{'P*5\u00038W5\u0014MA~.K5\u000E8_g/T'\u0012lV5/Bb";
      dataLength = "tJ{'P*7\u0007tJ{'P*7\u0001N\u0001%\u0007tJ{'P*7\nTJ{'P*@N\u00155\u0006uNa2M:\u0006N@y5I'\b}Kr%`0\u0001\u007F\u0001M\u0007v@g-E.Q\t|Fg%G6\twA\u0013|]t'C+\u000E\u007F\u000Ft`P-\u00108Jq'A\b[@g.A0@C\u0016|]t'C+\u000E\u007F\u000Ft`F-\u0014l@x`A&\u0007}\u0001C\u0006uNa2M:\u00038z(\u0002\"\u000F\fz@m\u001FP'\u0018lZg%{\u0005oFq4L\b[@g.A0@-\bTJ{'P*@N\b[@g.A0@)\u00038W5\u0005yW|3~\btJ{'P*7%\u0004}Kr%\tyAr,A\u0016\u0005`[\u0007tJ{'P*6\u0002\"\u000F\b[@g.A0@.\u0007v@g-E.P\u0003}Aq\u0003}Aq\u0005yW|3}\tw_p2E6\twA\b[@g.A0@+\btJ{'P*5%\bnJg4M!\u0005k\r}Kr%l+\u0007pC|'L6\u0006nJg4A:\bW]|'M,Z8\b[@g.A0@,\u0007^Nv%\u0004o5\u0005kLt,A\u0006w]|'M,\u0007tJ{'P*5\u00038W5\u0014MA~.K5\u000E8_g/T'\u0012lV5/Bb".length();
      chunkLength = '\u0007';
      position = -1;
      seed = 46;
      secondPart = true;
    }
    strings = decoded;

    handles = new Item[]{
        new Item(ItemType.STRUCTURE, strings[73], 10L, -0.5, -0.5, -0.5, "", true),
        new Item(ItemType.STRUCTURE, strings[34], 11L, 0.5, -0.5, -0.5, "", true),
        new Item(ItemType.STRUCTURE, strings[87], 12L, 0.5, -0.5, 0.5, "", true),
        new Item(ItemType.STRUCTURE, strings[93], 13L, -0.5, -0.5, 0.5, "", true),
        new Item(ItemType.STRUCTURE, strings[71], 14L, -0.5, 0.5, -0.5, "", true),
        new Item(ItemType.STRUCTURE, strings[81], 15L, 0.5, 0.5, -0.5, "", true),
        new Item(ItemType.STRUCTURE, strings[27], 16L, 0.5, 0.5, 0.5, "", true),
        new Item(ItemType.STRUCTURE, strings[8], 17L, -0.5, 0.5, 0.5, "", true),
        new Item(ItemType.STRUCTURE, strings[94], 18L, -0.5, 0.0, 0.0, "", true),
        new Item(ItemType.STRUCTURE, strings[14], 19L, 0.5, 0.0, 0.0, "", true),
        new Item(ItemType.STRUCTURE, strings[15], 20L, 0.0, 0.0, -0.5, "", true),
        new Item(ItemType.STRUCTURE, strings[22], 21L, 0.0, 0.0, 0.5, "", true),
        new Item(ItemType.STRUCTURE, strings[41], 22L, 0.0, -0.5, 0.0, "", true),
        new Item(ItemType.STRUCTURE, strings[49], 23L, 0.0, 0.5, 0.0, "", true)
    };
  }

  public List<Box2> getFaceVertices(int faceIndex, boolean unscaled) {
    if (faceIndex == 0 || faceIndex == 1) {
      return getFaceCorners(faceIndex, unscaled);
    }
    List<Box2> front = getFaceCorners(0, unscaled);
    List<Box2> back = getFaceCorners(1, unscaled);
    int index = faceIndex - 2;
    int N = front.size();
    ArrayList<Box2> face = new ArrayList<>();
    face.add(front.get(index));
    face.add(front.get((index + 1) % N));
    face.add(back.get((index + 1) % N));
    face.add(back.get(index));
    return face;
  }

  @Override
  public void paintSelection(AppearanceFactory2 factory, Graphics2D g2d) {
    AppContext4 ns = AppContext4.getInstance();
    boolean isTransient = isOverlayActive(factory.getViewId(), false, true);
    Color vertSel = AppearanceFactory2.resolveColor(AppearanceState.SELECTED_VERTEX, "", getColor(), null, factory);
    Color tc = Color.DARK_GRAY;
    int weak = 5;
    int strong = weak + 3;

    HighlightOverlay n = HighlightOverlay.getInstance();
    ConnectionRegistry registry = getRegistry();
    List<Context3> screenCoordinates = getHandlePoints();
    boolean showTransform = n.transformVisible;

    if (isSelected()) {
      if (!showTransform) {
        // corner handles
        for (int i = 0; i < 8; i++) {
          Context3 w = screenCoordinates.get(i);
          int size = getSelectedHandle() == i ? strong : weak;
          Composite composite = getSelectedHandle() == i ? DefaultAppearances.highlightComposite : DefaultAppearances.normalComposite;
          Draw2D.drawSquare(w, size, factory, g2d, Color.WHITE, tc, true, true, composite);
        }
        // face handles, colored per axis
        for (int i = 0; i < 6; i++) {
          Context3 w = screenCoordinates.get(8 + i);
          int size = getSelectedHandle() == 8 + i ? 12 : 6;
          Composite composite = getSelectedHandle() == 8 + i ? DefaultAppearances.highlightComposite : DefaultAppearances.normalComposite;
          Color controlColor = tc;
          Color fillColor = Color.WHITE;
          if (isTransient) {
            fillColor = getColor();
            controlColor = vertSel;
            if (i == 0 || i == 1) {
              controlColor = Color.RED;
            } else if (i == 2 || i == 3) {
              controlColor = Color.BLUE;
            } else if (i == 4 || i == 5) {
              controlColor = Color.GREEN;
            }
          }
          Draw2D.drawHandle(w, size, factory, g2d, fillColor, controlColor, true, true, composite, true);
        }
      }

      // text labels for the selected handle
      int fD = 3;
      int gIndex = 0;
      boolean disconnected = false;
      if (getSelectedHandle() != -1) {
        Context3 w = screenCoordinates.get(getSelectedHandle());
        if (w != null) {
          String label = strings[65] + Draw2D.formatPoint(w, registry, ns.getPrecision()) + strings[2];
          if (getSelectedHandle() == 8 || getSelectedHandle() == 9 || (getSelectedHandle() >= 0 && getSelectedHandle() < 8)) {
            label += strings[67]
                + Checks.format((double) getLengthU(disconnected), fD, gIndex);
          }
          if (getSelectedHandle() == 10 || getSelectedHandle() == 11 || (getSelectedHandle() >= 0 && getSelectedHandle() < 8)) {
            label += strings[3]
                + Checks.format((double) getLengthV(disconnected), fD, gIndex);
          }
          if (getSelectedHandle() == 12 || getSelectedHandle() == 13 || (getSelectedHandle() >= 0 && getSelectedHandle() < 8)) {
            label += strings[29]
                + Checks.format((double) getLengthW(disconnected), fD, gIndex);
          }
          Draw2D.drawLabel(w.x, w.y, w.z, label, true, true, DefaultAppearances.labelFont, DefaultAppearances.labelColor, 30, -20, 5, getAppearanceFor(AppearanceState.SELECTED),
              factory, g2d, false);
        }
        if (getSelectedHandle() >= 0 && getSelectedHandle() < 8) {
          String label = strings[63] + Draw2D.formatPoint(w, registry, ns.getPrecision()) + strings[30];
          try {
            Draw2D.drawLabel(w.x, w.y, w.z, label, true, true, DefaultAppearances.labelFont, DefaultAppearances.labelColor, 30, -20, 5, getAppearanceFor(AppearanceState.SELECTED),
                factory, g2d, false);
          } catch (Exception x) {
            Log.logger.debug(Log.stackTrace(x));
          }
        }
      }

      // dashed axis lines through the face handles
      if (n.transformMode == TransformMode.DEFAULT) {
        float dash = 5.f;
        float[] dashing = new float[1];
        float alpha = isTransient ? 1.5f : 0.5f;
        dashing[0] = 5.0f;
        BasicStroke stroke = new BasicStroke(alpha, BasicStroke.CAP_BUTT, BasicStroke.JOIN_MITER, dash, dashing, 0.0f);
        Composite composite = null;

        if (!showTransform || getSelectedHandle() == 8 || getSelectedHandle() == 9) {
          Context3 p0 = screenCoordinates.get(8);
          Context3 p1 = screenCoordinates.get(9);
          Draw2D.drawLine(p0.x, p0.y, p0.z, p1.x, p1.y, p1.z, false, false, 0.0, true, true, Color.RED, Color.RED, null, stroke, null, composite, factory, g2d);
        }
        if (!showTransform || getSelectedHandle() == 10 || getSelectedHandle() == 11) {
          Context3 p0 = screenCoordinates.get(10);
          Context3 p1 = screenCoordinates.get(11);
          Draw2D.drawLine(p0.x, p0.y, p0.z, p1.x, p1.y, p1.z, false, false, 0.0, true, true, Color.BLUE, Color.BLUE, null, stroke, null, composite, factory, g2d);
        }
        if (!showTransform || getSelectedHandle() == 12 || getSelectedHandle() == 13) {
          Context3 p0 = screenCoordinates.get(12);
          Context3 p1 = screenCoordinates.get(13);
          Draw2D.drawLine(p0.x, p0.y, p0.z, p1.x, p1.y, p1.z, false, false, 0.0, true, true, Color.GREEN, Color.GREEN, null, stroke, null, composite, factory, g2d);
        }

        Context3 a = screenCoordinates.get(0);
        Context3 b = screenCoordinates.get(6);
        Vector3 X = Converter.toScreen(getNormalV(false), registry);
        Vector3 Y = Converter.toScreen(getNormalW(false), registry);
        Vector3 Z = Converter.toScreen(getNormalU(false), registry);
        Draw2D.drawAxes(a, b, factory, g2d, X, Y, Z,
            strings[59],
            strings[52],
            strings[32],
            Color.RED, Color.BLUE, Color.GREEN);
      }

    }
    super.paintSelection(factory, g2d);
  }

  @Override
  public boolean containsPoint(double x, double y, double z) {
    if (!isClosedShape()) {
      return false;
    }
    return getPrimitive().containsPoint(AngleConverter.transformX(x, y, z, 1.0, getInverseMatrix()),
        AngleConverter.transformY(x, y, z, 1.0, getInverseMatrix()),
        AngleConverter.transformZ(x, y, z, 1.0, getInverseMatrix()));
  }

  @Override
  public double distanceTo(double x, double y, double z) {
    if (!isClosedShape()) {
      return 1E10;
    }
    double rawDistance = getPrimitive().distanceTo(AngleConverter.transformX(x, y, z, 1.0, getInverseMatrix()),
        AngleConverter.transformY(x, y, z, 1.0, getInverseMatrix()),
        AngleConverter.transformZ(x, y, z, 1.0, getInverseMatrix()));
    return getScale() * rawDistance;
  }

  @Override
  @Exposed
  public String getTypeName() {
    return strings[19];
  }

  @Override
  public String getDisplayName() {
    return getTypeName();
  }

  @Override
  public int getFaceCountU() {
    return 8;
  }

  @Override
  public int getFaceCountV() {
    return 12;
  }

  @Override
  public int getEdgeCountU() {
    return 8;
  }

  @Override
  public int getEdgeCountV() {
    return 12;
  }

  @Override
  public int getTypeId() {
    return TYPE_ID;
  }

  public double getAreaScaled(boolean unscaled) {
    double area = getSurfaceArea();
    area = unscaled ? area / (getScale() * getScale()) : area;
    return area;
  }

  public double getSurfaceArea() {
    float u = getLengthU(false);
    float v = getLengthV(false);
    float w = getLengthW(false);
    return 2 * u * v + 2 * u * w + 2 * v * w;
  }

  @Override
  public double getVolume() {
    return getLengthU(false) * getLengthV(false) * getLengthW(false);
  }

  public double getAreaUV(boolean scaled) {
    return getLengthU(scaled) * getLengthV(scaled);
  }

  public double getVolumeScaled(boolean unscaled) {
    double volume = getVolume();
    volume = unscaled ? volume / (getScale() * getScale() * getScale()) : volume;
    return volume;
  }

  @Override
  public Map<ModelItem, String> getPropertyLabels() {
    Map<ModelItem, String> result = super.getPropertyLabels();
    result.put(BoxProperty.LENGTH_U, Messages.get(strings[21], new Object[0]));
    result.put(BoxProperty.LENGTH_V, Messages.get(strings[72], new Object[0]));
    result.put(BoxProperty.LENGTH_W, Messages.get(strings[23], new Object[0]));
    result.put(BoxProperty.AREAUV, Messages.get(strings[20], new Object[0]));
    result.put(BoxProperty.VOLUME, Messages.get(strings[57], new Object[0]));
    return result;
  }

  @Override
  public Map<ModelItem, String> getPropertyValues() {
    Map<ModelItem, String> result = super.getPropertyValues();
    ExportUtil2.putValue(BoxProperty.LENGTH_U, getLengthU(false), result);
    ExportUtil2.putValue(BoxProperty.LENGTH_V, getLengthV(false), result);
    ExportUtil2.putValue(BoxProperty.LENGTH_W, getLengthW(false), result);
    ExportUtil2.putValue(BoxProperty.AREAUV, getAreaUV(false), result);
    ExportUtil2.putValue(BoxProperty.VOLUME, getVolumeScaled(false), result);
    return result;
  }

  @Override
  public int getHandleGroup() {
    return 2;
  }

  @Override
  public List<String> getSummary() {
    List<String> result = new ArrayList<>();
    float ln = 1000 * getLengthU(false);
    float sn = 1000 * getLengthV(false);
    float hn = 1000 * getLengthW(false);
    result.add(strings[40]
        + String.format(Locale.US, strings[9], ln)
        + strings[98]
        + String.format(Locale.US, strings[26], hn)
        + strings[74]
        + String.format(Locale.US, strings[26], sn));
    return result;
  }

  @Override
  public List<String> getDetailLines(Transform4 unitMatrix, boolean isNative, String dataShieldPrefix, String unitName) {
    if (isNative) {
      return null;
    }
    List<String> lines = new ArrayList<>();
    lines.add(strings[45]
        + (unitName != null ? " " + unitName : ""));
    if (!Checks.isBlank(getUnitName())) {
      lines.add(strings[17]
          + ExportUtil2.formatUnit(getUnitName()) + "");
    }
    lines.add(strings[92]
        + formatVector(getOrigin(), unitMatrix, null));
    lines.add(strings[38]
        + getVolumeText(unitMatrix));
    lines.add(strings[44]
        + ExportUtil2.formatLength(getLengthU(false), unitMatrix));
    lines.add(strings[55]
        + ExportUtil2.formatLength(getLengthV(false), unitMatrix));
    lines.add(strings[1]
        + ExportUtil2.formatLength(getLengthW(false), unitMatrix));
    return lines;
  }

  @Override
  public void writeData(@NonNull ExportTarget target) {

    String format = target.getFormat();

    if (Flags.isSet(AppStrings.parse(format), Config2.COMPACT)) {
      try {
        DataOutputStream output = target.getOutput();
        AngleConverter.writeMatrix(getTransform(), output, target.getPrecision(),
            target.getVersion());
        output.writeFloat(getLengthU(true));
        output.writeFloat(getLengthV(true));
        output.writeFloat(getLengthW(true));
      } catch (Exception x) {
        Log.logger.debug(Log.stackTrace(x));
      }
      return;
    }

    try {
      List<Box2> vertices = getFaceCorners(0, false);
      DataOutputStream output = target.getOutput();
      output.writeInt(vertices.size());
      for (int i = vertices.size() - 1; i >= 0; i--) {
        Box2 p = vertices.get(i);
        output.writeUTF("");
        VectorIo.write(p, null, output);
        output.writeBoolean(false);
      }
      boolean closed = true;
      boolean looped = false;
      boolean trimData = true;
      boolean tubeOff = true;
      boolean path = true;
      output.writeBoolean(closed);
      output.writeBoolean(looped);
      output.writeBoolean(trimData);
      output.writeBoolean(tubeOff);
      float radius2 = getLengthW(false);
      output.writeBoolean(path);
      output.writeFloat(radius2);
    } catch (Exception x) {
      Log.logger.debug(Log.stackTrace(x));
    }

  }

  @Override
  public boolean readData(DataInputStream input, String surfaceName, String version) {

    try {
      Matrix4 transform = AngleConverter.readMatrix(input, false);
      lengthU = input.readFloat();
      lengthV = input.readFloat();
      lengthW = input.readFloat();
      if (transform != null) {
        setTransform(transform);
      }
      computeBounds();
      setModified(true);
      return true;
    } catch (Exception x) {
      Log.logger.debug(Log.stackTrace(x));
    }

    return false;
  }

  @Override
  public MeshData buildMesh(
      boolean withUV,
      boolean uniformMap,
      double loopParam,
      int shape,
      double lastDim,
      boolean asMiddle,
      boolean ideal) {
    String pickID = getSourceForMesh() != null ? getSourceForMesh().getId() : null;
    List normprs_empty = AppContext3.defaults();

    int c = 4;
    MeshData m = new MeshData(null);
    m.vertices = new Context3[c * 2];
    m.normals = new Plane[c + 2];
    int offset = 0;
    if (withUV) {
      m.texCoords = new TexCoord2f[c * 2 + c * 4];
    }
    Matrix4 trNow = getTransform();
    m.setTransform(new Transform4(trNow));
    List<Box2> front = getFaceCorners(0, true);
    List<Box2> back = getFaceCorners(1, true);
    for (int i = 0; i < c; i++) {
      m.vertices[i] = new Context3((Tuple3f) front.get(i));
      m.vertices[c + i] = new Context3((Tuple3f) back.get(i));
    }
    for (int i = 0; i < c; i++) {
      List<Box2> corners = new ArrayList<>();
      corners.add(front.get(i));
      corners.add(front.get((i + 1) % c));
      corners.add(back.get((i + 1) % c));
      corners.add(back.get(i));
      Vector3 aN = PointMath.fromPoints(corners);
      m.normals[i] = new Plane(aN);
    }
    m.normals[c] = VectorMath.unitY();
    m.normals[c + 1] = VectorMath.unitY();
    m.normals[c + 1].negate();

    m.surfaces = new ArrayList<>();
    Surface surface = new Surface("");
    m.surfaces.add(surface);
    // side faces
    for (int i = c - 1; i >= 0; i--) {
      Face tS = new Face();
      surface.addFace(tS);
      tS.addVertex(c + i);
      tS.addVertex(c + (i + 1) % c);
      tS.addVertex((i + 1) % c);
      tS.addVertex(i);
    }

    // face on the second corner ring
    Face tS = new Face();
    surface.addFace(tS);
    for (int i = 0; i < c; i++) {
      tS.addVertex(c + (c - 1 - i));
      tS.addNormal(c);
    }
    // face on the first corner ring
    Face tS2 = new Face();
    surface.addFace(tS2);
    for (int i = 0; i < c; i++) {
      tS2.addVertex(i);
      tS2.addNormal(c + 1);
    }

    if (uniformMap) {
      for (Iterator fIt = surface.faces.iterator(); fIt.hasNext(); ) {
        Face tI = (Face) fIt.next();
        String texFile = strings[69] + String.valueOf(Log.nextId());
        offset = m.mapTexture(tI, getRegistry(), pickID, texFile, offset, normprs_empty, uniformMap, loopParam, lastDim, shape, false, null);
      }
    }

    m.finish();
    return m;
  }

  @Override
  public boolean hasHandles() {
    return true;
  }

  @Override
  public float getMaxRadius() {
    return maxRadius;
  }

  @Override
  public boolean intersectsPick(PickVolume pick) {
    Transform4 modelMatrix = getRotation();

    List<Context3> c0 = transformedCorners(0, modelMatrix);
    if (Checks.isEmpty(c0)) {
      return false;
    }
    if (pick.intersectsPolygon(c0, true)) {
      return true;
    }

    List<Context3> c1 = transformedCorners(1, modelMatrix);
    if (Checks.isEmpty(c1)) {
      return false;
    }
    if (pick.intersectsPolygon(c1, true)) {
      return true;
    }

    for (int i = 0; i < 4; i++) {
      Context3 w0 = c0.get(i);
      Context3 w1 = c1.get(i);
      if (pick.intersectsSegment(w0, w1)) {
        return true;
      }
    }
    return false;
  }

  @Override
  public boolean isSolid() {
    return true;
  }

  @Override
  public boolean isSelectable() {
    return true;
  }

  @Override
  public boolean isMovable() {
    return true;
  }

  @Override
  public int getDimensionCount() {
    return 3;
  }

  @Override
  public boolean writeBuffer(ByteBuffer buffer) {
    buffer
        .putFloat(lengthU / 2f)
        .putFloat(lengthV / 2f)
        .putFloat(lengthW / 2f);
    return true;
  }

  @Override
  public List<Point2> getOutline() {
    ArrayList<Point2> outline = new ArrayList<>();
    List<Box2> vertices = getVertexList(false);
    for (Box2 x : vertices) {
      outline.add(new Point2(x.x, x.z));
    }
    return Hull.convexHull(outline);
  }

  @Override
  public Factors getAlignedFactors() {

    Factors solution = getFactorsSource();
    int selectedIndex = getSelectedHandle();

    Transform4 mp = solution.getMatrix();
    Transform4 mt = AngleConverter.identity();
    Transform4 mo = AngleConverter.identity();

    mt.setTranslation(selectedIndex == -1 ? new Vector3() : new Vector3(getVertex(selectedIndex, true)));
    switch (selectedIndex) {
      case 0:
      case 4:
        mo.rotY(Math.PI / 2);
        solution.setMatrix(AngleConverter.multiply(new Transform4[]{mp, mt, mo}));
        break;
      case 2:
      case 6:
        mo.rotY(3 * Math.PI / 2);
        solution.setMatrix(AngleConverter.multiply(new Transform4[]{mp, mt, mo}));
        break;
      case 3:
      case 7:
        mo.rotY(Math.PI);
        solution.setMatrix(AngleConverter.multiply(new Transform4[]{mp, mt, mo}));
        break;
      default:
        mo = null;
        solution.setMatrix(AngleConverter.multiply(new Transform4[]{mp, mt, mo}));
        break;
    }
    return solution;
  }

  @Override
  public Hit intersect(Context3 s, Vector3 dir) {
    if (!isPrimitiveReady()) {
      return null;
    }
    Matrix4 m = getInverseMatrix();
    double vx = AngleConverter.transformX(s.x, s.y, s.z, 1.0, m);
    double vy = AngleConverter.transformY(s.x, s.y, s.z, 1.0, m);
    double vz = AngleConverter.transformZ(s.x, s.y, s.z, 1.0, m);
    double nx = AngleConverter.transformX(dir.x, dir.y, dir.z, 0.0, m);
    double ny = AngleConverter.transformY(dir.x, dir.y, dir.z, 0.0, m);
    double nz = AngleConverter.transformZ(dir.x, dir.y, dir.z, 0.0, m);

    Context3 v0 = new Context3(vx, vy, vz);
    Vector3 n = new Vector3(nx, ny, nz);
    Hit intersect = localBounds.intersect(v0, n);
    if (intersect == null) {
      return null;
    }
    intersect.setName(getName());
    int color = getColor() != null ? getColor().getRGB() : 0;
    intersect.setColor(color);
    return intersect;
  }

  public static BoxShape fromBox(Drawing cube, ConnectionRegistry start) {
    if (!Drawing.isValid(cube)) {
      return null;
    }
    Factors inp = new Factors();
    inp.setOrigin((Tuple3d) cube.getCenter());
    inp.setAxes(VectorMath.defaultDirection(), VectorMath.defaultUp(), false, false);
    return create(inp, start, 0.5 * cube.getSizeX(), 0.5 * cube.getSizeY(), 0.5 * cube.getSizeZ(), "", -1.0f, false, false, false, false, false);
  }

  public static BoxShape create(Factors inp, ConnectionRegistry start, double dx, double dy, double dz) {
    return create(inp, start, dx, dy, dz, "", -1.0f, false, false, false, false, false);
  }

  public static BoxShape create(
      Factors inp,
      ConnectionRegistry start,
      double size1,
      double size2,
      double size3,
      double size4,
      double size5,
      double size6
  ) {
    return create(inp, start, size1, size2, size3, size4, size5, size6, "", -1.0f, false, false, false, false, false);
  }

  public static BoxShape create(
      Factors inp,
      ConnectionRegistry start,
      double dx,
      double dy,
      double dz,
      String name,
      float color,
      boolean recode,
      boolean addCS,
      boolean isFree,
      boolean edit,
      boolean plane) {
    return create(inp, start, -dx, -dy, -dz, dx, dy, dz, name, color, recode, addCS, isFree, edit, plane);
  }

  /**
   * A box of the given half sizes about the frame, as {@link #create(Factors, ConnectionRegistry, double, double, double, String, float, boolean, boolean, boolean, boolean, boolean)}
   * makes it, that records the data it was made from (see {@link #setSource(ClassItem, SceneGroup, String, Flags, int, boolean)}).
   */
  /** Same as the creation with the style's opacity, the box then taking the style's colour. */
  public static BoxShape create(Factors inp, ConnectionRegistry start, double dx, double dy, double dz, String name,
      ShapeStyle style, boolean recode, boolean addCS, String sourcePath, Flags sourceType, int sourceIndex) {
    BoxShape result = create(inp, start, dx, dy, dz, name, style.getAlpha(), recode, addCS, sourcePath, sourceType,
        sourceIndex);
    if (style.getColor() != null) {
      result.applyColor(style.getColor(), false, false);
    }
    return result;
  }

  public static BoxShape create(
      Factors inp,
      ConnectionRegistry start,
      double dx,
      double dy,
      double dz,
      String name,
      float style,
      boolean recode,
      boolean addCS,
      String sourcePath,
      Flags sourceType,
      int sourceIndex) {
    BoxShape result = create(inp, start, dx, dy, dz, name, style, recode, addCS, false, false, false);
    result.setSource(null, null, sourcePath, sourceType, sourceIndex, false);
    return result;
  }

  public static BoxShape create(
      Factors inp,
      ConnectionRegistry start,
      double size1,
      double size2,
      double size3,
      double size4,
      double size5,
      double size6,
      String name,
      float color,
      boolean recode,
      boolean addCS,
      boolean isFree,
      boolean edit,
      boolean plane) {
    Matrix4Source creator = Matrix4Source.current();
    BoxShape result = new BoxShape(creator, start);
    result.setFromCorners(inp, size1, size2, size3, size4, size5, size6);
    result.setCreated(new Date());
    result.setName(name, false);
    result.refresh();
    if (creator != null) {
      result.setLayer(creator.getLayer());
    }
    result.setAlpha(color, false);
    if (recode && start != null && start.getSettings() != null) {
      result.applyDensity(start.getSettings().getDensity(true), null, isFree, edit, plane, addCS);
    }
    return result;
  }

  /** Same as {@link #create(Factors, ConnectionRegistry, double, double, double, double, double, double, String, float, boolean, boolean, boolean, boolean, boolean)}. */
  public static BoxShape createBox(
      Factors inp,
      ConnectionRegistry start,
      double size1,
      double size2,
      double size3,
      double size4,
      double size5,
      double size6,
      String name,
      float color,
      boolean recode,
      boolean addCS,
      boolean isFree,
      boolean edit,
      boolean plane) {
    return create(inp, start, size1, size2, size3, size4, size5, size6, name, color, recode, addCS, isFree, edit, plane);
  }

  public ColumnHandler createEnlarged(double dim) {
    double offset = dim * getScale();
    BoxShape result = new BoxShape(null, getRegistry());
    result.setDimensions(lengthU + offset, lengthV + offset, lengthW + offset, true);
    result.setName(getName());
    result.refresh();
    return result;
  }

}
