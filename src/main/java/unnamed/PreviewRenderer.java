package unnamed;

import geometry.Matrix4;
import geometry.Point2;
import geometry.Point3;
import geometry.IntSize;
import geometry.Vector3;
import geometry.Vector4;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.RenderingHints;
import java.awt.geom.Line2D;
import java.awt.image.BufferedImage;
import java.io.File;
import java.io.IOException;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.List;

import org.jogamp.vecmath.Tuple3d;

public abstract class PreviewRenderer {
    public static void main(String[] args) throws IOException {
        Log.init(strings[36]);
        String mode = strings[8];

        if (mode.equals(strings[0])) {
            // Rescales the input image and saves it as PNG
            String pathIn = strings[27];
            String pathOut = strings[7];

            BufferedImage image = ImageIo.read(Paths.get(pathIn).toFile());

            if (image == null) {
                return;
            }

            Imaging.Scaler scaler = Imaging.Scaler.create(image, Imaging.ScaleFilter.DEFAULT).scale(2048, false);
            File fileOut = Paths.get(pathOut).toFile();

            ImageIo.write(scaler.getImage(), fileOut, ImageFormat.PNG);
        } else if (mode.equals(strings[3])) {
            drawTrajectory();
        } else if (mode.equals(strings[16])) {
            renderPreview();
        }
    }

    public static void renderPreview() {
        AudioFile videoFile = new AudioFile(Paths.get(strings[6]), null);
        AudioTags tags = videoFile.getTags();

        if (tags == null) {
            Log.logger.error(strings[26] + videoFile.getPath());
            return;
        }

        BufferedImage left = tags.load(AudioFormat.LEFT, Imaging.LoadMode.PRELOAD).toImage();
        BufferedImage right = tags.load(AudioFormat.RIGHT, Imaging.LoadMode.PRELOAD).toImage();

        int slices = tags.getSliceCount();

        Matrix4 viewRotationMatrix = videoFile.getViewRotation();
        Matrix4 viewRotationMatrixInv = new Matrix4(viewRotationMatrix);
        viewRotationMatrixInv.invert();

        int previewPanelsNum = 1;

        Factors factors = new Factors();
        factors.setPosition((Tuple3d) videoFile.getPosition());
        factors.setFov(videoFile.getFovX(), videoFile.getFovY(), false, false);

        double shiftX = 0.0;
        double shiftY = 0.0;
        double distance = 2.0;
        double d = 1.0;

        Point3 point3a = factors.toPoint(-d*0.5 + shiftX, -d*0.5 + shiftY, distance);
        Point3 point3b = factors.toPoint( d*0.5 + shiftX, -d*0.5 + shiftY, distance);
        Point3 point3c = factors.toPoint( d*0.5 + shiftX, d*0.5 + shiftY, distance);
        Point3 point3d = factors.toPoint(-d*0.5 + shiftX, d*0.5 + shiftY, distance);

        List<Point3> viewportPoints = new ArrayList<>();
        viewportPoints.add(point3a);
        viewportPoints.add(point3b);
        viewportPoints.add(point3c);
        viewportPoints.add(point3d);

        Log.logger.debug(strings[23]);
        Imaging.Scaler scaler = Imaging.Scaler.create(left, Imaging.ScaleFilter.DEFAULT);
        
        if (scaler == null)
        {
            Log.logger.error(strings[29]);
            return;
        }
        
        Log.logger.debug(strings[35]);

        List<Point3> viewportWorld = new ArrayList<>();

        for (Point3 point3 : viewportPoints) {
            Point3 pointNew = new Point3(point3);
            viewRotationMatrixInv.transform(pointNew);
            viewportWorld.add(pointNew);
        }

        // Preview
        List<Page> pages = scaler.buildPages(right, slices, null, null, viewportWorld, previewPanelsNum, true, strings[32], null);
        Log.logger.debug(strings[13]);

        int textureWidth = left.getWidth();
        int textureHeight = left.getHeight();

        int previewWidth = 2000;
        int previewHeight = previewWidth/2;

        BufferedImage image = new BufferedImage(previewWidth, previewHeight, BufferedImage.TYPE_INT_RGB);

        Vector3 mutable = new Vector3();
        Point3 sphereCoords = new Point3();
        for (int x = 0; x < previewWidth; x++) {
            for (int y = 0; y < previewHeight; y++) {
                int xImWinTranslated = (int)(1.0 * (previewWidth - x) * textureWidth / previewWidth);
                int yImWinTranslated = (int)(1.0 * (previewHeight - y) * textureHeight / previewHeight);
                AngleConverter.toCartesian(2 * Math.PI * xImWinTranslated / textureWidth,
                        Math.PI * (yImWinTranslated - textureHeight / 2.0) / textureHeight, sphereCoords);
                mutable.set(-sphereCoords.x, sphereCoords.z, sphereCoords.y);

                int color = SphereProjection.sampleColor(mutable, right, slices, null).getRGB();

                image.setRGB(x % previewWidth, (y) % previewHeight, color);
            }
        }

        Graphics2D gPreview = image.createGraphics();
        gPreview.setRenderingHint(RenderingHints.KEY_INTERPOLATION, RenderingHints.VALUE_INTERPOLATION_BICUBIC);

        if (pages != null) {
            for (Page page : pages) {
                Point2 pVec = SphereProjection.toImagePoint(page.getX(), page.getY(), page.getZ(),
                        textureWidth, textureHeight);
                int xImWinTranslated = (int) pVec.x;
                int yImWinTranslated = (int) pVec.y;

                xImWinTranslated = (int)(1.0 * xImWinTranslated * previewWidth / textureWidth);
                yImWinTranslated = (int)(1.0 * yImWinTranslated * previewHeight / textureHeight);

                Color color = new Color(page.getRgb());
                image.setRGB(xImWinTranslated % previewWidth, (yImWinTranslated) % previewHeight,
                        ColorUtils.packRgb(255, color.getGreen(), color.getBlue()));
            }
        }

        gPreview.dispose();

        ImageIo.save(image, strings[5], ImageFormat.JPG);

        Log.logger.debug(strings[17]);
    }
    
    public static void drawTrajectory() {
        Matrix4 viewRotationMatrix = new Matrix4();
        viewRotationMatrix.setIdentity();

        Matrix4 gridRotation = AngleConverter.axisAngle(new Vector3(0.0, 1.0, 0.0), 0.0*Math.PI/180,
                new Vector3(1.0, 0.0, 0.0),
                new Vector3(0.0, 1.0, 0.0),
                new Vector3(0.0, 0.0, 1.0));


        Point3 gridSideA = new Point3(100.0, -10, 0.5);
        Point3 gridSideB = new Point3(-100.0, -10, 0.5);

        gridRotation.transform(gridSideA);
        gridRotation.transform(gridSideB);

        int width = 1000;
        int height = 500;

        Matrix4 viewRotationMatrixInv = new Matrix4(viewRotationMatrix);
        viewRotationMatrixInv.invert();

        PropertyMap props = SphereProjection.computeEdges(width, height, viewRotationMatrix, viewRotationMatrixInv, gridSideA, gridSideB);

        double edgeDegreesX = (Double)props.get(strings[1]) * 180.0 / Math.PI;
        double edgeDegreesY = (Double)props.get(strings[4]) * 180.0 / Math.PI;
        Point2[] points = (Point2[])props.get(strings[22]);
        Point3 rayPoint1 = (Point3)props.get(strings[12]);
        @SuppressWarnings("unchecked")
        ArrayList<Point2> trajectory = (ArrayList<Point2>)props.get(strings[2]);

        double minX = points[0].x;
        double maxX = points[1].x;
        double minY = points[0].y;
        double maxY = points[1].y;

        IntSize min = SphereProjection.toWindowPoint(points[0], width, height);
        IntSize max = SphereProjection.toWindowPoint(points[1], width, height);

        int maxWindowX = max.x;
        int minWindowX = min.x;
        if (minWindowX < maxWindowX)
        {
            int wrappedMinWindowX = minWindowX + width;
        }
        int minWindowY = 0;

        BufferedImage stereoBuffered = new BufferedImage(width, height, BufferedImage.TYPE_INT_RGB);
        Graphics2D gPreview = stereoBuffered.createGraphics();
        gPreview.setRenderingHint(RenderingHints.KEY_INTERPOLATION, RenderingHints.VALUE_INTERPOLATION_BICUBIC);

        int step = 0;

        gPreview.setColor(Color.WHITE);

        
        while (true)
        {
            if (step >= trajectory.size() - 1) {
                break;
            }
            Point2 pointA = trajectory.get(step);
            Point2 pointB = trajectory.get(step + 1);
            IntSize onScreenA = SphereProjection.toWindowPoint(pointA, width, height);
            
            int linePX1 = onScreenA.x;
            int linePY1 = onScreenA.y;
            IntSize onScreenB = SphereProjection.toWindowPoint(pointB, width, height);
            int linePX2 = onScreenB.x;
            int linePY2 = onScreenB.y;
            
            gPreview.draw(new Line2D.Double(linePX1 - maxWindowX, linePY1 - minWindowY, linePX2 - maxWindowX, linePY2 - minWindowY));
            
            step++;
        }
                    
        gPreview.dispose();
        ImageIo.save(stereoBuffered, strings[30], ImageFormat.JPG);
        stereoBuffered = null;
    }

    public static void logBounds() {
        Matrix4 viewRotationMatrix = new Matrix4();
        viewRotationMatrix.setIdentity();

        Matrix4 gridRotation = AngleConverter.axisAngle(new Vector3(0.0, 1.0, 0.0), -0.9599310885968813,
                new Vector3(1.0, 0.0, 0.0),
                new Vector3(0.0, 1.0, 0.0),
                new Vector3(0.0, 0.0, 1.0));


        Point3 point3a = new Point3(-1.0, 0.0, 1.0);
        Point3 point3b = new Point3(1.0, 0.0, 1.0);
        Point3 point3c = new Point3( 1.0, 1.0, 1.0);
        Point3 point3d = new Point3(-1.0, 1.0, 1.0);

        gridRotation.transform(point3a);
        gridRotation.transform(point3b);
        gridRotation.transform(point3c);
        gridRotation.transform(point3d);

        List<Point3> gridPoints = new ArrayList<>();
        gridPoints.add(point3a);
        gridPoints.add(point3b);
        gridPoints.add(point3c);
        gridPoints.add(point3d);

        int width = 10000;
        int height = 5000;

        Matrix4 viewRotationMatrixInv = new Matrix4(viewRotationMatrix);
        viewRotationMatrixInv.invert();

        Vector4 bounds = SphereProjection.computeBounds(width, height, viewRotationMatrix, viewRotationMatrixInv, gridPoints);

        Log.logger.debug(strings[14] + bounds.x);
        Log.logger.debug(strings[21] + bounds.z);
        Log.logger.debug(strings[15] + bounds.y);
        Log.logger.debug(strings[11] + bounds.w);
    }

    public static void logAngles() {
        int width = 10000;
        int height = 5000;

        Matrix4 viewRotationMatrix = new Matrix4();
        viewRotationMatrix.setIdentity();

        Matrix4 viewRotationMatrixInv = new Matrix4(viewRotationMatrix);
        viewRotationMatrixInv.invert();

        Matrix4 gridRotation = AngleConverter.axisAngle(new Vector3(0.0, 1.0, 0.0), 1 * Math.PI / 180,
                new Vector3(1.0, 0.0, 0.0),
                new Vector3(0.0, 1.0, 0.0),
                new Vector3(0.0, 0.0, 1.0));


        Point3 gridSideA = new Point3(-1.0, 1.0, 1.0);
        Point3 gridSideB = new Point3(-1.0, -1.0, 1.0);

        gridRotation.transform(gridSideA);
        gridRotation.transform(gridSideB);

        PropertyMap props = SphereProjection.computeEdges(width, height, viewRotationMatrix, viewRotationMatrixInv, gridSideA, gridSideB);

        double edgeDegreesX = (Double)props.get(strings[24]);
        double edgeDegreesY = (Double)props.get(strings[10]);
        Point2[] points = (Point2[])props.get(strings[31]);

        Point3 rayPoint1 = (Point3)props.get(strings[34]);

        Log.logger.debug(strings[18] + points[0].x * 180.0 / Math.PI);
        Log.logger.debug(strings[37] + points[1].x * 180.0 / Math.PI);
        Log.logger.debug(strings[33] + points[0].y * 180.0 / Math.PI);
        Log.logger.debug(strings[28] + points[1].y * 180.0 / Math.PI);

        Log.logger.debug(strings[25] + edgeDegreesX * 180.0 / Math.PI);
        Log.logger.debug(strings[20] + edgeDegreesY * 180.0 / Math.PI);

        if (rayPoint1 == gridSideA) {
            Log.logger.debug(strings[9]);
        } else {
            Log.logger.debug(strings[19]);
        }
    }

    private static final String[] strings;

    static {
        // Strings are stored xor-encoded in two blobs; every part after the first
        // is preceded by a char holding its length.
        String[] decoded = new String[38];
        int stringCount = 0;

        String blob = "hi\u00189}xg:x\u0003?<}ljy\u001Fzh{\"(<_bll\u0005\u007Fh\f?D\nn~\n0ywvu~\u0012\nn~\n0ywvu~\u0012\u0005\u007Fh\f?E\u0013j~\u000E,uqu5|\u0019?j}gm\"\u0001*{\u0013j~\u000E,uqu5o\n*hap\u007F\"\u0001*{\u0016j~\u000E,uqu5e\u0005*i`](<_b2dl}\u0007j~\u000E,uqu\u001ENd\u000Eznu{:|\u00043r`\"s\u007FK.tq\"|e\u0019)h4gth\u0005\u007Fh\f?E\bXc\u001F.sy8:\bhm\u0012\ns}ln\u000BJm\f?o4`oe\u0007.\u0006Vi\r.&4\u0005Nc\u001B`<";
        int blobLength = "hi\u00189}xg:x\u0003?<}ljy\u001Fzh{\"(<_bll\u0005\u007Fh\f?D\nn~\n0ywvu~\u0012\nn~\n0ywvu~\u0012\u0005\u007Fh\f?E\u0013j~\u000E,uqu5|\u0019?j}gm\"\u0001*{\u0013j~\u000E,uqu5o\n*hap\u007F\"\u0001*{\u0016j~\u000E,uqu5e\u0005*i`](<_b2dl}\u0007j~\u000E,uqu\u001ENd\u000Eznu{:|\u00043r`\"s\u007FK.tq\"|e\u0019)h4gth\u0005\u007Fh\f?E\bXc\u001F.sy8:\bhm\u0012\ns}ln\u000BJm\f?o4`oe\u0007.\u0006Vi\r.&4\u0005Nc\u001B`<".length();
        char partLength = '\u001b';
        int offset = -1;
        int key = 118;
        boolean lastBlob = false;

        while (true) {
            offset++;
            char[] chars = blob.substring(offset, offset + partLength).toCharArray();

            // every part is xored at least once, as written
            int i = 0;
            do {
                int xorMask;
                switch (i % 7) {
                    case 0: xorMask = 108; break;
                    case 1: xorMask = 122; break;
                    case 2: xorMask = 29; break;
                    case 3: xorMask = 44; break;
                    case 4: xorMask = 106; break;
                    case 5: xorMask = 98; break;
                    default: xorMask = 116; break;
                }
                chars[i] = (char) (chars[i] ^ (key ^ xorMask));
                i++;
            } while (i < chars.length);

            decoded[stringCount++] = new String(chars).intern();

            if ((offset += partLength) < blobLength) {
                partLength = blob.charAt(offset);
            } else if (lastBlob) {
                break;
            } else {
                blob = "ua\u00113jnj&Ua\u00113jnj%d\u0006,w\u007Fxk3\u0000*#{o`e\u001D t$mwv\u0002,f|3oc\u0013\u000EDi\u001D(v\u007Fu%u\u0006*n1=\u001FQ{\u0011eqjd%c\u001B,m\u007F=l`T1kn=vv\u0017*mo=`}\u0010\u0010@\u007F\u00113b\u007Ftj}T6sjs?3\u0007Wz\u0013-w1=\u0006u|\u001D+wx\u0012Wv\u0015!jez%g\u001C #bpdt\u00116\u0005`w\u0013 [\u000EDi\u001D(v\u007Fu%`\u0004$m1=\u001FK|T,njz`3\u0012,onn%u\u001B7#\u007Fu`3\u0017$s\u007FhwvT\u0011ua\u00113jnj*z\u001A5v\u007F3oc\u0013\u000E@\u007F\u00113b\u007Ftj}T1l1=\u001CQ{\u0011eon{q3\u001D(blx%p\u0015+$\u007F=gvT7fjy\u0016ua\u00113jnj*g\u0006$in~q|\u0006<-amb\u0006u|\u001D+wx\bsz\u00112sdoq\u0010@\u007F\u00113b\u007Ftj}T#qdp?3\bwr\r\u0015lbsq\u0012Gf\u001D)gbsb3\u0000-f+mdt\u00116\u000Bua\u00113jnj+\u007F\u001B\"\fDi\u001D(v\u007Fu%g\u001B\u007F#";
                blobLength = "ua\u00113jnj&Ua\u00113jnj%d\u0006,w\u007Fxk3\u0000*#{o`e\u001D t$mwv\u0002,f|3oc\u0013\u000EDi\u001D(v\u007Fu%u\u0006*n1=\u001FQ{\u0011eqjd%c\u001B,m\u007F=l`T1kn=vv\u0017*mo=`}\u0010\u0010@\u007F\u00113b\u007Ftj}T6sjs?3\u0007Wz\u0013-w1=\u0006u|\u001D+wx\u0012Wv\u0015!jez%g\u001C #bpdt\u00116\u0005`w\u0013 [\u000EDi\u001D(v\u007Fu%`\u0004$m1=\u001FK|T,njz`3\u0012,onn%u\u001B7#\u007Fu`3\u0017$s\u007FhwvT\u0011ua\u00113jnj*z\u001A5v\u007F3oc\u0013\u000E@\u007F\u00113b\u007Ftj}T1l1=\u001CQ{\u0011eon{q3\u001D(blx%p\u0015+$\u007F=gvT7fjy\u0016ua\u00113jnj*g\u0006$in~q|\u0006<-amb\u0006u|\u001D+wx\bsz\u00112sdoq\u0010@\u007F\u00113b\u007Ftj}T#qdp?3\bwr\r\u0015lbsq\u0012Gf\u001D)gbsb3\u0000-f+mdt\u00116\u000Bua\u00113jnj+\u007F\u001B\"\fDi\u001D(v\u007Fu%g\u001B\u007F#".length();
                partLength = '\u0007';
                offset = -1;
                key = 105;
                lastBlob = true;
            }
        }
        strings = decoded;
    }
}
