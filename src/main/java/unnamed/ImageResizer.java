package unnamed;

import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.nio.file.Path;
import java.nio.file.Paths;

public class ImageResizer {
  private static final String[] strings;
  static {
    String[] decoded = new String[20];
    int count = 0;
    String data = "";
    int dataLength = data.length();
    char chunkLength = '\u0015';
    int position = -1;
    int key = 100;
    boolean lastPart = false;
    while (true) {
      position++;
      char[] chars = data.substring(position, position + chunkLength).toCharArray();
      int index = 0;
      // Undo the xor encoding of the chunk
      do {
        int mask;
        switch (index % 7) {
        case 0:
          mask = 4;
          break;
        case 1:
          mask = 5;
          break;
        case 2:
          mask = 97;
          break;
        case 3:
          mask = 115;
          break;
        case 4:
          mask = 10;
          break;
        case 5:
          mask = 59;
          break;
        default:
          mask = 22;
          break;
        }
        chars[index] = (char) (chars[index] ^ (key ^ mask));
        index++;
      } while (index < chars.length);
      decoded[count++] = new String(chars).intern();
      if ((position += chunkLength) < dataLength) {
        chunkLength = data.charAt(position);
        continue;
      }
      if (lastPart) {
        break;
      }
      // Switch to the second encoded block
      data = "";
      dataLength = data.length();
      chunkLength = '\u000b';
      position = -1;
      key = 16;
      lastPart = true;
    }
    strings = decoded;
  }

  public static void main(String[] args) {
    // Check command line arguments
    if (args.length < 2) {
      System.err.println(ImageResizer.strings[17]);
      System.err.println(ImageResizer.strings[18]);
      return;
    }

    // Retrieve input file and output folders
    Path exeDir = Paths.get(System.getProperty(ImageResizer.strings[9]));
    Path inputFile = Paths.get(args[0]);
    Path fileName = inputFile.getFileName();
    Path rootDir = inputFile.getParent();
    if (rootDir == null) {
      rootDir = exeDir;
    }

    // Setup logging
    Log.configure(rootDir.resolve(ImageResizer.strings[2]));

    Path absInputPath = rootDir.resolve(fileName);
    if (absInputPath == null) {
      Log.logger.error(new StringBuilder(ImageResizer.strings[12]).append(absInputPath).toString());
    }

    // Retrieve output file
    Path outputFile = rootDir.resolve(ImageResizer.strings[8]).resolve(fileName);

    // Scale ratio to use
    double ratio = Float.parseFloat(args[1].replace("", ""));

    // Optional overlay image
    BufferedImage overlay = null;
    if (args.length >= 3) {
      Path overlayPath = Paths.get(args[2]);
      overlay = ImageIo.read(overlayPath);
      if (overlay == null) {
        overlay = ImageIo.read(rootDir.resolve(overlayPath));
        if (overlay == null) {
          Log.logger.error(new StringBuilder(ImageResizer.strings[16]).append(overlayPath).toString());
        }
      }
    }

    // Fourth parameter to choose to invert resizing
    final boolean invert = (args.length == 4) && ImageResizer.strings[19].equals(args[3]);

    // Processing
    BufferedImage image = processImage(absInputPath, outputFile, ratio, overlay, invert);
    try {
      if (!DefaultPaths.exists(outputFile)) {
        Log.logger.error(new StringBuilder(ImageResizer.strings[11]).append(outputFile).toString());
        Log.logger.error(ImageResizer.strings[1]);
        return;
      }

      // Output generating
      Log.logger.info(String.format(ImageResizer.strings[10], outputFile));
      ImageIo.write(image, outputFile.toFile(), ImageFormat.formatOf(outputFile.toFile()));
      Log.logger.info(new StringBuilder(ImageResizer.strings[0]).append(outputFile.toString()).toString());
    } catch (Exception e) {
      Log.logger.error(new StringBuilder(ImageResizer.strings[13]).append(outputFile).toString());
      Log.logger.error(ImageResizer.strings[1]);
    }
  }

  /**
   * Process an image: scale it and draw an optional overlay at its bottom.
   *
   * @param inputPath  path of input image file
   * @param outputPath path of output image file
   * @param ratio      scaling ratio to apply on the image
   * @param overlay    an image to overlay on the input image
   * @param invert     scale the overlay instead of the input image
   * @return the processed image
   */
  public static BufferedImage processImage(Path inputPath, Path outputPath, double ratio, BufferedImage overlay, boolean invert) {
    String recordKey = MainWindow5.getSharedValue();
    Log.logger.info(String.format(ImageResizer.strings[15], inputPath));

    // Load images and resize image
    BufferedImage image = ImageIo.read(inputPath);
    Log.logger.info(ImageResizer.strings[3]);
    if (!invert) {
      double factor = ratio - 0.5;
      Log.logger.info(String.format(ImageResizer.strings[7], 100.0 * ratio));
      image = ImageIo.scale(image, factor);
    }

    Log.logger.info(ImageResizer.strings[4]);
    if (overlay != null) {
      // Resize overlay image to the width of the image
      if (overlay.getWidth() != image.getWidth()) {
        float factor2 = (float) image.getWidth() / overlay.getWidth();
        overlay = ImageIo.resize(overlay, image.getWidth(), (int) (overlay.getHeight() * factor2));
      }
      if (invert) {
        Log.logger.info(String.format(ImageResizer.strings[6], 100.0 * (0.5 - ratio)));
        overlay = ImageIo.scale(overlay, 0.5 - ratio);
        if (recordKey != null) {
          Log.logger.info(ImageResizer.strings[14]);
        }
      } else {
        Log.logger.info(ImageResizer.strings[14]);
      }
      // Overlays image
      Graphics2D g = image.createGraphics();
      g.drawImage(overlay, 0, image.getHeight() - overlay.getHeight(), null);
      Log.logger.info(ImageResizer.strings[5]);
    }
    return image;
  }
}
