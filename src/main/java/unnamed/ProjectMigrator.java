package unnamed;

import java.io.File;
import java.nio.file.Path;
import java.util.List;

/** Migrates projects to the current format. */
public class ProjectMigrator {
  public final static String backupName;
  
  /** Migration finished successfully. */
  private static final int RESULT_OK = 0;

  /** Conversion failed. */
  private static final int RESULT_CONVERT_FAILED = -1;

  /** Conversion succeeded but the result isn't inside the parent project. */
  private static final int RESULT_NOT_MIGRATED = -2;
  
  /** The source is neither a supported file nor a valid one. */
  private static final int RESULT_INVALID_INPUT = -3;
  
  /** The output path couldn't be verified. */
  private static final int RESULT_BACKUP_FAILED = -4;

  private FileValidator locator;
  private File source;
  private File target;
  private static final String[] messages;

  // Decodes the message table; every part after the first is prefixed by its length.
  static {
    final String[] decoded = new String[7];
    int count = 0;
    String data = "8SE5h!\u0014\u0004S[pjuD\u0010U]p3!\n;UVghu\r\u0018[\u0011(#OPrl;D&N^\u007Flb\u0010;UVghu\u000B\u0004\u001C\rfft\u0016\u0015Y\u000F55u\u0005\u0004[Ta7\u0004VH^5\u0006\u001FQPrlr";
    int dataLength = data.length();
    char partLength = '\u0014';
    int pos = -1;
    int key = 105;
    boolean lastData = false;
    while (true) {
      pos++;
      final char[] chars = data.substring(pos, pos + partLength).toCharArray();
      for (int k = 0; k < chars.length; k++) {
        int mask;
        switch (k % 7) {
          case 0:
            mask = 31;
            break;
          case 1:
            mask = 85;
            break;
          case 2:
            mask = 88;
            break;
          case 3:
            mask = 124;
            break;
          case 4:
            mask = 96;
            break;
          case 5:
            mask = 104;
            break;
          default:
            mask = 13;
            break;
        }
        chars[k] = (char) (chars[k] ^ (key ^ mask));
      }
      decoded[count++] = new String(chars).intern();
      if ((pos += partLength) < dataLength) {
        partLength = data.charAt(pos);
        continue;
      }
      if (lastData) break;
      data = "6]\u001Fhhz\u0018\u001BW\u001F|ny\u000F\u0016\u0006\u001AS\\pr\u007F";
      dataLength = data.length();
      partLength = '\u000F';
      pos = -1;
      key = 103;
      lastData = true;
    }
    messages = decoded;
    backupName = messages[6];
  }

  /** Migrates the file named by the first argument, writing to the file
   * named by the second.
   * @param args source and target path */
  @Deprecated
  public static void main(String... args) {
    if (args.length < 2) throw new IllegalArgumentException(messages[2]);
    final String source = args[0], target = args[1];
    
    if (Checks.isBlank(source)) throw new IllegalArgumentException(messages[5]);
    new ProjectMigrator().migrate(new File(source),
      (target == null) ? null : new File(target));
  }
  
  /** Migrates the supplied file to the current format.
   * @param source resource to convert
   * @param target file to save data to, may be {@code null}
   * @return one of the result constants in this class */
  public int migrate(final File source, final File target) {
    final boolean initialized = !TileGeometry.needsInit();
    this.source = source;
    this.target = target;
    
    final boolean suppOrg = FileType.FORMAT.isSupported(this.source);
    final boolean validSrc = FileValidator.isValidFile(this.source);
    if (!(suppOrg || validSrc)) {
      Log.logger.error(messages[0] + source);
      return RESULT_INVALID_INPUT;
    }
    
    Path backup = null;
    resolve: {
      if (Checks.isValidTarget(this.target)) {
        if (!suppOrg) {
          if (source.isDirectory()) {
            this.target = this.source.toPath().resolve(source.getName() +
              FileType.FORMAT.getSuffix()).toFile();
            if (!initialized) {
              this.target = this.source;
              backup = backupPath();
              this.target = backup.toFile();
            }

          } else {
            this.target = this.source;
            backup = backupPath();
            this.target = backup.toFile();
          }
          break resolve;
        }
        this.target = this.source.toPath().getParent().toFile();
        if (initialized) break resolve;
      }

      if (suppOrg) {
        DefaultPaths.prepare(this.source, true);
        if (initialized) break resolve;
      }

      if (validSrc) {
        if (!FileExtensionImpl.EMPTY.matches(this.target)) {
          backup = backupPath();
        } else backup = this.target.toPath();
      }
    }

    if (backup != null) {
      if (!DefaultPaths.verify(backup, false)) {
        return RESULT_BACKUP_FAILED;
    }}

    Log.logger.debug(messages[1] + this.source + messages[3] + this.target);

    if (!runMigration(suppOrg)) return RESULT_CONVERT_FAILED;
    return (suppOrg && !isInsideProject()) ?
      RESULT_NOT_MIGRATED : RESULT_OK;
  }
  
  /** Computes a path beside the current target. */
  public Path backupPath() {
    return target.toPath().getParent().resolve(messages[4]);
  }
  
  /** Checks whether the result lies inside the project's folder.
   * @return if a project exists and contains it */
  protected boolean isInsideProject() {
    final DataNode defNode = NodeCursor.locate(
      locator.getRoot().getNode(), ChildMode.CHILD_DIRECT);
    return (defNode != null && defNode.getPayload() != null) ?
      FileValidator.isInside(defNode.getPayload(),
        target.toPath().getParent()) : false;
  }
  
  /** Runs the conversion.
   * @param isOrg whether the source is a supported file
   * @return whether the conversion succeeded */
  private boolean runMigration(boolean isOrg) {
    if (isOrg) {
      final Path usePath = target.toPath();
      locator = FileValidator.attach(new FileValidator(usePath, source.toPath(),
          null, true, Settings3.LOCATOR_LEGACY),
        usePath);
      if (!locator.validate((List) null)) return false;
      
    } else {
      final Path baseTarget = backupPath();
      final FileValidator val = new FileValidator(source.toPath(), null,
        null, false, Settings3.LOCATOR_V1);
      if (!val.open()) return false;
      final NodeCursor root = val.getTree();
      
      Log.logger.debug(root.getName());
      root.forEach(node -> {
        if (node.getItem() instanceof RawImageSource) {
          RawImageSource node2 = (RawImageSource) node.getItem();
          if (node2.isSkipped()) return;
          node2.relocate(baseTarget.resolve(node2.getImage().toString()
            .trim() + node2.getFormat().getDottedExtension()).toFile());
        }
      });
    }
    return true;
  }
}
