package unnamed;

import java.io.BufferedReader;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.Reader;
import java.io.StreamTokenizer;
import java.io.UnsupportedEncodingException;
import java.net.MalformedURLException;
import java.net.URL;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.function.BiConsumer;

import org.apache.commons.io.FilenameUtils;
import org.apache.commons.io.IOUtils;
import org.jogamp.java3d.loaders.IncorrectFormatException;
import org.jogamp.java3d.loaders.Loader;
import org.jogamp.java3d.loaders.LoaderBase;
import org.jogamp.java3d.loaders.ParsingErrorException;
import org.jogamp.java3d.loaders.Scene;

import geometry.Options;
import geometry.Rotation;

public abstract class BaseSceneLoader extends LoaderBase implements Loader {

    protected static final boolean enabled = true;
    public static final BiConsumer<Long, Long> defaultProgress;
    public static final String defaultName;

    protected String sceneName;
    protected String sceneDescription;
    protected Rotation rotation;
    protected String units;
    protected String format;
    protected EntryExtras extras;
    public boolean loaded;
    protected File directory;
    protected File sourceFile;
    protected String baseName;
    protected int count;
    protected int total;
    protected int lineNumber;
    protected boolean cancelled;
    protected ModelHolder model;
    protected PropertyMap properties;
    protected PropertyMap results;
    protected Drawing graph;
    protected BiConsumer<Long, Long> progressListener;
    private long fileSize;
    private static Logger2[] hooks;
    private static final String[] STRINGS;

    static {
        setHooks(null);
        final String[] decoded = new String[38];
        final int next = decodeStrings("OwN\u000BH]|\u001DqN\u0001OO5\u0003q\u0015E\tOu[E\u0003@2\n4'\u001Fu]\u0016\n{9\f{]\u0001U\t(\u0007}\\E\tF.\u0002u[E\u0007H/Oz@E\u001DL?\u0000fK\u0016\f,uA\u000B\u0000]|\u001DqN\u0001O\u0002U4\u0017OwN\u000BH]|\u001DqN\u0001O]4\n4\\\u0011\u001DL=\u00024\u0013,{A\u0013\n[(\np\u000F\n\u0001\t5\u0002d@\u0017\u001B\u0007GuI\u0011\n[|\u0002U4\u0014,uA\u000B\u0000]|\u001DqN\u0001O]4\n4I\f\u0003L\u0019OgG\u0004\u001FL/OcF\u0011\u0007@2Ou\u000F\u0016\u001FH2O{IE\u0011:zJ\u001D\u001FL?\u001BqKE\u001BF7\nz\u000F\tOu[E\u0003@2\n4\u001C.4A\u0010\u0002K9\u001D4F\u0016OD5\u001CgF\u000B\b\t=\u001B4C\f\u0001L|\u0010!{[E\u000EG|\u0006z[\u0000\bL.U4\u0005<wJ\u000B\n\u0006O}A\u0011\u0000\t\u001C.4A\u0010\u0002K9\u001D4F\u0016OD5\u001CgF\u000B\b\t=\u001B4C\f\u0001L|\u000E)}C\u0000OG3\u001B4I\n\u001AG8", (char) 18, 12, decoded, 0);
        decodeStrings("\u0018Tk$#b\u001EjEb%jj\u0010&T*7#x\u0011jEb%j\u007F\u00009Eo-m\u007FY/_i/.e\u0017-\u000F\tPd.%xY)^d6/~\rj\u001C\tPd.%xY8Tk$jx\u0011/\u0011h)$m\u000B3\u0011l)&iY\u000E\u0004^~`+,\u0017?\\h%86Y\u0019\tPd.%xY:Px3/,\u0018jCo#%~\u001Dj^l`\u000B\u0004^*\u0015\u0018@Y,^x`\bjX~%'\u007FPj\t\u000F_i/.e\u0017-\u0011\u0002p\u0011\f\tPd.%xY%Ao.j\u001A\u000B\u0011}/8hY#B*-#\u007F\n#_m`+xY&Xd%j\r\u000ETd3/,\u0014%Uo,p,\u001B\u0004^*\u0015\u0018@Y,^x`>d\u001CjSc.+~\u0000jWc,/,\tjP~`&e\u0017/\u0011\tjP~`&e\u0017/\u0011\u001C\u000B\u0011d5'n\u001C8\u0011c3ja\u00109Bc.-,\u0018>\u0011f)$iY\tjP~`&e\u0017/\u0011\t\u000F_i/.e\u0017-\u0011-\u0018Tk$#b\u001EjEb%j\u007F\r8Tk-j{\u0010>Y*4\"iY9Hy4/a^9\u0011o.)c\u001D#_m", '+', 41, decoded, next);
        STRINGS = decoded;
        defaultName = STRINGS[15];
        defaultProgress = (l, l1) -> {
        };
    }

    /** Same as {@link #defaultProgress}: the listener that shows no progress. */
    public static final BiConsumer<Long, Long> NO_PROGRESS = defaultProgress;

    /** Same as {@link #defaultProgress}. */
    public static final BiConsumer<Long, Long> defaultProgressListener = defaultProgress;

    // Decodes a table of length-prefixed, XOR-masked strings into out, starting at index.
    private static int decodeStrings(final String data, char chunkLength, final int key, final String[] out, int index) {
        int start = 0;
        while (true) {
            final char[] chars = data.substring(start, start + chunkLength).toCharArray();
            for (int k = 0; k < chars.length; k++) {
                chars[k] = (char) (chars[k] ^ (key ^ mask(k)));
            }
            out[index++] = new String(chars).intern();
            start += chunkLength;
            if (start >= data.length()) {
                return index;
            }
            chunkLength = data.charAt(start);
            start++;
        }
    }

    private static int mask(final int position) {
        switch (position % 7) {
        case 0:
            return 99;
        case 1:
            return 24;
        case 2:
            return 35;
        case 3:
            return 105;
        case 4:
            return 99;
        case 5:
            return 37;
        default:
            return 80;
        }
    }

    public String getSceneName() {
        return sceneName;
    }

    public String getSceneDescription() {
        return sceneDescription;
    }

    public abstract ElementNode getTree();

    public void setGroup(final Rotation group) {
        this.rotation = group;
    }

    public Rotation getGroup() {
        return rotation;
    }

    public EntryExtras getMessages() {
        return extras;
    }

    public ModelHolder getNode() {
        return model;
    }

    public void setSettings(final PropertyMap properties) {
        this.properties = new PropertyMap(properties);
    }

    public PropertyMap getSettings() {
        return properties;
    }

    public PropertyMap getDefaults() {
        return results;
    }

    public Drawing getGraph() {
        return graph;
    }

    public Options getSceneRoot() {
        if (Drawing.isValid(graph)) {
            return graph.getOptions();
        }
        return null;
    }

    public int getCount() {
        return count;
    }

    public int getTotal() {
        return total;
    }

    protected void setFileSize(final long l) {
        this.fileSize = l;
    }

    public void updateFileSize(final File f) {
        if (f.exists()) {
            setFileSize(f.length());
        } else {
            setFileSize(0);
        }
    }

    public BaseSceneLoader() {
        this.sceneName = "";
        this.sceneDescription = "";
        this.rotation = null;
        this.extras = new EntryExtras();
        this.loaded = false;
        this.sourceFile = null;
        this.baseName = null;
        this.count = 0;
        this.total = 0;
        this.lineNumber = 0;
        this.cancelled = false;
        this.properties = new PropertyMap();
        this.results = new PropertyMap();
        this.graph = new Drawing();
        this.progressListener = defaultProgress;
    }

    public BaseSceneLoader(final EntryExtras messages) {
        this.sceneName = "";
        this.sceneDescription = "";
        this.rotation = null;
        this.extras = new EntryExtras();
        this.loaded = false;
        this.sourceFile = null;
        this.baseName = null;
        this.count = 0;
        this.total = 0;
        this.lineNumber = 0;
        this.cancelled = false;
        this.properties = new PropertyMap();
        this.results = new PropertyMap();
        this.graph = new Drawing();
        this.progressListener = defaultProgress;
        this.extras = messages;
        if (Logger2.getInstances() != null) {
            setHooks(new Logger2[4]);
        }
    }

    public void onLoad() {
    }

    @Override
    public Scene load(final String s) throws FileNotFoundException, IncorrectFormatException, ParsingErrorException {
        return loadParsedFile(new File(s));
    }

    public Scene loadParsedFile(final File file) throws FileNotFoundException, IncorrectFormatException, ParsingErrorException {
        if (!this.loaded) {
            this.parseFile(file);
        }
        return null;
    }

    @Override
    public Scene load(final URL url) throws FileNotFoundException, IncorrectFormatException, ParsingErrorException {
        if (!this.loaded) {
            this.parseUrl(url);
        }
        return null;
    }

    @Override
    @SuppressWarnings("null")
    public Scene load(Reader reader) throws FileNotFoundException, IncorrectFormatException, ParsingErrorException {
        if (!this.loaded) {
            this.parseReader(reader);
        }
        return null;
    }

    private InputStream openFile(final String name) throws FileNotFoundException, IOException {
        final File f = new File(name);
        return openStream(f);
    }

    protected InputStream openStream(final File name) throws FileNotFoundException, IOException {
        return new FileInputStream(name);
    }

    private void parseUrl(final URL url) throws FileNotFoundException, IncorrectFormatException, ParsingErrorException {
        URL url0 = this.baseUrl;
        if (this.baseUrl == null) {
            url0 = url;
        }
        try (final InputStream inStream = url.openStream()) {
            this.setFileSize(inStream.available());
            try {
                final Reader inReader = new InputStreamReader(inStream, AppStrings.label);
                this.parseReaderWithUrl(inReader, url0);
            } catch (final UnsupportedEncodingException err2) {
                Log.logger.error(STRINGS[26] + AppStrings.label + STRINGS[5] + inStream);
                Log.logger.error(err2.getMessage());
                Log.logger.info(STRINGS[37]);
                final Reader inReader2 = new InputStreamReader(inStream);
                this.parseReader(inReader2);
            }
        } catch (final IOException ex) {
            throw new FileNotFoundException(STRINGS[28] + url);
        }
        this.loaded = true;
    }

    private void parseFile(final File file) throws FileNotFoundException, IncorrectFormatException, ParsingErrorException {
        this.sourceFile = file;
        final File f = basePath != null ? new File(basePath) : file;
        this.baseName = FilenameUtils.getBaseName(f.getName());
        this.directory = file.getParentFile();
        URL relativeFileUrl = null;
        try {
            relativeFileUrl = f.toURI().toURL();
        } catch (final MalformedURLException mulErr) {
            Log.logger.debug(Log.stackTrace(mulErr));
        }
        this.updateFileSize(file);
        try {
            try (final InputStream inStream = openStream(file)) {
                try {
                    final Reader inReader = new InputStreamReader(inStream, AppStrings.label);
                    this.parseReaderWithUrl(inReader, relativeFileUrl);
                } catch (final UnsupportedEncodingException err2) {
                    Log.logger.error(STRINGS[36] + AppStrings.label + STRINGS[0] + file);
                    Log.logger.error(err2.getMessage());
                    Log.logger.info(STRINGS[19]);
                    final Reader inReader = new InputStreamReader(openStream(file));
                    this.parseReader(inReader);
                }
            }
        } catch (final FileNotFoundException err3) {
            Log.logger.error(STRINGS[18]);
            Log.logger.error(Log.stackTrace(err3));
        } catch (final IOException ioErr) {
            Log.logger.error(STRINGS[9]);
            Log.logger.error(Log.stackTrace(ioErr));
        }
        this.loaded = true;
    }

    public void setVerbose(final boolean b) {
    }

    private void parseReader(final Reader reader) throws FileNotFoundException, IncorrectFormatException, ParsingErrorException {
        this.parseReaderWithUrl(reader, null);
        this.loaded = true;
    }

    private void parseReaderWithUrl(Reader reader, final URL url) throws FileNotFoundException {
        if (!(reader instanceof BufferedReader)) {
            reader = new BufferedReader(reader);
        }
        try {
            this.readTokens(reader, url);
        } catch (final IOException ioErr) {
            throw new ParsingErrorException(ioErr.getMessage());
        } catch (final Throwable throwErr) {
            throw new ParsingErrorException(throwErr.getMessage());
        } finally {
            try {
                reader.close();
            } catch (final IOException ex) {
                throw new ParsingErrorException(ex.getMessage());
            }
        }
        this.loaded = true;
    }

    public void onParse() {
    }

    private void readTokens(final Reader reader, final URL baseUrl) throws IOException {
        this.onParse();
        long cnt = 0;
        int interval = 100;
        if (fileSize > 20000000) {
            interval = 1000;
        }
        if (fileSize > 200000000) {
            interval = 10000;
        }
        if (fileSize > 2000000000) {
            interval = 100000;
        }
        final String fname = baseUrl != null ? FilenameUtils.getBaseName(baseUrl.toString()) : null;
        final StreamTokenizer tkz = NumberParser.createTokenizer(reader);
        while (true) {
            final int res = tkz.nextToken();
            if (res == -1 || this.cancelled) {
                break;
            }
            switch (tkz.ttype) {
            case StreamTokenizer.TT_WORD:
                try {
                    cnt += this.parseRecord(tkz, baseUrl);
                    if (this.lineNumber % interval == 0) {
                        this.reportProgress(cnt, fileSize);
                    }
                } catch (final Exception e) {
                    Log.logger.error(STRINGS[23] + fname + STRINGS[1] + tkz.lineno());
                    Log.logger.error(Log.stackTrace(e));
                }
                this.lineNumber += 1;
                break;
            case StreamTokenizer.TT_EOL:
                break;
            default:
                throw new IncorrectFormatException(STRINGS[11] + tkz.sval + STRINGS[35] + tkz.lineno());
            }
        }
    }

    public int parseRecord(final StreamTokenizer tkz, final URL baseUrl) throws IOException {
        Log.logger.debug(STRINGS[2]);
        return 0;
    }

    public static int readInt(final StreamTokenizer tkz) throws IOException {
        int res = tkz.nextToken();
        if (res != StreamTokenizer.TT_WORD) {
            throw new IncorrectFormatException(STRINGS[13] + tkz.lineno());
        }
        int ret = 0;
        try {
            ret = Integer.parseInt(tkz.sval);
        } catch (final NumberFormatException err2) {
            throw new IncorrectFormatException(STRINGS[14] + tkz.sval + STRINGS[33] + tkz.lineno());
        }
        return ret;
    }

    public static String readString(final StreamTokenizer tkz) throws IOException {
        int res = tkz.nextToken();
        if (res != StreamTokenizer.TT_WORD) {
            throw new IncorrectFormatException(STRINGS[29] + tkz.lineno());
        }
        final String ret = tkz.sval;
        return ret;
    }

    public static float readFloat(final StreamTokenizer tkz) throws IOException {
        int res = tkz.nextToken();
        if (res != StreamTokenizer.TT_WORD) {
            throw new IncorrectFormatException(STRINGS[34] + tkz.lineno());
        }
        float ret = 0;
        try {
            ret = Float.parseFloat(tkz.sval);
        } catch (final NumberFormatException err2) {
            throw new IncorrectFormatException(STRINGS[22] + tkz.sval + STRINGS[32] + tkz.lineno());
        }
        return ret;
    }

    public static double readDouble(final StreamTokenizer tkz) throws IOException {
        int res = tkz.nextToken();
        if (res != StreamTokenizer.TT_WORD) {
            throw new IncorrectFormatException(STRINGS[17] + tkz.lineno());
        }
        double ret = 0;
        try {
            ret = Double.parseDouble(tkz.sval);
        } catch (final NumberFormatException err2) {
            throw new IncorrectFormatException(STRINGS[22] + tkz.sval + STRINGS[12] + tkz.lineno());
        }
        return ret;
    }

    public void loadFile(final File file) throws FileNotFoundException, IncorrectFormatException, ParsingErrorException {
        if (!this.loaded) {
            this.loadFileLogged(file);
        }
    }

    private void loadFileLogged(final File inFile) {
        this.sourceFile = inFile;
        final File f = basePath != null ? new File(basePath) : inFile;
        this.baseName = f.getName();
        if (this.baseName.contains("")) {
            this.baseName = this.baseName.substring(0, this.baseName.lastIndexOf(""));
        }
        this.directory = inFile.getParentFile();
        try {
            f.toURI().toURL();
        } catch (final Exception urlErr) {
            Log.logger.error(STRINGS[24] + inFile + STRINGS[4] + urlErr.getMessage());
        }
        try {
            @SuppressWarnings("resource")
            final InputStream inStream = openStream(inFile);
            final InputStreamReader inReader = new InputStreamReader(inStream, AppStrings.label);
            this.loadText(inReader);
            inReader.close();
            inStream.close();
        } catch (final Exception err2) {
            Log.logger.error(STRINGS[3] + inFile + STRINGS[27] + err2.getMessage());
        }
        this.loaded = true;
    }

    public void loadText(final InputStreamReader inReader) throws Exception {
        this.onParse();
        final BufferedReader br = new BufferedReader(inReader);
        this.lineNumber = 0;
        String line;
        while ((line = br.readLine()) != null) {
            this.parseLine(line);
            this.lineNumber += 1;
        }
        try {
            br.close();
        } catch (final Exception err) {
            Log.logger.debug(Log.stackTrace(err));
        }
    }

    public void parseLine(final String line) throws IOException {
    }

    public byte[] getBytes(final File file) throws FileNotFoundException, IncorrectFormatException, ParsingErrorException {
        if (!this.loaded) {
            return this.readBytes(file);
        }
        return null;
    }

    private byte[] readBytes(final File inFile) {
        this.sourceFile = inFile;
        final File f = basePath != null ? new File(basePath) : inFile;
        this.baseName = FileExtension.removeExtension(f.getName());
        this.directory = inFile.getParentFile();
        try {
            this.baseUrl = f.toURI().toURL();
        } catch (final Exception urlErr) {
            final String logMsg = STRINGS[31] + inFile;
            Log.logger.error(logMsg + STRINGS[27] + urlErr.getMessage());
            this.extras.addEntry(EntryExtras.ERROR, logMsg);
            this.loaded = true;
            return null;
        }
        try {
            final InputStream inStream = openStream(inFile);
            final ByteArrayOutputStream bos = new ByteArrayOutputStream(inStream.available());
            IOUtils.copy(inStream, bos);
            inStream.close();
            byte[] bytes = bos.toByteArray();
            final ByteArrayInputStream bis = new ByteArrayInputStream(bytes);
            final ArchiveReader dis = new ArchiveReader(bis);
            this.onParse();
            ClassItem parsed = null;
            parsed = this.load(dis);
            if (this.model != null) {
                this.model.data = bytes;
                parsed.setHolder(this.model);
            }
            dis.close();
            if (parsed == null) {
                bytes = null;
            }
            this.loaded = true;
            return bytes;
        } catch (final Exception err3) {
            final int n = this instanceof DocumentLoader ? ((DocumentLoader) this).getProcessedCount() : -1;
            String logMsg2 = STRINGS[21];
            if (n != -1) {
                logMsg2 = logMsg2 + (String) (STRINGS[7] + n + STRINGS[25]);
            }
            logMsg2 = logMsg2 + inFile;
            Log.logger.error(logMsg2 + STRINGS[27] + err3.getMessage());
            Log.logger.error(Log.stackTrace(err3));
            this.extras.addEntry(EntryExtras.ERROR, logMsg2);
            this.loaded = true;
            return null;
        }
    }

    public ClassItem load(final ArchiveReader dis) throws Exception {
        return null;
    }

    public static ModelHolder addModel(final ClassItem model, final File sourceFile, final FormatType format, final boolean searchExisting,
                                       final boolean searchByName, boolean addToGraph, boolean addToConnections, final boolean keepOriginal, final SceneGroup parent,
                                       final Rotation params, final boolean enableNode, final boolean enableBehaviors, final byte[] origBytes, final boolean delTempFile,
                                       final String nameSuffix, final String notesPrefix, final ModelHolder origin) {
        final Logger2[] hooks = getHooks();
        if (model == null || parent == null) {
            return null;
        }
        ModelHolder exst = null;
        if (searchExisting) {
            final ConnectionRegistry reg = parent.getRegistry();
            if (!searchByName) {
                File exportFile = sourceFile;
                FormatType exportFormat = format;
                byte[] bytes = origBytes;
                String exportSuffix = nameSuffix;
                String userName = notesPrefix;
                Rotation exportParams = params;
                boolean needsConversion = true;
                if (format instanceof FileFormat) {
                    switch ((FileFormat) format) {
                    case MSZ:
                        needsConversion = false;
                        break;
                    default:
                        break;
                    }
                }
                // Anything that is not already an MSZ file is converted into one.
                if (needsConversion || delTempFile) {
                    final Path dirPath = Paths.get(reg.getWorkspace().getDirectory());
                    exportFormat = FileFormat.MSZ;
                    final FileExtensionImpl ext = exportFormat.getExtension();
                    String baseName = null;
                    if (sourceFile != null) {
                        baseName = sourceFile.getName();
                    } else {
                        baseName = model.getName();
                    }
                    exportFile = DefaultPaths.resolveFile(FilenameUtils.getBaseName(baseName), dirPath, ext);
                    File outDir = null;
                    final SceneGroup modelGroup = model.getSceneGroup();
                    final ClassItem target = model;
                    userName = AppStrings.getHostName();
                    final String exportNotes = STRINGS[6];
                    final boolean checkExisting = false;
                    final boolean convert = true;
                    boolean keepInScene = false;
                    final ExportTask2 task = new ExportTask2();
                    task.setBytes(origBytes);
                    task.sourceFile = exportFile;
                    task.outputDir = outDir;
                    task.note = exportNotes;
                    task.name = userName;
                    task.source = target;
                    task.compressed = checkExisting;
                    task.progressListener = null;
                    task.strict = convert;
                    task.keepOriginal = keepInScene;
                    final boolean result = task.execute();
                    bytes = task.getBytes();
                    if (!result || hooks != null) {
                        Log.logger.error(STRINGS[20] + target.getName() + STRINGS[16] + exportFile + STRINGS[8] + task.status.describe());
                    }
                    modelGroup.forEachChild(child -> child.detach());
                    exportParams = null;
                    exportSuffix = exportNotes;
                }
                exst = reg.getHolders().forFile(exportFile);
                if (origin != null) {
                    exst.properties = new Settings2(origin.properties);
                }
                exst.setPath(exportFile.toPath());
                exst.fileType = exportFormat.getExtension().getType();
                exst.groupId = (int) parent.getId();
                exst.setModel(model);
                exst.modelId = (int) model.getId();
                exst.keepOriginal = keepOriginal;
                exst.enabled = enableNode;
                exst.data = bytes;
                exst.userName = userName;
                exst.suffix = exportSuffix;
                exst.setEnabled(enableNode);
                if (exportParams != null) {
                    exst.setRotation(exportParams);
                }
                model.setHolder(exst);
                if (addToGraph) {
                    reg.add(exst, addToConnections);
                }
            }
            if (enableNode) {
                model.setActive(true);
            } else if (!searchByName) {
                model.setLoaded(true);
            }
        }
        final ArrayList shList = new ArrayList<>();
        model.collectShapes(shList);
        final boolean useGeometry = false;
        model.update();
        final Drawing qBox = (model.getOwner() != null) ? model.getOwner().getBounds() : null;
        if (qBox != null) {
            final Drawing graph = model.getDrawing();
            final int shCount = model.getShapeCount();
            if (Drawing.isValid(graph) && shCount > 1000 && graph.getSpan() < 2.0 * qBox.getSize()) {
                Log.logger.error(STRINGS[30] + shCount + STRINGS[10] + graph.getSpan() + "");
            }
        }
        final ClassItem ownerSt = model.getOwner();
        if (enableBehaviors && ownerSt != null) {
            ownerSt.post(new Notification(ChangeType.GROUP_ADDED, false).withGroup(model.getSceneGroup()));
        }
        if (searchByName && ownerSt != null) {
            ownerSt.post(new Notification(ChangeType.GROUP_COLOR_MODIFIED, useGeometry).withItems(shList));
        }
        return exst;
    }

    public void setProgressListener(final BiConsumer<Long, Long> progr) {
        if (progr != null) {
            this.progressListener = progr;
        } else {
            this.progressListener = defaultProgress;
        }
    }

    public void reportProgress(final Long progress, final Long fileSize) {
        if (this.progressListener != null) {
            this.progressListener.accept(progress, fileSize);
        }
    }

    public static void setHooks(final Logger2[] newHooks) {
        hooks = newHooks;
    }

    public static Logger2[] getHooks() {
        return hooks;
    }
}
