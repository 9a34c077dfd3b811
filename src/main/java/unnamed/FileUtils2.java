package unnamed;

import support.NotNull;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.FileWriter;
import java.io.IOException;
import java.nio.file.Path;
import java.text.MessageFormat;
import java.util.List;

import org.apache.commons.io.IOUtils;

public class FileUtils2 {
  private static boolean quiet;
  private static final String[] STRINGS;

  static {
    String[] decoded = new String[10];
    int count = 0;
    setQuiet(true);
    count = decodeAll("gV_'0+r_\nMt4)&AH\u00105;o7VH_&\u0001.\ngV_'0+r_\nM\u0001.\u000F\u0007\u001Av=9*!\u0004Y_$<*6.", '\u0019', 44, decoded, count);
    count = decodeAll("nYP<<1~S\u0006Ax7,*\bUN=87;L\u0016\u00141-c3IO\u001C=!*-\\\u0016]4+&?LO\u0015\u0019kYI4=c0GB\u001C;63'\bM\f%y71\bM\r%%\u007FDS,<c*@S\u001C400*\bYZx:,.ASXx?*2ME\u001C,6c%\u0018K/kYI4=c0GB\u001C/+**M\u0016H0<c2AEHx6%~KYL1<'~N_P=*c*G\u0016Gh$\u0011\u0007US(0&:\u0005PU4<0p\\NH", '\u002D', 32, decoded, count);
    STRINGS = decoded;
  }

  private FileUtils2() {
    }

  /**
   * Splits a packed table into length-prefixed pieces, decodes each one and
   * stores it in {@code out} starting at {@code count}. Returns the new count.
   */
  private static int decodeAll(String packed, int firstLength, int key, String[] out, int count) {
    int length = packed.length();
    int pieceLength = firstLength;
    int index = -1;
    while (true) {
      index++;
      out[count++] = decode(packed.substring(index, index + pieceLength), key);
      index += pieceLength;
      if (index >= length) {
        return count;
      }
      pieceLength = packed.charAt(index);
    }
  }

  private static String decode(String piece, int key) {
    char[] chars = piece.toCharArray();
    int i = 0;
    do {
      int mask;
      switch (i % 7) {
        case 0:
          mask = 8;
          break;
        case 1:
          mask = 22;
          break;
        case 2:
          mask = 28;
          break;
        case 3:
          mask = 120;
          break;
        case 4:
          mask = 121;
          break;
        case 5:
          mask = 99;
          break;
        default:
          mask = 126;
          break;
      }
      chars[i] = (char) (chars[i] ^ (key ^ mask));
      i++;
    } while (i < chars.length);
    return new String(chars).intern();
  }

  public static boolean writeLines(Path path, final List<String> list) {
    File file = new File(path + STRINGS[9]);
    boolean written = true;
    try {
      try (FileWriter writer = new FileWriter(file)) {
        writer.write(STRINGS[4]);
        writer.write(String.join(STRINGS[1], list));
        writer.write(STRINGS[3]);
        Log.logger.info(MessageFormat.format(STRINGS[7], file));
      } catch (IOException e) {
        Log.logger.error(MessageFormat.format(STRINGS[8], file));
        Log.logger.error(Log.stackTrace(e));
        written = false;
      }
    } catch (Throwable e) {
      Log.logger.info(MessageFormat.format(STRINGS[0], file));
      throw e;
    }
    if (!written) {
      Log.logger.info(MessageFormat.format(STRINGS[0], file));
      return false;
    }
    Log.logger.info(MessageFormat.format(STRINGS[2], file));
    return true;
  }

  public static boolean copyFile(final Path source, final Path outPath) {
    final boolean c = isNotQuiet();
    File ourCopy = source.toFile();
    File target = outPath.toFile();
    try (FileInputStream fis = new FileInputStream(ourCopy);
        FileOutputStream fos = new FileOutputStream(target)) {
      return IOUtils.copy(fis, fos) == ourCopy.length();
    } catch (IOException e) {
      Log.logger.error(MessageFormat.format(STRINGS[6], source, outPath));
      Log.logger.error(Log.stackTrace(e));
      if (Logger2.getCurrent() != null) {
        setQuiet(!c);
      }
      return false;
    }
  }

  public static Path ensureDirectory(@NotNull Path namespaceFolder) {
    final File file = namespaceFolder.toFile();
    if (!file.mkdirs()) {
      Log.logger.info(MessageFormat.format(STRINGS[5], file));
    }
    return file.toPath();
  }

  public static void setQuiet(boolean b) {
    quiet = b;
  }

  /** Whether there is a file or folder at the path (false for none). */
  public static boolean exists(Path path) {
    return path != null && path.toFile().exists();
  }

  public static boolean getQuiet() {
    return quiet;
  }

  public static boolean isNotQuiet() {
    return !getQuiet();
  }

}
