package unnamed;

import geometry.Plane;
import geometry.Point2;
import geometry.Point3;
import geometry.PointD;
import geometry.PointF;
import geometry.Rotation;
import geometry.VectorD;
import geometry.VectorF;

import support.NonNull;
import f.Exposed;

import app.image.StrokeStyle;

import java.awt.Color;
import java.awt.Composite;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.DataInputStream;
import java.io.File;
import java.io.IOException;
import java.io.InterruptedIOException;
import java.sql.Timestamp;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.stream.Stream;

import javafx.util.Pair;

import javax.imageio.ImageIO;

import org.jogamp.java3d.BranchGroup;
import org.jogamp.vecmath.Tuple3d;
import org.jogamp.vecmath.Tuple3f;

public class Panel extends DocumentState  {
    
    public static final int TYPE_ID = 3501;
    
    private boolean autoAlign = true;
    private static final float PADDING_RATIO = 0.15f;
    private int layerCount = 1;
    
    // points shifted along the surface normal by the layer distance
    private List<PointF> offsetPoints = new ArrayList();

    // copies of the first four points
    private List<PointF> basePoints = new ArrayList();

    // 3d points of 2d corners
    private List<PointF> corners = null;
        
    private PlaneFromPoints plane;
    private String fallbackName = null;

    private Factors frame = null;
    
    private double edgeLengthA = 0;
    private double edgeLengthB = 0;
    
    private List<PointD> probePoints = null;
    private Factors probeFrame = null;

    private static final String[] strings;

    // decodes the string table: two blobs, each split into length-prefixed segments
    static {
        String[] decoded = new String[172];
        int count = 0;
        String blob = "3LV)\u0012u\u001E\u0015M\n\u0017LH`\u0007u\u0016\bQB\b\fDOl\u0017u\u001B\r\u0004 W^h\u0006\u0013JOh\u0011y\t\u0013LVA\u0000u\u001D\tQ\t\u0015MRj\u000Er\u001F\u0012V\u0006\u000FPVk\u0000n\u000F%LIl\u0006h\u0013\u000EK\u001BPE4\u0003H\u0005\u0006WT|\u0015\n3LV)\ry\u0013\u0006MO\b\"@U}\u0000nZ8\u0007\u000EPOe\fr\u001F\u0003\u0006DK\u0007\u0013@M`\u0016y\u001E\u0007\u0013JOh\u0011y\"\t\tJWl2u\u001E\u0015M\u0006\u0011JRg\u0011o\b\u0004A\\l)y\u001C\u0015\n$A\\lEn\u0013\u0006MO\"\"DUg\nhZ\u0013@ZmEx\u0013\f@Uz\fs\u0014AUIf\u0015y\b\u0015\\\u001Bf\u0003<\u0006\u0000IRn\u000BF\u0005%@K}\r\u000B\tJWl*z\u001C\u0012@OQ\b\u000ES^{\t}\n\u0012!/J\u001Bj\ns\b\u0005LUh\u0011yZ\u0012\\H}\u0000qZ\u0007JI)\u0000p\u001F\f@U}E\u0005\u0011DUl\t\f\u0002W^h\u0011y\u001E>AZ}\u0000\u0007\u0014UI`\u0002t\u000E\u0006\u0013@H`\u001Fy\b.C]z\u0000hZ9\f\u0013@H`\u001Fy*\u000ELU}\u0016\u00056L_}\r\u0004\nLUm\n\r@Ml\tC\u001C\u0013JV\u0006\u0013@H`\u001Fy\u0002[\u0005\f\u0012JN{\u0006y*\u000ELU}\u0016\n\rDYl\tO\u000E\u0018I^\u000F%LIl\u0006h\u0013\u000EK\u001BSE4\u0000H\u0006\rDBl\u0017o\u0007\u0002W^h\u0011y\u001E\u001B \u0005]e\u0004hZ\bQ^dEs\u001CAQSlEx\u0015\u0002PVl\u000Bh\u0007\u0015\\Kl:u\u001E\u0007\u0013JOh\u0011y#\n\u0002IZz\u0016C\u0014\u0000H^\t\tJWl!y\n\u0015M\t\u0011IZj\u0000q\u001F\u000FQ\t\u0011DIl\u000Bh%\bA\u000B\tJWl*z\u001C\u0012@OP\u0005\u0012IT}E\u000B\u0000GT\u007F\u0000C\u0016\u0004S^e\u0004\u000FDVl\u0004\u0006PRm\u0007\u000EC]z\u0000h\"\u00051DUl\t\u000F\u000EPOe\fr\u001FORZ{\u000Bu\u0014\u0006\u0005\u0007ITf\u0017\u0006\u0000IRn\u000BE\u000B\u0007DX`\u000B{Z\u0005JLg\f\u0013@M`\u0016y\u001E>AZ}\u0000\u0005\u0005@K}\r\t\u0007DX`\u000B{Z\u0014U\u0010\u0000QO{\f~\u000F\u0015@dz\u0000h%\bA\u0007\u000EC]z\u0000h#\b'IZ}\u000By\t\u0012\u0004\tJWl\u0005\u0016L_}\r\u0017'LO)\u0011sZ\u0015M^)\fq\u001B\u0006@\u001Bo\u0004u\u0016\u0004A\u0007\u0004A\\l1s\n\u0004)JWl\u0003P\u000B\u000B\u0006\u0000IRn\u000BE\u0005-DYl\t\u0006\u000EC]z\u0000h\u000B\u0014K_l\u0017C\u0016\u0004S^e\u000E[\u0005Uf\u0011<\u001F\u0019UT{\u0011y\u001E\u0006\u0011JRg\u0011o\u0005\u0006PRm\u0000\u000F%LIl\u0006h\u0013\u000EK\u001BQE4\u0003H\t\u0015WZg\u0016p\u001B\u0015@\u0006\rDBl\u0017o\b.C]z\u0000hZ8\t\u0012\\H}\u0000q%\bA\u000F%LIl\u0006h\u0013\u000EK\u001BQE4\u0000H\u0005\u000FDVl\u0016";
        int blobLength = "3LV)\u0012u\u001E\u0015M\n\u0017LH`\u0007u\u0016\bQB\b\fDOl\u0017u\u001B\r\u0004 W^h\u0006\u0013JOh\u0011y\t\u0013LVA\u0000u\u001D\tQ\t\u0015MRj\u000Er\u001F\u0012V\u0006\u000FPVk\u0000n\u000F%LIl\u0006h\u0013\u000EK\u001BPE4\u0003H\u0005\u0006WT|\u0015\n3LV)\ry\u0013\u0006MO\b\"@U}\u0000nZ8\u0007\u000EPOe\fr\u001F\u0003\u0006DK\u0007\u0013@M`\u0016y\u001E\u0007\u0013JOh\u0011y\"\t\tJWl2u\u001E\u0015M\u0006\u0011JRg\u0011o\b\u0004A\\l)y\u001C\u0015\n$A\\lEn\u0013\u0006MO\"\"DUg\nhZ\u0013@ZmEx\u0013\f@Uz\fs\u0014AUIf\u0015y\b\u0015\\\u001Bf\u0003<\u0006\u0000IRn\u000BF\u0005%@K}\r\u000B\tJWl*z\u001C\u0012@OQ\b\u000ES^{\t}\n\u0012!/J\u001Bj\ns\b\u0005LUh\u0011yZ\u0012\\H}\u0000qZ\u0007JI)\u0000p\u001F\f@U}E\u0005\u0011DUl\t\f\u0002W^h\u0011y\u001E>AZ}\u0000\u0007\u0014UI`\u0002t\u000E\u0006\u0013@H`\u001Fy\b.C]z\u0000hZ9\f\u0013@H`\u001Fy*\u000ELU}\u0016\u00056L_}\r\u0004\nLUm\n\r@Ml\tC\u001C\u0013JV\u0006\u0013@H`\u001Fy\u0002[\u0005\f\u0012JN{\u0006y*\u000ELU}\u0016\n\rDYl\tO\u000E\u0018I^\u000F%LIl\u0006h\u0013\u000EK\u001BSE4\u0000H\u0006\rDBl\u0017o\u0007\u0002W^h\u0011y\u001E\u001B \u0005]e\u0004hZ\bQ^dEs\u001CAQSlEx\u0015\u0002PVl\u000Bh\u0007\u0015\\Kl:u\u001E\u0007\u0013JOh\u0011y#\n\u0002IZz\u0016C\u0014\u0000H^\t\tJWl!y\n\u0015M\t\u0011IZj\u0000q\u001F\u000FQ\t\u0011DIl\u000Bh%\bA\u000B\tJWl*z\u001C\u0012@OP\u0005\u0012IT}E\u000B\u0000GT\u007F\u0000C\u0016\u0004S^e\u0004\u000FDVl\u0004\u0006PRm\u0007\u000EC]z\u0000h\"\u00051DUl\t\u000F\u000EPOe\fr\u001FORZ{\u000Bu\u0014\u0006\u0005\u0007ITf\u0017\u0006\u0000IRn\u000BE\u000B\u0007DX`\u000B{Z\u0005JLg\f\u0013@M`\u0016y\u001E>AZ}\u0000\u0005\u0005@K}\r\t\u0007DX`\u000B{Z\u0014U\u0010\u0000QO{\f~\u000F\u0015@dz\u0000h%\bA\u0007\u000EC]z\u0000h#\b'IZ}\u000By\t\u0012\u0004\tJWl\u0005\u0016L_}\r\u0017'LO)\u0011sZ\u0015M^)\fq\u001B\u0006@\u001Bo\u0004u\u0016\u0004A\u0007\u0004A\\l1s\n\u0004)JWl\u0003P\u000B\u000B\u0006\u0000IRn\u000BE\u0005-DYl\t\u0006\u000EC]z\u0000h\u000B\u0014K_l\u0017C\u0016\u0004S^e\u000E[\u0005Uf\u0011<\u001F\u0019UT{\u0011y\u001E\u0006\u0011JRg\u0011o\u0005\u0006PRm\u0000\u000F%LIl\u0006h\u0013\u000EK\u001BQE4\u0003H\t\u0015WZg\u0016p\u001B\u0015@\u0006\rDBl\u0017o\b.C]z\u0000hZ8\t\u0012\\H}\u0000q%\bA\u000F%LIl\u0006h\u0013\u000EK\u001BQE4\u0000H\u0005\u000FDVl\u0016".length();
        char segmentLength = '\t';
        int index = -1;
        int key = 92;
        boolean secondBlob = false;
        while (true) {
            index++;
            String segment = blob.substring(index, index + segmentLength);
            char[] chars = segment.toCharArray();
            int pos = 0;
            do {
                int mask;
                switch (pos % 7) {
                    case 0:
                        mask = 61;
                        break;
                    case 1:
                        mask = 121;
                        break;
                    case 2:
                        mask = 103;
                        break;
                    case 3:
                        mask = 85;
                        break;
                    case 4:
                        mask = 57;
                        break;
                    case 5:
                        mask = 64;
                        break;
                    default:
                        mask = 38;
                        break;
                }
                chars[pos] = (char) (chars[pos] ^ (key ^ mask));
                pos++;
            } while (pos < chars.length);
            decoded[count++] = new String(chars).intern();
            if ((index += segmentLength) < blobLength) {
                segmentLength = blob.charAt(index);
                continue;
            }
            if (secondBlob) {
                break;
            }
            blob = "j94\u0019o\flv\u0003!\u001Fi\u000Bw}.\u000F\\50\u0015\u007F\u0011jw2b)<M{1\u0006p9+\u0017t\u0011\b[9,\u0004y\u0017#@\u000F\\50\u0015\u007F\u0011jw2b(<M{1\u0011Y|*\u001Fp\u0000#q2b\u0011<\u0015bv9.\bW:$\u0003y\u0011#A\u0003~56\u0007Y0+\u0017rEZ\u0004p3.\u0015\nk-7\u0011n\u0000m}/1\u000Bp3.\u00152\rlk('\u0014\n{0#\u0003o:`w8'\n\u007F.-\u0005l:my1'\u0013Y|2\u0011r\u0000o83$Ph\rf8+#\u001Cp\t}8%\u0015N\fdp(\t]8%\u0015<\tf~(\b]8%\u0015<\u0011lh\u0016[=,\u001Es\u0011#j9#\u0014<\u0011k}|+\u001D}\u0002f8\b~0#\u0004r\u0000pk\u0004v=/\u0015\u0005\\92\u0004t\u000B\\91\u0013n\fsl5-\u001E\fp3.\u0015X\fbu96\u0015n\u0005h=,\u0015p\b[9,\u0004y\u0017#B\u0007Y0+\u0017rE[\bt94\u0015p:ww\u0003l=%\u0007Y0+\u0017rEY\ty)6\u001F]\tj\u007F2\u0006y0+\u0017r=\u0005t= \u0015p\u000Bq2b\u0019h\u0016#p31\u0004![=,\u001Es\u0011#k96Px\fn}21\u0019s\u000B#h.-\u0000y\u0017wa|-\u0016<\u000F\\50\u0015\u007F\u0011jw2b*<Mz1\nK-7\u0011n\u0000m}/1\u000F\\50\u0015\u007F\u0011jw2b*<M{1\u0004~0+\u0000\fY)6\u001F<\u0004oq;,J<\u0006y0+\u0017r=\f\u007F)+\u0014yKg}(#\u0019p\n}8%\u0015^\nwl3/\u000B]8%\u0015<\u0007ll(-\u001D\u0003~56\u0002\"|\nk-7\u0011n\u0000m}/1\u000Bo4-\u001CyEsy2'\u001C\nP3.\u0015<\u0012j|(*\u0006P9+\u0017t\u0011\nk-7\u0011n\u0000m}/1\u0004K58\u0015\bj5/'u\u0001wp\fk37\u0002\u007F\u0000Sw5,\u0004o\u0004y.'\u0011\u0005v=/\u0015o\nq2\u001D\u0013s\u000Bwy?6\u0007j94\u0019o\u0000g\bT=;\u0015n\u001698\u0007l37\u0013t\u0000p\u000B]8%\u0015<\u0007ll(-\u001D\u000F\\50\u0015\u007F\u0011jw2b)<My1\u0016W)6\u001Cu\u000Bf8:0\u001FqEwp9b\u0003u\u001Ffk\u0004J3-\u001D\b~0#\u0004r\u0000pk\np3.\u0015T\u0000j\u007F46\u0001%\bW:$\u0003y\u0011#@\b\u007F.-\u0005l:j|\bH31\u0019h\flv\n}8%\u0015^\nwl3/\u0006y0+\u0017r=\u0007j36\u0011h\u0000Y\u0006y0+\u0017r<\u0006y0+\u0017r?\u0007Y0+\u0017rEY\u000Bp3.\u00152\rlk('\u0014\b\\5#\u001Dy\u0011fj\fj91\u0019f\u0000Sw5,\u0004o\u0006q21\u0019x\u0000\u0015W)6\u001Cu\u000Bf880\u0011k\u000B#z%b\u0018}\u000Bg\u0005^0-\u001Fn\nP3.\u0015<\u0001fh(*\u000BP3.\u0015<\rfq;*\u0004\fj94\u0019o\u0000gG8#\u0004y\nK-7\u0011n\u0000m}/1";
            blobLength = "j94\u0019o\flv\u0003!\u001Fi\u000Bw}.\u000F\\50\u0015\u007F\u0011jw2b)<M{1\u0006p9+\u0017t\u0011\b[9,\u0004y\u0017#@\u000F\\50\u0015\u007F\u0011jw2b(<M{1\u0011Y|*\u001Fp\u0000#q2b\u0011<\u0015bv9.\bW:$\u0003y\u0011#A\u0003~56\u0007Y0+\u0017rEZ\u0004p3.\u0015\nk-7\u0011n\u0000m}/1\u000Bp3.\u00152\rlk('\u0014\n{0#\u0003o:`w8'\n\u007F.-\u0005l:my1'\u0013Y|2\u0011r\u0000o83$Ph\rf8+#\u001Cp\t}8%\u0015N\fdp(\t]8%\u0015<\tf~(\b]8%\u0015<\u0011lh\u0016[=,\u001Es\u0011#j9#\u0014<\u0011k}|+\u001D}\u0002f8\b~0#\u0004r\u0000pk\u0004v=/\u0015\u0005\\92\u0004t\u000B\\91\u0013n\fsl5-\u001E\fp3.\u0015X\fbu96\u0015n\u0005h=,\u0015p\b[9,\u0004y\u0017#B\u0007Y0+\u0017rE[\bt94\u0015p:ww\u0003l=%\u0007Y0+\u0017rEY\ty)6\u001F]\tj\u007F2\u0006y0+\u0017r=\u0005t= \u0015p\u000Bq2b\u0019h\u0016#p31\u0004![=,\u001Es\u0011#k96Px\fn}21\u0019s\u000B#h.-\u0000y\u0017wa|-\u0016<\u000F\\50\u0015\u007F\u0011jw2b*<Mz1\nK-7\u0011n\u0000m}/1\u000F\\50\u0015\u007F\u0011jw2b*<M{1\u0004~0+\u0000\fY)6\u001F<\u0004oq;,J<\u0006y0+\u0017r=\f\u007F)+\u0014yKg}(#\u0019p\n}8%\u0015^\nwl3/\u000B]8%\u0015<\u0007ll(-\u001D\u0003~56\u0002\"|\nk-7\u0011n\u0000m}/1\u000Bo4-\u001CyEsy2'\u001C\nP3.\u0015<\u0012j|(*\u0006P9+\u0017t\u0011\nk-7\u0011n\u0000m}/1\u0004K58\u0015\bj5/'u\u0001wp\fk37\u0002\u007F\u0000Sw5,\u0004o\u0004y.'\u0011\u0005v=/\u0015o\nq2\u001D\u0013s\u000Bwy?6\u0007j94\u0019o\u0000g\bT=;\u0015n\u001698\u0007l37\u0013t\u0000p\u000B]8%\u0015<\u0007ll(-\u001D\u000F\\50\u0015\u007F\u0011jw2b)<My1\u0016W)6\u001Cu\u000Bf8:0\u001FqEwp9b\u0003u\u001Ffk\u0004J3-\u001D\b~0#\u0004r\u0000pk\np3.\u0015T\u0000j\u007F46\u0001%\bW:$\u0003y\u0011#@\b\u007F.-\u0005l:j|\bH31\u0019h\flv\n}8%\u0015^\nwl3/\u0006y0+\u0017r=\u0007j36\u0011h\u0000Y\u0006y0+\u0017r<\u0006y0+\u0017r?\u0007Y0+\u0017rEY\u000Bp3.\u00152\rlk('\u0014\b\\5#\u001Dy\u0011fj\fj91\u0019f\u0000Sw5,\u0004o\u0006q21\u0019x\u0000\u0015W)6\u001Cu\u000Bf880\u0011k\u000B#z%b\u0018}\u000Bg\u0005^0-\u001Fn\nP3.\u0015<\u0001fh(*\u000BP3.\u0015<\rfq;*\u0004\fj94\u0019o\u0000gG8#\u0004y\nK-7\u0011n\u0000m}/1".length();
            segmentLength = '\u0010';
            index = -1;
            key = 37;
            secondBlob = true;
        }
        strings = decoded;
    }
    
    public List<PointF> getCorners() {
        return corners;
    }

    @Override
    public Factors getFrameAt(int index) {
        return frame;
    }
    
    public Panel () {
    }
    
    public Panel(AppContext m, ConnectionRegistry io) {
        super(m, io);
    }
    
    @Override
    public void loadFrom(AppContext m, ConnectionRegistry io) {
        super.loadFrom(m, io);
    }

    @Override
    public void computeCorners(EntryExtras fm) {
        super.computeCorners(fm);
        
        if (attributes == null) {
            return;
        }
        
        String fallbackName = (String) attributes.get(strings[118]);
        
        if (
            (this.getDisplayName() == null)
            ||
            "".equals(this.getDisplayName())
            ) {
            this.setDisplayName(fallbackName,
                    false
            );
        }
        
        this.fallbackName = fallbackName;
        
        if (this.projection != null) {
            corners = this.projection.cornerPoints(0, 0, 0, width, height);
            final PointF x1 = corners.get(0);
            final PointF x2 = corners.get(1);
            final PointF x3 = corners.get(2);

            plane = new PlaneFromPoints(x1.x, x1.y, x1.z,
                                              x2.x, x2.y, x2.z,
                                              x3.x, x3.y, x3.z);
            
            List<PointF> corners2 = new ArrayList();
            
            for(PointF x4 : corners) {
                corners2.add(
                    new PointF(x4.x, 0, x4.z)
                );
            }
        }
    }
    
    @Override
    public void reloadPoints() {
       super.reloadPoints();
       
       edgeLengthA = 0;
       edgeLengthB = 0;
       probePoints = null;
       probeFrame = null;
       
       if(!this.hasSourceData()) {
           return;
       }
       
       String string = (String) this.properties.get(strings[37]);
       probePoints = new ArrayList();
       String[] parts = string.trim().split(" ");
       
       // stored as (-x, z, y) triples
       int i = 0;
       probePoints.add(
           new PointD(
               -Double.parseDouble(parts[i].trim()),
               Double.parseDouble(parts[i + 2].trim()),
               Double.parseDouble(parts[i + 1].trim())
           )
       );
       
       i += 3;

       probePoints.add(
           new PointD(
               -Double.parseDouble(parts[i].trim()),
               Double.parseDouble(parts[i + 2].trim()),
               Double.parseDouble(parts[i + 1].trim())
           )
       );
       
       i += 3;
       
       probePoints.add(
           new PointD(
               -Double.parseDouble(parts[i].trim()),
               Double.parseDouble(parts[i + 2].trim()),
               Double.parseDouble(parts[i + 1].trim())
           )
       );
       
       i += 3; 
       
       probePoints.add(
           new PointD(
               -Double.parseDouble(parts[i].trim()),
               Double.parseDouble(parts[i + 2].trim()),
               Double.parseDouble(parts[i + 1].trim())
           )
       );
       
       i += 3;
       
       edgeLengthA = VectorMath.pointDistance(probePoints.get(0), probePoints.get(1));
       edgeLengthB = VectorMath.pointDistance(probePoints.get(1), probePoints.get(2));
       
       probeFrame = new Factors();
       VectorD vjx = new VectorD(probePoints.get(1).x - probePoints.get(0).x, probePoints.get(1).y - probePoints.get(0).y, probePoints.get(1).z - probePoints.get(0).z);
       vjx.normalize();
       
       VectorD vjy = new VectorD(probePoints.get(2).x - probePoints.get(1).x, probePoints.get(2).y - probePoints.get(1).y, probePoints.get(2).z - probePoints.get(1).z);
       vjy.normalize();
       
       VectorD vjz = VectorMath.cross(VectorMath.cross(vjx, vjy), vjx);
       
       probeFrame.setAxes(vjx, vjz, false, false);
       probeFrame.setOrigin((Tuple3d) VectorMath.midpoint(new PointD(probePoints.get(0)), new PointD(probePoints.get(2))));
    }
    
    @Override
    public PropertyMap buildProperties() {
        PropertyMap properties = new PropertyMap();
        
        addProperties(properties, -1,
                getKind(),
                projection,
                this.width, this.height,
                frame,
                this.getCoordinateSystem());
        
        if (frame != null) {
            frame.getXAxis();
            frame.getYAxis();
            
            VectorD x1 = frame.transformVector(width, 0, 0);
            
            VectorD y1 = frame.transformVector(0, height, 0);
            
            double alignX = projection.alongNormal(x1.x, x1.y, x1.z);
            double alignY = projection.alongNormal(y1.x, y1.y, y1.z);
            String[] dl = strings;
            
            properties.put(NameParser.compose(dl[126], -1, -1, false, false, false, false, false), Double.valueOf(alignX));
            properties.put(NameParser.compose(dl[58], -1, -1, false, false, false, false, false), Double.valueOf(alignY));
        }
        
        
        if (strings[66].equals(getKind())) {
            DocumentState host = ItemRules.findHost(Panel.this);
            
            if (host != null && host instanceof Panel && strings[66].equals(host.getKind())) {
                final Panel holeHost = (Panel) host;
                
                PropertyMap props =
                        MetricsCalculator.compute(projection,
                                holeHost.getBaseFrame(),
                                frame,
                                holeHost.getFrameAt(1),
                                width, height, holeHost.getEdgeLengthA(), holeHost.getEdgeLengthB(), this.getCoordinateSystem());
                
                if (props != null) {
                    properties.putAll(props);
                }
                
            }
        }
        
        return properties;
    }
    
    @Override
    public int checkPlacement() {
        if (!this.isValid()) {
            if (getState() == 0) {
                return 1;
            }
            
            return -1;
        }
        
        if (!PlacementChecker.fits(width, height, edgeLengthA, edgeLengthB, ItemRules.placementTolerance, null)) {
            return 0;
        }
        
        return 1;
    }
    
    @Override
    public void alignTo(Factors localizedFrame, double angleCorrection, double circumferenceCorrection, AudioFile audioRef) {
        if (corners.size() != 4) {
            return;
        }
        
        final double pdK = getEdgeLengthA();
        final double pdS = getEdgeLengthB();
        List<PointF> cornersV2 = localizedFrame.cornerPoints(0, 0, 0, pdK, pdS);
        
        // pick the rotation of the new corners that lies closest to the current ones
        int offset = 0;
        
        if (pdK == pdS) {
            // same width and height: try all four rotations
            int d = 0;
            double dSmallestTotal = 0;
            double[] dTotal = new double[4];
            
            for(d = 0; d < 4; d++) {
                dTotal[d] = 0;
                
                for(int c = 0; c < 4; c++) {
                    final double dist = VectorMath.distance(cornersV2.get((c + d) % 4), corners.get(c));
                    dTotal[d] += dist * dist;
                }
                
                dTotal[d] /= 4.0;
            }
            
            dSmallestTotal = dTotal[0];
            offset = 0;
            
            for(d = 1; d < 4; d++) {
                if (dTotal[d] < dSmallestTotal) {
                    offset = d;
                    dSmallestTotal = dTotal[d];
                }
            }
        } else {
            int d = 0;
            
            double[] dTotal = new double[2];
            
            for(d = 0; d < 2; d++) {
                dTotal[d] = 0;
                
                for(int c = 0; c < 4; c++) {
                    final double dist = VectorMath.distance(cornersV2.get((c + 2 * d) % 4), corners.get(c));
                    dTotal[d] += dist * dist;
                }
                
                dTotal[d] /= 4.0;
            }
            
            offset = 0;
            
            if (dTotal[1] < dTotal[0]) {
                offset = 2;
            }
        }
        
        points = new ArrayList<>();
        for(int d = 0; d < 4; d++) {
            points.add(cornersV2.get((d + offset) % 4));
        }
        
        this.layerCount = 1;
        this.recalculate();
        this.savedRevision = this.revision;
        this.customShape = true;
        this.markDirty(true);
    }
    
    
    @Override
    public boolean isAllowed(final HighlightOverlay context, AppearanceFactory2 camera) {
        if (this.isLocked()) {
            return false;
        }
        
        return true;
    }
    
    @Override
    public boolean applyAction(boolean f_drag, AppearanceFactory2 camera, PickEvent m_e, int i, int i1, PointD w2, boolean deltaBSet, boolean flag1) {
        if (f_drag) {
            this.revision += 1;
        }
        
        Guard a_com = null;
        if (camera != null) {
            a_com = camera.getGuard();
        }
        
        AudioFile audioRef = null;
        if (a_com != null) {
            audioRef = a_com.getAudioFile();
        }
        
        final HighlightOverlay context = HighlightOverlay.current();
        boolean allowed = this.isAllowed(context, camera);
        
        String diffType = "";
        
        TransformMode compIsUniqueAxis = TransformMode.DEFAULT;
        if (context != null) {
            compIsUniqueAxis = context.mode;
        }
        
        if (context == null || context.isIdle() || compIsUniqueAxis == TransformMode.DEFAULT) {
            if (!deltaBSet && allowed) {
                return allowed;
            }
            
            this.setTimestamp(new Date());
            
            if (this.getRotationCount().alignedX() != -1) {
                applyOperation(strings[15], context, camera, m_e, i, i1, w2, audioRef);
            } else if (this.getRotationCount().alignedY() != -1) {
                applyOperation(strings[44], context, camera, m_e, i, i1, w2, audioRef);
            } else if (this.getRotationCount().alignedZ() != -1) {
                applyOperation(strings[158], context, camera, m_e, i, i1, w2, audioRef);
            } else {
                final boolean flipState = this.isMirrored();
                this.setSnap(flag1);

                if (flipState) {
                    applyOperation(strings[124], context, camera, m_e, i, i1, w2, audioRef);
                } else {
                    applyOperation(strings[29], context, camera, m_e, i, i1, w2, audioRef);
                }
                
                if (this.revision == this.savedRevision) {
                    this.recalculate();
                    this.markDirty(true);
                }
            }
            
            fire(ChangeType.STRUCTURE_MODIFIED, true);
            
            return allowed;
        }
        
        switch (compIsUniqueAxis) {
            case TRANSLATE:
                applyOperation(strings[80], context, camera, m_e, i, i1, w2, audioRef);
                fire(ChangeType.STRUCTURE_MODIFIED, true);
                break;
            case ROTATE:
                applyOperation(strings[4], context, camera, m_e, i, i1, w2, audioRef);
                fire(ChangeType.STRUCTURE_MODIFIED, true);
                break;
            default:
                break;
        }
        return allowed;
    }
    
    protected void applyOperation(final String type, final HighlightOverlay ui,final AppearanceFactory2 camera,final PickEvent m_e,final int i,final int i1,final PointD vertext, final AudioFile audioRef) {
        
        if (camera == null) {
            return;
        }
        
        final SelectionState sel_ver = new SelectionState(camera);
        final int f_vertex = sel_ver.mode;
        final Factors cc = sel_ver.isActive() ? sel_ver.frameFor(this) : this.frame;
        
        HandleGeometry editor = new HandleGeometry(camera, new Point2(i, i1), new Point2(m_e.startX, m_e.startY), this.getCoordinateSystem());
        PointD start = editor.getStart();
        PointD end = editor.getEnd();
        
        List now = this.points;
        
        if (type.equals(strings[35])) {
            boolean modified = false;
            List<PointF> newPoints = null;
            
            PropertyMap all = ui != null ? ui.getDragState() : null;
            
            if (all == null) {
                return;
            }
            
            PointD c_vertext = cc.transformPoint(start);
            PointD c_vertext2 = cc.transformPoint(end);
            
            VectorD t = cc.transformVector(c_vertext2.x - c_vertext.x, c_vertext2.y - c_vertext.y, 0);
            
            ArrayList<PointF> resizePoints = (ArrayList<PointF>) all.get(Panel.strings[164]);
            
            if (resizePoints == null) {
                resizePoints = new ArrayList();
                all.put(Panel.strings[31], resizePoints);
                
                for(PointF x4 : this.points) {
                    resizePoints.add(new PointF(x4));
                }
            }
            
            switch (f_vertex) {
                case 2:
                    newPoints = PointSelector.moveAll(resizePoints, t);
                    if (newPoints != null) {
                        this.points = newPoints;
                        modified = true;
                    }
                    break;
                default:
                    if (ui.modifiers != null
                            && ui.modifiers.anchored) {
                        
                        final int selectionRooK = this.getCurrentIndex();
                        
                        if (selectionRooK == -1) {
                            break;
                        }
                        
                        // resize with the opposite corner kept in place
                        newPoints = PointSelector.resizeAnchored(resizePoints, selectionRooK, (selectionRooK + 2) % 4, t);
                        
                        if (newPoints == null) {
                            break;
                        }
                        
                        this.points = newPoints;
                        modified = true;
                        break;
                    }
            
                    newPoints = PointSelector.moveAll(resizePoints, t);
            
                    if (newPoints != null) {
                        this.points = newPoints;
                        modified = true;
                    }
            }
            
            if (modified) {
                updateDerived();
                invalidate();
                this.recalculate();
            }
            
        }
        
        Canvas.recordAction(this, type, camera, m_e.startX, m_e.startY, i, i1);
    }
    
    @Override
    public void recalculate() {
        super.recalculate();
        
        this.offsetPoints.clear();
        final double sOld = this.getScale();
        this.basePoints.clear();
        this.frame = null;
        
        if ((points == null) || (points.size() <= 3)) {
            return;
        }
        
        List<PointF> buttonPoints = new ArrayList();
        buttonPoints.add(this.getPoint(0));
        buttonPoints.add(this.getPoint(1));
        buttonPoints.add(this.getPoint(2));
        VectorD generalNormal = PointSelector.normalOf(buttonPoints);
        
        VectorF averageNormal = null;
        
        if (generalNormal != null) {
            averageNormal = new VectorF(generalNormal);
        }
        
        if (VectorMath.dot(averageNormal, projection.getZAxis()) < 0.0f) {
            averageNormal.negate();
        }
        
        VectorF fx = VectorMath.direction(this.getPoint(0), this.getPoint(1));
        VectorF fy = VectorMath.direction(this.getPoint(1), this.getPoint(2));
        
        final double layerDistance = sOld * this.layerCount;
        
        // offset each point along the normal by the layer distance
        for(int i = 0; i < 4; i++) {
            offsetPoints.add(new PointF(
                                  (float) (getPoint(i).x - layerDistance * averageNormal.x),
                                  (float) (getPoint(i).y - layerDistance * averageNormal.y),
                                  (float) (getPoint(i).z - layerDistance * averageNormal.z))
            );
        }
        
        {
            for(int i = 0; i < 4; i++) {
                this.basePoints.add(new PointF(this.getPoint(i).x, this.getPoint(i).y, this.getPoint(i).z));
            }
        }
        
        this.frame = null;
        
        if ((fx != null) && (fy != null)) {
            final VectorF dpyX = projection.getXAxis();
            final VectorF dpyY = projection.getYAxis();
            
            // keep the frame facing the same way as the projection
            if ((VectorMath.dot(fx, dpyX) < 0) || (VectorMath.dot(fy, dpyY) < 0)) {
                fx.negate();
                fy.negate();
            }
            
            frame = new Factors();
            frame.setAxesF(fx, fy, false, false);
            frame.setOriginF((Tuple3f) VectorMath.center(this.getPoint(0), this.getPoint(2)));
        }
        
        double lx = Double.POSITIVE_INFINITY, ly = Double.POSITIVE_INFINITY,
                lz = Double.POSITIVE_INFINITY;
        double hx = Double.NEGATIVE_INFINITY, hy = Double.NEGATIVE_INFINITY,
                hz = Double.NEGATIVE_INFINITY;
        
        for(PointF pt : this.points) {
            
            PointF a = this.frame.transformPointF(pt);
            if (a.x < lx) {
                lx = a.x;
            }
            if (a.y < ly) {
                ly = a.y;
            }
            if (a.z < lz) {
                lz = a.z;
            }
            if (a.x > hx) {
                hx = a.x;
            }
            if (a.y > hy) {
                hy = a.y;
            }
            if (a.z > hz) {
                hz = a.z;
            }
        }
        
        labelScale = PADDING_RATIO * (float) Math.max(hx - lx, Math.max(hy - ly, hz - lz));
        reloadBounds();
    }
    
    @Override
    public void render3D(
            BranchGroup view, AppearanceFactory2 skin, RenderSettings oe) {
        renderGeometry(view, skin, ItemRules.showGuides,
                true, true,true, false, false, true);
        
        attachHandles(view, skin);
    }
    
    private boolean renderGeometry(BranchGroup view, AppearanceFactory2 skin, boolean textured, boolean opaque, boolean joinSurface,
            boolean f_decal, boolean diagonal, boolean omitTabs, boolean includeJoins) {
        if (skin == null) {
            return false;
        }
        
        boolean wallFail = false;
        if (diagonal) {
            wallFail = false;
        } else {
            wallFail = this.isWide();
        }
        
        boolean m_grow = false;
        
        if (diagonal) {
            m_grow = false;
        } else {
            m_grow = this.isFlipped();
        }
        
        String titlex;
        
        if (omitTabs) {
            titlex = "";
        } else {
            titlex = getLabelText(skin.getLanguage());
        }
        
        return buildGeometry(view,
                projection,
                frame,
                this.width, this.height, this.thickness,
                this.width, this.height, this.thickness,
                skin,
                textured, opaque, joinSurface, f_decal,
                this.getRenderOptions(),
                titlex,
                includeJoins,
                wallFail, m_grow,
                getWarningLevel(true),
                getColorState(),
                this.getCurrentIndex(),
                getKind(), layerCount);
    }
    
    @Override
    public void renderLabels(
            BranchGroup bg, AppearanceFactory2 css, int m_s, int height) {
        super.renderLabels(bg, css, m_s, height);
        
        if (css == null) {
            return;
        }
        
        String restrict2d = strings[12];

        if (getWarningLevel(true) == 1) {
            restrict2d = strings[56];
        }
        
        boolean wallFail = this.isWide();
        boolean m_grow = this.isFlipped();
        String titlex = getLabelText(css.getLanguage());
        PointRenderer.render(bg, this.points,
                this.getColorState(), restrict2d,
                true, false, 0, false, css, wallFail, m_grow, titlex);
        
        if (corners != null) {
            if (ItemRules.showGuides) {
                
                restrict2d = strings[78];
                boolean detail = false;
                
                if (wallFail || m_grow) {
                    restrict2d = strings[127];
                    detail = true;
                }
                
                PointRenderer.render(bg,
                        this.corners,
                        this.getColorState(),
                        restrict2d,
                        true, false, 0, detail,
                        css, wallFail, m_grow, titlex);

                
                final double fOffset = 0.3 * Math.min(this.getEdgeLengthA(), this.getEdgeLengthB());
                
                addLayerMarkers(
                        bg,
                        css,
                        projection,
                        fOffset,
                        layerCount,
                        strings[81],
                        this.getColorState(),
                        wallFail, m_grow, getLabelText(css.getLanguage())
                );
            }
        }
        attachHandles(bg, css);
    }
    
    private PointD getCorner(final int q) {
        if (frame == null) {
            return null;
        }
        
        if (q == 0) {
            return frame.pointAt(-0.5
                    * width, -0.5
                    * height, 0);
        } else if (q == 1) {
            return frame.pointAt(0.5
                    * width, -0.5
                    * height, 0);
        } else if (q == 2) {
            return frame.pointAt(0.5
                    * width, 0.5
                    * height, 0);
        } else if (q == 3) {
            return frame.pointAt(-0.5
                    * width, 0.5
                    * height, 0);
        }
        
        return null;
    }
    
    @Override
    public void paintSelection(AppearanceFactory2 css, Graphics2D aa) {
        
        final DrawSettings p = DrawSettings.get();
        Color lc = AppearanceFactory2.resolveColor(AppearanceState.SELECTED_VERTEX, "", getColorState(), null, css);

        final HighlightOverlay context = HighlightOverlay.current();
        List<Point3> b_rvv =
                this.toWorldPoints(this.points);
        
        if (Checks.isEmpty(b_rvv) || (projection == null)) {
            paintHandles(css, aa);
            return;
        }
        
        SelectionState sel_ver = new SelectionState(css);
        int f_vertex = sel_ver.mode;
        final int f_surface = sel_ver.surfaceMode;
        final int f_edge = sel_ver.edgeMode;
        
        int i;
        
        if (sel_ver.isActive()) {
            
            for(i = 0; i < b_rvv.size(); i++) {
                int t = (i != this.getCurrentIndex()) ? 6 : 12;
                
                Composite ac = (i != this.getCurrentIndex()) ? DefaultAppearances.regular : DefaultAppearances.emphasized;

                IconLoader3.drawVertex(b_rvv.get(i), t, css, aa,
                        this.getColorState(), lc, true, true, ac);
            }
            
            switch (f_vertex) {
                case 1:
                    if (!context.hideOutlines) {
                        if (strings[66].equals(getKind())) {
                            IconLoader3.drawSegment(b_rvv.get(0),
                                    b_rvv.get(1),
                                    0.01,
                                    Color.white,
                                    css, aa);
                        } else {
                            for(int k = 0; k < b_rvv.size(); k++) {
                                if (k < (b_rvv.size() - 1) || b_rvv.size() == 4) {
                                    // no closing edge for non-rectangles
                                    IconLoader3.drawSegment(b_rvv.get(k),
                                            b_rvv.get(
                                                    (k + 1) % points.size()), 0.01,
                                            Color.white,
                                            css, aa);
                                }
                            }
                        }
                        
                        if (this.getSelectedIndex() != -1) {
                            IconLoader3.drawSegment(this.getWorldPoint(this.getSelectedIndex()), null,
                                    p.getLineWidth(), this.getColor(AppearanceState.SELECTED), css, aa);
                        }
                        
                        if (this.projection != null && ItemRules.showGuides) {
                            for(int k = 0; k < points.size(); k++) {
                                if (!strings[66].equals(getKind()) || k == 0 || k == 1) {
                                    final PointD ur0 = this.getCorner(k);
                                    final PointF cr0 = this.corners.get(k);
                                    final PointD cr0_2 = this.projection.transformPoint(ur0);
                                    final PointD co0_2 = this.projection.pointAt(cr0_2.x, cr0_2.y, 0);
                                    
                                    drawGuide(new PointF(co0_2), cr0, projection, css, aa, Color.cyan);
                                }
                            }
                            
                            if (corners != null && customShape && points.size() > 2 && !strings[66].equals(getKind())) {
                                final PointF pointCenter = VectorMath.center(points.get(0), points.get(2));
                                final PointF cornerCenter = VectorMath.center(corners.get(0), corners.get(2));
                                final PointD local = this.projection.transformPoint(new PointD(pointCenter));
                                final PointD flat = this.projection.pointAt(local.x, local.y, 0);
                                
                                drawGuide(new PointF(flat), cornerCenter, projection, css, aa, Color.cyan);
                            }
                        }
                    }
                    paintHandles(css, aa);
                    return;
                case 2:
                    if (!context.hideOutlines && this.projection != null && ItemRules.showGuides) {
                        final Drawing area = Drawing.of(
                                this.frame, this.projection,
                                this.width,
                                this.height);
                        
                        if (Drawing.isUsable(area)) {
                            final double vW = area.getMin().x;
                            final double vS = area.getMin().y;
                            final double vH = area.getMin().z;
                            final double vE = area.getMax().x;
                            final double vN = area.getMax().y;
                            final double vTop = area.getMax().z;
                            
                            if (!strings[66].equals(getKind())) {
                                final PointD ul = projection.pointAt(vW, vS, vH);
                                final PointD ll = projection.pointAt(vW, vS, vTop);
                                drawGuide(new PointF(ul), new PointF(ll),
                                        projection, css, aa, Color.cyan);
                                
                                final PointD ul2 = projection.pointAt(vW, vN, vH);
                                final PointD ll2 = projection.pointAt(vW, vN, vTop);
                                drawGuide(new PointF(ul2), new PointF(ll2),
                                        projection, css, aa, Color.cyan);
                            
                                final PointD ur = projection.pointAt(vE, vN, vH);
                                final PointD lr = projection.pointAt(vE, vN, vTop);
                                drawGuide(new PointF(ur), new PointF(lr),
                                        projection, css, aa, Color.cyan);
                            
                                final PointD ur2 = projection.pointAt(vE, vS, vH);
                                final PointD lr2 = projection.pointAt(vE, vS, vTop);
                                drawGuide(new PointF(ur2), new PointF(lr2),
                                        projection, css, aa, Color.cyan);
                            } else {
                                final PointD ul = projection.pointAt(vW, vS, vH);
                                final PointD ll = projection.pointAt(vW, vS, vTop);
                                drawGuide(
                                        new PointF(ul),
                                        new PointF(ll),
                                        projection, css, aa, Color.cyan);

                                final PointD ur = projection.pointAt(vE, vN, vH);
                                final PointD lr = projection.pointAt(vE, vN, vTop);
                                drawGuide(
                                        new PointF(ur),
                                        new PointF(lr),
                                        projection, css, aa, Color.cyan);
                            }
                        }
                    }
                    paintHandles(css, aa);
                    return;
                default:
                    paintHandles(css, aa);
                    return;
            }
        }
        
        if (isWide() && this.getPointCount() > 1) {
            for(i = 0; i < b_rvv.size(); i++) {
                int t = (i != this.getCurrentIndex()) ? 6 : 12;
                
                Composite ac = (i != this.getCurrentIndex()) ? DefaultAppearances.regular : DefaultAppearances.emphasized;
                IconLoader3.drawVertex(b_rvv.get(i), t, css, aa, this.getColorState(), lc, true, true, ac);
                
                if (!context.hideOutlines && (i < b_rvv.size() - 1 || b_rvv.size() == 4)) {
                    // no closing edge for non-rectangles
                    IconLoader3.drawSegment(b_rvv.get(i),
                            b_rvv.get(
                                    (i + 1) % points.size()), 0.01,
                    Color.white,
                    css, aa);
                }
            }
            
            if (!context.hideOutlines && this.getSelectedIndex() != -1) {
                IconLoader3.drawSegment(this.getWorldPoint(this.getSelectedIndex()), null,
                        p.getLineWidth(), this.getColor(AppearanceState.SELECTED), css, aa);
            }
        }
        
        paintHandles(css, aa);
    }
    
    @Override
    @Deprecated
    public void paintLegacy(AppearanceFactory2 css, Graphics2D aa, final int width, final int height) {
        
    }

    @Override
    public List<String> getInfoLines() {
        final List<String> lines = super.getInfoLines();
        
        String[] dl = strings;
        
        lines.add(new StringBuilder(dl[144]).append(this.layerCount).toString());
        lines.add(new StringBuilder(dl[125]).append((this.autoAlign) ? "yes" : "no").toString());
        
        return lines;
    }
    
    @Override
    public void parseProperties(List<String> lines, LoadOptions of) {
        super.parseProperties(lines, of);

        this.autoAlign = true;

        for(String line : lines) {
            String[] parts = line.split(strings[152]);
            String key = parts[0];
            String val;
            
            if (parts.length == 2) {
                val = parts[1];
            } else {
                val = "";
            }
            
            if (key.equals(strings[40])) {
                this.layerCount = Integer.parseInt(val.trim());
            } else if (key.equals(strings[116])) {
                if (val.trim().equals("")) {
                    this.autoAlign = true;
                } else {
                    this.autoAlign = false;
                }
                this.layerCount = Integer.parseInt(val.trim());
            }
        }
        
        this.computeCorners(null);
        recalculate();
        reloadPoints();
    }
    
    @Override
    public int getTypeId() {
        return TYPE_ID;
    }
    
    @Override
    public double distanceTo(double x, double y, double z) {
        if (customShape) {
            return super.surfaceDistance(x, y, z);
        }
        
        if ((plane != null)
                && plane.isDefined()) {
            return plane.distance(x, y, z);
        }

        return Double.POSITIVE_INFINITY;
    }
    
    @Override
    public double distanceAlong(final double x, final double y, final double z) {
        if (customShape) {
            return super.distanceAlong(x, y, z);
        }
        
        if ((plane != null)
                && plane.isDefined()) {
            return plane.distance(x, y, z);
        }

        return Double.POSITIVE_INFINITY;
    }
    
    @Override
    public Drawing getBounds() {
        if (customShape && !Checks.isEmpty(this.points)) {
            return BoundsBuilder.fromPoints(this.points);
        }

        return BoundsBuilder.fromPoints(this.corners);
    }
    
    @Override
    public List<PointD> getPointsFrom(PointD point) {
        if (this.customShape) {
            return super.getPointsFrom(point);
        }
        
        final ArrayList<PointD> as = new ArrayList();

        for(PointF corner : this.corners) {
            as.add(new PointD(corner));
        }

        return as;
    }
    
    
    @Override
    public boolean intersects(final Drawing drawing) {
        if (customShape) {
            return super.intersects(drawing);
        }

        if ((plane != null)
                && plane.isDefined()) {
            return plane.intersects(drawing);
        }

        return false;
    }
    
    @Override
    public ArrayList<String> getOptions(
            final int vo,
            EntryExtras fm) {
        final LoadOptions of = getFormatter();
        
        ArrayList<String> x_values = null;
        
        String index = (String) this.getAttribute(strings[7]);
        if (index != null) {
            x_values = new ArrayList();
            x_values.add(index);
        }
        
        return ItemRules.listOptions(
                this.getTag(),
                this.projection.getOriginF(),
                this.projection.getZAxis(),
                x_values,
                vo,
                of,
                fm);
    }
    
    @Override
    public boolean hasChanged(final PropertyMap m) {
        if (m == null) {
            return false;
        }
        
        final ArrayList<String> nm = (ArrayList<String>) m.get(strings[85]);

        if (nm == null) {
            return false;
        }

        if ((this.names == null) || (this.names.size() != nm.size())) {
            return true;
        }
        
        for(String name : nm) {
            if (!this.names.contains(name)) {
                return true;
            }
        }
        
        return false;
    }
    
    @Override
    public String resolveName(String name) {
        return this.getDisplayName();
    }
    
    @Override
    public String getDisplayName() {
        if (Checks.isEmpty(this.names)) {
            if (this.fallbackName != null) {
                return this.fallbackName;
            }
            return "";
        }
        
        return this.names.get(0);
    }
    
    @Override
    public PropertyMap buildInfo(final int vo, String action, EntryExtras fm) {
        PropertyMap grip = new PropertyMap();
        
        ArrayList<String> names = getOptions(vo, fm);
        grip.put(strings[141], names);
        if (names != null && names.size() > 0) {
            grip.put(strings[106], names.get(0));
        }
        
        return grip;
    }
    
    @Override
    public boolean canEdit(final String byName) {
        if ((this.frame != null)
                && (this.projection != null)) {
            return false;
        }
        return true;
    }

    @Override
    public int checkConstraints() {
        List<String> kinds = ItemRules.kindsFor(this.getEffectiveKind());
        if (kinds != null) {
            for(String kind : kinds) {
                int eval = this.evaluate(
                        NameParser.parse(kind));

                if (eval != 1) {
                    return eval;
                }
            }
            return 1;
        }

        int eval = this.evaluate(
                NameParser.parse(strings[67]));

        if (eval != 1) {
            return eval;
        }

        eval = this.evaluate(
                NameParser.parse(strings[88]));

        if (eval != 1) {
            return eval;
        }

        eval = this
                .evaluate(
                        NameParser.parse(strings[6]));
        if (eval != 1) {
            return eval;
        }

        eval = this
                .evaluate(
                        NameParser.parse(strings[105]));

        if (eval != 1) {
            return eval;
        }

        eval = this
                .evaluate(
                        NameParser.parse(strings[132]));

        if (eval != 1) {
            return eval;
        }

        eval = this
                .evaluate(
                        NameParser.parse(strings[74]));

        if (eval != 1) {
            return eval;
        }

        eval = this
                .evaluate(
                        NameParser.parse(strings[117]));

        if (eval != 1) {
            return eval;
        }

        eval = this
                .evaluate(
                        NameParser.parse(strings[159]));

        if (eval != 1) {
            return eval;
        }

        eval = this
                .evaluate(
                        NameParser.parse(strings[13]));

        if (eval != 1) {
            return eval;
        }

        eval = this
                .evaluate(
                        NameParser.parse(strings[47]));

        if (eval != 1) {
            return eval;
        }

        return 1;
    }
    
    @Override
    public String getBaseKind() {
        return super.getBaseKind();
    }
    
    @Override
    public void exportTo(TextSink m, final Rotation prefixXform) {
        BranchGroup branch = new BranchGroup();
    
        boolean f_prepared = renderGeometry(branch, null,
                false, false, false, false,
                true, true, false);
        if (!f_prepared) {
            return;
        }
        
        final Rotation matrixSP = Converter.toRotation(getCoordinateSystem(), true);
        
        try {
            m.write(branch, matrixSP);
        } catch (InterruptedIOException ex) {
            Log.logger.debug(Log.describe(ex));
        } catch (IOException ex) {
            Log.logger.debug(Log.describe(ex));
        }
    }
    
    @Override
    public Object getProperty(String key) {
        return ColumnValue.resolve(key, this);
    }
    
    @Override
    public String getPropertyText(String key) {
        Object value = getProperty(key);
        if (value == null) {
            return "";
        }
        
        return value.toString();
    }
    
    @Override
    public String getKind() {
        return (String) this.getAttribute(strings[33]);
    }
    
    @Override
    @Exposed
    public String getTypeLabel() {
        final String kind = this.getKind();
        String human;
        if (kind.equals(strings[66])) {
            human = strings[70];
        } else if (kind.equals(strings[110])) {
            human = strings[55];
        } else {
            human = super.getTypeLabel();
        }
        
        return human;
    }
    
    @Override
    @Exposed
    public String getDescription() {
        final String kind = this.getKind();
        String human;
        String[] dl = strings;
        if (kind.equals(dl[66])) {
            human = Messages.format(dl[91], new Object[0]);
        } else if (kind.equals(dl[110])) {
            human = Messages.format(dl[100], new Object[0]);
        } else {
            human = Messages.format(dl[42], new Object[0]);
        }
        
        return human;
    }
    
    @Override
    @Exposed
    public String getStatusText() {
        String[] dl = strings;
        if (this.properties != null) {
            if (this.properties.containsKey(dl[93])
                    && this.properties.get(dl[130]).equals("")) {
                return dl[68];
            }
        }
    
        if (this.customShape) {
            return dl[166];
        }
    
        return dl[148];
    }
    
    @Override
    @Exposed
    public String getExtraInfo() {
        return super.getExtraInfo();
    }
    
    @Override
    public PropertyMap fillProperties(String byName, PropertyMap oldPropMap) {
        PropertyMap dp = super.fillProperties(byName, oldPropMap);
        
        final String[] dl = strings;
        LineStyleHolder ilp = (LineStyleHolder) dp.get(dl[38]);
        
        if (this.getKind().equals(dl[66])) {
            ilp.scaleX = ItemRules.holeScaleX;
            ilp.scaleY = ItemRules.holeScaleY;
            ilp.offsetX = ItemRules.holeOffsetX;
            ilp.offsetY = ItemRules.holeOffsetY;
            
            ilp.centered = true;
            ilp.stretched = false;
            ilp.anchorMode = 2;
            ilp.lineStyle = StrokeStyle.STANDARD;
            ilp.drawCross = true;
            ilp.snapToGrid = this.isSnapEnabled() ? ItemRules.holeSnapToGrid : false;
            ilp.borderStyle = ItemRules.holeBorderStyle;
            ilp.fillStyle = ItemRules.holeFillStyle;
            ilp.textStyle = ItemRules.holeTextStyle;
            ilp.dashed = false;
            return dp;
        }
        
        ilp.offsetX = ItemRules.panelOffsetX;
        ilp.offsetY = ItemRules.panelOffsetY;
        ilp.scaleX = ItemRules.panelScaleX;
        ilp.scaleY = ItemRules.panelScaleY;

        String n_stringPoints = (String) (this.getAttribute(dl[9]));

        if (n_stringPoints != null) {
            List<DocumentState> pieceFrameAbruptRV =
                    ItemRules.resolveItems(n_stringPoints);

            if (pieceFrameAbruptRV != null) {
                boolean allBoxes = true;

                Factors frame2d = this.projection;
                Drawing rvBounds = new Drawing(frame2d);

                for(final DocumentState ha : pieceFrameAbruptRV) {
                    if (!(ha instanceof Panel)) {
                        allBoxes = false;
                        break;
                    } else {
                        Panel one = ((Panel) ha);

                        if (ha == this || one.getBaseFrame().isAlignedWith(frame2d, ItemRules.alignTolerance, 0.05)) {
                            rvBounds.include(one.getCorners());
                            continue;
                        }

                        allBoxes = false;
                        break;
                    }
                }

                if (allBoxes && rvBounds.hasContent()) {
                    double m_w = 2 * rvBounds.getHalfWidth();
                    double fS = 2 * rvBounds.getHalfHeight();

                    ilp.scaleX = (double) Math.max(m_w / this.width, ItemRules.panelScaleX);
                    ilp.scaleY = (double) Math.max(fS / this.height, ItemRules.panelScaleY);
                }
            }
        }

        ilp.angle = 0;
        ilp.centered = false;
        ilp.stretched = true;
        ilp.anchorMode = 3;
        ilp.lineStyle = StrokeStyle.STANDARD;
        ilp.snapToGrid = this.isSnapEnabled()
                ? ItemRules.panelSnapToGrid : false;

        ilp.borderStyle = ItemRules.panelBorderStyle;
        ilp.fillStyle = ItemRules.panelFillStyle;
        ilp.textStyle = ItemRules.panelTextStyle;

        ilp.dashed = false;

        return dp;
    }

    public static PropertyMap toRecord(ModelElement ho) {
        PropertyMap map = new PropertyMap();
        
        map.put(strings[98], Integer.valueOf((int) ho.getClassCode()));
        map.put((Object) strings[45], (Object) ho.getClass().getName());
        
        Converter local = AppContext3.converterFor(ho);
        if (local == null) {
            Log.logger.error(strings[25] + ho.getTag() + strings[76]);
            return null;
        }

        map.put(strings[83], Integer.valueOf(local.getSystem().getId()));
        map.put(strings[48], Integer.valueOf(-1));
        map.put(strings[63], Integer.valueOf((int) ho.getAttributeSetId()));
        map.put(strings[86], Integer.valueOf(0));
        
        map.put((Object) strings[52], (Object) ho.getDisplayName());
        map.put(strings[1], Integer.valueOf(ho.getVisibility()));
        map.put((Object) strings[57], (Object) ho.getFloorName());
        map.put(strings[27], new java.sql.Date(ho.getCreated().getTime()));
        
        if (ho.getRevised() == null) {
            map.put(strings[60], new java.sql.Date(ho.getCreated().getTime()));
        } else {
            map.put(strings[170], new java.sql.Date(ho.getRevised().getTime()));
        }
        map.put((Object) strings[114], (Object) ho.getTag());
        map.put(strings[142], Integer.valueOf(ho.isInContact() ? 1 : 0));
        map.put(strings[165], Integer.valueOf(ho.isInside() ? 1 : 0));
        map.put(strings[24], Integer.valueOf(ho.overlaps() ? 1 : 0));
        map.put(strings[145], Integer.valueOf(ho.touches() ? 1 : 0));
        map.put(strings[75], Integer.valueOf(ho.isUnderLevel() ? 1 : 0));
        map.put((Object) strings[34], (Object) ho.getLevelFrom());
        map.put((Object) strings[113], (Object) ho.getLevelTo());
        map.put(strings[51], Integer.valueOf(ho.isAboveLevel() ? 1 : 0));
        map.put((Object) strings[154], (Object) ho.getGroupId());
        map.put((Object) strings[99], (Object) ho.getGroupName());
        map.put((Object) strings[53], (Object) ho.getGuid());
        map.put(strings[41], new Timestamp(ho.getCreated().getTime()));
        
        if (ho.getRevised() == null) {
            map.put(strings[143], new Timestamp(ho.getCreated().getTime()));
        } else {
            map.put(strings[14], new Timestamp(ho.getRevised().getTime()));
        }
    
        String materialName = ho.getMaterial().getName();
        if (materialName == null) {
            materialName = "";
        }
        
        map.put((Object) strings[2], (Object) materialName);
        map.put(strings[43], Integer.valueOf(ho.getTypeId()));

        return map;
    }

    @Override
    public boolean alignToAxes() {
        if (corners.size() != 4) {
            return false;
        }

        Factors oldFrame = getFrameTwo();
        if (oldFrame == null) {
            return false;
        }

        final double pdK = getEdgeLengthA();
        final double pdS = getEdgeLengthB();

        List<PointF> cornersV2 = oldFrame.cornerPoints(0, 0, 0,
                getEdgeLengthA(), getEdgeLengthB());
        
        // pick the rotation of the new corners that lies closest to the current ones
        int offset = 0;
        if (pdK == pdS) {
            // same width and height: try all four rotations
            int d = 0;
            double dSmallestTotal = 0;
            double[] dTotal = new double[4];
    
            for(d = 0; d < 4; d++) {
                dTotal[d] = 0;

                for(int c = 0; c < 4; c++) {
                    final double dist = VectorMath.distance(cornersV2.get((c + d) % 4), corners.get(c));

                    dTotal[d] += dist * dist;
                }

                dTotal[d] /= 4.0;
            }

            dSmallestTotal = dTotal[0];
            offset = 0;

            for(d = 1; d < 4; d++) {
                if (dTotal[d] < dSmallestTotal) {
                    offset = d;
                    dSmallestTotal = dTotal[d];
                }
            }
        } else {
            int d = 0;

            double[] dTotal = new double[2];

            for(d = 0; d < 2; d++) {
                dTotal[d] = 0;

                for(int c = 0; c < 4; c++) {
                    final double dist = VectorMath.distance(cornersV2.get((c + 2 * d) % 4), corners.get(c));

                    dTotal[d] += dist * dist;
                }

                dTotal[d] /= 4.0;
            }

            offset = 0;

            if (dTotal[1] < dTotal[0]) {
                offset = 2;
            }
        }

        points = new ArrayList<>();
        for(int d = 0; d < 4; d++) {
            points.add(cornersV2.get((d + offset) % 4));
        }
        
        this.layerCount = 1;
        this.customShape = true;
        this.recalculate();
        this.savedRevision = this.revision;
        this.markDirty(true);
    
        return true;
    }

    @Override
    public int getHandleEdgeHit(final int i, final int i1, AppearanceFactory2 appearances, PointD w2, double ts) {
        if ((Checks.isEmpty(this.points))) {
            return -1;
        }
        
        return HitTester.hitEdge(
                i,
                i1, this.toWorldPoints(this.points),
                null, true, appearances, ts);
    }
    
    /**
       Returns the index of the vertex at the given screen position, or -1.
    */
    @Override
    public int getHandleVertexHit(
           final int i,
            final int i1,
            AppearanceFactory2 appearances,
            PointD w2,
            double ts) {
        if ((Checks.isEmpty(this.points))) {
            return -1;
        }

        return HitTester.hitVertex(
                i,
                i1,
                this.toWorldPoints(this.points),
                null, appearances,
                ts);
    }
    
    
    @Override
    public boolean allowsResize() {
        return false;
    }

    @Override
    public void onRemove() {
        Dockable.get().refresh();
        
        super.onRemove();
    }

    @Override
    public PropertyMap saveState() {
        PropertyMap map = super.saveState();
        if (points == null) {
            return map;
        }
        
        ArrayList<PointF> hubPoints = new ArrayList();
        for(int i = 0; i < points.size(); i++) {
            hubPoints.add(new PointF(
                   this.getPoint(i)));
        }

        map.put(strings[17], hubPoints);
        
        return map;
    }
    
    @Override
    public float getPadding() {
        return this.labelScale;
    }
    
    @Override
    public boolean acceptsMode(final TransformMode mode, final int __)
    {

        return true;
    }
    
    @Override
    public PointF[] getHandles(final int vertex, final boolean circuitOpen)
    {
        return null;
    }
    
    @Override
    public ArrayList<PointF> getPointList(int vertex, final boolean circuitOpen)
    {
        return null;
    }
    
    @Override
    public void applyTransform(final PropertyMap xform, final Rotation xform2) {
        if (!((xform2 != null) && (xform != null))) {
            return;
        }

        List<PointF> worldPoints = (List<PointF>) xform.get(strings[77]);
        
        if (worldPoints == null) {
            return;
        }
        
        for(int i = 0; i < points.size(); i++) {
            PointF conversion = new PointF(worldPoints.get(i));
            
            xform2.transform(conversion);
            
            points.get(i).set(conversion);
        }
        
        invalidate();
        recalculate();
        updateDerived();
    }

    @Override
    public boolean hasFrame() {
        if (this.projection != null) {
            return true;
        }

        return false;
    }

    @Override
    public Factors getParentFrame() {
        return this.projection;
    }

    @Override
    public void writeData(final @NonNull ExportTarget os) {
        super.writeData(os);
        
        try {
            os.getStream().writeInt(this.layerCount);
            os.getStream().writeBoolean(this.autoAlign);
        } catch (Exception ex) {
            Log.logger.error(Log.describe(ex));
        }
    }
    
    @Override
    public boolean readData(final DataInputStream in, String version, String data) {
        String ext;
        
        super.readData(in, version, data);
        
        if (version != null) {
            ext = version.trim().toLowerCase();
        } else {
            ext = strings[71];
        }
        
        try {
            this.layerCount = in.readInt();
            this.autoAlign = in.readBoolean();
            
            this.computeCorners(null);
            recalculate();
            reloadPoints();
        } catch (Exception ioe) {
            Log.logger.debug(Log.describe(ioe));
            return false;
        }
        
        return true;
    }
    
    @Override
    public double distanceToPoint(PointD w2, int vertex)  {

        if (frame == null) {
            return Double.POSITIVE_INFINITY;
        }
        
        return frame.planeDistance(
            w2.x,
            w2.y,
            w2.z
        );
    }
    
    @Override
    public Map<ModelItem, String> getDimensionLabels() {
        final Map<ModelItem, String> texts = super.getDimensionLabels();
        
        texts.put(PositionKey.CENTER_X, Panel.strings[89]);
        texts.put(PositionKey.CENTER_Y, Panel.strings[11]);
        texts.put(PositionKey.CENTER_Z, Panel.strings[111]);
        texts.put(DimensionKey.DIR_X_X, Panel.strings[90]);
        texts.put(DimensionKey.DIR_X_Y, Panel.strings[79]);
        texts.put(DimensionKey.DIR_X_Z, Panel.strings[84]);
        texts.put(DimensionKey.DIR_Y_X, Panel.strings[87]);
        texts.put(DimensionKey.DIR_Y_Y, Panel.strings[8]);
        texts.put(DimensionKey.DIR_Y_Z, Panel.strings[147]);
        texts.put(DimensionKey.DIR_Z_X, Panel.strings[123]);
        texts.put(DimensionKey.DIR_Z_Y, Panel.strings[121]);
        texts.put(DimensionKey.DIR_Z_Z, Panel.strings[39]);
        texts.put(DimensionKey.WIDTH, Panel.strings[32]);
        texts.put(DimensionKey.DEPTH, Panel.strings[107]);
        texts.put(DimensionKey.HEIGHT, Panel.strings[135]);
        
        return texts;
    }
    
    @Override
    public Map<ModelItem, String> getTransformValues() {
        final Map<ModelItem, String> texts = super.getTransformValues();
        
        Factors frame = getFrameAt(1);
        
        if (frame != null) {
            // origin
            final PointF pt1 = frame.getOriginF();
            final PointD pt2 = getCoordinateSystem().toDisplay(pt1, true);
            // local axes
            final VectorF ptX2 = frame.getXAxis();
            final VectorF ptY2 = frame.getYAxis();
            final VectorF ptZ2 = frame.getZAxis();

            final VectorD ptXDpy = getCoordinateSystem().toDisplayVector(ptX2, true);
            final VectorD ptYDpy = getCoordinateSystem().toDisplayVector(ptY2, true);
            final VectorD ptZDpy = getCoordinateSystem().toDisplayVector(ptZ2, true);
            
            ExportUtil2.put(PositionKey.CENTER_X, (double) pt2.x, texts);
            ExportUtil2.put(PositionKey.CENTER_Y, (double) pt2.y, texts);
            ExportUtil2.put(PositionKey.CENTER_Z, (double) pt2.z, texts);
            ExportUtil2.put(DimensionKey.DIR_X_X, (double) ptXDpy.x, texts);
            ExportUtil2.put(DimensionKey.DIR_X_Y, (double) ptXDpy.y, texts);
            ExportUtil2.put(DimensionKey.DIR_X_Z, (double) ptXDpy.z, texts);

            ExportUtil2.put(DimensionKey.DIR_Y_X, (double) ptYDpy.x, texts);
            ExportUtil2.put(DimensionKey.DIR_Y_Y, (double) ptYDpy.y, texts);
            ExportUtil2.put(DimensionKey.DIR_Y_Z, (double) ptYDpy.z, texts);

            ExportUtil2.put(DimensionKey.DIR_Z_X, (double) ptZDpy.x, texts);
            ExportUtil2.put(DimensionKey.DIR_Z_Y, (double) ptZDpy.y, texts);
            ExportUtil2.put(DimensionKey.DIR_Z_Z, (double) ptZDpy.z, texts);

            ExportUtil2.put(DimensionKey.WIDTH, (double) this.width, texts);
            ExportUtil2.put(DimensionKey.HEIGHT, (double) this.height, texts);
            ExportUtil2.put(DimensionKey.DEPTH, (double) this.depth, texts);
        }
        
        return texts;
    }


    @Override
    public boolean rebuildGeometry() {
        final String kind = this.getKind();
        final String[] dl = strings;

        if (dl[110].equals(kind) || dl[66].equals(kind)) {
            if (!this.isMirrorable()) {
                return false;
            }
        } else {
            return false;
        }

        if (frame == null) {
            return false;
        }

        final int mirrorIndex = 1;
        ImageInfo ii = getImageInfo(mirrorIndex);

        if (ii == null) {
            return false;
        }

        final Factors frameA = this.getMirrorFrame(mirrorIndex);

        BufferedImage image = null;

        final String imagePath = ii.path;
        if (imagePath != null) {
            try {
                image = ImageIO.read(new File(imagePath));
            } catch (IOException ex) {
                Log.logger.error(new StringBuilder(dl[104])
                        .append(imagePath).toString());
            }
        }

        if (image == null) {
            return false;
        }

        final int width = image.getWidth();

        final boolean check = sampleOutline(image,
                ii.physicalWidth / width,
                frameA, this.frame, this.points, this.width, this.height, kind);

        if (!check) {
            return false;
        }

        if ((probePoints != null) && (properties != null) && (this.getState() == 1)) {
            final PointD origin = this.frame.getOrigin();
            final VectorD vE0 = this.frame.getNormalD();
            final VectorD vE1 = frameA.getNormalD();

            List<PointF> newPoints = new ArrayList();
            
            for(PointD probePoint : probePoints) {
                newPoints.add(new PointF(probePoint));
            }

            LineStyleHolder.realignPoints(vE0, origin, vE1, newPoints, this.edgeLengthA, this.edgeLengthB);
            
            probePoints.clear();
            for(PointF newPoint : newPoints) {
                probePoints.add(
                    new PointD(newPoint));
            }
            
            String spatialCommand = "";
            final double sKey = 1000;
            
            for(PointD probePoint : probePoints) {
                double d1 = Math.round(probePoint.x * sKey) / sKey;
                double d2 = Math.round(probePoint.y * sKey) / sKey;
                double d3 = Math.round(probePoint.z * sKey) / sKey;
                
                // stored as (-x, z, y)
                String pidePositionDisplay = (-d1) + " " + (d3) + " " + (d2);

                if (spatialCommand.equals("")) {
                    spatialCommand = pidePositionDisplay;
                    continue;
                }

                spatialCommand += " " + pidePositionDisplay;
            }

            this.properties.put((Object) strings[139], (Object) spatialCommand);
            this.reloadPoints();
        }
        
        invalidate();
        this.recalculate();


        return true;
    }
    
    private static boolean sampleOutline(
            BufferedImage bmi, double scale,
            Factors ownerFrame, Factors piecePackage,
            List<PointF> points, double pieceWidth, double pieceHeight,
            String kind) {
        if ((piecePackage == null) || (ownerFrame == null) || (points == null) || (bmi == null)) {
            return false;
        }

        Point2 ulr = null;
        Point2 llr = null;

        final String[] dl = strings;
        if (dl[66].equals(kind)) {
            ulr = new Point2(0.5 * pieceWidth
                    + ItemRules.holeMargin
                    + ItemRules.holeInset,
                    0.5 * pieceHeight
                            + ItemRules.holeMargin
                            + ItemRules.holeInset);
            llr = new Point2(0.5 * pieceWidth
                    + ItemRules.holeMargin,
                    0.5 * pieceHeight
                            + ItemRules.holeMargin);
        } else {
            if (pieceWidth < 2 * ItemRules.edgeMargin) {
                return false;
            }
            
            if (pieceHeight < 2 * ItemRules.edgeMargin) {
                return false;
            }

            ulr = new Point2(0.5   * pieceWidth
                    - ItemRules.edgeMargin,
                    0.5   * pieceHeight
                            - ItemRules.edgeMargin);
        }

        if (ulr == null) {
            return false;
        }

        boolean check = LineStyleHolder.sampleImage(bmi, scale,
                                    ownerFrame,
                                    ItemRules.sampleStep,
                                    piecePackage,
                                    points,
                pieceWidth,
                pieceHeight,
                ulr, llr);

        return check;
    }
    
    @Override
    @Deprecated
    public String getEffectiveKind() {
        String kind = getKind();

        final String[] dl = strings;
        if (dl[66].equals(kind) && ItemRules.findHost(this) != null) {
            kind = dl[97];
        }

        return kind;
    }
    
    @Override
    public String getSizeText() {
        String sizeAction = "";
        
        final String kind = getEffectiveKind();
        final String[] dl = strings;
        
        if (kind.equals(dl[162])) {
            sizeAction = dl[119];
        } else if (kind.equals(dl[95])) {
            if (this.width == this.height) {
                sizeAction = ""
                    + ((int) Math.max(this.width * 1000.0, this.height * 1000.0));
            } else {
                sizeAction = dl[50] + ((int) Math.min(this.width * 1000.0, this.height * 1000.0));
            }
        } else if (kind.equals(dl[26])) {
            sizeAction = dl[133];
        }
        
        return sizeAction;
    }
    
    @Override
    public String getOrientationText() {
        String orientationAction = "";
        
        final VectorD nL = getNormal();
        
        if (nL == null) {
            return "";
        }
        
        final String[] dl = strings;
        if (nL.y > 0.9999d) {
            orientationAction = dl[62];
        } else if (nL.y < -0.9999d) {
            orientationAction = dl[59];
        } else {
            orientationAction = dl[28];
        }
        
        return orientationAction;
    }


    @Override
    public Stream<ModelItem> getPropertyIds() {
        return Stream.concat(
                super.getPropertyIds(),
                Stream.of(DimensionKey.values())
        );
    }

    @Override
    public Object getEnumProperty(ModelItem dK) {
        final DimensionKey dim = dK.as(DimensionKey.class);
        
        if (dim == null) {
            return super.getEnumProperty(dK);
        }

        final String[] dl = strings;
        Log.logger.error(
            new StringBuilder(dl[20])
            .append(getClass().getSimpleName())
            .append(dl[131])
            .append(dK)
            .append("").toString()
        );
    
        return null;
    }

    @Override
    public boolean setEnumProperty(ModelItem dK, Object value, boolean isEnd) {
        final DimensionKey dim = dK.as(DimensionKey.class);
        
        if (dim == null) {
            return super.setEnumProperty(dK, value, isEnd);
        }
    
        final String[] dl = strings;
        Log.logger.error(
            new StringBuilder(dl[120])
            .append(getClass().getSimpleName())
            .append(dl[36])
            .append(dK)
            .append("").toString()
        );
        
        return false;
    }

    @Override
    public List<Pair<String, String>> getPropertyPairs(String field) {
        final List<Pair<String, String>> pairs = new ArrayList();

        final String[] dl = strings;
        pairs.add(new Pair(dl[73], getLabel()));

        for(String ax : new String[]
            {dl[167],
            dl[149]}) {
            
            final String vY = lookupName(ax);
            
            pairs.add(new Pair(ax, (vY != null) ? vY : ""));
        }
        
        pairs.add(new Pair(dl[108], getTooltip()));
        pairs.add(new Pair(dl[155], getPosition()));

        String sizeText = "";
        final String kind = getKind();
        if (kind.equals(dl[66])) {
            sizeText = (int) (1000.0 * this.width) + " x "
                    + (int) (1000.0 * this.height) + " x "
                    + (int) (1000.0 * this.thickness);
        } else if (kind.equals(dl[110])) {
            sizeText = (int) (1000.0 * this.width) + " x "
                    + (int) (1000.0 * this.height);
        }

        pairs.add(new Pair(dl[137], sizeText));
        pairs.add(new Pair(dl[3],
                formatScaled(
                        dl[140])));

        final String kind2 = getKind();
        if (kind2.equals(dl[110])) {
            pairs.add(new Pair(dl[153],
                    formatScaled(
                            dl[54])));
            pairs.add(new Pair(dl[82],
                    formatScaled(
                            dl[64])));
            pairs.add(new Pair(dl[112],
                    formatScaled(
                            dl[157])));
            pairs.add(new Pair(dl[94],
                    formatScaled(dl[72])));
            pairs.add(new Pair(dl[115],
                    formatScaled(dl[21])));
            pairs.add(new Pair(dl[161],
                    formatScaled(
                            dl[160])));
            pairs.add(new Pair(dl[122],
                    formatScaled(
                            dl[136])));
            pairs.add(new Pair(dl[171],
                    formatScaled(dl[96])));
            pairs.add(new Pair(dl[65],
                    formatScaled(
                            dl[150])));
            return pairs;
        }
        if (kind2.equals(dl[66])) {
            pairs.add(new Pair(dl[134],
                    formatScaled(
                            dl[16])));
            pairs.add(new Pair(dl[10],
                    formatScaled(
                            dl[5])));
            pairs.add(new Pair(dl[103],
                    formatScaled(
                            dl[69])));
            pairs.add(new Pair(dl[146],
                    formatScaled(
                            dl[128])));
            pairs.add(new Pair(dl[129],
                    formatScaled(
                            dl[156])));
            pairs.add(new Pair(dl[102],
                    formatScaled(
                            dl[18])));
            pairs.add(new Pair(dl[19],
                    formatScaled(
                            dl[101])));
            pairs.add(new Pair(dl[0],
                    formatScaled(
                            dl[138])));
            pairs.add(new Pair(dl[169],
                    formatScaled(
                            dl[151])));
            pairs.add(new Pair(dl[168],
                    formatScaled(
                            dl[46])));
            pairs.add(new Pair(dl[22],
                    formatScaled(
                            dl[61])));
            pairs.add(new Pair(dl[30],
                    formatScaled(
                            dl[23])));
            pairs.add(new Pair(dl[92],
                    formatScaled(
                            dl[49])));
            pairs.add(new Pair(dl[163],
                    formatScaled(dl[109])));
        }
        return pairs;
    }
}
