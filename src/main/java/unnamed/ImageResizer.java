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
    String data = "2\u0004v~\u0014:\u0016@\bhv\t:R\u0013\u0000sr\neR\u00194\t`7\u00072\u0013\u0007\u0004%`\u000F,R\u000E\u000Eq7\u001C:\u0001\t\u001B`s\u000B\u0012\u0004v~\u0014:\u0000N\rjp\n)\fdp\u000B\u007F\u0000\u0005\u0000a\u001B)\fdp\u000B\u007F\u0000\u0005\u0000anN9\u001D\u0012Aq\u007F\u000B\u007F\u001D\u0016\u0004w{\u000F&\r/\u0017`e\u0002>\u000B@\u0005wv\u00191\u001E3\u0002d{\u00071\u0015@\u0015mrN0\u0004\u0005\u0013iv\u0017\u007F\u0006\u000FA 9_9RED\u001C3\u0002d{\u00071\u0015@\u0015mrN6\u001F\u0001\u0006`7\u001A0REO4qNzW\u0007\u0012\u0004v~\u0014:\u0016\b\u0015\u0012`e@;\u001B\u0012";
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
      data = "Cg\u0018\u0017sEa.5T\u0010\u0015ZzQ\fo_vaaQ\u0005uGbqgQ\u0005uY&\u0016]{\u0001\u0016n\u000B`}y\u0014CtDr4s\u001E\u0016tO<4\fWt\u001FDn\u000Bqf|\u0005\u0006:!Pg\u0010\u0014sEa4a\u0019\u0006:Dpqg\u001D\u0002c\u000Bg`5\u0005\u000B\u007F\u000Bd{a\u0005\fw\nFp\u0010\u0007sEa40\u0002\u0017Wt\u001FDn\u000Btqt\u0015CnCc4z\u0007\u0006hGgm52Af\u0010\u0004\u007F\u0011&]x\u0010\u0004\u007Fycg|\u000B\u0006h\u000BOYT6&:yG@\\>CAdPQG=\"C\u000B]}{\u0007\u0006h_[IVCg\u0018\u0017\u007FX&`}\u0014CsFgspQ\u0010yJjqqQ\u0001c\u000BTUA8,:\u00036: Q^:CgxsQ\u0010sQc=5\u0018\rnD&`}\u0014C|Djpp\u0003C8Ycg|\u000B\u0006~\t&vp\u0002\n~N&}a\u0006}{\u0007\u0006h_";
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
    double ratio = Float.parseFloat(args[1].replace(",", "."));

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
      if (!DefaultPaths.exists(outputFile.getParent())) {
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
      double factor = ratio;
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
