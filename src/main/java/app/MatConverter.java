package app;

import java.awt.image.BufferedImage;

import org.opencv.core.CvType;
import org.opencv.core.Mat;

/**
 * Converts between Java images and OpenCV matrices of 8-bit pixels in OpenCV's channel order
 * (grey; blue, green, red; or blue, green, red, alpha).
 */
public class MatConverter {

    /** The image as a matrix of four channels: blue, green, red and alpha. */
    public static Mat toMat(BufferedImage image) {
        int width = image.getWidth(), height = image.getHeight();
        int[] argb = image.getRGB(0, 0, width, height, null, 0, width);
        byte[] bytes = new byte[argb.length * 4];
        for (int i = 0; i < argb.length; i++) {
            bytes[i * 4] = (byte) argb[i];
            bytes[i * 4 + 1] = (byte) (argb[i] >> 8);
            bytes[i * 4 + 2] = (byte) (argb[i] >> 16);
            bytes[i * 4 + 3] = (byte) (argb[i] >> 24);
        }
        Mat mat = new Mat(height, width, CvType.CV_8UC4);
        mat.put(0, 0, bytes);
        return mat;
    }

    /** A matrix of 8-bit pixels with one, three or four channels as an ARGB image. */
    public static BufferedImage toImage(Mat mat) {
        int channels = mat.channels();
        byte[] bytes = new byte[(int) mat.total() * channels];
        mat.get(0, 0, bytes);
        int[] argb = new int[(int) mat.total()];
        for (int i = 0; i < argb.length; i++) {
            int b = bytes[i * channels] & 0xFF;
            int g = channels >= 3 ? bytes[i * channels + 1] & 0xFF : b;
            int r = channels >= 3 ? bytes[i * channels + 2] & 0xFF : b;
            int a = channels == 4 ? bytes[i * channels + 3] & 0xFF : 255;
            argb[i] = (a << 24) | (r << 16) | (g << 8) | b;
        }
        BufferedImage image = new BufferedImage(mat.width(), mat.height(), BufferedImage.TYPE_INT_ARGB);
        image.setRGB(0, 0, mat.width(), mat.height(), argb, 0, mat.width());
        return image;
    }
}
