package app;

import java.nio.file.Path;

import org.opencv.core.Core;
import org.opencv.core.CvType;
import org.opencv.core.Mat;
import org.opencv.core.Size;
import org.opencv.imgcodecs.Imgcodecs;
import org.opencv.imgproc.Imgproc;

import app.image.ImageConverter;

/**
 * OpenCV helpers of the image tools: reading one channel of an image file and comparing masks.
 * OpenCV's native library must be loaded first.
 */
public class MatUtils {

    /** The CPU features that OpenCV was built for and runs with (a starred feature is dispatched at run time). */
    public static String getFlag() {
        return Core.getCPUFeaturesLine();
    }

    /**
     * Reads one channel of an image file.
     *
     * @param folder    the folder of the file
     * @param name      the file name without suffix and extension
     * @param bits      the bit depth of the result: 8 or 16
     * @param suffix    the text after the name ("" for none)
     * @param channel   the channel, from 1, in OpenCV's order (blue, green, red, alpha: 4 is alpha)
     * @param extension the file name extension with its dot
     * @return the channel scaled to the bit depth; an empty matrix when the file can't be read or
     *         has fewer channels
     */
    public static Mat load(Path folder, String name, int bits, String suffix, int channel, String extension) {
        Mat image = Imgcodecs.imread(folder.resolve(name + suffix + extension).toString(), Imgcodecs.IMREAD_UNCHANGED);
        if (image.empty() || image.channels() < channel) {
            return new Mat();
        }
        Mat plane = new Mat();
        Core.extractChannel(image, plane, channel - 1);
        double sourceMax = plane.depth() == CvType.CV_16U ? 65535 : 255;
        Mat result = new Mat();
        plane.convertTo(result, bits > 8 ? CvType.CV_16U : CvType.CV_8U, ((1 << bits) - 1) / sourceMax);
        return result;
    }

    /**
     * Compares a mask with a reference at the size of an image: both are read as 8-bit levels of
     * their first channel and scaled (nearest pixel) to the image's size where theirs differs.
     *
     * @param mask      the mask
     * @param reference the reference mask (an alpha channel)
     * @param image     the image whose size the comparison takes
     * @return the differences of the pixels
     */
    public static MatchResult match(Mat mask, Mat reference, ImageConverter image) {
        Size size = new Size(image.getWidth(), image.getHeight());
        byte[] a = levels(mask, size);
        byte[] b = levels(reference, size);
        long[] differences = new long[256];
        for (int i = 0; i < a.length; i++) {
            differences[Math.abs((a[i] & 0xFF) - (b[i] & 0xFF))]++;
        }
        return new MatchResult(differences);
    }

    /** The 8-bit levels of the first channel of a matrix at the given size, row by row. */
    private static byte[] levels(Mat mat, Size size) {
        Mat plane = new Mat();
        Core.extractChannel(mat, plane, 0);
        if (plane.depth() != CvType.CV_8U) {
            plane.convertTo(plane, CvType.CV_8U, plane.depth() == CvType.CV_16U ? 255 / 65535.0 : 1);
        }
        if (plane.width() != size.width || plane.height() != size.height) {
            Imgproc.resize(plane, plane, size, 0, 0, Imgproc.INTER_NEAREST);
        }
        byte[] bytes = new byte[(int) plane.total()];
        plane.get(0, 0, bytes);
        return bytes;
    }
}
