package unnamed;

import geometry.Plane;
import geometry.Point3;
import geometry.Tuple3Source;
import geometry.Vector3;
import geometry.Vertex3;

import java.util.List;

import javax.swing.JToolBar;

public class IntersectionPairTool extends BaseTask {
  private static final String[] strings;

  // Decodes the string table; the second block uses another key
  static {
    String[] stringsx = new String[10];
    int i = 0;
    String s = "*!u*^f07D>\u001Eo.<d\b9\u001F~.'rI3\t0.<c\b9\u0015oj&7\\ \u001F*~:~F#\u0003\"^f07D>\u001Eo.=v[w\u0016oy0e\b#\u0018k`uc_8Pza<y\\$\u0004fg;r\u0006y~=rZ2";
    int length = s.length();
    char spread = '\u0003';
    int level = -1;
    int key = 46;
    boolean lastBlock = false;
    while (true) {
      char[] charArray = s.substring(++level, level + spread).toCharArray();
      int pos = 0;
      do {
        int caution;
        switch (pos % 7) {
          case 0 :
            caution = 36;
            break;
          case 1 :
            caution = 32;
            break;
          case 2 :
            caution = 123;
            break;
          case 3 :
            caution = 57;
            break;
          case 4 :
            caution = 6;
            break;
          case 5 :
            caution = 121;
            break;
          default :
            caution = 94;
        }
        charArray[pos] = (char) (charArray[pos] ^ (key ^ caution));
        pos++;
      } while (pos < charArray.length);
      stringsx[i++] = new String(charArray).intern();
      if ((level += spread) < length) {
        spread = s.charAt(level);
        continue;
      }
      if (lastBlock) {
        break;
      }
      s = "6\u0015T\u0007/Q`\u001C\u000F\u0000\u0011-J`\r\u001E\u0000\u00154Vm_\u0017I\f8*/\u0012C\t}C%\f\u000BH\u0007/G)_\u000FH\u00073\u0002d_\u0017I\f8\u0002q\u0017\u001ATB>Pj\f\bE\u0011}Kq\u0006,\u000BH\u0007/G\u00043\u0012N\u0007\r6\u0015T\u0007/Q`\u001C\u000FI\r3\u0002";
      length = s.length();
      spread = '\u001a';
      level = -1;
      key = 91;
      lastBlock = true;
    }

    strings = stringsx;
  }
  public IntersectionPairTool(List<MenuItem> menuItems, int id) {
    super(menuItems, id);
  }

  public IntersectionPairTool(JToolBar toolbar, int id) {
    super(toolbar, id);
  }

  public IntersectionPairTool(int group, List<ButtonFactory> factories) {
    super(group, factories);
  }

  @Override
  public List<ClassListHolder> getTypeHolders() {
    return Checks.toList(new ClassListHolder[] {
        new ClassListHolder(Sphere2.class, new Messages(strings[7]), strings[4]),
        new ClassListHolder(Extractor.class, new Messages(strings[8]), strings[3]) });
  }

  @Override
  public Messages getTitle() {
    return new Messages(strings[5]);
  }

  @Override
  public String getHint() {
    return strings[6];
  }

  @Override
  public boolean accepts(Object item) {
    if (!super.accepts(item)) {
      return false;
    }
    boolean isMethod = entries == 1;
    Extractor lines = isMethod ? (Extractor) item : null;
    boolean isCurveReady = isMethod && lines.isReady();
    if (isMethod && !isCurveReady) {
      Log.logger.error(strings[2]);
      return false;
    }
    return true;
  }

  @Override
  public Object execute() {
    Sphere2 sphere = (Sphere2) info.get(0);
    Extractor line = (Extractor) info.get(1);
    Circle[] circles = computeIntersections(sphere, line);
    if (circles == null) {
      return null;
    }
    for (Circle circle : circles) {
      circle.applyStyle(sphere.getStyle(), sphere.getScale());
      circle.refresh();
    }
    return circles;
  }

  /**
   * Finds the intersections of the sphere with the line (if existent). The
   * intersection is the result of a right-angled triangle between the sphere
   * radius (longest edge) and the closest point of that line to the sphere
   * centre (short edge). The longer edge is the intersection half-width.
   */
  public static Circle[] computeIntersections(Sphere2 sphere,
      Extractor extractor) {
    if (!extractor.isReady()) {
      Log.logger.error(strings[1]);
      return null;
    }
    Circle[] circles = new Circle[2];
    boolean inTransformation = true;
    ConnectionRegistry reg = sphere.getRegistry();
    circles[0] = new Circle(AppContext.getDefault(), reg);
    circles[1] = new Circle(AppContext.getDefault(), reg);
    double sphereRadius = sphere.getRadius(inTransformation);
    Point3 lineP = AppContext2.transformPoint(new Point3(extractor.getPosition()),
        extractor.getRegistry(), reg);
    Vector3 lineV = AppContext2.transformVector(extractor.getDirection(),
        extractor.getRegistry(), reg);
    Vertex3 center = sphere.getCenter();
    Point3 sphereCentre = new Point3(center);
    Point3 intersection = new Point3();
    double sphereDistance = VectorMath.lineDistance(lineP.x, lineP.y,
        lineP.z, lineV.x, lineV.y, lineV.z, sphereCentre.x, sphereCentre.y, sphereCentre.z,
        lineV.x, lineV.y, lineV.z, intersection);
    if (Math.abs(sphereDistance) >= sphereRadius) {
      // no sphere intersection
      return new Circle[0];
    }
    double circleRadius = Math.sqrt(sphereRadius * sphereRadius - sphereDistance * sphereDistance);
    float offset = 1;
    for (int i = 0; i < 2; i++) {
      circles[i].setOffset((float) (sphereRadius + offset * sphereDistance), inTransformation);
      circles[i].setCircleRadius((float) circleRadius, inTransformation);
      circles[i].setSphereRadius((float) sphereRadius, inTransformation);
      circles[i].setName(strings[9] + (i + 1) + " " + sphere.getLabel() +
              strings[0] + extractor.getLabel(), false);

      Vertex3 centre = new Vertex3(center);
      centre.add(VectorMath.scale(new Plane(lineV), (float) sphereDistance * offset));
      circles[i].setPlane((Tuple3Source) centre, inTransformation);
      lineV.scale(-1);
      circles[i].setNormal(lineV);
      offset *= -1;
    }
    return circles;
  }

  @Override
  protected TaskResult prepare(Object parameter) {
    Sphere2 sphere = (Sphere2) info.get(0);
    if (sphere != null) {
      sphere.setState(false, true);
    }
    return super.prepare(parameter);
  }
}
