package unnamed;

import geometry.Plane;
import geometry.Point2;
import geometry.Point3;
import geometry.Vector3;
import geometry.Vertex3;

import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.RenderingHints;
import java.awt.image.BufferedImage;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.List;

import javafx.util.Pair;

import javax.swing.JToolBar;

import org.jogamp.vecmath.Tuple3d;

public class ReflectionImageTask extends BaseTask
  {
  public ReflectionImageTask(List<MenuItem> menuItems, int id) {
    super(menuItems, id);
  }

  public ReflectionImageTask(JToolBar toolbar, int id) {
    super(toolbar, id);
  }

  public ReflectionImageTask(int group, List<ButtonFactory> factories) {
    super(group, factories);
  }

  @Override
  public Messages getTitle() {
    return new Messages(strings[4]);
  }

  @Override
  public String getHint() {
    return null;
  }

  @Override
  public boolean accepts(Object item) {
    if (!super.accepts(item)) {
      return false;
    }
    Curve curve = item instanceof Curve ? (Curve) item : null;
    boolean ready = curve != null && curve.isValid() && curve.getPointCount() >= 2;
    if (!ready) {
      Log.logger.error(strings[13]);
      return false;
    }
    return true;
  }

  @Override
  public Object execute() {
    Curve reflection = (Curve) info.get(0);
    Curve line = (Curve) info.get(1);
    ConnectionRegistry reg = reflection.getRegistry();
    DataRow parent = reg.getRows();
    boolean executed = false;
    SceneDocument doc = reg.getDocument();
    Loadable loader = doc != null ? doc.getLoader() : null;
    FileLoader fileLoader = loader instanceof FileLoader ? (FileLoader) loader : null;
    Document3D document3d = fileLoader != null ? fileLoader.getDocument() : null;
    ShapeOperator operator = document3d != null ? new ShapeOperator(document3d, null, true, strings[9])
        : null;
    List<Vertex3> background = reflection.getPoints(false);
    double total = reflection.getLength();
    background.size();
    List<Vertex3> pointsTwo = line.getPoints(false);
    // Sample the reflection curve at unit parameter steps
    double step = 1.0;
    double tt = 0;
    SceneGroup group = parent.addGroup(reflection.getName() + strings[3],
        reflection.getStyle().getFill());
    group.getNode().setAppearance(DefaultAppearances.WHITE_COLOR);
    List<Loadable> loaderList = Checks.<Loadable> toList(new Loadable[] { loader });
    Path currentPath = Paths.get(reg.getOutputDir(), strings[12],
        reflection.getName() + strings[8]);
    DefaultPaths.ensureDirectory(currentPath);
    String path = currentPath.toString();
    double snapeSize = 0.003;
    float padding = 0.5f;
    boolean useBorders = false;
    ImageFormat format = ImageFormat.PNG;
    int reflectionsNumber = 2;
    int counter = 0;

    do {
      counter++;
      Pair<Integer, Double> interval = CurveSearch.locate(background, tt);
      if (interval != null) {
        Integer index = interval.getKey();
        Double offset = interval.getValue();
        Vertex3 aa = background.get(index);
        Vertex3 bb = background.get(index + 1);
        Plane direction = VectorMath.direction(aa, bb);
        Vertex3 point = VectorMath.pointAt(aa, direction, offset);
        List<Point3> right = CurveSearch.findIntersections(pointsTwo, false, new Point3(point),
            new Vector3(direction));
        if (!Checks.isNullOrEmpty(right)) {
          if (right.size() > 1) {
            Log.logger.error(strings[0]);
          }
          Point3 closest = null;

          double nearest = Double.POSITIVE_INFINITY;
          for (Point3 pp : right) {
            double distance = VectorMath.distance(point, pp);
            if (distance < nearest) {
              nearest = distance;
              closest = pp;
            }
          }
          if (closest != null) {
            Extractor extractor = new Extractor(null, reg);
            extractor.setLabel(strings[6] + counter, false);
            List<Point3> extracted = new ArrayList<>();
            extracted.add(new Point3(point));
            extracted.add(new Point3(closest));
            extractor.setPoints(extracted);
            if (operator != null) {
              Vector3 right3 = VectorMath.difference(extracted.get(0), extracted.get(1));
              Vector3 zAxis = new Vector3(right3.x, 0, right3.z);
              zAxis.normalize();
              Factors factors = new Factors();
              factors.add((Tuple3d) VectorMath.midpoint(extracted.get(0), extracted.get(1)));
              factors.configure(zAxis, VectorMath.upAxis(), false, false);
              float initialHeight = 1.5f;
              float pixelHeight = 1.0f;
              double computedHeight = pixelHeight * 2;
              double computedWidth = initialHeight * 2;
              String imageName = reflection.getName() + strings[7] + counter;
              Attributes2 result = GroupFactory.create(factors, computedWidth,
                  computedHeight, padding, snapeSize, loaderList, useBorders, 0, reg, path,
                  imageName, format, Constants.minDegree, null, false);
              BufferedImage from = result != null ? (BufferedImage) result.get(strings[14])
                  : null;
              int snapeWidth = (int) (computedWidth / snapeSize);
              int snapeHeight = (int) (computedHeight / snapeSize);
              BufferedImage imageControl = new BufferedImage(snapeWidth, snapeHeight, from.getType());
              Graphics2D control = imageControl.createGraphics();
              control.setRenderingHint(RenderingHints.KEY_INTERPOLATION,
                  RenderingHints.VALUE_INTERPOLATION_BICUBIC);
              control.drawImage(from, 0, 0, snapeWidth, snapeHeight, null);
              Point3 start = extracted.get(0);
              Point3 end = extracted.get(1);
              double hs = factors.projectX(start);
              double vs = -factors.projectY(start);
              double he = factors.projectX(end);
              double ve = -factors.projectY(end);
              hs = (hs + 0.5 * computedWidth) * snapeWidth / computedWidth;
              vs = (vs + 0.5 * computedHeight) * snapeHeight / computedHeight;
              he = (he + 0.5 * computedWidth) * snapeWidth / computedWidth;
              ve = (ve + 0.5 * computedHeight) * snapeHeight / computedHeight;
              IconLoader.drawLine(control, new Point2(hs, vs), new Point2(he, ve), Color.GREEN,
                  new BasicStroke(2f), null);
              double hm = 0.5 * (hs + he);
              double vm = 0.5 * (vs + ve);
              IconLoader.drawLabel(hm, vm, Checks.formatValue(VectorMath.distanceBetween(start, end), 3, 0),
                  true, true, Color.GRAY, Color.GREEN, 0, 0, 10, DefaultAppearances.TEXT_ATTRIBUTES,
                  control, true);
              // draw vertical line
              IconLoader.drawLine(control, new Point2(hs, vs), new Point2(hs, ve), Color.ORANGE,
                  new BasicStroke(2f), null);
              IconLoader.drawLabel(hs, 0.5*(vs+ve), Checks.formatValue(start.y - end.y, 3, 0),
                  true, true, Color.GRAY, Color.GREEN, 0, 0, 10, DefaultAppearances.TEXT_ATTRIBUTES,
                  control, true);
              control.dispose();
              ImageIo.write(imageControl, path + "" + imageName + format.getExtension(),
                  format);
            }
            extractor.extract(group.getNode(), null, reflection.getStartLevel(),
                reflection.getEndLevel(), reflection.getStep(), true);
            executed = true;
          }
        }
      }
      tt += step;
    } while (!(tt >= total));
    Log.logger.error(strings[2]);
    return executed ? reflection : null;
  }

  @Override
  public List<ClassListHolder> getTypeHolders() {
    return Checks.toList(new ClassListHolder[] {
        new ClassListHolder(Curve.class, new Messages(strings[11]), strings[1]),
        new ClassListHolder(Curve.class, new Messages(strings[5]), strings[10]) });
  }

  private static final String[] strings;

  // Decodes the string table; the second block uses another key
  static {
    String[] decoded = new String[15];
    int counter = 0;
    String encoded = "\u0013O@\u0017\u000E\u0010x`ID\u001D\u000F\u0002}.ME^\\\u001Fq!XS\u0001\bQ`!AS\u001CR\n2OP\u001E\u0019\u0012`)EX\u0016\u0012OP\u001E\u0019\u0012`)EXR\u0015\u001Cu'OER\u0018\u001Ez%\f`XS\u0014\u0010\u0014w4CY\u001C\u000F\u0011\u0012OP\u001E\u0019\u0012`)EXR\u0015\u001Cu'OE\u0004\fCX\u0017\u000B\u0012OP\u001E\u0019\u0012`)EXR\f\u001FXS\u0014\u0010\u0014w4CY\u001C#\u0007\u001FC[\u0013\u001B\u0014g\u000F\u0012OP\u001E\u0019\u0012`)EXR\n\u0018q7\u0004,CX\u0017\u0010\u0012OP\u001E\u0019\u0012`)EXR\u001F\u0004f6O\u000B2OP\u001E\u0019\u0012`)EX\u0001";
    int length = encoded.length();
    char unitChar = '!';
    int index = -1;
    int key = 90;
    boolean lastUnit = false;
    while (true) {
      char[] charArray = encoded.substring(++index, index + unitChar).toCharArray();
      int position = 0;
      do {
        int build;
        switch (position % 7) {
          case 0 :
            build = 26;
            break;
          case 1 :
            build = 112;
            break;
          case 2 :
            build = 108;
            break;
          case 3 :
            build = 40;
            break;
          case 4 :
            build = 38;
            break;
          case 5 :
            build = 43;
            break;
          default :
            build = 78;
        }
        charArray[position] = (char) (charArray[position] ^ (key ^ build));
        position++;
      } while (position < charArray.length);
      decoded[counter++] = new String(charArray).intern();
      if ((index += unitChar) < length) {
        unitChar = encoded.charAt(index);
        continue;
      }
      if (lastUnit) {
        break;
      }
      encoded = "^\b\u0019\u0018UN,|\u0005\\QE\u001B0e\u0014\\JSZ:sZ\\QB\u001B0o\u0005\u0018K\u0016Z**\f\u0019YEO~8@\fW_U*y\u0005c\r\u001D_S";
      length = encoded.length();
      unitChar = '2';
      index = -1;
      key = 16;
      lastUnit = true;
    }
    strings = decoded;
  }
  }
