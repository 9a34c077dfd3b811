package unnamed;

import java.awt.Color;
import java.awt.image.BufferedImage;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.List;

public class FeatureDetector {
    List<Keypoint> keypoints = new ArrayList<>();
    private int[] pixels;
    int width;
    int height;

    private float[] tensorXX;
    private float[] tensorYY;
    private float[] tensorXY;

    public FeatureDetector(int[] pixels, int width, int height) {
        this.pixels = pixels;
        this.width = width;
        this.height = height;
    }


    private double gaussian(double x, double y, double sigma) {
        double variance = sigma * sigma;
        return (1.0 / (2 * Math.PI * variance)) * Math.exp(-((x * x + y * y) / (2 * variance)));
    }

    private float[] gradientAt(int x, int y) {

        // Dx
        // -1 0 1
        // -2 0 2
        // -1 0 1
        // Dy
        // -1 -2 -1
        // 0  0   0
        // 1  2   1
        // E
        // e0 e1 e2
        // e3 aa e4
        // e5 e6 e7

        int e0, e1, e2, e3, e4, e5, e6, e7;
        e0 = e1 = e2 = e3 = e4 = e5 = e6 = e7 = 0;
        int lx = x - 1;
        int rx = x + 1;
        int ty = y - 1;
        int by = y + 1;
        if (lx < 0)
            lx = 0;
        if (ty < 0)
            ty = 0;
        if (rx >= width)
            rx = width - 1;
        if (by >= height)
            by = height - 1;
        e0 = pixels[lx + ty * width];
        e1 = pixels[x + ty * width];
        e2 = pixels[rx + ty * width];
        e3 = pixels[lx + y * width];
        e4 = pixels[rx + y * width];
        e5 = pixels[lx + by * width];
        e6 = pixels[x + by * width];
        e7 = pixels[rx + by * width];

        float gx = (e2 + 2 * e4 + e7 - (e0 + 2 * e3 + e5)) / (255f * 4);
        float gy = (e5 + 2 * e6 + e7 - (e0 + 2 * e1 + e2)) / (255f * 4);
        float[] g = new float[] { gx, gy };

        return g;
    }

    private void computeStructureTensor(double sigma) {
        tensorXX = new float[width * height];
        tensorYY = new float[width * height];
        tensorXY = new float[width * height];

        float[][][] E = new float[width][height][];
        for (int y = 0; y < height; y++) {

            for (int x = 0; x < width; x++) {
                E[x][y] = gradientAt(x, y);
            }
        }

        // Gaussian filter kernel
        int kernelSize = (int) (2 * sigma);
        float[][] kernel = new float[1 + 2 * kernelSize][1 + 2 * kernelSize];
        for (int x = -kernelSize; x <= kernelSize; x++) {
            for (int y = -kernelSize; y <= kernelSize; y++) {
                kernel[x + kernelSize][y + kernelSize] = (float) gaussian(x, y, sigma);
            }
        }

        // Apply filter
        for (int cy = 0; cy < height; cy++) {
            for (int cx = 0; cx < width; cx++) {
                int cid = cx + cy * width;
                for (int ky = -kernelSize; ky <= kernelSize; ky++) {
                    for (int kx = -kernelSize; kx <= kernelSize; kx++) {
                        int px = cx + kx;
                        int py = cy + ky;
                        if (px < 0 || px >= width)
                            continue;
                        if (py < 0 || py >= height)
                            continue;
                        double g = kernel[kx + kernelSize][ky + kernelSize];
                        tensorXX[cid] += g * E[px][py][0] * E[px][py][0];
                        tensorYY[cid] += g * E[px][py][1] * E[px][py][1];
                        tensorXY[cid] += g * E[px][py][0] * E[px][py][1];
                    }
                }
            }
        }
    }

    private boolean isLocalMaximum(float[] map, int cx, int cy) {

        final int NEIGHBOURS = 8;
        int[] xxx = new int[] { -1, 0, 1, 1, 1, 0, -1, -1 };
        int[] yyy = new int[] { -1, -1, -1, 0, 1, 1, 1, 0 };

        for (int i = 0; i < NEIGHBOURS; i++) {
            int nx = cx + xxx[i];
            int ny = cy + yyy[i];
            if (map[nx + ny * width] >= map[cx + cy * width]) {
                return false;
            }
        }

        return true;
    }

    private float[] buildResponseMap(double k) {
        float[] rm = new float[width * height];
        for (int y = 0; y < height; y++) {
            for (int x = 0; x < width; x++) {
                double R = harrisResponse(x, y, (float) k);
                if (R > 0) { // If there's something there
                    // log(256) is about 5.5452 (log ninja)
                    float v = (float) ((255 * Math.log(1 + R)) / Math.log(256));
                    rm[x + y * width] = v;
                }
            }
        }
        return rm;
    }

    private float harrisResponse(int cx, int cy, float k) {
        // I = [ttxx txy] * [txx tyy]
        // lambda1 * lambda2 = txx *tyy - txy * txy;
        // lambda1 + lambda2 = txx + tyy
        int pid = cx + cy * width;
        float txx = tensorXX[pid];
        float txy = tensorXY[pid];
        float tyx = tensorXY[pid];
        float tyy = tensorYY[pid];
        float det = txx * tyy - txy * tyx;
        float trace = txx + tyy;
        float R = det - k * trace * trace;
        return R;
    }

    public void detect(double sigma, double k, int maxKeypointCount) {
        boolean flagSet = getFlag();
        computeStructureTensor(sigma);

        float[] rm = buildResponseMap(k);

        if (!flagSet) {
            Logger2.log("");
        }

        for (int y = 1; y < height - 1; y++) {
            for (int x = 1; x < width - 1; x++) {
                float v = rm[x + y * width];
                if (v <= 0.001)
                    continue;

                boolean isMax = isLocalMaximum(rm, x, y);
                if (isMax) {
                    keypoints.add(new Keypoint(this, x, y, v));
                }
            }
        }

        System.out.println(keypoints.size() + messages[7]);

        // Remove close keypoints
        // Check for every point within MIN_DISTANCE of it
        double MIN_DISTANCE = maxKeypointCount;

        // Check all keypoints to see if each one can stay or should be deleted
        boolean[] deletableKeypoints = new boolean[keypoints.size()];
        int i = 0;
        for (Keypoint kk : keypoints) {
            for (int j = 0; j < keypoints.size(); j++) {
                if (deletableKeypoints[j])
                    continue;

                Keypoint k2 = keypoints.get(j);

                if (k2 == kk)
                    continue;
                double dist = (int) (Math.sqrt( //
                        (kk.column - k2.column) * (kk.column - k2.column)
                                + //
                                (kk.row - k2.row) * (kk.row - k2.row)));
                if (dist <= MIN_DISTANCE) {
                    // The two keypoints are close to one another
                    // Mark the weaker one as an enemy
                    if (k2.strength >= kk.strength) {
                        deletableKeypoints[i] = true;
                        break;
                    }

                }
            }
            i++;
        }

        List<Keypoint> keysToKeep = new ArrayList<>();

        for (int j = 0; j < keypoints.size(); j++) {
            if (deletableKeypoints[j]) {
                continue;
            }

            keysToKeep.add(keypoints.get(j));
        }

        keypoints = keysToKeep;
        System.out.println(keypoints.size() + messages[5]);

    }

    public int[] toPixelMap() {
        boolean flagClear = isFlagClear();

        // return the dimmed source matrix with keypoints drawn on
        int[] pix = new int[width * height];
        for (int y = 0; y < height; y++) {
            for (int x = 0; x < width; x++) {
                int grey = (int) (pixels[x + y * width] * 0.75);
                pix[x + y * width] = grey;
            }
        }

        for (Keypoint k : keypoints) {

            for (int i = -3; i <= 3; i++) {
                if ((k.column + i) >= 0 && (k.column + i) < width)
                    pix[(k.column + i) + (k.row) * width] = 0xFF;

                if ((k.row + i) >= 0 && (k.row + i) < height) //
                    pix[(k.column) + (k.row + i) * width] = 0xFF;
            }

        }

        if (Logger2.getSink() != null) {
            setFlag(!flagClear);
        }

        return pix;
    }

    private static boolean flag;
    private static final String[] messages;

    // decodes the message table
    static {
        String[] decoded = new String[8];
        int count = 0;
        String data = "\u001CJ!ZG\t,x^%LZ\u00129=K\u0011\n]!IG\t,xL(H\u000E\u000E&9_%\u001F\u001BW.[K\u0015?1V'\rZ\u000F.xH)UK\u000B8xL/\rX\u0006'-]3";
        int dataLength = "\u001CJ!ZG\t,x^%LZ\u00129=K\u0011\n]!IG\t,xL(H\u000E\u000E&9_%\u001F\u001BW.[K\u0015?1V'\rZ\u000F.xH)UK\u000B8xL/\rX\u0006'-]3".length();
        setFlag(true);
        int chunkLength = 16;
        int pos = -1;
        int seed = 55;
        boolean lastBlock = false;
        while (true) {
            pos++;
            char[] chars = data.substring(pos, pos + chunkLength).toCharArray();
            int index = 0;
            // a chunk of at most one character is decoded before its length is checked
            boolean checkFirst = chars.length > 1;
            while (!checkFirst || index < chars.length) {
                checkFirst = true;
                int mask;
                switch (index % 7) {
                    case 0:
                        mask = 111;
                        break;
                    case 1:
                        mask = 15;
                        break;
                    case 2:
                        mask = 119;
                        break;
                    case 3:
                        mask = 26;
                        break;
                    case 4:
                        mask = 25;
                        break;
                    case 5:
                        mask = 80;
                        break;
                    default:
                        mask = 124;
                        break;
                }
                chars[index] = (char) (chars[index] ^ (seed ^ mask));
                index++;
            }
            decoded[count++] = new String(chars).intern();
            pos += chunkLength;
            if (pos < dataLength) {
                chunkLength = data.charAt(pos);
                continue;
            }
            if (lastBlock) {
                break;
            }
            data = "\u0007W-MK\u0005 t@$D\u0002\u0002*5S)\u0001F\u00040:\u00148N\u0002Svm\u0006lQK\u0013\"8G\f2Q-UW\u0019\"'\u001A<OE\u000Ft_)XR\u0004.:@?\u0001I\u000E7 \u0012\u0010Q8DA\u001F.:SlGG\n3!F)R\u0018tW#SL\u000E5tW-OF\u0002#5@)R\u0002\r(!Z(";
            dataLength = "\u0007W-MK\u0005 t@$D\u0002\u0002*5S)\u0001F\u00040:\u00148N\u0002Svm\u0006lQK\u0013\"8G\f2Q-UW\u0019\"'\u001A<OE\u000Ft_)XR\u0004.:@?\u0001I\u000E7 \u0012\u0010Q8DA\u001F.:SlGG\n3!F)R\u0018tW#SL\u000E5tW-OF\u0002#5@)R\u0002\r(!Z(".length();
            chunkLength = 37;
            pos = -1;
            seed = 59;
            lastBlock = true;
        }
        messages = decoded;
    }

    public static void setFlag(boolean flag) {
        FeatureDetector.flag = flag;
    }

    public static boolean getFlag() {
        return flag;
    }

    public static boolean isFlagClear() {
        return getFlag() == false;
    }

    public static void main(String[] args) {
        Path inputPath = Paths.get(args[0]);

        System.out.println(messages[1]);

        BufferedImage img = ImageIo.read(inputPath);
        if (img == null) {
            return;
        }

        int iw = img.getWidth();
        int ih = img.getHeight();

        final int MAX_DIMENSION = 8192;
        float scale = Math.min(1f * MAX_DIMENSION / iw, 1f * MAX_DIMENSION / ih);

        if (scale < 1) {
            System.out.println(messages[3]);
            img = ImageIo.resize(img, (int) (iw * scale), (int) (ih * scale));
            iw = img.getWidth();
            ih = img.getHeight();
        }

        System.out.println(messages[2]);

        int[] pix = new int[iw * ih];
        for (int x = 0; x < iw; x++) {
            for (int y = 0; y < ih; y++) {
                Color c = new Color(img.getRGB(x, y));

                int value = ImageIo.packRgb(c.getRed(), c.getGreen(), c.getBlue());
                pix[x + y * iw] = value;
            }
        }

        System.out.println(messages[6]);

        double sigma = 1.2;
        double k = 0.06;
        int maxKeypointCount = 8;

        FeatureDetector tn = new FeatureDetector(pix, iw, ih);
        tn.detect(sigma, k, maxKeypointCount);

        System.out.println(messages[0]);

        int[] keypointsMap = tn.toPixelMap();

        BufferedImage out = new BufferedImage(iw, ih, BufferedImage.TYPE_BYTE_GRAY);

        for (int cx = 0; cx < iw; cx++) {
            for (int cy = 0; cy < ih; cy++) {

                int value = keypointsMap[cx + cy * iw];
                out.setRGB(cx, cy, value);

            }
        }
        ImageIo.write(out, inputPath.toAbsolutePath().getParent().resolve(messages[4]).toFile());
    }
}
