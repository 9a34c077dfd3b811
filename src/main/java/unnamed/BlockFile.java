package unnamed;

import support.NonNull;
import support.Nullable;
import geometry.Rotation;

import java.io.BufferedInputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.PrintWriter;
import java.io.RandomAccessFile;
import java.nio.ByteBuffer;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;
import java.util.function.Consumer;
import java.util.zip.CRC32;
import java.util.zip.Checksum;

/**
 * base class for declaring/reading/writing structured blocks
 */
public abstract class BlockFile<T> {

    // ---------------------------------------------------------------------------------
    // instance fields
    // ---------------------------------------------------------------------------------
    /** Default size limit of one archive file in bytes. */
    public static final long DEFAULT_SIZE_LIMIT = 2147483648L;

    /** Magic number written at the start of each header (see {@link #writeHeader}). */
    public static final int ARCHIVE_ID = 1297305345;

    public static final float DEFAULT_TOLERANCE = 0.002F;

    protected boolean enabled = true;

    private Path path;

    protected File file;

    public long blockLength = 0;
    public int blockType = 0;

    public long dataStart = 0;
    public long dataEnd = 0;
    protected List<Long> offsets;
    protected int lastIndex = -1;
    protected Settings3 settings;

    protected LayoutMode layoutMode = LayoutMode.UNDEFINED;

    public Class<T> type;

    public short index;
    public int count;

    public DataInputStream input;
    public File currentFile;

    public int currentSize;

    /** length of the tag value last read */
    public int lastLength;

    /** nested container for emitted hierarchy nodes */
    @NonNull
    protected final NodeCursor tree;

    @Deprecated
    public long position;
    public long heavyDataOffset;
    public long endOffset;

    public int mode = 0;
    public boolean checksumIndexed = false;

    protected long startTime = 0;
    protected long elapsedCreated = 0;
    protected long elapsedSurvey = 0;

    // ---------------------------------------------------------------------------------
    // default constructors / fields
    // ---------------------------------------------------------------------------------

    protected String name = strings[58];
    protected long elapsed = 0;

    /**
     * Called with each new progress value ({@link #setProgress}).
     */
    protected Consumer<Float> progressListener = f -> {
    };
    private float progress = 0;

    protected Date createdDate = new Date(0);

    private static final String[] strings;

    static {
        // decodes the string table
        String[] table = new String[59];
        int count = 0;
        String data = "\u0010&\t\u00144H\u001Ey*\u0013\u001A;JZ-1\u000F\u0010b\u0001\u0013y*\n\u0001xU\u0012<h\u0019\u001C4DZ*)\u0006\u0006x\buh\u0019\u001A-O\u001Ey\u000Fy*\u0013\u001A;JZ<&\u001B\u0006x@\u000Ey\u0012\u001A \u001A\u00163R\u000F4h\u0010\u0013xC\u0003--\fU\u001C\u0017'\u0011\u0010xN\u001Cy<\u0017\u0010+DZ;$\u0010\u00163RZ?'\n\u001B<\u001BZ\u001E~:\u001A\u00057S\u000E\u0006o\u0006\f!X7\u0014,\u001B*\u0010i\u00174;\fRvU\u0002-o\u0004y)\u000BU\u0012\u000E:\u0016\u00011O\u001Dy<\u0017\u0010xS\u001F)'\r\u0001\u0007uh\f\u001C\"DZ \n#\u0016\u0005(H\u0014>h\u001EU:M\u0015:#_\u001A>\u0001\u000F7#\u0011\u001A/OZ-1\u000F\u0010\r\u000B-\u000F\u001A*UZ?!\u0013\u0010b\u0001\f\u001F'\n\u001B<\u0001\u00185'\u001C\u001Ex\u0014\u001B$\u0010\u00163RZ+-\u001E\u0011xR\u0015y.\u001E\u0007b\u0001\u0007\t)\r\u0001+\u001BZ\f\u001B$\u0010\u00163\u0001\u001C0$\u001AOx)\f&\u001A\r(D\u0019--\u001BU=O\u001Ey'\u0019U,I\u001Fy.\u0016\u0019=\u0001\r1!\u0013\u0010xR\u001108\u000F\u001C6F\r\n=\r\u0003=XZ-!\u0012\u0010b\u0001\u0012\u001A \u001A\u00163R\u000F4h\u0010\u0013xC\u0003--\fU&\f&\u0014\u001B7V\u0014y$\u001E\f7T\u000Ech\u000B\u001D=\u0001\u001C0$\u001AU;@\u0014~<_\u0017=\u0001\b<)\u001B\u0006y8\u001E\u0007,R\u0016\u0010&\t\u00144H\u001Ey*\u0013\u001A;JZ5-\u0011\u0012,I@y)\u0014'\r\u0010xC\u00166+\u0014\u0006xG\u0015,&\u001BUp\u0004\tph\u000B\u001D9OZ<0\u000F\u0010;U\u001F=hWP+\b\u000Buh\u001C\u001A5Q\u000F--\u001BU\u000E\u000B-\u000F\u001A*UZ.:\u0016\u0001,D\u0014\u0018\u001A)\u0011\u001B7UZ):\u0010\u0016=R\ty<\u0017\u0010xG\u00135-_\u000F\u001A:\u001A\u0014,H\u00157h\u000B\u001C5D@y\u0010\r \u001AU9S\u00191!\t\u0010xI\u001B*h\u000E\u0014!\f\u00061O\u001Dy*\u0013\u001A;JZ\u001D\u001A)\u0011\u001B7UZ*#\u0016\u0005xU\u0015y<\u0017\u0010xN\u001C?;\u001A\u0001xH\u0014y";
        int dataLength = data.length();
        char chunkLength = '\u0014';
        int pos = -1;
        int key = 125;
        while (true) {
            pos++;
            char[] chars = data.substring(pos, pos + chunkLength).toCharArray();
            int i = 0;
            do {
                int mask;
                switch (i % 7) {
                    case 0:
                        mask = 36;
                        break;
                    case 1:
                        mask = 53;
                        break;
                    case 2:
                        mask = 2;
                        break;
                    case 3:
                        mask = 8;
                        break;
                    case 4:
                        mask = 37;
                        break;
                    case 5:
                        mask = 92;
                        break;
                    default:
                        mask = 7;
                        break;
                }
                chars[i] = (char) (chars[i] ^ (key ^ mask));
                i++;
            } while (i < chars.length);
            table[count++] = new String(chars).intern();
            if ((pos += chunkLength) < dataLength) {
                chunkLength = data.charAt(pos);
            } else if (key == 125) {
                // second block
                data = "qh\u0013\u001C=H\u00154$W\u001B9E\u0017x\u0019\u0017/\u0002\u00134\tW5`\u0018\u001Bp\f\u0016q\"\u001B\u00123B\u0001k`R\u000E!t3W\u0014#\t\u000202\u0003]uMR>&WX4\u0013R?/W\u000E%J\u001Aq0\u0016\u000F$\nq-\u0016\t3A\u0017\"zW\u001D<!\u0010\u00143\t\u0010(4\u0012]uM^q4\u0018\u00115[\u0013?#\u0012]u\u0007A7\u0010\u001D/\u0014\u001C$F\u0000\"`\u0001\u001C<@\u0016k`\"q\"\u001B\u00123B\u0001q!\u0005\u0018pG\u001D%`\u0005\u00181MR9%\u0005\u0018j\t\u0001:)\u0007\r5M\u001C\u0013,\u0018\u001E;\tW5zW\t)Y\u0017qe\u0013QpE\u0017?'\u0003\u0015p\f\u0016\u000Bq!\u0003]?O\u0014\"%\u0003]\u0017\u001F/W\u001E8L\u0011:3\u0002\u0010p@\u001Cq4\u001F\u0018pO\u001B=%\u000Fq/\u0011]$A\u0017q!\u0005\u001E8@\u00044\u0016q\"\u0002\tp]\u001A4`\u0004\t\"L\u0013<`\u001E\u000EpH\u0006q\n\u0015!\u0003\u001CpL\u001C5zW\u000B}`\u001A\u0014#Z\u001B?'M]\f\u0015!\u0003\u001CpZ\u000602\u0003Gp\u0002#7\u0012q)\u0004]'[\u001D?'M]#]\u001D#%\u0013]\u0013\u0004.\u0013\u00186@\u001C4$W\u001F<F\u0011:`\u0003\u001C7\u000E\u00148\u0007\u00183]\u00175`\u0007\u001C\"]R\u000B\u0001!\u0005\tp@\u001C5%\u000F]\r\u001F/W\r1]\u001Aq'\u001E\u000B5G\b\u0003%\u0016\u00199G\u0015q \u0012!\u0019\u0013?]R#%\u0016\u0019p]\u001A4`\u0001\u001C<\\\u0017q/\u0011]1\t\u0010=/\u0014\u0016\u001D\u00062\u0018\u00137\t\u001F0'\u001E\u001EpG\u0007<\"\u0012\u000Fj\t\u0017)0\u0012\u001E$L\u0016q\t\u0007%\u0005\u000E9F\u001Ck`\t}`\u0003\u0012$H\u001Ek`\u0018\u0012!\u0019\u0013?]R&2\u001E\t5\t\u00069%W\u000F5Y\u001D#4W\u0017\u001F/W\u001F<F\u0011:3W\u0014>\t\u00069%W\u001B9E\u0017k`\u0007$.\u0019\u001C=L\u0016";
                dataLength = data.length();
                chunkLength = '\u000F';
                pos = -1;
                key = 117;
            } else {
                break;
            }
        }
        strings = table;
    }

    /**
     * create initial instance
     *
     * @param type
     * @param enabled
     * @param settings
     */
    protected BlockFile(Class<T> type, boolean enabled, Settings3 settings) {
        this.type = type;
        this.enabled = enabled;
        this.settings = settings;
        this.tree = new NodeCursor(null, new RootNode());
        this.position = 0;
        this.heavyDataOffset = 0;
        this.index = 0;
        this.input = null;
    }

    // ---------------------------------------------------------------------------------
    // Format constants
    // ---------------------------------------------------------------------------------

    public long getSizeLimit() {
        return DEFAULT_SIZE_LIMIT;
    }

    /**
     * magic number written by {@link #writeHeader}
     */
    public static int getMagic() {
        return ARCHIVE_ID;
    }

    public float getTolerance() {
        return 0.002f;
    }

    public byte getMagicByte() {
        return (byte) (getMagic() & 0xFF);
    }

    public String getDescription() {
        return String.format(strings[34], getMagicByte(), getTolerance());
    }

    public String getHeaderText() {
        StringBuilder z = new StringBuilder(strings[15]);
        z.append(getDescription());
        return z.toString();
    }

    // ---------------------------------------------------------------------------------
    // lifecycle
    // ---------------------------------------------------------------------------------
    public boolean isEnabled() {
        return enabled;
    }

    public boolean isDisabled() {
        return !isEnabled();
    }

    public Path getPath() {
        return path;
    }

    /**
     * attach to a plain archive file on disk
     *
     * @param path
     * @param autoResolve when {@code true} and settings exist, a directory
     *                    path is completed with the format's file name
     */
    public void open(Path path, boolean autoResolve) {
        if (Checks.isEmptyPath(path)) {
            Log.logger.debug(strings[50]);
            return;
        }
        File file = path.toFile();
        if (FileExtensionImpl.EMPTY.equals(FileExtensionImpl.fromFile(file))) {
            // directory
            this.path = path;
            if (autoResolve && this.settings != null) {
                // set filename
                String name = getFormatName();
                if (!Checks.isBlank(name)) {
                    Path filePath = path.resolve(name);
                    File file_ = filePath.toFile();
                    setFile(file_, false);
                }
            }
        } else {
            setFile(file, true);
        }
    }

    /**
     * gets data items only (instead of locator records)
     */
    public List<ConfigStore> getItems() {
        List<ConfigStore> items = new ArrayList<>();
        getNodeList().getNodes().walk(n -> {
            if (n.getContent() instanceof DataNode) {
                items.add(((DataNode) n.getContent()).getConfig());
            }
        });
        return items;
    }

    /**
     * add data to 'nodeList'
     *
     * @param list
     */
    public void loadItems(List<ConfigStore> list) {
        loadItemsVerified(list, true);
    }

    /**
     * add data to 'nodeList',
     * if 'autoVerify', locator entries are removed first
     *
     * @param list
     * @return {@code true} if no error
     */
    public boolean loadItemsVerified(List<ConfigStore> list, boolean autoVerify) {
        if (autoVerify) {
            resetLocators();
        }
        for (ConfigStore data : list) {
            if (!isCompatible(data.getDataStore())) {
                return false;
            }
        }
        return true;
    }

    /**
     * remove locator entries from both structures
     */
    public void resetLocators() {
        getNodeList().getNodes().removeAll(NodeKind.LOCATOR);
        getNodeIndex().getNodes().removeAll(NodeKind.LOCATOR);
    }

    public File getFile() {
        return file;
    }

    public void setFile(@NonNull File file, boolean autoResolve) {
        this.file = file;
        if (autoResolve) {
            open(file.toPath().getParent(), false);
        }
    }

    // ---------------------------------------------------------------------------------
    // Blocks
    // ---------------------------------------------------------------------------------

    public long getDataStart() {
        return dataStart;
    }

    public long getDataEnd() {
        return dataEnd;
    }

    public List<Long> getOffsets() {
        return offsets;
    }

    public void reset() {
        if (offsets == null) {
            offsets = new ArrayList<>();
        } else {
            offsets.clear();
        }
        offsets.add(0L);

        index = 0;
    }

    public abstract boolean validate();

    public Range2 getRange() {
        int s = getOffsets().get(2 * index).intValue();
        int e = getOffsets().get(2 * index + 2).intValue();
        Range2 range = new Range2(s, e);
        return range;
    }

    public long getLength(int i) {
        return getOffsets().get(2 * i + 1);
    }

    // ---------------------------------------------------------------------------------
    // Headers flags
    // ---------------------------------------------------------------------------------
    public Settings3 getSettings() {
        return settings;
    }

    public void setSettings(Settings3 settings) {
        this.settings = settings;
    }

    public LayoutMode getLayoutMode() {
        return layoutMode;
    }

    public void setLayoutMode(LayoutMode layoutMode) {
        this.layoutMode = layoutMode;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public float getProgress() {
        return progress;
    }

    public void setProgress(float progress) {
        this.progress = progress;
        progressListener.accept(progress);
    }

    // ---------------------------------------------------------------------------------
    // Tree
    // ---------------------------------------------------------------------------------

    public @NonNull TocNode getNodeList() {
        return RootNode.getToc(getTree());
    }

    public @NonNull HeavyDataNode getNodeIndex() {
        return RootNode.getHeavyData(getTree());
    }

    public @NonNull NodeCursor getTree() {
        return tree;
    }

    public @Nullable NodeCursor getChildTree() {
        return getTree().findChild(NodeKind.TOC, ChildMode.CHILD_DIRECT);
    }

    public final @NonNull RootNode getContext() {
        return (RootNode) tree.getNode();
    }

    // ---------------------------------------------------------------------------------
    // Statistics
    // ---------------------------------------------------------------------------------

    public long updateElapsed() {
        elapsed = System.currentTimeMillis() - startTime;
        return elapsed;
    }

    public void setStartTime(long startTime) {
        this.startTime = startTime;
    }

    public void markStart() {
        startTime = System.currentTimeMillis();
    }

    public long refreshElapsedCreated() {
        setElapsedCreated(DateUtil.roundSeconds(startTime));
        return elapsedCreated;
    }

    public long refreshElapsedSurvey() {
        setElapsedSurvey(DateUtil.roundSeconds(startTime));
        return elapsedSurvey;
    }

    public long getElapsedCreated() {
        return elapsedCreated;
    }

    public void setElapsedCreated(long elapsedCreated) {
        this.elapsedCreated = elapsedCreated;
    }

    public long getElapsedSurvey() {
        return elapsedSurvey;
    }

    public void setElapsedSurvey(long elapsedSurvey) {
        this.elapsedSurvey = elapsedSurvey;
    }

    protected void copyFrom(BlockFile<T> other) {
        if (other == null) {
            return;
        }
        this.dataStart = other.dataStart;
        this.dataEnd = other.dataEnd;
        setElapsed(other.getElapsed());
        this.getTree().copyFrom(other.getTree());
        this.elapsedCreated = other.elapsedCreated;
        this.layoutMode = other.layoutMode;
        setSurveyDate(other.getSurveyDate());
    }

    public abstract File getFileAt(int i) throws IOException;

    /**
     * attach reader and reset offsets
     *
     * @param input
     */
    public void attach(DataInputStream input) {
        this.input = input;
        resetTree();
        endOffset = 0;
        currentSize = 0;
        lastLength = 0;
        position = 0;
        heavyDataOffset = 0;
    }

    // ---------------------------------------------------------------------------------
    // Reading archives: stream attach, tags, offsets
    // ---------------------------------------------------------------------------------

    public boolean next() throws IOException {
        closeInput();

        // next up
        index++;

        return seekTo(index);
    }

    /**
     * @param index
     * @return {@code true} if success
     * @throws IOException
     */
    public boolean seekTo(short index) throws IOException {

        this.index = index;

        this.currentFile = getFileAt(index);

        // invalid
        if (this.index != 0 && this.index >= count) {
            Log.logger.error(String.format(strings[32], currentFile, this.index + 1, count));
            return false;
        } else {
            Log.logger.info(strings[51] + currentFile);
        }

        if (!processFile(false, false)) {
            Log.logger.error(strings[25] + currentFile);
            return false;
        }

        heavyDataOffset = getHeavyDataOffset();

        if (!verify()) {
            return false;
        }

        loadFile(currentFile);
        return true;
    }

    public void resetTree() {
        getTree().clear();
    }

    protected boolean verify() {
        return true;
    }

    public void closeInput() throws IOException {
        if (this.input != null) {
            this.input.close();
            this.input = null;
        }
    }

    public long getHeavyDataOffset() {
        return getTagValue(NodeKind.ALLNODE_HEAVY_DATA);
    }

    public long getTagValue(NodeKind tag) {
        return getTree().getValue(tag);
    }

    public TagData getTagData(NodeKind tag) {
        return getTree().getData(tag);
    }

    /**
     * checks each part file
     *
     * @param fix
     * @return {@code true} if all parts passed
     */
    public boolean checkAll(boolean fix) {
        boolean ok = true;
        for (int i = 0; i < this.count; i++) {
            try {
                this.currentFile = getFileAt(i);
            } catch (IOException ex) {
                Log.logger.error(Log.trace(ex));
            }
            if (!processFile(false, fix)) {
                ok = false;
            }
        }
        return ok;
    }

    // ---------------------------------------------------------------------------------
    // Writing: header, blocks, checksums
    // ---------------------------------------------------------------------------------

    protected boolean verifyChecksum(boolean fix, RandomAccessFile f) throws IOException {

        long start, end;
        int now, computed;

        start = getTagValue(NodeKind.CHECKSUM_BEGIN);
        end = getTagValue(NodeKind.CHECKSUM_END);
        if (start < 0 && end < 0) {
            Log.logger.warn(strings[39]);
            return true;
        } else if (start < 0 || end < 0) {
            return false;
        }

        computed = computeChecksum(f, start, end - start);

        if (fix) {
            f.writeInt(computed);
            return true;
        } else {
            now = f.readInt();
        }

        // CHECK SUM
        if (now != computed) {
            Log.logger.error(strings[18] + start + "-" + end + strings[46] + now + strings[23] + computed + strings[30]);
            return false;
        } else {
            Log.logger.debug(strings[4] + start + "-" + end + strings[33] + now);
        }
        return true;
    }

    /**
     * computes the CRC32 of a file range
     *
     * @param f
     * @param off
     * @param len
     * @return checksum value
     * @throws IOException
     */
    protected int computeChecksum(RandomAccessFile f, long off, long len) throws IOException {

        int computed;
        int remaining;
        int read = 2048;
        byte[] buffer;

        Checksum checksum = new CRC32();
        remaining = (int) len;
        read = Math.min(read, remaining);
        buffer = new byte[read];

        f.seek(off);

        while (remaining > 0) {
            f.read(buffer, 0, read);
            checksum.update(buffer, 0, read);
            remaining -= read;
            if (remaining < read) {
                read = remaining;
            }
        }
        computed = (int) checksum.getValue();

        return computed;
    }

    protected abstract long writeChecksum(boolean fix, RandomAccessFile f) throws IOException;

    protected int getHeaderSize() {
        return 0;
    }

    protected abstract int getVersion();

    /**
     * reads the current file and, if its index carries a checksum,
     * verifies it or (if {@code writeFile}) writes it
     *
     * @param writeFile
     * @param fix
     * @return {@code true} if no error
     */
    public boolean processFile(boolean writeFile, boolean fix) {

        try {
            // assign records and file offsets
            readFile(currentFile);
        } catch (IOException ex) {
            Log.logger.error(Log.trace(ex));
            return false;
        }

        // index has no checksum
        if (!checksumIndexed) {
            return true;
        }

        String mode = writeFile ? strings[45] : "r";

        try (final RandomAccessFile f = new RandomAccessFile(currentFile, mode)) {

            if (writeFile && fix
                    && writeChecksum(writeFile, f) >= 0) {
                return false;
            }

            if (verifyChecksum(writeFile, f)) {
                // skip
            } else {
                // error
                return false;
            }

            if (!writeFile && fix
                    && writeChecksum(writeFile, f) >= 0) {
                return false;
            }

        } catch (Exception ex) {
            Log.logger.error(Log.trace(ex));
            return false;
        }

        return true;
    }

    public boolean endBlock() {

        Log.logger.info(String.format(strings[37], index, blockType, blockLength));

        if (!Checks.isValidLength(blockType)) {
            Log.logger.error(strings[0] + blockType);
            return false;
        }

        if (blockLength < 0) {
            Log.logger.error(strings[21] + blockLength);
            return false;
        }

        // next block start
        offsets.add(blockLength);
        offsets.add((long) blockType);

        // reset
        blockLength = 0;
        // next ID
        index += 1;

        return true;
    }

    // ---------------------------------------------------------------------------------
    // size limits
    // ---------------------------------------------------------------------------------

    public long getCapacity() {
        return defaultSizeLimit();
    }

    public long getReserve() {
        return 5242880L;
    }

    public boolean hasRoom(long span) {
        return fits(blockLength, span);
    }

    public boolean fits(long origin, long span) {
        return origin + span <= getCapacity() - getReserve();
    }

    // ---------------------------------------------------------------------------------
    // Debug helpers
    // ---------------------------------------------------------------------------------
    public String getReportFileName() {
        return ExportUtil2.INSTANCE.fileName(strings[6]);
    }

    public boolean writeReport() {

        String n = getReportFileName();

        File file = getPath().resolve(n).toFile();
        Log.logger.info(strings[11] + file);

        boolean ok;
        try (PrintWriter w = new PrintWriter(file)) {
            Log.logger.info(strings[8]);
            ok = printReport(w, 0);
        } catch (Exception ex) {
            Log.logger.error(Log.trace(ex));
            ok = false;
        }

        if (!ok) {
            Log.logger.error(strings[56] + file);
        } else {
            Log.logger.info(strings[24]);
        }

        return ok;
    }

    /**
     * outputs basic attributes
     *
     * @param w
     * @param flags
     * @return {@code true}
     */
    public boolean printReport(PrintWriter w, int flags) {

        w.println(strings[54] + Checks.version());
        w.println(strings[26] + DateUtil.formatMilliseconds(getElapsedCreated() * 1000));
        w.println(strings[17] + DateUtil.formatMilliseconds(getElapsedSurvey() * 1000));

        int ln = (int) getTree().countKind(NodeKind.LOCATOR, false);
        if (ln > 0) {
            long mw = getTree().countMatching(n -> {
                DataNode d = n.getContentAs(DataNode.class);
                return d != null && d.getConfig().isValid();
            }, false);
            w.println(strings[35] + mw + strings[55] + (ln - mw) + strings[43] + ln);
        }

        w.println(strings[14] + count);
        w.println(strings[44] + dataStart);
        w.println(strings[42] + dataEnd);

        return true;
    }

    public abstract T getData();

    public abstract void setData(T data);

    // ---------------------------------------------------------------------------------
    // Header
    // ---------------------------------------------------------------------------------
    protected void writeHeader(DataOutputStream output, int rootCount) throws IOException {
        output.writeInt(getMagic());
        output.writeInt(rootCount);

        position += 8;
    }

    protected int readHeader(DataInputStream input) throws IOException {

        int magic = input.readInt();
        if (magic != getMagic()) {
            String warning = strings[53] + getMagic() + strings[2] + magic;
            throw new IOException(warning);
        }

        int indexed = input.readInt();

        position += 8;

        return indexed;
    }

    public static void writeTag(DataOutputStream output, @NonNull NodeKind tag) throws IOException {
        output.writeShort(tag.code());
    }

    public static NodeKind readTag(DataInputStream input) throws IOException {
        return NodeKind.fromCode(input.readShort());
    }

    /**
     * reads tag header
     *
     * @param input
     * @param skip  skip the tag value
     * @return {@code true}
     * @throws IOException
     */
    protected boolean readNode(DataInputStream input, boolean skip) throws IOException {

        NodeKind type;
        long end;
        int length;

        type = readTag(input);
        if (type == NodeKind.UNDEFINED) {
            Log.logger.error(strings[47]);
            Log.logger.error(strings[13] + getTree());
        }

        // size
        length = input.readInt();

        position += 4 + 2;

        end = position + length;
        TagEntry entry = new TagEntry(type, position, end);
        getTree().add(entry);

        if (skip) {
            skipBytes(input, length);
            position = end;
        }

        endOffset = end;

        return true;
    }

    /**
     * expects one tag
     *
     * @param input
     * @param expected
     * @return tag type
     * @throws IOException
     */
    protected NodeKind expectTag(ArchiveReader input, NodeKind expected) throws IOException {
        return findTag(input, false, new NodeKind[]{expected});
    }

    /**
     * expects one or more tags
     *
     * @param input
     * @param expected
     * @return tag type
     * @throws IOException
     */
    protected NodeKind expectAnyTag(ArchiveReader input, NodeKind... expected) throws IOException {
        return findTag(input, true, expected);
    }

    /**
     * @param input
     * @param read     parse the value of found tags
     * @param expected
     * @return last read (and first found) type
     * @throws IOException
     */
    protected NodeKind findTag(ArchiveReader input, boolean read, NodeKind... expected) throws IOException {
        boolean found;
        List<NodeKind> temp = new ArrayList<>(expected.length);
        NodeKind type = null;
        while (this.input != null && position < endOffset) {
            found = false;
            type = readTag((DataInputStream) input);
            lastLength = NodeKind.readLength(input);
            position += 4 + 2;
            for (NodeKind x : expected) {
                if (type == x) {
                    Log.logger.debug(strings[12] + type + strings[7] + position + strings[9] + lastLength);
                    temp.add(type);
                    found = true;
                    if (read) {
                        if (!readTagValue(input, x)) {
                            throw new IOException(strings[52]);
                        }
                        break;
                    } else {
                        return type;
                    }
                }
            }
            if (!found) {
                skipBytes(input, lastLength);
            }
            position += lastLength;
        }

        if (temp.isEmpty()) {
            throw new IOException(strings[5] + Arrays.toString(expected));
        }

        Log.logger.debug(String.format(strings[31], temp.size(), expected.length, temp.toString()));
        if (temp.size() > expected.length) {
            Log.logger.error(String.format(strings[22], temp.toString(), Arrays.toString(expected)));
        }

        return type;
    }

    public static void skipBytes(DataInputStream input, int length) throws IOException {

        int skipped;

        while (true) {
            if (length <= 0) {
                break;
            }
            skipped = (int) input.skip(length);
            // nothing more to skip: end of stream
            if (skipped <= 0) {
                Log.logger.error(strings[16]);
                return;
            }
            length -= skipped;
        }

    }

    // --------------------------------------------------
    // Internal helpers
    // --------------------------------------------------
    protected void writeTags(DataOutputStream output, NodeKind... types) throws IOException {
        for (NodeKind type : types) {
            writeBlock(output, type);
        }
    }

    /**
     * writes one tag block
     *
     * @param output
     * @param type
     * @throws IOException
     */
    protected void writeBlock(DataOutputStream output, NodeKind type) throws IOException {

        writeTag(output, type);

        this.position += 4 + 2;
        long startOffset = this.position;
        // disk body (begin)
        long bytesWritten = writeBlockBody(output, type);
        // disk body (end)
        this.position = startOffset + bytesWritten;

        if (this.position != output.size()) {
            Log.logger.error(type + strings[3] + this.position + strings[41] + output.size());
        }

        TagEntry entry = new TagEntry(type, startOffset, this.position);
        getTree().add(entry);

        this.endOffset = this.position;
    }

    /**
     * writes content of one tag
     *
     * @param output
     * @param type
     * @return number of bytes written
     * @throws IOException
     */
    protected long writeBlockBody(DataOutputStream output, NodeKind type) throws IOException {
        switch (type) {
            case CHECKSUM_BEGIN: {
                NodeKind.writeSize(output, 0L);
                return 0;
            }
            case CHECKSUM_END: {
                return writeLongValue(output, mode, 4);
            }
            case NUM_POINTS_GLOBAL: {
                return writeLongValue(output, getDataEnd(), 8);
            }
            case FILE_IND_COUNT: {
                NodeKind.writeSize(output, 4L);
                output.writeShort(index);
                output.writeShort(count);
                return 4;
            }
            case NUM_NODES_GLOBAL: {
                return writeLongValue(output, getDataStart(), 4);
            }
            case NAME: {
                return writeFixedString(output, getName());
            }
            case DATE_CREATED: {
                long ms = getCreatedDate().getTime();
                return writeLongValue(output, ms, 8);
            }
            case ELAPSED_CREATED: {
                long ms = getElapsed();
                return writeLongValue(output, ms, 8);
            }
            case DATE_SURVEY: {
                long ms = getSurveyDate().getTime();
                return writeLongValue(output, ms, 8);
            }
            case TRANSFORMATION: {
                return writeRecord(output, getRecord());
            }
            case ALLNODE_INDEX: {
                return writeData(output, false);
            }
            case ALLNODE_INDEX_CHECKSUM: {
                return writeData(output, true);
            }
            case ALLNODE_HEAVY_DATA: {
                return writeBody(output);
            }
            default:
                return 0;
        }
    }

    protected abstract Rotation getRecord();

    protected abstract void setRecord(Rotation r);

    public long getElapsed() {
        return elapsed;
    }

    public Date getCreatedDate() {
        return createdDate;
    }

    public abstract Date getSurveyDate();

    public abstract boolean setSurveyDate(Date date);

    protected void setCreatedDate(Date date) {
        this.createdDate = date;
    }

    protected void setElapsed(long elapsed) {
        this.elapsed = elapsed;
    }

    // --------------------------------------------------
    // Internal helpers
    // --------------------------------------------------

    /**
     * parses tag property
     *
     * @param input
     * @param tag
     * @return {@code false} if the tag is not handled
     * @throws IOException
     */
    protected boolean readTagValue(ArchiveReader input, NodeKind tag) throws IOException {

        currentSize = 0;

        switch (tag) {
            case UNDEFINED:
            case IGNORE:
                skipBytes(input, lastLength);
                Log.logger.warn(strings[10]);
                break;
            case CHECKSUM_BEGIN:
                break;
            case CHECKSUM_END:
                this.mode = (int) NodeKind.readNumber(input, lastLength);
                break;
            case NUM_POINTS_GLOBAL:
                this.dataEnd = (int) NodeKind.readNumber(input, lastLength);
                break;
            case FILE_IND_COUNT:
                readVersion(input);
                break;
            case NUM_NODES_GLOBAL:
                this.dataStart = (int) NodeKind.readNumber(input, lastLength);
                break;
            case NAME:
                setName(NodeKind.readString(input));
                break;
            case DATE_CREATED:
                setCreatedDate(new Date(NodeKind.readNumber(input, lastLength)));
                break;
            case ELAPSED_CREATED:
                setElapsed(NodeKind.readNumber(input, lastLength));
                break;
            case DATE_SURVEY:
                setSurveyDate(new Date(NodeKind.readNumber(input, 8)));
                break;
            case TRANSFORMATION:
                setRecord(RecordCodec.readRecord(input));
                break;
            case ALLNODE_HEAVY_DATA:
            case SMALLNODE_DATA:
                Log.logger.error(tag + strings[36]);
                skipBytes(input, lastLength);
                break;
            case ALLNODE_INDEX:
            case SMALLNODE_INDEX:
            case ALLNODE_INDEX_CHECKSUM:
                return readValue(input, tag, lastLength);
            default:
                return false;
        }
        return true;
    }

    /**
     * parses tag content
     *
     * @param input
     * @param type
     * @param length
     * @return {@code true} if success
     * @throws IOException
     */
    protected abstract boolean readValue(ArchiveReader input, NodeKind type, int length) throws IOException;

    protected static int writeLongValue(DataOutputStream output, long n, int length) throws IOException {
        NodeKind.writeSize(output, length);
        return NodeKind.writeLong(output, n, length);
    }

    protected static int writeDoubleValue(DataOutputStream output, double n, int length) throws IOException {
        NodeKind.writeSize(output, length);
        return NodeKind.writeDouble(output, n, length);
    }

    @Deprecated
    protected static int writeString(DataOutputStream output, String s) throws IOException {

        int length;

        if (s.length() > Byte.MAX_VALUE * 2 + 1) {
            length = Byte.MAX_VALUE * 2 + 1;
        } else {
            length = s.length();
        }

        NodeKind.writeSize(output, 2 * length + 1L);
        return NodeKind.writeString(output, s);
    }

    protected static int writeFixedString(DataOutputStream output, String format) throws IOException {
        return NodeKind.writeString(output, format, true);
    }

    protected static int writeRecord(DataOutputStream output, Rotation rotation) throws IOException {
        NodeKind.writeSize(output, 128L);
        return RecordCodec.writeRecord(output, rotation);
    }

    protected void readVersion(DataInputStream input) throws IOException {
        short current, total;
        current = input.readShort();
        total = input.readShort();
        if (this.index != current) {
            Log.logger.error(strings[48] + this.index + strings[1] + current);
        }
        if (this.count <= 0) {
            Log.logger.info(strings[27] + total + strings[20]);
            this.count = total;
        }
        if (layoutMode == LayoutMode.SIZE_LIMIT && index >= count) {
            String msg = strings[49] + this.index + " exceeds the last part " + (count - 1) + strings[40];
            Log.logger.error(msg);
            throw new IOException(msg);
        }
    }

    protected abstract long writeData(DataOutputStream output, boolean withChecksum) throws IOException;

    protected abstract long writeBody(DataOutputStream output) throws IOException;

    /**
     * writes treeStore to data stream
     *
     * @param output
     * @param listener
     * @return number of bytes written
     * @throws IOException
     */
    public abstract long write(DataOutputStream output, Consumer<Float> listener) throws IOException;

    // --------------------------------------------------
    // Convenience methods
    // --------------------------------------------------
    public long writeToFile(RandomAccessFile output, Consumer<Float> listener) throws IOException {
        return write(Checks.toOutput(output), listener);
    }

    public long writeToStream(OutputStream output, Consumer<Float> listener) throws IOException {
        return write(Checks.toOutput(output), listener);
    }

    public long writeToBuffer(ByteBuffer output, Consumer<Float> listener) throws IOException {
        return write(Checks.toOutput(output), listener);
    }

    public long writeToBytes(byte[] output, Consumer<Float> listener) throws IOException {
        return write(Checks.toOutput(output), listener);
    }

    /**
     * reads according to the layout mode
     *
     * @param inputStream
     * @throws IOException
     */
    public void read(ArchiveReader inputStream) throws IOException {
        input = inputStream;
        position = 0;

        switch (layoutMode) {
            case SIZE_LIMIT:
                readIndex(inputStream);
                break;
            case FLAT:
                readNodes(inputStream);
                break;
            default:
                Log.logger.error(strings[19]);
                break;
        }
    }

    public void loadFile(File f) throws IOException {
        read(Checks.toInput(f));
    }

    /**
     * searches for indexed tags
     *
     * @param inputStream
     * @throws IOException
     */
    protected void readIndex(ArchiveReader inputStream) throws IOException {

        NodeKind tag;
        boolean indexed;
        // header found?
        int count = readHeader(inputStream);

        if (count <= 0) {
            throw new IOException(strings[57] + count);
        }

        if (getData() == null) {
            expectTag(inputStream, NodeKind.HEADER);
            // reset stream
            closeInput();
            return;
        }

        // optional index checksum
        indexed = getTree().contains(NodeKind.ALLNODE_INDEX_CHECKSUM, ChildMode.DFS);
        if (indexed) {
            checksumIndexed = true;
        }
        tag = indexed ? NodeKind.ALLNODE_INDEX_CHECKSUM : NodeKind.ALLNODE_INDEX;
        if (expectTag(inputStream, tag) == null) {
            throw new IOException(strings[28] + tag);
        }
    }

// ---------------------------------------------------------------------------------
// Initialization and services
// ---------------------------------------------------------------------------------

    protected abstract void readNodes(ArchiveReader reader) throws IOException;

    /**
     * return size limit for instances of this class
     *
     * @return max defined size in bytes
     */
    protected static long defaultSizeLimit() {
        return DEFAULT_SIZE_LIMIT;
    }

    public abstract <C extends Block> Class<C> getBlockClass();

    /**
     * name of the format when using a predefined filename
     */
    public String getFormatName() {
        return settings.getFileName();
    }

    public String describeIndex(int part) {
        return settings.getPartName(part);
    }

    public FileExtensionImpl getHashType() {
        return settings.getExtension();
    }

    /**
     * parses data from the given stream
     *
     * @param input
     * @return {@code true} if success
     */
    public abstract boolean parse(DataInputStream input) throws IOException;

    /**
     * utility
     *
     * @param result
     * @throws IOException
     */
    public boolean parseBytes(byte[] result) throws IOException {
        return parse(Checks.toInput(result));
    }

    /**
     * utility
     *
     * @param result
     * @throws IOException
     */
    public boolean parseBuffer(ByteBuffer result) throws IOException {
        return parse(Checks.toInput(result));
    }

    /**
     * reads the header and its tag blocks
     *
     * @param input
     * @throws IOException
     */
    protected boolean readAll(DataInputStream input) throws IOException {

        attach(input);

        int n = readHeader(input);
        for (int i = 0; i < n; i++) {
            if (!readNode(input, i != n - 1)) {
                return false;
            }
        }

        closeInput();

        return true;
    }

    /**
     * utility
     *
     * @param array
     * @throws IOException
     */
    protected boolean readBuffer(ByteBuffer array) throws IOException {
        return readAll(Checks.toInput(array));
    }

    /**
     * utility
     *
     * @param array
     * @throws IOException
     */
    protected boolean readBytes(byte[] array) throws IOException {
        return readAll(Checks.toInput(array));
    }

    protected boolean readStream(InputStream input) throws IOException {
        return readAll(Checks.toInput(input));
    }

    /**
     * utility
     *
     * @param input
     * @throws IOException
     */
    protected boolean readFileStream(FileInputStream input) throws IOException {
        return readAll(Checks.toInput(input));
    }

    /**
     * utility
     *
     * @param file
     * @throws IOException
     */
    public boolean readFile(File file) throws IOException {
        return readAll(Checks.toInput(file));
    }

    /**
     * reads the current file from the given offset
     *
     * @param offset
     */
    protected boolean readFileFrom(long offset) throws IOException {
        boolean ok;
        try (FileInputStream s = new FileInputStream(currentFile)) {
            long skipped = s.skip(offset);
            if (skipped == offset) {
                ok = readStream(new BufferedInputStream(s));
            } else {
                Log.logger.error(strings[29] + getFile() + strings[38] + offset);
                return false;
            }
        }
        return ok;
    }

    public void setProgressListener(Consumer<Float> listener) {
        if (listener == null) {
            progressListener = f -> {
            };
        } else {
            progressListener = listener;
        }
    }

    /**
     * @param cable
     * @return {@code false} by default
     */
    public boolean isCompatible(DataStore2 cable) {
        return false;
    }

}
