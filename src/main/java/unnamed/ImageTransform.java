package unnamed;

import geometry.Box2;
import geometry.Clip;
import geometry.Matrix2;
import geometry.Matrix4;
import geometry.Point2;
import geometry.Point3;
import geometry.Vector2;
import geometry.Vector4;

import support.NonNull;
import support.Nullable;

import java.awt.Dimension;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.Objects;

import org.w3c.dom.Document;
import org.w3c.dom.Element;

/**
 * Combines path, size, scale, angle, offset and bounds data for one image
 */
public class ImageTransform {

  private static final String textureAttr;
  private static final String offsetAttr;
  private static final String upperVectorAttr;
  private static final String upperPointAttr;
  private static final String lowerVectorAttr;
  private static final String lowerPointAttr;
  private static final String reservedAttr;
  private static final String spareAttr;
  private static final String heightAttr2;
  private static final String widthAttr2;
  private static final String heightAttrAux;
  private static final String typeAttr;
  private static final String nameAttr;
  private static final String idxAttr;
  public static final String pathAttr;
  public static final String statusAttr;
  public static final String extraAttr;
  public static final String otherAttr;
  public static final String typeValue;

  public static final int DEFAULT_SIZE = 512;
  public static final float DEFAULT_EXTENT = 51.2f;
  private static final double ZERO_ANGLE = 0;
  private static final double DEFAULT_HEIGHT = 5;

  private static final String[] STRINGS;

  // Decode the string table
  static {
    String[] strings = new String[51];
    int count = 0;
    String data = "h@OCJ\rd\"\u0010^Y\u000F[t1\u0014TY\u000FBwr\tOX\u000FN~ \u000E^Y\\\rx!@VB\\^x<\u0007\u001BD]\r\u007F=\u0014\u001BYJLu3\u0002WN<h@OCJ\r}=\u0017^Y\u000F[t1\u0014TY\u000FBwr\tOX\u000FN~ \u000E^Y\\\rx!@VB\\^x<\u0007\u001BD]\r\u007F=\u0014\u001BYJLu3\u0002WN\u000B'\u0010KN]{t1\u0014TY\u0005;\rZLJ\u0007&\u0005C_Z_t\n!\tANgHx5\bO\u0006:\u0005RLGY\u00055\u0012T^_\u000B'\u0010KN]{t1\u0014TY\u0006!\u0014Z_Z^";
    int dataLength = data.length();
    int partLength = '<';
    int index = -1;
    int key = 62;
    boolean lastBlock = false;
    while (true) {
      index++;
      char[] chars = data.substring(index, index + partLength).toCharArray();
      int pos = 0;
      do {
        int mask;
        switch (pos % 7) {
          case 0:
            mask = 108;
            break;
          case 1:
            mask = 94;
            break;
          case 2:
            mask = 5;
            break;
          case 3:
            mask = 21;
            break;
          case 4:
            mask = 17;
            break;
          case 5:
            mask = 19;
            break;
          default:
            mask = 47;
            break;
        }
        chars[pos] = (char) (chars[pos] ^ (key ^ mask));
        pos++;
      } while (pos < chars.length);
      strings[count++] = new String(chars).intern();
      index += partLength;
      if (index < dataLength) {
        partLength = data.charAt(index);
      } else if (!lastBlock) {
        data = "\b5bz\u0005\u0015=uzC\t\u0015=uzLpA\u0012<\u0005\u00157ns~\u00053\u0000I2#\n\u0015=uzS|L\u0001<{\u000B\n;xziO@\u0005 `m\u0005\n1yzw\u0005F~#?1\u0005\u0001&`jk\u0004\b5bz\u0006/9nx~9\u0005\u0007:hs~;\\t{w~9I\t#jm;iJ\u000F:{?t\u007F\u0005\u000F |?xvW\b1}l;pVF9flhpK\u0001t`m;wJ\u0012t}zz}D\u00048j\u0004\u00165{w\u0004\u0012-\u007Fz\u0006\u0015 nknj\u0005\u0015=uzB\u0006\t2il~m\u0001J\u0006\u000E1fxsm\n\u0013$\u007FziIJ\u000F:{\u0005/9nx~\u0007\u00121wknk@\u0004\u00165{w\u0005\u0001&`jk\u001E$5k?rtD\u00011/lrc@\\t*{;a\u0005C0/ora@\n'\n\n;xziIJ\u000F:{\n\n;xziIJ\u000F:{\u0004\u0012-\u007Fz\u0005\n1yzw\u0005\u000F:kzc;\\t{w~9P\u0016$jm;iJ\u000F:{?t\u007F\u0005\u000F |?xvW\b1}l;pVF9flhpK\u0001t`m;wJ\u0012t}zz}D\u00048j\n\u0013$\u007FziIJ\u000F:{\u0006/9nx~9\u0006\t2il~m\u0005\n5mzw\u000B\n;xziO@\u0005 `m\u0005\n5mzw\u0004\u0012-\u007Fz\t\u0015=uzLpA\u0012<";
        dataLength = data.length();
        partLength = '\u0004';
        index = -1;
        key = 10;
        lastBlock = true;
      } else {
        break;
      }
    }
    STRINGS = strings;
    heightAttr2 = STRINGS[15];
    idxAttr = STRINGS[41];
    lowerVectorAttr = STRINGS[16];
    otherAttr = STRINGS[22];
    extraAttr = STRINGS[13];
    typeAttr = STRINGS[39];
    pathAttr = STRINGS[24];
    typeValue = STRINGS[3];
    upperVectorAttr = STRINGS[2];
    lowerPointAttr = STRINGS[38];
    textureAttr = STRINGS[4];
    statusAttr = STRINGS[9];
    widthAttr2 = STRINGS[12];
    upperPointAttr = STRINGS[31];
    nameAttr = STRINGS[20];
    spareAttr = STRINGS[17];
    reservedAttr = STRINGS[46];
    offsetAttr = STRINGS[28];
    heightAttrAux = STRINGS[30];
  }

  private boolean valid;
  private boolean parsed;
  private String name;
  private String label;
  private String group;
  /**
   * Transform built from the bounds
   */
  @Nullable
  private Matrix2 transform;
  @Nullable
  private Matrix2 inverseTransform;
  @Nullable
  private Path path;
  @Nullable
  private String textureName;

  // Scale
  @Deprecated
  @Nullable
  private Vector2 angleVector;
  @Deprecated
  private double scale;
  @Deprecated
  private Clip offset;

  /**
   * Bounds of image
   */
  @NonNull
  private QuadBounds bounds;
  @NonNull
  private QuadBounds altBounds;

  private double height;

  private Dimensions size;
  /** Set when the size was read from XML **/
  private boolean hasExplicitSize;

  private int level = 0;

  @NonNull
  private Kind status;

  public void setStatus(Kind status) {
    this.status = status;
  }

  public Kind getStatus() {
    return status;
  }

  public void setValid(boolean value) {
    this.valid = value;
  }

  public boolean isValid() {
    return valid;
  }

  public void setTextureName(String textureName) {
    this.textureName = textureName;
  }

  /**
   * Data is already parsed
   */
  public boolean isParsed() {
    return parsed;
  }

  public boolean needsRebuild() {
    return !isParsed() || getStatus() == Kind.INCOMPLETE;
  }

  public boolean isRaw() {
    return getStatus() == Kind.RAW;
  }

  public boolean isPublished() {
    return getStatus() == Kind.PUBLISHED;
  }

  /**
   * Scale factor of the transform.
   *
   * @return double
   */
  public double getScaleX() {
    return getScaleFromMatrix(transform);
  }

  public double getSizeX() {
    return DEFAULT_EXTENT;
  }

  public double getSizeY() {
    return DEFAULT_EXTENT;
  }

  public Box2 getLowerPoint() {
    return bounds.lowerPoint;
  }

  public Clip getLowerVector() {
    return bounds.lowerVector;
  }

  public Box2 getUpperPoint() {
    return bounds.upperPoint;
  }

  public Clip getUpperVector() {
    return bounds.upperVector;
  }

  public Box2 getAltLowerPoint() {
    return altBounds.lowerPoint;
  }

  public Box2 getAltUpperPoint() {
    return altBounds.upperPoint;
  }

  public Clip getAltLowerVector() {
    return altBounds.lowerVector;
  }

  public Clip getAltUpperVector() {
    return altBounds.upperVector;
  }

  public void setAltLowerPoint(Box2 point) {
    altBounds.setLowerPoint(point);
  }

  public void setAltUpperPoint(Box2 point) {
    altBounds.setUpperPoint(point);
  }

  public void setAltLowerVector(Clip vector) {
    altBounds.setLowerVector(vector);
  }

  public void setAltUpperVector(Clip vector) {
    altBounds.setUpperVector(vector);
  }

  public boolean hasPath() {
    return path != null;
  }

  public String getName() {
    return name;
  }

  public String getLabel() {
    return label;
  }

  public String getTextureName() {
    return textureName;
  }

  public void setPath(Path path) {
    setPath(path, null);
  }

  public void setPath(Path path, Entry tour) {
    this.path = path;
    loadDimensions(tour);
  }

  public Path getPath() {
    return path;
  }

  @Nullable
  public Path resolvePath(@Nullable Entry tour) {
    switch (status) {
      case UNKNOWN: break;
      case INCOMPLETE:
        return getPath();
      case RAW:
      case PUBLISHED:
        return tour == null ? null : tour.resolvePath(getPath(), status);
    }
    return null;
  }

  @Nullable
  public String getFileName() {
    return hasPath() ? path.getFileName().toString() : null;
  }

  @Nullable
  public String getEncodedFileName() {
    return hasPath() ? DefaultPaths.encode(path.getFileName().toString(), STRINGS[14]) : null;
  }

  public ImageTransform() {
    angleVector = new Vector2(1.0F, 0.0F);
    scale = 1.d;
    offset = new Clip(0, 0);

    bounds = new QuadBounds();
    altBounds = new QuadBounds();

    group = "";
    level = 0;
    name = "";
    label = STRINGS[32];
    status = Kind.INCOMPLETE;

    valid = true;
    parsed = true;

    level = 0;
    hasExplicitSize = false;

    size = new Dimensions(ZERO_ANGLE, DEFAULT_HEIGHT);
    height = size.getWidth();

    setDefaultSize();
  }

  /**
   * Set default pixel size
   */
  private boolean setDefaultSize() {
    return setSize(DEFAULT_SIZE, DEFAULT_SIZE);
  }

  public boolean loadDimensions(@Nullable Entry tour) {
    if (tour == null) {
      return false;
    }

    Path path = resolvePath(tour);
    if (Checks.isAbsent(path)) {
      return false;
    }

    Dimension dim = ImageIo.readDimension(path.toFile());
    if (dim == null) {
      return setDefaultSize();
    } else {
      return setSize(dim.width, dim.height);
    }
  }

  private boolean setSize(int width, int height) {
    if (width <= 0 || height <= 0) {
      Log.logger.error(String.format(STRINGS[36], width, height));
      return false;
    }
    // Scale pixel size down by a factor of ten
    final float scale = 10.f;
    float w = width / scale;
    float h = height / scale;

    bounds.lowerVector = new Clip(0, 0);
    bounds.lowerPoint = new Box2(0, (float) this.height, 0.f);
    bounds.upperVector = new Clip(width - 1.f, height - 1.f);
    bounds.upperPoint = new Box2(-w, (float) this.height, -h);

    updateTransform(true);

    return true;
  }

  public ImageTransform(ImageTransform copy) {
    valid = true;
    parsed = true;
    group = "";
    angleVector = null;
    scale = 1;
    offset = new Clip(0, 0);

    bounds = new QuadBounds();
    altBounds = new QuadBounds();

    level = 0;

    copyFrom(copy);
  }

  public static ImageTransform duplicate(ImageTransform copy) {
    ImageTransform t = new ImageTransform(); // call the default constructor to init the fields list
    t.copyFrom(copy);
    return t;
  }

  public void copyFrom(ImageTransform copy) {
    name = copy.name;
    label = copy.label;
    path = copy.path;
    textureName = copy.textureName;
    angleVector = new Vector2(copy.angleVector);
    offset = new Clip(copy.offset);

    bounds = new QuadBounds(copy.bounds);
    altBounds = new QuadBounds(copy.altBounds);
    transform = copy.transform == null ? null : (Matrix2) copy.transform.clone();
    inverseTransform = copy.inverseTransform == null ? null : (Matrix2) copy.inverseTransform.clone();

    size = new Dimensions(copy.size);
    valid = copy.valid;
    parsed = copy.parsed;
    scale = copy.scale;
    height = copy.height;
    level = copy.level;

    hasExplicitSize = copy.hasExplicitSize;

    status = copy.status; // enum
  }

  public boolean hasExplicitSizeFlag() {
    return hasExplicitSize;
  }

  public Dimensions getSize() {
    return size;
  }

  public int getLevel() {
    return level;
  }

	private String[] splitValues(String each) {

		// Trim input
    each = each.trim();

    each = each.replaceAll("[()]", "");
    // Normalize separators before splitting
    while (each.contains(STRINGS[29])) {
      each = each.replaceAll(STRINGS[18], " ");
    }
		if (each.contains("\t")) {
      return each.split("\t");
    }
		return each.split(" ");
	}

  public void readXml(Element el) {
    name = XmlHelper.getElementText(el, STRINGS[10]);
    label =  XmlHelper.getElementText(el, STRINGS[48]);
    level = XmlHelper.getElementInt(el, STRINGS[40]);
    String path = XmlHelper.getElementText(el, STRINGS[34]);

    String statusName = XmlHelper.getElementText(el, STRINGS[26]);
    status = Checks.parseEnum(Kind.class, statusName, Kind.PUBLISHED);

    if (!Checks.isEmpty(path)) {
      setPath(Paths.get(path));
    }
    Element pathEl = (Element) el.getElementsByTagName(pathAttr)
        .item(0);
    if (pathEl != null && pathEl.hasAttribute(STRINGS[49]) &&
        pathEl.getAttribute(STRINGS[25]).equals(STRINGS[19]) &&
        pathEl.hasAttribute(STRINGS[35])) {
      setGroup(pathEl.getAttribute(STRINGS[7]));
    }

    parsed = false;
    parsed = readCorners(el);

    if (parsed) {
      rebuildTransform();
    }

    // Check alternative width attribute;
    double widthValue = XmlHelper.getDoubleElement(el, STRINGS[50], Double.NaN);
    if (Double.isNaN(widthValue)) {
      widthValue = XmlHelper.getDoubleElement(el, STRINGS[11], Double.NaN);
    }
    // Check alternative height attribute;
    double heightValue = XmlHelper.getDoubleElement(el, STRINGS[5], Double.NaN);
    if (Double.isNaN(heightValue)) {
      heightValue = XmlHelper.getDoubleElement(el, STRINGS[27], Double.NaN);
    }

    hasExplicitSize = false;
    if (Double.isFinite(widthValue) && Double.isFinite(heightValue)) {
      size = new Dimensions(widthValue, heightValue);
      hasExplicitSize = true;
    }

    // Read aux height
    height = XmlHelper.getDoubleElement(el, STRINGS[6], Double.NaN);
    if (Double.isNaN(height) && size != null) {
      height = size.getWidth();
    }

    String textureName = XmlHelper.getElementText(el, STRINGS[33]);
    if (textureName != null) {
      setTextureName(textureName);
    }
  }

  public double getHeight() {
    return height;
  }

  public void rebuildTransform() {
    updateTransform(true);
  }

  private boolean readCorners(Element el) {
    Box2 lb = parsePoint(XmlHelper.getElementText(el, STRINGS[37]));
    if (lb != null) {
      bounds.lowerPoint = lb;
    } else {
      Log.logger.error(STRINGS[44] + name + STRINGS[23]);
      return false;
    }
    Clip lv = parseVector(XmlHelper.getElementText(el, STRINGS[47]));
    if (lv != null) {
      bounds.lowerVector = lv;
    } else {
      Log.logger.error(STRINGS[21] + name + STRINGS[1]);
      return false;
    }
    Box2 ub = parsePoint(XmlHelper.getElementText(el, STRINGS[43]));
    if (ub != null) {
      bounds.upperPoint = ub;
    } else {
      Log.logger.error(STRINGS[21] + name + STRINGS[42]);
      return false;
    }
    Clip uv = parseVector(XmlHelper.getElementText(el, STRINGS[8]));
    if (uv != null) {
      bounds.upperVector = uv;
    } else {
      Log.logger.error(STRINGS[21] + name + STRINGS[0]);
      return false;
    }
    return true;
  }

  private Box2 parsePoint(String line) {
    String[] vals = line != null ? splitValues(line) : null;
    if (Checks.isEmpty(vals)) {
      return null;
    }
    Box2 point = new Box2();
    point.x = Float.parseFloat(vals[0].trim());
    point.y = Float.parseFloat(vals[1].trim());
    if (vals.length > 2) {
      point.z = Float.parseFloat(vals[2].trim());
    }
    return RotationUtils.normalize(point);
  }

  private Clip parseVector(String line) {
    String[] vals = line != null ? splitValues(line) : null;
    if (vals == null || vals.length <= 1) {
      return null;
    }
    Clip vector = new Clip();
    vector.x = Float.parseFloat(vals[0].trim());
    vector.y = Float.parseFloat(vals[1].trim());
    return vector;
  }

  public void writeXml(Document doc, Element imgEl, int idx) {
    if (path != null || needsRebuild()) {
      XmlWriter.setAttribute(doc, imgEl, idxAttr, String.valueOf(idx));
      if (!Checks.isEmpty(name)) {
        XmlWriter.setAttribute(doc, imgEl, nameAttr, name);
      }

      XmlWriter.setAttribute(doc, imgEl, typeAttr, typeValue);
      XmlWriter.setAttribute(doc, imgEl, pathAttr, getPath());

      if (status != Kind.PUBLISHED) {
        XmlWriter.setAttribute(doc, imgEl, statusAttr, status.name());
      }

      if (Double.isFinite(height)) {
        XmlWriter.setAttribute(doc, imgEl, heightAttrAux, String.valueOf(height));
      }

      if (size != null && Double.isFinite(getSize().getWidth())) {
        XmlWriter.setAttribute(doc, imgEl, widthAttr2, String.valueOf(getSize().getWidth()));
      }

      if (size != null && Double.isFinite(getSize().getHeight())) {
        XmlWriter.setAttribute(doc, imgEl, heightAttr2, String.valueOf(getSize().getHeight()));
      }

      if (textureName == null) {
        String lb = Context3.format(getLowerPoint());
        XmlWriter.setAttribute(doc, imgEl, lowerPointAttr, lb);
        // Vectors are rounded to three decimals, then written as ints
        float x = (float) (Math.round(getLowerVector().x * Math.pow(10, 3)) / Math.pow(10, 3));
        float y = (float) (Math.round(getLowerVector().y * Math.pow(10, 3)) / Math.pow(10, 3));
        String lv = ""+((int) x) + " " + ((int) y);
        XmlWriter.setAttribute(doc, imgEl, lowerVectorAttr, lv);
        String ub = Context3.format(getUpperPoint());
        XmlWriter.setAttribute(doc, imgEl, upperPointAttr, ub);
        float x2 = (float) (Math.round(getUpperVector().x * Math.pow(10, 3)) / Math.pow(10, 3));
        float y2 = (float) (Math.round(getUpperVector().y * Math.pow(10, 3)) / Math.pow(10, 3));
        String uv = ""+((int) x2) + " " + ((int) y2);
        XmlWriter.setAttribute(doc, imgEl, upperVectorAttr, uv);
        doc.createElement(STRINGS[45]);
        String offsetString = ""+((int) offset.x) + " " + (int) offset.y;
        XmlWriter.setAttribute(doc, imgEl, offsetAttr, offsetString);
      }

    } // If path && valid

    if (textureName != null) {
      XmlWriter.setAttribute(doc, imgEl, textureAttr, textureName);
    }
  }

  public void setGroup(String group) {
    this.group = group;
  }

  public String getGroup() {
    return group;
  }

  public double getAngle() {
    if (angleVector.y > 0) {
      return Math.atan2(angleVector.y, angleVector.x);
    }
    return Math.atan2(-angleVector.y, angleVector.x);
  }

  public void clearAltBounds() {
    altBounds.clear();
  }

  public void resetToAlt() {
    bounds.fromQuad(altBounds);
    clearAltBounds();
    updateTransform(true);
  }

  @Override
  public boolean equals(Object o) {
    if (this == o) return true;
    if (o == null || getClass() != o.getClass()) return false;
    ImageTransform it = (ImageTransform) o;
    return isSameAs(it);
  }

  public boolean isSameAs(ImageTransform th) {
    if (th == null) {
      return false;
    }

    boolean isEqual =
        Checks.areEqual(valid, th.valid) && Checks.areEqual(parsed, th.parsed) &&
        Checks.areEqual(offset, th.offset) && Checks.areEqual((Object) name, (Object) th.name) &&
           Checks.areEqual((Object) label, (Object) th.label) && Checks.areEqual(path, th.path) &&
           Checks.areEqual((Object) textureName, (Object) th.textureName) &&
           Checks.areEqual(angleVector, th.angleVector) &&
           Checks.areEqual(scale, th.scale) &&
           Checks.areEqual(bounds, th.bounds) && Checks.areEqual(altBounds, th.altBounds) &&
           Checks.areEqual(height, th.height) &&
           Checks.areEqual(size, th.size) &&
           Checks.areEqual(level, th.level);

    return isEqual;
  }

  @Override
  public int hashCode() {
    return Objects.hash(valid, parsed, offset, name, label, path, textureName, angleVector, scale, bounds, altBounds, height, size, level);
  }

  public Path resolveAbsolutePath(Entry tour) {
    Path imgPathLocal = resolvePath(tour);
    if (Checks.isAbsent(imgPathLocal)) {
      return null;
    }
    return !imgPathLocal.isAbsolute() ? tour.getRoot().resolve(imgPathLocal) : imgPathLocal;
  }

  public boolean deleteFile(Entry tour) {
    // incomplete image has no path
    if (getStatus() == Kind.INCOMPLETE) {
      return true;
    }
    Path imgPathLocal = resolvePath(tour);
    if (Checks.isAbsent(imgPathLocal)) {
      return false;
    }
    try {
      Files.delete(imgPathLocal);
    } catch (IOException e) {
      Log.logger.error(Log.describe(e));
      return false;
    }
    return true;
  }

  @NonNull
  public void updateTransform(boolean override) {
    if (override || transform == null) {
      transform = buildMatrix(getLowerVector(), getUpperVector(), getLowerPoint(), getUpperPoint());
      inverseTransform = AngleConverter.invert(transform);
    }
  }

  /**
   * Builds the transform from the lower and upper vectors and points.
   *
   * @param lowerVec lower vector
   * @param upperVec upper vector
   * @param lowerPnt lower point
   * @param upperPnt upper point
   * @return Matrix2
   */
  @NonNull
  protected static Matrix2 buildMatrix(Clip lowerVec, Clip upperVec, Box2 lowerPnt, Box2 upperPnt) {
    Matrix4 matrix = new Matrix4();
    matrix.m00 = lowerPnt.getX();
    matrix.m01 = -lowerPnt.getZ();
    matrix.m02 = 1;
    matrix.m10 = lowerPnt.getZ();
    matrix.m11 = lowerPnt.getX();
    matrix.m13 = 1;
    matrix.m20 = upperPnt.getX();
    matrix.m21 = -upperPnt.getZ();
    matrix.m22 = 1;
    matrix.m30 = upperPnt.getZ();
    matrix.m31 = upperPnt.getX();
    matrix.m33 = 1;
    matrix = AngleConverter.invertMatrix(matrix);

    Vector4 uv = new Vector4(lowerVec.getX(), lowerVec.getY(), upperVec.getX(), upperVec.getY());
    Vector4 invuv = new Vector4(uv);
    matrix.transform(invuv);

    Matrix2 v4m3 = new Matrix2();
    v4m3.m00 = invuv.x;
    v4m3.m01 = -invuv.y;
    v4m3.m02 = invuv.z;
    v4m3.m10 = invuv.y;
    v4m3.m11 = invuv.x;
    v4m3.m12 = invuv.w;
    v4m3.m22 = 1f;

    return v4m3;
  }

  public double getScale() {
    return getScaleFromMatrix(transform);
  }

  /**
   * The scalar component of the matrix
   *
   * @param transform2 matrix
   * @return double
   */
  private static double getScaleFromMatrix(Matrix2 transform2) {
    return Math.sqrt(transform2.m00 * transform2.m00 + transform2.m10 * transform2.m10);
  }

  @NonNull
  public Point3 toImage(double xTex, double yTex) {
    if (inverseTransform == null) {
      return new Point3();
    }
    Point3 P= new Point3(xTex, yTex, 1); // screen point
    updateTransform(false);
    inverseTransform.transform(P);
    return new Point3(P.x, 0, P.y);
  }

  public Point2 toScreen(Point3 P) {
    Point3 P2 = RotationUtils.toPlane(P);
    if(transform != null) {
      transform.transform(P2);
    }
    return new Point2(P2.x, P2.y);
  }

  public Point3 fromScreen(Point2 V2D) {
    Point3 P= new Point3(V2D.x, V2D.y, 1);

    if (inverseTransform != null) {
      inverseTransform.transform(P);
    }

    return RotationUtils.fromPlane(P);
  }
}
