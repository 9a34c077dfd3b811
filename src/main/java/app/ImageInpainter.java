package app;

import app.image.ColorSpace;
import app.image.ImageConverter;
import support.NonNull;

import java.awt.image.BufferedImage;
import java.io.IOException;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.Arrays;

import javax.imageio.ImageIO;

import nu.pattern.OpenCV;
import org.apache.logging.log4j.Logger;
import org.opencv.core.Core;
import org.opencv.core.CvType;
import org.opencv.core.Mat;
import org.opencv.core.Range;
import org.opencv.core.Size;
import org.opencv.imgcodecs.Imgcodecs;
import org.opencv.imgproc.Imgproc;
import org.opencv.photo.Photo;

import unnamed.Log;

public class ImageInpainter {

    public static void main(String[] args) {
        OpenCV.loadLocally();
        String flag = MatUtils.getFlag();
        int value = args.length > 0 ? Integer.parseInt(args[0]) : 5;
        // Precise input pictures
        if(value == 3) {//set value to 3
            Logger logger = Log.logger;
            int n = 0;
            while (n < 195) {
                Path image = Paths.get(strings[22]);
                String maskName = String.format(strings[3], n, n);
                Path maskPath = image.resolve(maskName);
                String imageName = String.format(strings[2], n, n);
                Path imagePath = image.resolve(imageName);
                String outputName = String.format(strings[15], n, n);
                BufferedImage img;
                try {
                    img = ImageIO.read(imagePath.toFile());
                } catch (IOException e) {
                    return;
                }
                ImageConverter image_wrapper = ImageConverter.fromImage(img, ColorSpace.FORMAT_V1);
                Mat mask = Imgcodecs.imread(maskPath.toString(), Imgcodecs.IMREAD_UNCHANGED);
                Mat alpha = MatUtils.load(image, outputName, 8, "", 4, strings[17]);
                MatchResult mr;
                if (mask.empty() || alpha.empty()) {
                    logger.error(strings[13]);
                    if (flag != null) {
                        n++;
                        continue;
                    }
                }
                mr = MatUtils.match(mask, alpha, image_wrapper);
                if (!mr.passes(10, 0.9)) {
                    logger.info(new StringBuilder(strings[24]).append(n).append(strings[16]).append(n).toString());
                    Mat maskEst = inpaintTiles(mask, computeVarianceMask(image_wrapper));
                    mr = MatUtils.match(maskEst, alpha, image_wrapper);
                }
                if (!mr.passes(10, 0.9)) {
                    logger.info(new StringBuilder(strings[21]).append(n).append(strings[19]).append(n).toString());
                }
                // increment the loop
                n++;
            }
            return;

        }
        if(value == 4) { //set value to 4
            Logger logger = Log.logger;
            int n = 0;
            while (n < 195) {
                // Precise input pictures
                Path orig = Paths.get(strings[4]);
                String maskName = String.format(strings[11], n, n);
                Path maskPath = orig.resolve(maskName);
                String imageName = String.format(strings[1], n, n);
                Path imagePath = orig.resolve(imageName);
                String outputName = String.format(strings[0], n, n);
                BufferedImage img;
                try {
                    img = ImageIO.read(imagePath.toFile());
                } catch (IOException e) {
                    logger.error(strings[12]);
                    return;
                }
                ImageConverter image_wrapper = ImageConverter.fromImage(img, ColorSpace.FORMAT_V1);
                Mat mask = Imgcodecs.imread(maskPath.toString(), Imgcodecs.IMREAD_UNCHANGED);
                Mat alpha = MatUtils.load(orig, outputName, 8, "", 4, strings[5]);
                MatchResult mr;
                if (mask.empty() || alpha.empty()) {
                    logger.error(strings[9]);
                    if (flag != null) {
                        n++;
                        continue;
                    }
                }
                mr = MatUtils.match(mask, alpha, image_wrapper);
                // Check if we succeed with full resolution
                if (!mr.passes(10, 0.9)) {
                    logger.info(new StringBuilder(strings[7]).append(n).append(strings[23]).append(n).append(strings[8]).toString());
                    Mat b = new Mat(mask.height() / 2, mask.width() / 2, mask.type());
                    ImageConverter task_sizes = buildHalfResolution(mask, image_wrapper, b);
                    mr = MatUtils.match(b, alpha, task_sizes);
                    if (!mr.passes(10, 0.9)) {
                        logger.info(new StringBuilder(strings[10]).append(n).append(strings[14]).append(n).append(strings[6]).toString());
                        b = new Mat(mask.height() / 2, mask.width() / 2, mask.type());
                        task_sizes = buildHalfResolution(mask, image_wrapper, b);
                        mr = MatUtils.match(b, alpha, task_sizes);
                    }
                }
                if (!mr.passes(10, 0.9)) {
                    logger.info(new StringBuilder(strings[10]).append(n).append(strings[14]).append(n).append(strings[18]).toString());
                    if (flag != null) {
                        n++;
                        continue;
                    }
                }
                logger.info(new StringBuilder(strings[10]).append(n).append(strings[14]).append(n).append("\n").append(mr.describe()).toString());
                // increment the loop
                n++;
            }
        }
    }

    private static Mat inpaintTiles(Mat alpha, Mat mask){
        Mat output = null;
        String flag = MatUtils.getFlag();
        int TILE_SIZE = 108;
        int TILE_OVERLAP = 10;
        for(int l = 0; l < (alpha.height()-1) / TILE_SIZE + 1; l++) {
            Mat concat = null;
            // Bords de la tuile
            int tile_y = l * TILE_SIZE;
            // Ouverture par le bord haut
            int oy1 = Math.max(tile_y - TILE_OVERLAP, 0);
            // Ouverture vers le bord bas
            int oy2 = Math.min(tile_y + TILE_SIZE + TILE_OVERLAP, alpha.height());
            // Indice de la tuile
            int y1 = tile_y - oy1;
            int y2 = Math.min(y1+TILE_SIZE, oy2-oy1);
            Range oy = new Range(oy1, oy2);
            Range y = new Range(y1, y2);
            for(int k = 0; k < (alpha.width()-1)/TILE_SIZE + 1; k++){
                // Identique sur l'axe x
                int tile_x = k * TILE_SIZE;
                int ox1 = Math.max(tile_x - TILE_OVERLAP, 0);
                int ox2 = Math.min(tile_x + TILE_SIZE + TILE_OVERLAP, alpha.width());
                int x1 = tile_x - ox1;
                int x2 = Math.min(x1+TILE_SIZE, ox2-ox1);
                Range ox = new Range(ox1, ox2);
                Range x = new Range(x1, x2);
                // Calcul du masque
                Mat tile_mask = alpha.submat(oy, ox);
                Mat tile_inpaint_mask = mask.submat(oy, ox);
                Mat tile_inpainted = new Mat(tile_mask.size(), CvType.CV_8UC3);
                //image inpainting
                //The function reconstructs the selected image area from the pixel near the area boundary
                //image
                //Input 8-bit 1-channel or 3-channel image.
                //inpaintMask
                //Inpainting mask, 8-bit 1-channel image. Non-zero pixels indicate the area that needs to be inpainted.
                //dst
                //Output image with the same size and type as src.
                //inpaintRadius
                //Radius of a circlular neighborhood of each point inpainted that is considered by the algorithm.
                //flags
                //Inpainting method that could be cv::INPAINT_NS or cv::INPAINT_TELEA
                Photo.inpaint(tile_mask, tile_inpaint_mask, tile_inpainted, 5, Photo.INPAINT_TELEA);
                if(concat == null){
                    concat = tile_inpainted.submat(y, x);
                    if (flag != null) {
                        continue;
                    }
                }
                Core.hconcat(Arrays.asList(concat, tile_inpainted.submat(y, x)), concat);
            }
            if(output == null){
                output = concat;
                if (flag != null) {
                    continue;
                }
            }
            Core.vconcat(Arrays.asList(output, concat), output);
        }
        return output;
    }

    @NonNull
    private static ImageConverter buildHalfResolution(@NonNull Mat source, @NonNull ImageConverter sourceConverter, @NonNull Mat target) {
        String flag = MatUtils.getFlag();
        if(source.height() != sourceConverter.getHeight() || source.width() != sourceConverter.getWidth()) {
            Log.logger.error(strings[20]);
            return sourceConverter;
        }

        int tw = source.width() / 2, th = source.height() / 2;
        Mat temp = toMatrix(sourceConverter);
        Mat tempColor = MatConverter.toMat(sourceConverter.getImage());
        Mat tempTarget = new Mat(th, tw, tempColor.type());

        // with a null flag the first pass runs before the bound is checked
        for(int y = 0; y < th || (y == 0 && flag == null); y++) {
            for(int x = 0; x < tw || (x == 0 && flag == null); x++) {
                // Pick 1 of the 2x2 neighbors
                int index = 0;
                if(temp.get(y*2+0, x*2+1)[0] < temp.get(y*2+index/2, x*2+index%2)[0]) {
                    index = 1;
                }
                if(temp.get(y*2+1, x*2+0)[0] < temp.get(y*2+index/2, x*2+index%2)[0]) {
                    index = 2;
                }
                if(temp.get(y*2+1, x*2+1)[0] < temp.get(y*2+index/2, x*2+index%2)[0]) {
                    index = 3;
                }
                tempTarget.put(y, x, tempColor.get(y*2+index/2, x*2+index%2));
                target.put(y, x, source.get(y*2+index/2, x*2+index%2));
            }
        }
        return ImageConverter.fromImage(MatConverter.toImage(tempTarget), ColorSpace.FORMAT_V1);
    }

// retourne la matrice de distance pour chaque pixel valide (alpha=1)
    private static Mat toMatrix(ImageConverter inputImage) {
        Mat output = new Mat(inputImage.getHeight(), inputImage.getWidth(), CvType.CV_32F);
        String flag = MatUtils.getFlag();
        for(int x = 0; x < inputImage.getWidth() || (x == 0 && flag == null); x++) {
            for(int y = 0; y < inputImage.getHeight() || (y == 0 && flag == null); y++) {
                double opacity = inputImage.getValue(x, y);
                if(opacity == 0.0) {
                    opacity = Double.POSITIVE_INFINITY;
                }
                output.put(y, x, opacity);
            }
        }
        return output;
    }
//retourne le masque
    private static Mat computeVarianceMask(ImageConverter input) {
        String flag = MatUtils.getFlag();
        Mat alpha = new Mat(input.getHeight(), input.getWidth(), CvType.CV_32F);
        Mat mask = new Mat(input.getHeight(), input.getWidth(), CvType.CV_8U);
        Mat expectation = new Mat(input.getHeight(), input.getWidth(), CvType.CV_32F);
        Mat expectationTmp = new Mat(input.getHeight(), input.getWidth(), CvType.CV_32F);
        Mat distanceSquare = new Mat(input.getHeight(), input.getWidth(), CvType.CV_32F);
        Mat variance = mask;
        for(int x = 0; x < input.getWidth() || (x == 0 && flag == null); x++) {
            for(int y = 0; y < input.getHeight() || (y == 0 && flag == null); y++) {
                double current = input.getValue(x, y);
                alpha.put(y, x, current);
                mask.put(y, x, current != 0 ? 1 : 0);
            }
        }
        //cette partie tente d'estimer la valeur "hors fond" de chaque pixel
        int size = 7;
        Imgproc.GaussianBlur(alpha, expectation, new Size(size, size), 0);
        mask.convertTo(expectationTmp, CvType.CV_32F);
        Imgproc.GaussianBlur(expectationTmp, expectationTmp, new Size(size, size), 0);
        for(int x = 0; x < input.getWidth() || (x == 0 && flag == null); x++) {
            for(int y = 0; y < input.getHeight() || (y == 0 && flag == null); y++) {
                double pixelCount = expectationTmp.get(y, x)[0];
                if(!(pixelCount > 0.0001)) {
                    pixelCount = 0.0001;
                }
                double invCount =  expectation.get(y, x)[0]/pixelCount;
                double tmp = alpha.get(y, x)[0] - invCount;
                if(alpha.get(y, x)[0] == 0.0) {
                    tmp = 0.0;
                }
                distanceSquare.put(y, x, tmp * tmp);
            }
        }
        Imgproc.GaussianBlur(distanceSquare, distanceSquare, new Size(size, size), 0);
        for(int x = 0; x < input.getWidth() || (x == 0 && flag == null); x++) {
            for(int y = 0; y < input.getHeight() || (y == 0 && flag == null); y++) {
                double pixelCount = expectationTmp.get(y, x)[0];
                if(!(pixelCount > 0.0001)) {
                    pixelCount = 0.0001;
                }
                double invCount = expectation.get(y, x)[0]/pixelCount;
                double std = Math.sqrt(distanceSquare.get(y, x)[0]/pixelCount);
                boolean isTransparent = (alpha.get(y, x)[0] != 0 && !(std > 0.05 && (alpha.get(y, x)[0] > invCount + std/8)));
                variance.put(y, x, isTransparent ? 0 : 255);
            }
        }
        return variance;
    }

    // Strings are kept xor-encoded in length-prefixed chunks and decoded once when the class loads
    private static final String[] strings;
    static {
        String[] decoded = new String[25];
        int count = 0;
        String encoded = "0\u001AXbFy[aZ\u001Er63\u001E&N\u00130\u001AXbF\u007FCtM\u000EYL&\u001Dq\u0004\u001Bh\u000E\u00130\u001AXbF\u007FCtM\u000EYL&\u001Dq\u0004\u001Bh\u000E\u00120\u001AXbF{OfA4#Y%J;Z\u0005a\u0007}K\u0007`\u001Bs]\u0004;Z\u0005a./\n\u0003g\u0005p\u000EgO\u0018i\u0005cZ|E\u0005&\ryKf\n\u0005i\u001D6Ct^\bnE6ZgS\u0002h\u000E6OrK\u0002h\u0005XK\u0018mI8/\n\rs\u0005z\u000EgO\u0018i\u0005cZ|E\u0005&\ryKf\n\u0005i\u001D6Ct^\bnE6ZgS\u0002h\u000E6FtF\r&\u001Bs]zF\u001Er\u0000y@'AB\u000E&\u0004w]~\n\u0004tIbFp\n\u0004s\u001Df[a\n\u0002k\bqK5C\u0018&\u0004\u007F]fC\u0005a\u0005XK\u0018mI\u00120\u001AXbF{OfA4#Y%J;Z\u0005a\u001AVK\u0005!\u001D6\\pK\u000F&\u001D~K5C\u0005v\u001Cb\u000E|G\na\f";
        int encodedLength = encoded.length();
        char chunkLength = '\u0010';
        int position = -1;
        int key = 30;
        boolean lastBlock = false;
        while (true) {
            position++;
            char[] chars = encoded.substring(position, position + chunkLength).toCharArray();
            int index = 0;
            do {
                int mix;
                switch (index % 7) {
                    case 0:
                        mix = 11;
                        break;
                    case 1:
                        mix = 52;
                        break;
                    case 2:
                        mix = 117;
                        break;
                    case 3:
                        mix = 24;
                        break;
                    case 4:
                        mix = 119;
                        break;
                    case 5:
                        mix = 8;
                        break;
                    default:
                        mix = 48;
                        break;
                }
                chars[index] = (char) (chars[index] ^ (key ^ mix));
                index++;
            } while (index < chars.length);
            decoded[count++] = new String(chars).intern();
            position += chunkLength;
            if (position < encodedLength) {
                chunkLength = encoded.charAt(position);
                continue;
            }
            if (lastBlock) {
                break;
            }
            encoded = "YZ\u0016>\u001CoEf\u0012\u001ClQz^h\u0012\u001Ck\u0005~Cy\u0012\u001As\u0010iS-[\u0000>\u001CgE~[\u001Dy\u0010-S\u0014\u007F\u0018`Ey\u0012\u001Ck\u0005~Cy\u0012\u0010(\u0002@z^aCyB\u0006j.+\u0006>V\u001E!\u0012\u0004v\u0018m^-V\u001C{\u0002.XbFSs\u0010zUe\u0012\u001Ck\u0005~Cy\u0012\u0004#B\u001Dy\n7\u0012\u001DqQcWyQ\u001B\u001D-A\u0007w\u001Db\u0016i]\u0016mQ`Yy\u0012\u001E\u007F\u0005m^-]\u0006j\u0001{B-%YZ\u0016>\u001CoEf\u0012\u0012p\u0015.BeWSw\u001CoQh\u0012\u0017w\u0017hS\u007F\u0012\u001ApQ}_wW\u000FD\\\u0003\u007F\u0018`BhVSs\u0010}]-\u0007d\\\u0003\u007F\u0018`B\u0010-S\u0014\u007F\u0018`Ey\u0012\u001Ck\u0005~Cy\u0012\u0010D\\\u0003\u007F\u0018`Bd\\\u0014>\u001CoEf\u0012";
            encodedLength = encoded.length();
            chunkLength = '\'';
            position = -1;
            key = 6;
            lastBlock = true;
        }
        strings = decoded;
    }
}
