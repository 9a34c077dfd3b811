package unnamed;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.io.PrintWriter;
import java.nio.file.Paths;
import java.text.SimpleDateFormat;
import java.util.Date;

public class ReportWriter {
  private static char separator;
  private static final String[] messages;

  static {
    String[] decoded = new String[16];
    int count = 0;
    String data = "~\u0016kP\u0017^e_\u0012mZ\u0001\u0007i\u001DoM\fO6\u0005h\u0016yJ\u0002Ey\u0000zX\u0000\u0010e~\u0016kP\u0017^\u0012^\u001AoZ\u0017\ny@\u001C|\u001F\u0003C)IStMEL*@\u0017~M[\n\u001EC\u0006oO\u0010^eJ\u001Cw[\u0000XeC\u0001;\u0011\u0006Y3\f\u0015rS\u0000w\u0004\u0002\u0010hI\u001Bo\u0012uQ\n^e[\u0001rK\u0000\n1D\u0016;M\u0000Z*^\u0007;K\n\n\u0011\u0003!~O\nX1{\u0001rK\u0000Xk@\u001C|\u000Bj\u001AiL\u0011\n B\u0007iF\b{\u0012iQ\fD\"_";
    int dataLength = data.length();
    char chunkLength = '\f';
    int position = -1;
    int key = 112;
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
          mask = 92;
          break;
        case 1:
          mask = 3;
          break;
        case 2:
          mask = 107;
          break;
        case 3:
          mask = 79;
          break;
        case 4:
          mask = 21;
          break;
        case 5:
          mask = 90;
          break;
        default:
          mask = 53;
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
      data = "\u0004x\u0018\td>N:c\u0006\re\r4s=\b=d\u001A)/*H:\n\u0004v\f/!+O<e\u0006\u0013oHX\"x7XeZ2ve*\u0006ft\f-&\u0005\u0001y\u00194r\u0004\u000E~\u0013>";
      dataLength = data.length();
      chunkLength = '\t';
      position = -1;
      key = 20;
      lastPart = true;
    }
    messages = decoded;
    separator = ';';
  }

  public static void main(String[] args) {
    String recordKey = RuntimeFlag.get();
    String exeDir = System.getProperty(ReportWriter.messages[11]);
    Log.configure(Paths.get(exeDir + ReportWriter.messages[6]));
    if (args.length >= 1) {
      File inputFile = new File(args[0]);
      File outputFolder = new File((args.length > 1) ? args[1] : inputFile.getParent());
      String text = "";

      boolean concatenated = false;
      if (inputFile.isDirectory()) {
        // Concatenate all files
        text = concatFiles(inputFile);
        concatenated = recordKey != null;
      }

      if (!concatenated) {
        // Generate text for a unique file
        text = new LicenceLogFile(inputFile, separator).toString();
      }
      if (!text.trim().equals("")) {
        // Insert in output file
        appendToFile(outputFolder, text);
        if (recordKey == null) {
          Log.logger.error(ReportWriter.messages[3]);
        }
      }
    } else {
      Log.logger.error(ReportWriter.messages[3]);
    }

    if (Logger2.current() != null) {
      RuntimeFlag.set("");
    }
  }

  private static String concatFiles(File inputFile) {
    String recordKey = RuntimeFlag.get();
    // Generate text for all files
    StringBuilder sb = new StringBuilder();
    File[] files = inputFile.listFiles();
    for (int i = 0; (recordKey == null && i == 0) || i < files.length; i++) {
      final File f = files[i];
      if (f.isFile()) {
        try {
          sb.append(new LicenceLogFile(f, separator).toString());
        } catch (final IllegalArgumentException e) {
          // Log the exception and goes on
          Log.logger.error(e.getMessage());
        }
      }
    }
    return sb.toString();
  }

  private static void appendToFile(File outputFolder, String text) {
    File outputFile = null;
    if (outputFolder.getName().toLowerCase().endsWith(messages[4])) {
      outputFile = outputFolder;
    } else {
      String fileName = messages[9] + new SimpleDateFormat(messages[13]).format(new Date());
      outputFile = Paths.get(outputFolder.getAbsolutePath(), fileName).toFile();
    }
    try {
      boolean newFile = outputFile.createNewFile();
      String header = "";
      if (newFile) {
        header = messages[15] + separator +
            messages[7] + separator +
            messages[12] + separator +
            messages[1] + separator +
            messages[10] + separator +
            messages[8] + separator +
            messages[14] + separator +
            messages[2];
      }
      PrintWriter writer = new PrintWriter(new BufferedWriter(new FileWriter(outputFile, true)));
      writer.println(header);
      writer.print(text);
      writer.flush();
      Log.logger.info(ReportWriter.messages[0]);
    } catch (IOException e) {
      Log.logger.error(messages[5] + outputFile.getAbsolutePath());
    }
  }
}
