package unnamed;

import support.DisplayString;
import geometry.Displacement;
import geometry.Plane;
import geometry.Point2;
import geometry.Point3;
import geometry.Rotation;
import geometry.Vertex;

import java.awt.Color;
import java.awt.Composite;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.DataInputStream;
import java.io.File;
import java.io.IOException;
import java.io.InterruptedIOException;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.sql.Timestamp;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.stream.Stream;

import javafx.util.Pair;

import javax.imageio.ImageIO;

import org.jogamp.java3d.BranchGroup;
import org.jogamp.vecmath.Tuple3d;
import org.jogamp.vecmath.Tuple3f;

public class RingShape extends BaseShape {

  public static final int TYPE_CODE = 3504;
  private static final float SIZE_RATIO = 0.15f;

  /// Number of segments used to render cylinders
  public static final int SEGMENT_COUNT = 32;

  private static final String SPARE_TEXT;
  private static final String SPARE_LABEL;

  /// Decoded string table
  private static final String[] db;

  static {
    // Decode the string table
    String[] decoded = new String[185];
    int count = 0;
    String blob = "Si\u0018ZG:\u001AHn\u0002N(>!Ie2O\b-&Ua\u0004I\u0012@n\u0011Q\fj\u0014U \u0002U\fj\u0006Ua\u0004I\u0006Me\u0018Z\u001D\"\u000E\u001B \u0018R\u001Dj\u0010Yp\u0019O\u001D/\u0011\bnf\u0010N\f>Ux\nRt\u0017O\u001D\u000E\u0010Qt\u001E\bGi\u0002x\u001B8\u001AS\u0006Me\u0018Z\u001D\"\u0007rt\u0017I\u0000%\u001B\u0005Rl\u0019M\f\tso\u0003S\r$\u0010Rs\bnf\u0010N\f>Uy\u0004Oa\u001BX\bei\u0017P\f>\u0010S\u0005Tn\u001FI\u001A\u0012Bo\u0000X\u001Bj\u0014U \u0002U\fj\u0006Ua\u0004I\u0005@n\u0011Q\f\bLo\u0012T\u000F#\u0010E\nDn\u0012r\u000F,\u0006Dt.\u0011ooV^\u0006$\u0003Dr\u0002X\u001Bj\u0013NrV\u0003Gi\u0002\u0004Uy\u0006X\u0007Si\u0018ZG%\u001E\nSi\u0018Z*/\u001BUe\u0004\u0007Nf\u0010N\f>-\u0007Si\u0018Z=%\u0005\u0007Nf\u0010N\f>/\nSe\u001FS\u000F%\u0007Be\u0012\bei\u0017P\f>\u0010S\nsi\u0018ZI&\u0014Ce\u001A\u0004Oa\u001BX\u000FSi\u0018ZG:\u001AHn\u0002t\u0007.\u0010Y\u0019Si\u0018ZG:\u001AHn\u0002N(>!Ie2O\b-&Ua\u0004I\u0005Oa\u001BX\u001A\u0006Qa\u0004X\u0007>\tSo\u0003S\r$\u0010Rs\u0005@n\u0011Q\f\u0004Si\u0018Z\u0005@n\u0011Q\f\u0005Me\u0000X\u0005\u0010Fa\u0006\u001D\b>UUh\u0013\u001D\u001A>\u0014St\u0006Qa\u0005N\f.\u0012Rl\u0019M\fj\u0014U \u0002U\fj\u0006Ua\u0004I\u0006gi\u0002I\f.\u0007Nf\u0010N\f>-\u0004Io\u001AX\u0006Me\u0018Z\u001D\"\u0002Hd\tSi\u0018ZG(\u0014Re\u000Fei\u0004X\n>\u001CNnVgIb\f\b\u0002sP\u000BGa\u0015T\u0007-UEo\u0001S\u0003Gi\u0002\u0006nr\u001FZ\u0000$\fDr\u0004R\u001B\u0015\u0018@r\u001DX\u001B\u0006Nf\u0010N\f>\u0005Oa\u001BX\u001A\nDn\u0012r\u000F,\u0006Dt/\u000BDn\u0012y\u0000+\u0018Dt\u0013O\u0006dr\u0004R\u001B9\u0007Nf\u0010N\f>/\tGu\u001AQ6$\u0014Le\fRt\u0017O\u001D\u0019\u0001@t\u001FR\u0007\u0006Ga\u001FQ\f.\u000Fba\u0018S\u0006>URe\u0002\u001D\u001D\"\u0010\u0001\u0007\u0001f\u001FX\u0005.U\u0005Me\u0000X\u0005\u000FSi\u0018ZG:\u001AHn\u0002t\u0007.\u0010Y\u0006Nf\u0010N\f>\bnf\u0010N\f>Uy\u0005rp\u0017O\f\u0005Ee\u0006I\u0001\rBo\u0018I\u001B%\u0019qo\u001FS\u001D9\u0007Nf\u0010N\f>,\u0004sI8z\u0007Nf\u0010N\f>,\u000Fei\u0004X\n>\u001CNnVdIb\f\b\nQo\u001FS\u001D\u0003\u001BEe\u000E\u0017gi\u0002\u001D\u001D%UUh\u0013\u001D\u0000'\u0014FeV[\b#\u0019Dd\u0007Tn\u001DS\u0006=\u001B\bbe\u0018I\f8U{\u0005`n\u0011Q\f\tQl\u0017^\f'\u0010Ot\u0005Ma\u0014X\u0005\rLo\u0012T\u000F#\u0010E_\u0012\\\u001D/\u000FSi\u0018ZG?\u001BLe\u0017N\u001C8\u0010E\u0005Rp\u0017O\f\u0007rt\u0017I\u0000%\u001B\bEi\u0017P\f>\u0010S\nSi\u0018ZG&\u0014Ce\u001A\u0012Me\u0000X\u0005j\u0014U \u0002U\fj\u0006Ua\u0004I\bSe\u0000T\u001A#\u001AO\u0004so\u0019P";
    int blobLength = "Si\u0018ZG:\u001AHn\u0002N(>!Ie2O\b-&Ua\u0004I\u0012@n\u0011Q\fj\u0014U \u0002U\fj\u0006Ua\u0004I\u0006Me\u0018Z\u001D\"\u000E\u001B \u0018R\u001Dj\u0010Yp\u0019O\u001D/\u0011\bnf\u0010N\f>Ux\nRt\u0017O\u001D\u000E\u0010Qt\u001E\bGi\u0002x\u001B8\u001AS\u0006Me\u0018Z\u001D\"\u0007rt\u0017I\u0000%\u001B\u0005Rl\u0019M\f\tso\u0003S\r$\u0010Rs\bnf\u0010N\f>Uy\u0004Oa\u001BX\bei\u0017P\f>\u0010S\u0005Tn\u001FI\u001A\u0012Bo\u0000X\u001Bj\u0014U \u0002U\fj\u0006Ua\u0004I\u0005@n\u0011Q\f\bLo\u0012T\u000F#\u0010E\nDn\u0012r\u000F,\u0006Dt.\u0011ooV^\u0006$\u0003Dr\u0002X\u001Bj\u0013NrV\u0003Gi\u0002\u0004Uy\u0006X\u0007Si\u0018ZG%\u001E\nSi\u0018Z*/\u001BUe\u0004\u0007Nf\u0010N\f>-\u0007Si\u0018Z=%\u0005\u0007Nf\u0010N\f>/\nSe\u001FS\u000F%\u0007Be\u0012\bei\u0017P\f>\u0010S\nsi\u0018ZI&\u0014Ce\u001A\u0004Oa\u001BX\u000FSi\u0018ZG:\u001AHn\u0002t\u0007.\u0010Y\u0019Si\u0018ZG:\u001AHn\u0002N(>!Ie2O\b-&Ua\u0004I\u0005Oa\u001BX\u001A\u0006Qa\u0004X\u0007>\tSo\u0003S\r$\u0010Rs\u0005@n\u0011Q\f\u0004Si\u0018Z\u0005@n\u0011Q\f\u0005Me\u0000X\u0005\u0010Fa\u0006\u001D\b>UUh\u0013\u001D\u001A>\u0014St\u0006Qa\u0005N\f.\u0012Rl\u0019M\fj\u0014U \u0002U\fj\u0006Ua\u0004I\u0006gi\u0002I\f.\u0007Nf\u0010N\f>-\u0004Io\u001AX\u0006Me\u0018Z\u001D\"\u0002Hd\tSi\u0018ZG(\u0014Re\u000Fei\u0004X\n>\u001CNnVgIb\f\b\u0002sP\u000BGa\u0015T\u0007-UEo\u0001S\u0003Gi\u0002\u0006nr\u001FZ\u0000$\fDr\u0004R\u001B\u0015\u0018@r\u001DX\u001B\u0006Nf\u0010N\f>\u0005Oa\u001BX\u001A\nDn\u0012r\u000F,\u0006Dt/\u000BDn\u0012y\u0000+\u0018Dt\u0013O\u0006dr\u0004R\u001B9\u0007Nf\u0010N\f>/\tGu\u001AQ6$\u0014Le\fRt\u0017O\u001D\u0019\u0001@t\u001FR\u0007\u0006Ga\u001FQ\f.\u000Fba\u0018S\u0006>URe\u0002\u001D\u001D\"\u0010\u0001\u0007\u0001f\u001FX\u0005.U\u0005Me\u0000X\u0005\u000FSi\u0018ZG:\u001AHn\u0002t\u0007.\u0010Y\u0006Nf\u0010N\f>\bnf\u0010N\f>Uy\u0005rp\u0017O\f\u0005Ee\u0006I\u0001\rBo\u0018I\u001B%\u0019qo\u001FS\u001D9\u0007Nf\u0010N\f>,\u0004sI8z\u0007Nf\u0010N\f>,\u000Fei\u0004X\n>\u001CNnVdIb\f\b\nQo\u001FS\u001D\u0003\u001BEe\u000E\u0017gi\u0002\u001D\u001D%UUh\u0013\u001D\u0000'\u0014FeV[\b#\u0019Dd\u0007Tn\u001DS\u0006=\u001B\bbe\u0018I\f8U{\u0005`n\u0011Q\f\tQl\u0017^\f'\u0010Ot\u0005Ma\u0014X\u0005\rLo\u0012T\u000F#\u0010E_\u0012\\\u001D/\u000FSi\u0018ZG?\u001BLe\u0017N\u001C8\u0010E\u0005Rp\u0017O\f\u0007rt\u0017I\u0000%\u001B\bEi\u0017P\f>\u0010S\nSi\u0018ZG&\u0014Ce\u001A\u0012Me\u0000X\u0005j\u0014U \u0002U\fj\u0006Ua\u0004I\bSe\u0000T\u001A#\u001AO\u0004so\u0019P".length();
    char partLength = '\u0019';
    int key = 79;
    boolean lastBlob = false;
    int pos = -1;
    while (true) {
      pos++;
      String part = blob.substring(pos, pos + partLength);
      char[] chars = part.toCharArray();
      int index = 0;
      do {
        int mask;
        switch (index % 7) {
        case 0:
          mask = 110;
          break;
        case 1:
          mask = 79;
          break;
        case 2:
          mask = 57;
          break;
        case 3:
          mask = 114;
          break;
        case 4:
          mask = 38;
          break;
        case 5:
          mask = 5;
          break;
        default:
          mask = 58;
          break;
        }
        chars[index] = (char) (chars[index] ^ (key ^ mask));
        index++;
      } while (index < chars.length);
      decoded[count++] = new String(chars).intern();
      if ((pos += partLength) < blobLength) {
        partLength = blob.charAt(pos);
        continue;
      }
      if (lastBlob) {
        break;
      }
      blob = "\u000E(K\u0013A6F\u001B:Y\u0004A\u0003\r5D\b>9D\u0015Pd\t%\b2:L\u0012Pb\t'\u0007\u0012:L\u0012Pbp\b\u001B5^$GdF\u000F\u0007\u001B0C\u0011EsM\u000F\u001E3X\u0013PzH\t5E\u000FjbH\u001A\u000B\u001E3F\u000EGEJ\u00159G\u0004\u0005<2M\rP\t/3_\u000FQxL\u000E/\t\t%Z\u0004juF\u00199\f\u00182N3ZcG\u00192O\u0012F\u0004.5P\u0004\b\u00182N2YyY\u0018\u0001\u001C\n95G\u0004[e@\u00122Y\t;5^APd[\u0012.\u0007\u0012:L\u0012Pbs\u0007]:C\u0004Yr\t\u000F95X\u0004Vb@\u00122\n9\u0015>QT\t;5^APd[\u0012.\b\u00195K\fPbL\u000F\u000F95X\u0004Vb@\u00122\n9\u0015>ST\u0010>=D\u000FZb\t\u000F9K\u0005\u0015bA\u0018|\u0007\u001E.O\u0000AsM\u0005\u001C2M\rP\b\u000E(K\u0013AQH\r\u0016>=D\u000FZb\t\u000F9K\u0005\u0015bA\u0018|C\fTqL]\u0004/5D\u0006\u0004?\u0013n8\u0004\b2C\u0015\f\u000F9Z\u0000\\dv\u00142N\u0004M\u0003]s\n\u0005\u0011=H\u0004Y\u0007\u0012:L\u0012Pbq\u000B\u00182N'\\bl\u000F.E\u0013\t\u000F3_\u000FQxL\u000E/\u0013\u00159C\u0006]b\t\u001C(\n\u0015]s\t\u000E(K\u0013A\t\u001B=I\b[q\t\b,\u0006\u000E0O\u0004Cs\u000B\u000E(K\u0013AYO\u001B/O\u0015\t\u000F3_\u000FQxL\u000E/\t\u001C$C\u0012jxH\u00109\u000F\u00141K\u0006PFH\u000F=G\u0004As[\u000E\u000B\u000F5D\u0006\u001BpH\u00140O\u0005\u0004\u00165D\u0005\b\u00182N-P`L\u0011\u0007-0K\u000F[sM\u000F95X\u0004Vb@\u00122\n8\u0015>QT\r\u00103N\bS\u007FL\u0019\u0003N\u0000As\u000F95X\u0004Vb@\u00122\n9\u0015>PT\u0006\u00199L\u0004Vb\f\u001E.O\u0000AsM\"8K\u0015P\u0005\u001E=H\rP\u000F95X\u0004Vb@\u00122\n;\u0015>QT\u000F95X\u0004Vb@\u00122\n8\u0015>ST\u0011\n=F\r\u0015w]](B\u0004\u0015e]\u001C.^\b\u001B5^$GdF\u000F\u0005\u00133^\u0004F\n\u000E(K\u0013AWG\u001A0O\b>9D\u0015Pd\t$\n\u000E(K\u0013AUF\u000B9X\b\u00182N [qE\u0018\u0014\u000E(K\u0015\\yG]=^AA~L]/^\u0000Gb\b\u00103N\bS\u007FL\u0019\u0012\u00199Z\u0015]6H\t|^\tP6Z\t=X\u0015\u0005;0E\u000EG\b2:L\u0012Pb\t'\u0006\u000E0O\u0004Cs\u0005\u001E0K\u0012F\n\u00182N.SpZ\u0018(p\b\u00182N%Pf]\u0015\u000B\u000E(K\u0013A^L\u0014;B\u0015\t\u000F3_\u000FQxL\u000E/\t\u00113I\u0000YIB\u0018%\n\u000E(K\u0013AEE\u0012,O\b\u00195K\fPbL\u000F\u0003\u001B5^\u0001%\b2:L\u0012Pb\t$\u0003\b/O\n\u000E(K\u0013AZL\u000B9F\f\r3C\u000FA_G\u00199R\u0004F\u0006\u0012.C\u0006\\x\u0003\u00169S069O\u0011\\xN](B\u0004\u0015d@\u0013;\n\u0011Z\u007FG\t/\n\u0000A6]\u00159\n\u0012Aw[\t|E\u0007\u0015bA\u0018|N\u0013Tq\u000F95X\u0004Vb@\u00122\n;\u0015>ST\u0004\n9F\u0005\u0002/\f\u000619D\u0006A~\t\u000E(K\u0013AAH\u00110";
      blobLength = "\u000E(K\u0013A6F\u001B:Y\u0004A\u0003\r5D\b>9D\u0015Pd\t%\b2:L\u0012Pb\t'\u0007\u0012:L\u0012Pbp\b\u001B5^$GdF\u000F\u0007\u001B0C\u0011EsM\u000F\u001E3X\u0013PzH\t5E\u000FjbH\u001A\u000B\u001E3F\u000EGEJ\u00159G\u0004\u0005<2M\rP\t/3_\u000FQxL\u000E/\t\t%Z\u0004juF\u00199\f\u00182N3ZcG\u00192O\u0012F\u0004.5P\u0004\b\u00182N2YyY\u0018\u0001\u001C\n95G\u0004[e@\u00122Y\t;5^APd[\u0012.\u0007\u0012:L\u0012Pbs\u0007]:C\u0004Yr\t\u000F95X\u0004Vb@\u00122\n9\u0015>QT\t;5^APd[\u0012.\b\u00195K\fPbL\u000F\u000F95X\u0004Vb@\u00122\n9\u0015>ST\u0010>=D\u000FZb\t\u000F9K\u0005\u0015bA\u0018|\u0007\u001E.O\u0000AsM\u0005\u001C2M\rP\b\u000E(K\u0013AQH\r\u0016>=D\u000FZb\t\u000F9K\u0005\u0015bA\u0018|C\fTqL]\u0004/5D\u0006\u0004?\u0013n8\u0004\b2C\u0015\f\u000F9Z\u0000\\dv\u00142N\u0004M\u0003]s\n\u0005\u0011=H\u0004Y\u0007\u0012:L\u0012Pbq\u000B\u00182N'\\bl\u000F.E\u0013\t\u000F3_\u000FQxL\u000E/\u0013\u00159C\u0006]b\t\u001C(\n\u0015]s\t\u000E(K\u0013A\t\u001B=I\b[q\t\b,\u0006\u000E0O\u0004Cs\u000B\u000E(K\u0013AYO\u001B/O\u0015\t\u000F3_\u000FQxL\u000E/\t\u001C$C\u0012jxH\u00109\u000F\u00141K\u0006PFH\u000F=G\u0004As[\u000E\u000B\u000F5D\u0006\u001BpH\u00140O\u0005\u0004\u00165D\u0005\b\u00182N-P`L\u0011\u0007-0K\u000F[sM\u000F95X\u0004Vb@\u00122\n8\u0015>QT\r\u00103N\bS\u007FL\u0019\u0003N\u0000As\u000F95X\u0004Vb@\u00122\n9\u0015>PT\u0006\u00199L\u0004Vb\f\u001E.O\u0000AsM\"8K\u0015P\u0005\u001E=H\rP\u000F95X\u0004Vb@\u00122\n;\u0015>QT\u000F95X\u0004Vb@\u00122\n8\u0015>ST\u0011\n=F\r\u0015w]](B\u0004\u0015e]\u001C.^\b\u001B5^$GdF\u000F\u0005\u00133^\u0004F\n\u000E(K\u0013AWG\u001A0O\b>9D\u0015Pd\t$\n\u000E(K\u0013AUF\u000B9X\b\u00182N [qE\u0018\u0014\u000E(K\u0015\\yG]=^AA~L]/^\u0000Gb\b\u00103N\bS\u007FL\u0019\u0012\u00199Z\u0015]6H\t|^\tP6Z\t=X\u0015\u0005;0E\u000EG\b2:L\u0012Pb\t'\u0006\u000E0O\u0004Cs\u0005\u001E0K\u0012F\n\u00182N.SpZ\u0018(p\b\u00182N%Pf]\u0015\u000B\u000E(K\u0013A^L\u0014;B\u0015\t\u000F3_\u000FQxL\u000E/\t\u00113I\u0000YIB\u0018%\n\u000E(K\u0013AEE\u0012,O\b\u00195K\fPbL\u000F\u0003\u001B5^\u0001%\b2:L\u0012Pb\t$\u0003\b/O\n\u000E(K\u0013AZL\u000B9F\f\r3C\u000FA_G\u00199R\u0004F\u0006\u0012.C\u0006\\x\u0003\u00169S069O\u0011\\xN](B\u0004\u0015d@\u0013;\n\u0011Z\u007FG\t/\n\u0000A6]\u00159\n\u0012Aw[\t|E\u0007\u0015bA\u0018|N\u0013Tq\u000F95X\u0004Vb@\u00122\n;\u0015>ST\u0004\n9F\u0005\u0002/\f\u000619D\u0006A~\t\u000E(K\u0013AAH\u00110".length();
      partLength = '\f';
      pos = -1;
      key = 19;
      lastBlob = true;
    }
    db = decoded;
    SPARE_TEXT = db[86];
    SPARE_LABEL = db[70];
  }

  /// Points in pipe outer ring (oriented according to frame)
  private List<Vertex> outerPoints = new ArrayList<Vertex>();

  /// Points in end cap disc (oriented according to the shape frame)
  private List<Vertex> basePoints = new ArrayList<Vertex>();

  /// Interpolation curve for outer ring points
  private SpatialIndex outerCurve;

  /// Interpolation curve for base points
  private SpatialIndex baseCurve;

  /**
   * Center of the pipe's outer ring
   */
  private Vertex center = null;

  /**
   * Radius of the pipe's outer ring
   */
  private double radius = 0.0f;

  /**
   * Translated and rotated frame of the outer ring
   */
  private Factors frame = null;

  /**
   * Label rendered as face geometry
   */
  private SolidFace label = null;

  /**
   * Cached pipe name
   */
  private String cachedName = null;

  /**
   * Construct empty pipe shape.
   */
  public RingShape() {}

  public List<Vertex> getBasePoints() {
    return this.basePoints;
  }

  public List<Vertex> getOuterPoints() {
    return this.outerPoints;
  }

  @Override
  public Factors getFrame(int cutPosition) {
    return this.frame;
  }

  /**
   * Construct a pipe shape in the given application context and using the given
   * connection registry.
   * 
   * @param ctx
   *          application context
   * @param reg
   *          connection registry
   */
  public RingShape(AppContext ctx, ConnectionRegistry reg) {
    super(ctx, reg);
  }

  @Override
  public void setup(AppContext ctx, ConnectionRegistry reg) {
    super.setup(ctx, reg);
  }

  @Override
  public void buildShapes(EntryExtras aet) {
    super.buildShapes(aet);
    if (this.entryData == null) {
      return;
    }

    // Build label mesh
    double len = this.cylinderLength;
    double cylRadius = 0.5 * this.cylinderDiameter;
    Point3 lo = this.shapeFrame.toWorld(0.0, 0.0, -len);
    Point3 hi = this.shapeFrame.toWorld(0.0, 0.0, 0.0);
    this.label = new SolidFace(null, converter());
    this.label.setTitle(db[29], false);
    this.label.setColor(Color.YELLOW, false, false);
    this.label.setStyle(db[83]);
    this.label.setAxis(lo, hi, cylRadius);
    this.label.setCaps(new boolean[] { false, false });
    this.label.update();
    this.label.setValid(true);

    // Build base disc points
    basePoints = Arrays.asList(Cylinders.circlePoints(shapeFrame, 0.5 * cylinderDiameter, SEGMENT_COUNT));

    baseCurve = new SpatialIndex(basePoints, false);

    // Cache name
    String name = (String) this.entryData.get(db[127]);
    if (this.name() == null || "".equals(this.name())) {
      this.setName(name, false);
    }
    this.cachedName = name;
  }

  @Override
  public PropertyMap getProperties() {

    PropertyMap props = new PropertyMap();
    fillProperties(props, -1, typeName(), this.shapeFrame, this.cylinderDiameter, this.angle,
            this.frame, this.converter());

    // Compute length and offset from frame
    BaseShape base = ShapeRegistry.partnerOf(this);
    Factors baseFrame = base != null ? base.getFrame(1) : null;
    if (baseFrame != null && this.frame != null) {
      Point3 fromOrigin = this.isFirstEnd() ? this.frame.originPoint() : baseFrame.originPoint();
      Point3 toOffset = this.isFirstEnd() ? baseFrame.originPoint() : this.frame.originPoint();
      Factors relativeFrame = this.isFirstEnd() ? this.shapeFrame : base.shapeFrame;
      Displacement deltaW = VectorMath.difference(fromOrigin, toOffset);
      Displacement length = relativeFrame.toLocalVector(deltaW.x, deltaW.y, deltaW.z);
      double lengthValue = Math.abs(length.x);
      double offsetValue = Math.abs(length.y);
      props.put(
              NameParser.createKey(db[7], -1, -1, false, false, false, false, false),
              Double.valueOf(lengthValue));
      props.put(NameParser.createKey(db[55], -1, -1, false, false, false, false, false),
              Double.valueOf(offsetValue));
    }

    return props;
  }

  @Override
  public double tolerance() {
    if (this.frame == null || this.shapeFrame == null) {
      return 0.0;
    }
    BaseShape base = ShapeRegistry.partnerOf(this);
    if (base == null) {
      return 0.0;
    }
    Factors baseFrame = base != null ? base.getFrame(1) : null;
    if (baseFrame == null) {
      return 0.0;
    }
    Point3 fromOrigin = this.isFirstEnd() ? this.frame.originPoint() : baseFrame.originPoint();
    Point3 toOffset = this.isFirstEnd() ? baseFrame.originPoint() : this.frame.originPoint();
    Factors relativeFrame = this.isFirstEnd() ? this.shapeFrame : base.shapeFrame;
    Displacement deltaW = VectorMath.difference(fromOrigin, toOffset);
    Displacement length = relativeFrame.toLocalVector(deltaW.x, deltaW.y, deltaW.z);
    double lengthValue = Math.abs(length.z);
    double tolerance = Math.min(ShapeRegistry.toleranceFactor * lengthValue,
            ShapeRegistry.maxTolerance);
    return tolerance;
  }

  @Override
  public boolean isAllowed(HighlightOverlay goal, AppearanceFactory2 bo) {
    if (this.isLocked()) {
      return false;
    }
    return true;
  }

  @Override
  public boolean addPointAt(HighlightOverlay goal, AppearanceFactory2 bo,
          TransformMode gh, int x, int y, Point3 w, boolean create,
          AudioFile ii) {
    // Whether any point moved
    boolean moved = false;

    SelectionState editMode = new SelectionState(bo);
    int mode = editMode.mode;
    Factors srcFrame = editMode
            .active() ? editMode.frameFor(this) : this.frame;

    HandleGeometry solver = new HandleGeometry(bo,
            new Point2(x, y), new Point2(gh.startX, gh.startY),
            this.converter());

    Point3 ptOnAxis = solver.axisPoint();
    Point3 ptOnPipe = solver.pipePoint();
    {
      PropertyMap props = goal != null ? goal.properties() : null;
      if (props == null) {
        return moved;
      }

      // Mode 2 edits no points
      if (mode == 2) {
        return moved;
      }

      // Get current hole index
      List<Vertex> currentHoleCenters = (ArrayList<Vertex>) props
              .get(db[0]);
      int currentHoleIndex = props.getInt(db[31], -1);

      // Lazy-init points
      if (currentHoleCenters == null) {
        Log.logger.debug(db[179]);
        currentHoleCenters = new ArrayList<Vertex>();
        props.put(db[32], currentHoleCenters);
        for (Vertex pt : this.controlPoints) {
          currentHoleCenters.add(new Vertex(pt));
        }

        // Find index of the selected point
        currentHoleIndex = indexOf(this.selectedPoint());
        props.put(db[67], Integer.valueOf(currentHoleIndex));
      }

      // Transform points into frame coordinates
      Point3 ptStart = srcFrame.toLocal(ptOnAxis);
      Point3 ptEnd = srcFrame.toLocal(ptOnPipe);

      Displacement delta = srcFrame.toWorldVector(ptEnd.x - ptStart.x,
              ptEnd.y - ptStart.y, 0.0);

      if (currentHoleIndex != -1) {

        // Find hole center referenced by internal drag
        Vertex holeRef = currentHoleCenters.get(currentHoleIndex);
        Point3 ptRef = VectorMath.offset(holeRef.x, holeRef.y,
                holeRef.z, delta.x, delta.y, delta.z);

        // Axial handles move a single point, others translate all points
        if (goal.handle != null && goal.handle.axial == true) {
          this.movePoint(ptRef, currentHoleIndex, ii, false,
                  false);
        } else {
          this.controlPoints = PointSelector.translate(currentHoleCenters,
                  new Displacement(delta));
        }

        moved = true;
      }

    }

    if (moved) {
      this.markModified();
      this.notifyChanged();
      this.update();
    }

    return moved;
  }

  @Override
  public TransformMode[] getHandles(AppearanceFactory2 bo) {
    return ModeSets.EMPTY;
  }

  @Override
  public void update() {
    super.update();
    this.center = null;
    this.frame = null;
    this.outerPoints = null;
    this.outerCurve = null;

    if (this.controlPoints != null && this.controlPoints.size() > 2 && this.fitted) {
      this.outerCurve = new SpatialIndex(this.controlPoints, false);
      this.center = new Vertex(MeasurementTool.circleCenter(this.controlPoints.get(0),
              this.controlPoints.get(1), this.controlPoints.get(2)));
      this.radius = VectorMath.distance(this.center,
              this.controlPoints.get(0));
      this.frame = new Factors();
      this.frame.moveTo((Tuple3f) this.center);
      Displacement zDirection = PointSelector.normal(this.controlPoints);
      Displacement yDirection = VectorMath.orthogonalize(this.shapeFrame.xAxis(),
              zDirection, false);
      yDirection.normalize();
      Displacement xDirection = VectorMath.orthogonalize(this.shapeFrame.yAxis(),
              zDirection, false);
      xDirection.normalize();
      this.frame.setAxes(yDirection, xDirection, false,
              false);
      this.outerPoints = Arrays
              .asList(Cylinders.circlePoints(this.frame, this.radius,
                      SEGMENT_COUNT));

      // Handle size scales with the ring radius
      this.handleSize = SIZE_RATIO * ((float) this.radius);

      this.updateAxis();

    }
  }

  @Override
  public void addToScene(BranchGroup scene, AppearanceFactory2 bo, RenderSettings op) {
    this.buildScene(scene, bo, ShapeRegistry.showLabels, true, true, true, false, false, true);
    this.addOverlays(scene, bo);
  }

  /**
   * Add collection of Java3D nodes representing shape graphics to given scene
   * 
   * @param scene
   *          scene to which the shape should be added
   * @return true when scene was changed
   */
  private boolean buildScene(BranchGroup scene, AppearanceFactory2 bo,
          boolean maskForegrounds, boolean showSolid, boolean showEdges,
          boolean showPoints, boolean suppressLabels, boolean showGaps,
          boolean raiseErrorColors) {

    if (bo == null) {
      return false;
    }

    // Track if scene change occurs using this flag
    boolean sceneChanged = false;

    boolean selected = suppressLabels ? false : this.isSelected();
    boolean highlighted = suppressLabels ? false : this.isHighlighted();

    String corrId = showGaps ? "" : correlationId(bo.viewName());

    // Active edit modes render through the tube geometry
    SelectionState coreFunc = new SelectionState(bo);
    if (coreFunc.active()) {
      sceneChanged = buildTubeScene(scene, outerPoints, this.basePoints, this.shapeFrame, bo,
              maskForegrounds, showSolid, false, showPoints, this.drawOutline(),
              correlationId(bo.viewName()), raiseErrorColors, selected, highlighted,
              this.matchStatus(true), this.customColor(), -1);

      return sceneChanged;
    }

    final int defaultLabelColor = this.matchStatus(true);
    final String defaultLabelColorKey = (defaultLabelColor == 1)
            ? db[22]
            : (defaultLabelColor == 0)
                    ? db[138]
                    : db[85];

    Color baseColor = DefaultAppearances.colorOf(AppearanceFactory2.resolve(
            AppearanceState.UNSELECTED, defaultLabelColorKey, null, bo));

    if (maskForegrounds && this.label != null) {
      // Side label diameter is 30% of the smaller extent
      BranchGroup labelShape = this.label.render(bo, this).shape;

      if (labelShape != null) {
        scene.addChild(labelShape);
      }

      NodeListener.addPolyline(scene, this.basePoints, baseColor,
              db[48], true, false, 0.0f, false, bo, selected,
              highlighted, corrId);
      sceneChanged = true;

      double lateralDiameter = 0.30 * Math.min(this.width(), this.height());
      addSideLabel(scene, bo, this.shapeFrame, lateralDiameter, 1, db[89], this.customColor(),
              selected, highlighted, correlationId(bo.viewName()));
    }

    // Show outer ring outline if flag is set
    if (this.fitted && outerPoints != null && outerPoints.size() >= 3
            && showPoints) {

      NodeListener.addPolyline(scene, this.outerPoints, baseColor,
              defaultLabelColorKey, true, false, 0.0f, false, bo, selected,
              highlighted, corrId);
      sceneChanged = true;
    }

    return sceneChanged;
  }

  @Override
  public void paintOverlay(AppearanceFactory2 bo, Graphics2D graphics) {
    OverlayPainter.prepare();
    Color pointColor = AppearanceFactory2.color(
            AppearanceState.SELECTED_VERTEX, "",
            this.customColor(), null, bo);

    // Marker sizes for points and the highlighted point
    final float highlightSize = 12.0f;
    final float pointSize = 6.0f;

    HighlightOverlay.resetHighlight();

    List<Point3> points = visiblePoints(controlPoints);

    if (Checks.isEmpty(points) || this.shapeFrame == null || this.viewCount() <= 1) {
      this.paintLabels(bo, graphics);
      return;
    }

    final SelectionState coreFunc = new SelectionState(bo);
    if (coreFunc.active() || this.isSelected()) {
      for (int i = 0; i < points.size(); i++) {
        Point3 basePoint = points.get(i);
        final int pointSz = (i != this.highlightIndex()) ? (int) pointSize
                : (int) highlightSize;
        Composite composite = (i != this.highlightIndex())
                ? DefaultAppearances.NORMAL_COMPOSITE
                : DefaultAppearances.HIGHLIGHT_COMPOSITE;
        IconLoader3.drawPoint(basePoint, pointSz, bo,
                graphics, this.customColor(), pointColor, true, true,
                composite, false);
      }
    }

    this.paintLabels(bo, graphics);
  }

  @Override
  public List<String> headers() {

    List<String> rval = super.headers();

    return rval;
  }

  @Override
  public void restore(List<String> headers, Context3 ctx) {
    super.restore(headers, ctx);
    this.buildShapes((EntryExtras) null);
    this.update();
    this.refresh();
  }

  @Override
  public int getTypeCode() {
    return TYPE_CODE;
  }

  @Override
  public double distanceTo(double x, double y, double z) {
    Factors orientation = this.fitted
            ? this.frame
            : this.shapeFrame;
    double length = this.fitted
            ? this.radius
            : 0.5 * this.cylinderDiameter;

    double tubeDist = MeasurementTool.circleDistance(orientation.planeX(x, y, z),
            orientation.planeY(x, y, z), 0.0, 0.0, length);

    double labelDist = (label != null) ? label.distanceTo(x, y, z) : tubeDist;
    if (Math.abs(labelDist) < Math.abs(tubeDist)) {
      return labelDist;
    } else {
      return tubeDist;
    }
  }

  @Override
  public Drawing bounds() {

    Drawing bb = new Drawing();
    if (label != null) {
      bb.include(this.label.bounds());
    }
    if (!Checks.isEmpty(this.outerPoints)) {
      bb.include(BoundsBuilder.of(this.outerPoints));
    }
    return bb;
  }

  @Override
  public List<Point3> normalsAt(Point3 from) {
    return null;
  }

  @Override
  public ArrayList<String> getLabels(int columnIndex, EntryExtras aet) {
    Context3 ctx = this.context();
    List<String> cableIds = null;
    String localId = (String) this.property(db[147]);
    if (localId != null) {
      cableIds = new ArrayList<String>();
      cableIds.add(localId);
    }

    Point3 dropDirection = this.shapeFrame.origin();
    return ShapeRegistry.columnLabels(this.fullName(), dropDirection, this.shapeFrame.zAxis(),
            cableIds, columnIndex, ctx, aet);
  }

  @Override
  public boolean refsChanged(PropertyMap newProperties) {
    if (newProperties == null) {
      return false;
    }

    ArrayList<String> refIds = (ArrayList<String>) newProperties.get(db[33]);
    if (refIds == null) {
      return false;
    }

    boolean locallyEdited = false;

    // Detected change if count changes...
    if (this.linkedNames == null || this.linkedNames.size() != refIds.size()) {
      locallyEdited = true;
    } else {
      // ...or at least one reference is missing from current list
      for (String newId : refIds) {
        if (!this.linkedNames.contains(newId)) {
          locallyEdited = true;
          break;
        }
      }
    }

    return locallyEdited;
  }

  @Override
  public String resolveName(String name) {
    return name();
  }

  @Override
  public String name() {
    return (!Checks.isEmpty(this.linkedNames)) ? this.linkedNames.get(0)
            : ((this.cachedName != null) ? this.cachedName : "");
  }

  @Override
  public PropertyMap getPropertiesFor(int colIndex, String localId,
          EntryExtras aet) {
    PropertyMap props = new PropertyMap();

    ArrayList<String> cableList = this.getLabels(colIndex, aet);
    props.put(db[56], cableList);

    if (cableList != null && cableList.size() > 0) {
      props.put(db[30], cableList.get(0));
    }

    return props;
  }

  @Override
  public boolean isIncomplete(String selectedCableName) {
    if (this.frame == null || this.shapeFrame == null) {
      return true;
    }
    return false;
  }

  @Override
  public int getPriority() {

    // Unmeasured shapes have no priority
    if (!this.isMeasured()) {
      return -1;
    }

    BaseShape base = ShapeRegistry.partnerOf(this);
    boolean parentIsOutlier = (base != null) ? base.isOutlier() : false;

    List<String> segmentPatterns = ShapeRegistry.segmentPatterns(this.category());
    if (segmentPatterns != null) {
      int priority = 1;
      for (String pattern : segmentPatterns) {
        int childPriority = this.basePriority(NameParser.normalize(pattern));
        if (childPriority == 0) {
          return childPriority;
        }
        if (childPriority == -1 && parentIsOutlier) {
          priority = -1;
        }
      }
      return priority;
    }

    int indexResult = this.basePriority(NameParser.normalize(db[88]));

    if (indexResult != 1) {
      return indexResult;
    }

    indexResult = this.basePriority(NameParser.normalize(db[2]));

    if (indexResult != 1) {
      return indexResult;
    }

    indexResult = this.basePriority(NameParser.normalize(db[68]));

    if (indexResult != 1) {
      return indexResult;
    }

    indexResult = this.basePriority(NameParser.normalize(db[36]));

    if (indexResult != 1) {
      return indexResult;
    }

    indexResult = this.basePriority(NameParser.normalize(db[130]));

    if (indexResult != 1) {
      return indexResult;
    }

    indexResult = this.basePriority(NameParser.normalize(db[171]));

    if (indexResult != 1) {
      return indexResult;
    }

    indexResult = this.basePriority(NameParser.normalize(db[82]));

    if (indexResult != 1) {
      return indexResult;
    }

    return 1;
  }

  @Override
  public String description() {
    return super.description();
  }

  @Override
  @Deprecated
  public String category() {
    final String rval = typeName();
    String attributeValue = attribute(db[174]);
    if (attributeValue != null && db[133].equalsIgnoreCase(attributeValue)) {
      return db[162];
    }
    return rval;
  }

  @Override
  public Date startDate() {
    return this.isMeasured() && this.isFirstEnd() ? new Date() : null;
  }

  @Override
  public Date endDate() {
    return this.isMeasured() && !this.isFirstEnd() ? new Date() : null;
  }

  public boolean isFirstEnd() {
    return this.tag().endsWith(db[108]);
  }

  @Override
  public int resolveIndex(String attrName) {
    final NameParser z = new NameParser(attrName);

    ShapeRegistry.partnerOf(this);
    if (z.statusColumn) {
      return this.matchStatus(false);
    } else if (!z.valid) {
      return -1;
    }

    // Rename fields based on orientation
    NameParser mappedKey = mapKey(z);
    if (mappedKey == null) {
      return -1;
    }
    return this.basePriority(mappedKey.expression);
  }

  // Keys that only apply to the first end
  private static final Map<String, String> readOnlyKeys;
  // Keys renamed on the second end
  private static final Map<String, String> renamedKeys;

  static {

    readOnlyKeys = new HashMap<String, String>();
    readOnlyKeys.put(db[62], db[157]);
    readOnlyKeys.put(db[166], db[131]);
    readOnlyKeys.put(db[5], db[159]);
    readOnlyKeys.put(db[169], db[42]);
    readOnlyKeys.put(db[175], db[90]);
    readOnlyKeys.put(db[120], db[40]);
    readOnlyKeys.put(db[155], db[15]);
    readOnlyKeys.put(db[184], db[150]);
    readOnlyKeys.put(db[134], db[93]);
    readOnlyKeys.put(db[153], db[1]);

    renamedKeys = new HashMap<String, String>();
    renamedKeys.put(db[44], db[18]);
    renamedKeys.put(db[73], db[57]);
    renamedKeys.put(db[26], db[164]);
    renamedKeys.put(db[16], db[156]);
    renamedKeys.put(db[135], db[105]);
    renamedKeys.put(db[6], db[129]);
    renamedKeys.put(db[115], db[58]);
    renamedKeys.put(db[71], db[165]);
    renamedKeys.put(db[9], db[107]);
    renamedKeys.put(db[66], db[140]);

  }

  private NameParser mapKey(NameParser z) {
    if (z == null) {
      return null;
    }

    // Rename keys on the second end
    boolean noRename = isFirstEnd();
    String renamedKey = renamedKeys.get(z.baseName);
    NameParser mappedKey = null;
    if (renamedKey != null) {
      mappedKey = (noRename) ? null
              : new NameParser(z.expression.replace(z.baseName, renamedKey));
    } else if (readOnlyKeys.containsKey(z.baseName)) {
      mappedKey = (noRename) ? z : null;
    } else {
      mappedKey = z;
    }

    return (mappedKey == null) ? null : mappedKey;
  }

  @Override
  public Object getValue(String attrName) {
    // Automatically resolve reverse keys
    final NameParser z = new NameParser(attrName);

    NameParser mappedKey = null;
    if (z.statusColumn) {
      int priority = this.matchStatus(false);
      return priority == 0
              ? ((z.symbolic) ? db[172] : db[63])
              : priority == -1
                      ? ((z.symbolic) ? "" : "")
                      : ((z.symbolic) ? "" : db[41]);
    }
    mappedKey = mapKey(z);
    return (mappedKey == null) ? null : this.lookupValue(mappedKey.expression);
  }

  @Override
  public String joinedStation() {
    BaseShape parent = ShapeRegistry.partnerOf(this);
    boolean flip = isFirstEnd();
    return joinText(this.stationText(), parent != null ? parent.stationText() : null,
            flip, db[126]);
  }

  @Override
  public String joinedErrors() {
    boolean flip = isFirstEnd();
    BaseShape parent = ShapeRegistry.partnerOf(this);
    String diameter0 = (!flip ? (parent != null ? parent.errorMarker()
            : null) : this.errorMarker());
    String diameter1 = (!flip ? this.errorMarker()
            : (parent != null ? parent.errorMarker() : null));
    if (diameter0 == null && diameter1 == null) {
      return null;
    }

    if ("".equals(diameter0) && "".equals(diameter1)) {
      return "";
    }

    if (Checks.isBlank(diameter0)) {
      diameter0 = "";
    }
    if (!Checks.isBlank(diameter1)) {
      diameter0 = (!Checks.isBlank(diameter0)) ? diameter0 + "\n" + diameter1
              : diameter1;
    }
    return diameter0;
  }

  @Override
  public String joinedLengths() {
    BaseShape parent = ShapeRegistry.partnerOf(this);
    boolean flip = isFirstEnd();
    return joinText(this.lengthText(), parent != null ? parent.lengthText() : null,
            flip, ""); // Nothing between the two numbers
  }

  private static String joinText(String length0, String length1,
          boolean flip, String newlineOrBlank) {
    if (!flip) {
      String temp = length0;
      length0 = length1;
      length1 = temp;
    }
    if (length0 == null && length1 == null) {
      return null;
    }

    if ("".equals(length0) && "".equals(length1)) {
      return "";
    }

    if (Checks.isBlank(length0)) {
      length0 = "";
    }
    if (Checks.isBlank(length1)) {
      length1 = "";
    }
    return length0 + newlineOrBlank + length1;
  }

  @Override
  public void export(TextSink tw, Rotation flipZ) {
    BranchGroup scene = new BranchGroup();
    boolean changed = this.buildScene(scene, null, false, false, false, false,
            true, true, false);
    if (!changed) {
      return;
    }

    Rotation matrix = Converter.rotationFor(this.converter(),
            true);

    try {
      tw.write(scene, matrix);
    } catch (InterruptedIOException iie) {
      Log.logger.debug(Log.describe(iie));
    } catch (IOException ex) {
      Log.logger.debug(Log.describe(ex));
    }
  }

  @Override
  public Object getRawValue(String columnHeader) {
    return ColumnValue.of(columnHeader, this);
  }

  @Override
  public String getStringValue(String columnHeader) {
    Object obj = this.getRawValue(columnHeader);
    String stringVal = obj != null ? obj.toString() : "";
    return stringVal;
  }

  @Override
  public String typeName() {
    return (String) this.property(db[21]);
  }

  @Override
  @DisplayString
  public String typeId() {
    return db[74];
  }

  @Override
  @DisplayString
  public String displayName() {
    return Messages.get(db[122], new Object[] {});
  }

  @Override
  @DisplayString
  public String statusText() {
    if (this.extraProperties != null
            && this.extraProperties.containsKey(db[52])
            && this.extraProperties.get(db[20])
                    .equals("")) {
      return db[78];
    } else if (this.fitted) {
      return db[43];
    } else {
      return db[141];
    }
  }

  @Override
  @DisplayString
  public String summary() {
    return super.summary();
  }

  @Override
  public PropertyMap getSectionProperties(String section,
          PropertyMap originalProps) {

    if (this.shapeFrame == null) {
      return null;
    }

    PropertyMap imageParams = super.getSectionProperties(section, originalProps);

    // Set additional values for distance mapping

    ImageParameters i = (ImageParameters) imageParams
            .get(db[137]);
    i.enabled = true;
    i.preview = false;
    Path cacheDir = Paths
            .get(Settings.instance().cacheDirectory(),
                    Long.toString(this.id()));
    i.cacheDir = cacheDir;
    i.title = this.fullName();
    i.centerKey = db[23];
    i.topKey = db[25];
    i.outputDir = i.cacheDir;

    // Move origin to the cylinder's center
    Factors cylOrigin = new Factors(this.shapeFrame);
    cylOrigin.setOrigin(
            (Tuple3d) this.shapeFrame.toWorld(0.0, 0.0, -0.5 * this.cylinderLength));
    i.frame = cylOrigin;
    i.origin = new Point3(cylOrigin.origin());
    i.axis = new Displacement(cylOrigin.zAxis());

    i.depthMin = ShapeRegistry.imageDepthMin;
    i.depthMax = ShapeRegistry.imageDepthMax;
    i.radiusMin = ShapeRegistry.imageRadiusMin;
    i.radiusMax = ShapeRegistry.imageRadiusMax;

    i.masked = true;
    i.useMask = this.useMask() ? ShapeRegistry.imageMasking : false;
    i.smoothing = ShapeRegistry.imageSmoothing;
    i.contrast = ShapeRegistry.imageContrast;
    i.brightness = ShapeRegistry.imageBrightness;
    i.mode = 2;

    return imageParams;
  }

  public static PropertyMap toPropertyMap(ColumnHandler col) {
    PropertyMap props = new PropertyMap();
    props.put(db[47], Integer.valueOf((int) col.id()));
    props.put(db[163], col.getClass().getName());

    Converter converter = AppContext2.converterFor(col);
    if (converter == null) {
      Log.logger.error(
              db[19] + col.fullName() + db[3]);
      return null;
    }
    props.put(db[14], Integer.valueOf(converter.units().code()));
    props.put(db[34], Integer.valueOf(-1));
    props.put(db[178], Integer.valueOf((int) col.keyValue()));
    props.put(db[91], Integer.valueOf(0));
    props.put(db[12], col.name());
    props.put(db[125], Integer.valueOf(col.repairIndex()));
    props.put(db[168], col.localKey());
    props.put(db[146], new java.sql.Date(col.created().getTime()));
    if (col.modified() == null) {
      props.put(db[84], new java.sql.Date(col.created().getTime()));
    } else {
      props.put(db[143], new java.sql.Date(col.modified().getTime()));
    }
    props.put(db[61], col.fullName());
    props.put(db[99],
            Integer.valueOf(col.isFlipped() ? 1 : 0));
    props.put(db[45],
            Integer.valueOf(col.isHole() ? 1 : 0));
    props.put(db[94],
            Integer.valueOf(col.isPin() ? 1 : 0));
    props.put(db[181],
            Integer.valueOf(col.isWeld() ? 1 : 0));
    props.put(db[27],
            Integer.valueOf(col.isReinforced() ? 1 : 0));

    props.put(db[54], col.errorMarker());
    props.put(db[100], col.correlationTag());
    props.put(db[145],
            Integer.valueOf(col.hasDefect() ? 1 : 0));
    props.put(db[152], col.notes());
    props.put(db[139], col.kind());
    props.put(db[136], col.axisName());
    props.put(db[118], new Timestamp(col.created().getTime()));
    if (col.modified() == null) {
      props.put(db[17], new Timestamp(col.created().getTime()));
    } else {
      props.put(db[158], new Timestamp(col.modified().getTime()));
    }
    String unitString = col.unitType().symbol();
    unitString = (unitString != null) ? unitString : "";
    props.put(db[124], unitString);
    props.put(db[104], Integer.valueOf(col.getTypeCode()));
    return props;
  }

  @Override
  public boolean autoFit() {

    if (this.shapeFrame == null) {
      return false;
    }

    Factors align = alignmentFrame();
    if (align == null) {
      return false;
    }

    double majorLength = width();
    depth();

    double radius = 0.5 * majorLength;

    // Start from three points on a circle of half the width
    this.controlPoints = new ArrayList<Vertex>();
    double theta = 0.0;
    this.controlPoints.add(new Vertex(align.toWorld(radius * Math.cos(theta),
            radius * Math.sin(theta), 0.0)));
    theta = 2.0 * Math.PI / 3.0;
    this.controlPoints.add(new Vertex(align.toWorld(radius * Math.cos(theta),
            radius * Math.sin(theta), 0.0)));
    theta = 4.0 * Math.PI / 3.0;
    this.controlPoints.add(new Vertex(align.toWorld(radius * Math.cos(theta),
            radius * Math.sin(theta), 0.0)));

    this.fitted = true;
    this.update();

    this.computeFromImage();

    this.update();
    this.savedState = this.currentState;
    this.fitted = true;
    this.setValid(true);

    return true;
  }

  @Override
  public boolean computeFromImage() {
    if (!this.isMeasured()) {
      return false;
    }
    if (this.frame == null) {
      return false;
    }

    int imageIndex = 1;
    MetricsRecord vm = this.metrics(imageIndex);

    if (vm == null) {
      return false;
    }

    final Factors frameToUse = this.imageFrame(imageIndex);

    BufferedImage labelImage = null;
    String imageSource = vm.imagePath;
    if (imageSource != null) {
      try {
        labelImage = ImageIO.read(new File(imageSource));
      } catch (IOException e) {
        Log.logger.error(
                (new StringBuilder(db[121]))
                        .append(imageSource).toString());
      }
    }

    if (labelImage == null) {
      return false;
    }

    final int imageWidth = labelImage.getWidth();
    final double stepSize = vm.physicalWidth / imageWidth;

    final double extremeProportion = 0.5 * this.cylinderDiameter;

    final FitResult hitTop = FitResult.fit(ImageParameters.sample(labelImage,
            stepSize, frameToUse, ShapeRegistry.imageThreshold, null, 2.5 * extremeProportion,
            1.5 * extremeProportion), FitModes.RING,
            true);

    if (hitTop.error > 1.0e-5 || hitTop.center == null) {
      return false;
    }

    // Project points onto the fitted plane
    List<Vertex> computedPoints = new ArrayList<Vertex>();
    for (Vertex pt : this.controlPoints) {
      Point3 computedPt = VectorMath.projectOntoPlane(hitTop.center, hitTop.normal,
              pt, hitTop.normal);

      if (computedPt != null) {
        computedPoints.add(new Vertex(computedPt));
      } else {
        return false;
      }

    }

    this.controlPoints = computedPoints;

    this.update();

    this.savedState = this.currentState;
    this.fitted = true;
    this.setValid(true);
    this.notifyChanged();
    return true;
  }

  @Override
  public int findNearestIndex(int mouseX, int mouseY, AppearanceFactory2 bo,
          Point3 wpos, double pixelsToMeters) {
    if (Checks.isEmpty(this.controlPoints)) {
      return -1;
    }
    return PickUtil.nearestIndex(mouseX, mouseY, visiblePoints(this.controlPoints),
            null, bo, pixelsToMeters);
  }

  @Override
  public boolean allowsAutoFit() {
    return false;
  }

  @Override
  public void dispose() {
    AppContext4.instance().clear();
    super.dispose();
  }

  @Override
  public PropertyMap getSaveProperties() {

    PropertyMap props = super.getSaveProperties();

    List<Vertex> outerCaps = new ArrayList<Vertex>(this.controlPoints.size());
    for (Vertex pt : this.controlPoints) {
      outerCaps.add(new Vertex(pt));
    }

    props.put(db[72], outerCaps);

    final ColorPreset scheme = this.scheme();
    if (scheme != null) {
      props.put(db[101], Integer.valueOf(schemeIndex(scheme.index())));
    }

    return props;
  }

  @Override
  public float getHandleSize() {
    return this.handleSize;
  }

  // Allow drag cap/pivot
  @Override
  public boolean acceptsHandle(TransformMode handle, int pointIndex) {
    return true;
  }

  @Override
  public Vertex[] getControlPoints(int pointIndex, boolean frameCenterMode) {
    return null;
  }

  @Override
  public ArrayList<Vertex> getControlPointList(int pointIndex,
          boolean frameCenterMode) {
    return null;
  }

  @Override
  public void applyEdit(RenderSettings es, Rotation beforeEdit) {
    // Validate
    if (beforeEdit == null || es == null) {
      return;
    }

    // Hole indexes list
    ArrayList<Integer> holeIndexes = (ArrayList<Integer>) es
            .get(db[176]);
    if (holeIndexes == null) {
      return;
    }

    // Point index
    int pointIndex = es.getInt(db[77], -1);
    TransformMode handle = es.handle();
    if (es.target() == null) {
      return;
    }

    boolean modified = SettingsTab.apply(holeIndexes, beforeEdit,
            pointIndex, -1, !handle.axial, null, controlPoints);
    if (modified) {
      this.notifyChanged();
      this.update();
      this.markModified();
    }
  }

  @Override
  public boolean hasGeometry() {
    return (this.shapeFrame != null);
  }

  @Override
  public Factors getGeometry() {
    return this.shapeFrame;
  }

  @Override
  public boolean readFrom(DataInputStream dataInput, String fileName,
          String magic) {

    super.readFrom(dataInput, fileName, magic);

    String source = (fileName != null) ? fileName : db[79];
    source.trim().toLowerCase();

    try {
      // Rebuild geometry
      this.buildShapes((EntryExtras) null);
      this.update();
      this.refresh();
      return true;
    } catch (Exception ex) {
      Log.logger.debug(Log.describe(ex));
      return false;
    }
  }

  @Override
  public double distanceFrom(Point3 w, int cutIndex) {
    if (this.frame == null) {
      return Double.POSITIVE_INFINITY;
    }
    return this.frame.distanceToPlane(w.x, w.y, w.z);
  }

  @Override
  public Map<ModelItem, String> getDisplayFieldNames() {
    Map<ModelItem, String> result = super.getDisplayFieldNames();
    result.put(FieldKey.CENTER_X, db[95]);
    result.put(FieldKey.CENTER_Y, db[154]);
    result.put(FieldKey.CENTER_Z, db[80]);
    result.put(FieldKey.DIAMETER, db[13]);

    result.put(FieldKey.DIR_X_X, db[113]);
    result.put(FieldKey.DIR_X_Y, db[144]);
    result.put(FieldKey.DIR_X_Z, db[116]);

    result.put(FieldKey.DIR_Y_X, db[142]);
    result.put(FieldKey.DIR_Y_Y, db[76]);
    result.put(FieldKey.DIR_Y_Z, db[149]);

    result.put(FieldKey.DIR_Z_X, db[148]);
    result.put(FieldKey.DIR_Z_Y, db[49]);
    result.put(FieldKey.DIR_Z_Z, db[180]);
    return result;
  }

  @Override
  public Map<ModelItem, String> getFieldValues() {

    Map<ModelItem, String> fv = super.getFieldValues();
    Converter conv = this.converter();

    Factors eosFrame = this.getFrame(1);

    if (eosFrame != null) {

      Point3 center = conv.toDisplayPoint(eosFrame.origin(), true);
      Displacement x = eosFrame.xAxis();
      Displacement y = eosFrame.yAxis();
      Displacement z = eosFrame.zAxis();
      Displacement xDir = conv.toDisplayVector(x, true);
      Displacement yDir = conv.toDisplayVector(y, true);
      Displacement zDir = conv.toDisplayVector(z, true);
      ExportUtil2.put(PositionKey.CENTER_X, Double.valueOf(center.x), fv);
      ExportUtil2.put(PositionKey.CENTER_Y, Double.valueOf(center.y), fv);
      ExportUtil2.put(PositionKey.CENTER_Z, Double.valueOf(center.z), fv);
      ExportUtil2.put(FieldKey.DIAMETER, Double.valueOf(this.radius * 2.0), fv);

      ExportUtil2.put(FieldKey.DIR_X_X, Double.valueOf(xDir.x), fv);
      ExportUtil2.put(FieldKey.DIR_X_Y, Double.valueOf(xDir.y), fv);
      ExportUtil2.put(FieldKey.DIR_X_Z, Double.valueOf(xDir.z), fv);

      ExportUtil2.put(FieldKey.DIR_Y_X, Double.valueOf(yDir.x), fv);
      ExportUtil2.put(FieldKey.DIR_Y_Y, Double.valueOf(yDir.y), fv);
      ExportUtil2.put(FieldKey.DIR_Y_Z, Double.valueOf(yDir.z), fv);

      ExportUtil2.put(FieldKey.DIR_Z_X, Double.valueOf(zDir.x), fv);
      ExportUtil2.put(FieldKey.DIR_Z_Y, Double.valueOf(zDir.y), fv);
      ExportUtil2.put(FieldKey.DIR_Z_Z, Double.valueOf(zDir.z), fv);
    }

    return fv;
  }

  @Override
  public String directionLabel() {
    Displacement axis = this.axis();
    if (axis == null) {
      return "";
    }

    return axis.y > 0.9999 ? db[132]
            : axis.y < -0.9999 ? db[51]
                    : db[39];
  }

  @Override
  public Stream<ModelItem> streamProperties() {
    return Stream.concat(super.streamProperties(),
            Stream.of(FieldKey.values()));
  }

  @Override
  public Object getProperty(ModelItem field) {
    FieldKey weldField = field.as(FieldKey.class);
    // Ring fields cannot be read through this path
    if (weldField == null) {
      return super.getProperty(field);
    } else {
      switch (weldField) {
      case CENTER_X:
      case CENTER_Y:
      case CENTER_Z:
      case DIAMETER:
      case DIR_X_X:
      case DIR_X_Y:
      case DIR_X_Z:
      case DIR_Y_X:
      case DIR_Y_Y:
      case DIR_Y_Z:
      case DIR_Z_X:
      case DIR_Z_Y:
      case DIR_Z_Z:
      default:
        Log.logger.error(db[117] + this.getClass().getSimpleName() + db[112]
                + field + "");
        return null;
      }
    }
  }

  @Override
  public boolean setProperty(ModelItem field, Object newValue,
          boolean updateTable) {
    FieldKey weldField = field.as(FieldKey.class);
    if (weldField == null) {
      return super.setProperty(field, newValue, updateTable);
    } else {
      switch (weldField) {
      case CENTER_X:
      case CENTER_Y:
      case CENTER_Z:
      case DIAMETER:
      case DIR_X_X:
      case DIR_X_Y:
      case DIR_X_Z:
      case DIR_Y_X:
      case DIR_Y_Y:
      case DIR_Y_Z:
      case DIR_Z_X:
      case DIR_Z_Y:
      case DIR_Z_Z:
      default:
        Log.logger.error(db[64] + this.getClass().getSimpleName() + db[65]
                + field + "");
        return false;
      }
    }
  }

  @Override
  public SceneNode getControlPointsShape(boolean moveTogether,
          boolean autoScaleControls, double autoScaleFactor,
          int createPointSegments, double capacity, boolean halo,
          boolean isMeasured) {
    return ShapeBuilder
            .outline((this.outerPoints != null) ? this.outerPoints
                    : this.basePoints, null);
  }

  public SceneNode getInterpolatedShape() {
    BaseShape base = ShapeRegistry.partnerOf(this);

    if (!(base instanceof RingShape)) {
      return null;
    }

    RingShape prevPipe = (RingShape) base;

    Factors f0 = new Factors(
            (this.frame != null) ? this.frame : this.shapeFrame);
    Factors f1 = new Factors(
            (prevPipe.frame != null) ? prevPipe.frame : prevPipe.shapeFrame);
    f1.flip();

    List<Factors> frameList = new ArrayList<Factors>();
    frameList.add(f0);
    frameList.add(f1);

    double r0 = this.isMeasured() ? this.radius : 0.5 * this.cylinderDiameter;
    double r1 = prevPipe.isMeasured() ? prevPipe.radius
            : 0.5 * prevPipe.cylinderDiameter;

    List<Double> radii = new ArrayList<Double>();
    radii.add(r0);
    radii.add(r1);

    return ShapeBuilder.loft(frameList, radii, SEGMENT_COUNT,
            false);
  }

  public double getRadius() {
    return this.fitted ? this.radius : 0.5 * this.cylinderDiameter;
  }

  @Override
  public List<Pair<String, String>> getDetails(String sectionName) {

    BaseShape base = ShapeRegistry.partnerOf(this);

    String tag = category();

    List<Pair<String, String>> details = new ArrayList<Pair<String, String>>();

    details.add(new Pair<String, String>(db[106], this.sizeText()));

    String firstAttribute = db[160];
    details.add(new Pair<String, String>(firstAttribute,
            this.attribute(firstAttribute)));
    String secondAttribute = db[92];
    details.add(new Pair<String, String>(secondAttribute,
            this.attribute(secondAttribute)));
    details.add(new Pair<String, String>(db[59], this.joinedErrors()));

    String dimensions = String.valueOf((int) (1000.0 * this.cylinderLength))
            + " x "
            + (int) (1000.0 * this.cylinderDiameter);

    details.add(new Pair<String, String>(db[109], dimensions));

    String origin = formattedValue(db[177]);

    if (!this.fitted && sectionName.equals("P")
            || base != null && !base.isMeasured() && sectionName.equals(db[50])) {
      origin = "";
    }
    details.add(new Pair<String, String>(db[53], origin));

    switch (sectionName.hashCode()) {
    case 80:
      if (!sectionName.equals("P")) {
        return details;
      }
      details.add(new Pair<String, String>(db[8], this.stationText()));
      details.add(new Pair<String, String>(db[69], formattedValue(db[24])));
      details.add(new Pair<String, String>(db[173], formattedValue(db[75])));
      details.add(new Pair<String, String>(db[161], formattedValue(db[60])));
      details.add(new Pair<String, String>(db[102], formattedValue(db[38])));
      details.add(new Pair<String, String>(db[10], formattedValue(db[167])));
      details.add(new Pair<String, String>(db[110], formattedValue(db[151])));
      return details;
    case 2622:
      if (!sectionName.equals(db[182])) {
        return details;
      }
      // Values of the partner shape
      details.add(new Pair<String, String>(db[87],
              (base != null) ? base.stationText() : ""));
      details.add(new Pair<String, String>(db[11],
              (base != null) ? base.formattedValue(db[128]) : ""));
      details.add(new Pair<String, String>(db[4],
              (base != null) ? base.formattedValue(db[97]) : ""));
      details.add(new Pair<String, String>(db[96],
              (base != null) ? base.formattedValue(db[111]) : ""));
      details.add(new Pair<String, String>(db[81],
              (base != null) ? base.formattedValue(db[119]) : ""));
      details.add(new Pair<String, String>(db[103],
              (base != null) ? base.formattedValue(db[35]) : ""));
      details.add(new Pair<String, String>(db[114],
              (base != null) ? base.formattedValue(db[98]) : ""));
      return details;
    case 2044322:
      if (!sectionName.equals(db[123])) {
        return details;
      }
      if (db[37].equals(tag)) {
        details.add(new Pair<String, String>(db[87], this.joinedStation()));
        details.add(new Pair<String, String>(db[183], formattedValue(db[46])));
        details.add(new Pair<String, String>(db[28], formattedValue(db[170])));
      }
      return details;
    default:
      return details;
    }

  }

  @Override
  public Hit intersect(Point3 start, Displacement direction) {
    if (!isVisible()) {
      return null;
    }

    Hit overlap = null;

    if (this.label != null) {
      overlap = this.label.intersect(start, direction);
    }

    return overlap;
  }

}
