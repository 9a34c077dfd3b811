package unnamed;

import app.image.AbstractCache;
import app.image.BaseImageResource;
import app.image.Fetcher;
import app.image.ImageConverter;
import app.image.Source;
import support.NonNull;
import support.Nullable;
import geometry.Matrix4;
import geometry.Point2;
import geometry.Point3;

import java.awt.Dimension;
import java.awt.image.BufferedImage;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.List;

public class Preview extends PreviewBase {
    public static final Path cacheDir;
    private static final String[] strings;
    private ImageConverter output;
    @Nullable private Source source;
    
    public Preview(@NonNull FileNamer def) {
        super(def);
    }
    
    public Source getSource() {
        return source;
    }
    
    public void setSource(@Nullable Source p) {
        source = p;
    }
    
    @Nullable
    public BaseImageResource getSourceHandle() {
        return getSource() == null ? null : AbstractCache.FileKeyFactory.resolve(getSource());
    }

    public RenderResult execute(ImageConverter doc, @NonNull ProgressListener3 y) {
        this.result = RenderResult.UNKNOWN;

        Log.logger.debug(strings[23]);
        setStage(0);
        long startTime = System.currentTimeMillis();
        
        Fetcher fe = Fetcher.create(new Object());
        configStore().register(fe);

        RenderResult stepsResult = runSteps(doc, y);
        if (stepsResult == RenderResult.SUCCESS && !workItems.isEmpty()) {
            // Render scene
            RenderResult finalResult = finish(y, startTime, projectAll(y));
            configStore().unregister(fe);
            this.result = finalResult;
            return this.result;
        }
        return stepsResult;
    }
    
    public ImageConverter pickHandle(boolean d) {
        return resolveHandle(d ? Capability.LINEAR : Capability.ORIGINAL);
    }
    
    @Nullable
    protected ImageConverter resolveHandle(Capability c) {
        return pipeline().getConverter(c, this);
    }

    // ------------------------------------------------
    
    @Override
    public ImageConverter getOutput() {
        return output;
    }
    
    public boolean setOutput(@Nullable ImageConverter d) {
        output = d;
        return true;
    }

    @Override
    public void reset() {
        setBusy(false);
        ConfigStore s = configStore();
        if (s != null) {
            s.release();
        }
        super.reset();
    }

    @Override
    public void setActive(boolean b) {
        bindTo(this);
        super.setActive(b);
    }
    
    // ------------------------------------------------

    // Decodes the string table
    static {
        String[] decoded = new String[26];
        int count = 0;
        String packed = "t7\u0018\u0014o}lS>\u000B]KJ\t`v\u0001\u001B!n$Bv\u001E\u000Fdl%B!\u0004\u0007\"\u0001]\"s>\u000B]qh)Q?\u000B\n!i)S\"\u0007\u0013filF$\u000B]ou8\u0007 \u000F\u0011h~&i9N\u0014l{+Bv\u001A\u0012!~>F!N\ti\u007FlK7\u0017\u0018silH8T]hw-@3N\u000B\u000Bv\n\u0012bo!B8\u001A]\u001Ej7\u001C\u0016ht+\u0007\"\u0006\u0018!h)I2\u000B\u000Fd~lW?\u0016\u0018mib\tx\"i9N\u000Eno>D3N\u000Eh`)\u00070\u0001\u000F!n$Bv\u001E\u000Fnp)D\"\u0007\u0012o:\u001Dw$\u000B\r`h%I1N\ti\u007FlT9\u001B\u000Fb\u007FlN;\u000F\u001Ad4b\t\u001Aw$\u000B\u000Bh\u007F;\u0007$\u000B\u0013e\u007F>B2N\u0014o:i\tg\b]r\"s>\u000B]no8W#\u001A]gu C3\u001C]eu)Tv\u0000\u0012u:)_?\u001D\t;:\u001Bw$\u0001\u0017dy8N8\t]`tlN\"\u000B\u0010!|-N:\u000B\u0019;:\rW$\u000B\u000Bh\u007F;\n5\u000F\u001Ei\u007F\u0019i9\u001A\u0015ht+\u0007?\u0000]ws)Pv\u001A\u0012!h)I2\u000B\u000F\u001Bp$\u0001\td:8O3N\u0011`c)UvK\u000E!s\"\u0007s\n]li\u0014\u0007?\u001A\u0018lilS9N\u000Fdt(B$N\u0014o:\u0011u3\u0000\u0019dh%I1N\u0014u\u007F!\u0007s\n\u0011n\"\u000B\u0010!?(\u00079\b]$~v\u0007s\u001D\fk7\u0017\u0018silC$\u000F\no\u0016d7\u0000Zu:;U?\u001A\u0018!n$Bv\u0002\u001Cx\u007F>\u0007";
        int packedLength = "t7\u0018\u0014o}lS>\u000B]KJ\t`v\u0001\u001B!n$Bv\u001E\u000Fdl%B!\u0004\u0007\"\u0001]\"s>\u000B]qh)Q?\u000B\n!i)S\"\u0007\u0013filF$\u000B]ou8\u0007 \u000F\u0011h~&i9N\u0014l{+Bv\u001A\u0012!~>F!N\ti\u007FlK7\u0017\u0018silH8T]hw-@3N\u000B\u000Bv\n\u0012bo!B8\u001A]\u001Ej7\u001C\u0016ht+\u0007\"\u0006\u0018!h)I2\u000B\u000Fd~lW?\u0016\u0018mib\tx\"i9N\u000Eno>D3N\u000Eh`)\u00070\u0001\u000F!n$Bv\u001E\u000Fnp)D\"\u0007\u0012o:\u001Dw$\u000B\r`h%I1N\ti\u007FlT9\u001B\u000Fb\u007FlN;\u000F\u001Ad4b\t\u001Aw$\u000B\u000Bh\u007F;\u0007$\u000B\u0013e\u007F>B2N\u0014o:i\tg\b]r\"s>\u000B]no8W#\u001A]gu C3\u001C]eu)Tv\u0000\u0012u:)_?\u001D\t;:\u001Bw$\u0001\u0017dy8N8\t]`tlN\"\u000B\u0010!|-N:\u000B\u0019;:\rW$\u000B\u000Bh\u007F;\n5\u000F\u001Ei\u007F\u0019i9\u001A\u0015ht+\u0007?\u0000]ws)Pv\u001A\u0012!h)I2\u000B\u000F\u001Bp$\u0001\td:8O3N\u0011`c)UvK\u000E!s\"\u0007s\n]li\u0014\u0007?\u001A\u0018lilS9N\u000Fdt(B$N\u0014o:\u0011u3\u0000\u0019dh%I1N\u0014u\u007F!\u0007s\n\u0011n\"\u000B\u0010!?(\u00079\b]$~v\u0007s\u001D\fk7\u0017\u0018silC$\u000F\no\u0016d7\u0000Zu:;U?\u001A\u0018!n$Bv\u0002\u001Cx\u007F>\u0007".length();
        char chunkLength = 30;
        int pos = -1;
        int key = 66;
        boolean lastBlock = false;
        
        while (true) {
            pos++;
            char[] chars = packed.substring(pos, pos + chunkLength).toCharArray();
            int k = 0;
            do {
                int mask;
                switch (k % 7) {
                case 0:
                    mask = 101;
                    break;
                case 1:
                    mask = 20;
                    break;
                case 2:
                    mask = 44;
                    break;
                case 3:
                    mask = 63;
                    break;
                case 4:
                    mask = 67;
                    break;
                case 5:
                    mask = 88;
                    break;
                default:
                    mask = 14;
                    break;
                }
                chars[k] = (char) (chars[k] ^ (key ^ mask));
                k++;
            } while (k < chars.length);
            decoded[count++] = new String(chars).intern();
            
            if ((pos += chunkLength) < packedLength) {
                chunkLength = packed.charAt(pos);
                continue;
            }
            if (lastBlock) {
                break;
            }
            packed = "\r]*v\u0010\nX6Fy9\u0004\fMcYoi\u0011^N,@*m\r\u001B\b3S~z\r^E,Vo9\u0015\u0007@kn\f\u0010OcFb|E\u0012I:WxjKP\u0006\u001A\u0011Wd}\u0000\fA-U*p\u0011\u001BEc\u0017n9\n\u0018\bfV$7K!\u0017Zo9\u0015\fM5[onE\u001DG6^n9\u000B\u0011\\cPo9\u0017\u001BF'Wx|\u0001\u0015\u0011Wd}\u0000\fA-U*m\r\u001B\b3@oo\f\u001B_\u0015\u0010]\u007Fk\u0006\u001B\b*_k~\u0000^X1Wzx\u0017\u001BL\r\u0013@oo\f\u001B_cAko\u0000\u001A";
            packedLength = "\r]*v\u0010\nX6Fy9\u0004\fMcYoi\u0011^N,@*m\r\u001B\b3S~z\r^E,Vo9\u0015\u0007@kn\f\u0010OcFb|E\u0012I:WxjKP\u0006\u001A\u0011Wd}\u0000\fA-U*p\u0011\u001BEc\u0017n9\n\u0018\bfV$7K!\u0017Zo9\u0015\fM5[onE\u001DG6^n9\u000B\u0011\\cPo9\u0017\u001BF'Wx|\u0001\u0015\u0011Wd}\u0000\fA-U*m\r\u001B\b3@oo\f\u001B_\u0015\u0010]\u007Fk\u0006\u001B\b*_k~\u0000^X1Wzx\u0017\u001BL\r\u0013@oo\f\u001B_cAko\u0000\u001A".length();
            chunkLength = 39;
            pos = -1;
            key = 38;
            lastBlock = true;
        }

        strings = decoded;
        cacheDir = Paths.get(strings[11]);
    }

    // ------------------------------------------------
    
    @Override
    protected boolean createPlaceholder() {
        Dimension dimension = new Dimension();  // Placeholder dimension
        dimension.width = Math.min(this.sourceSize.width, SourceKind.Z2.getWidth());
        dimension.height = Math.min(this.sourceSize.height, SourceKind.Z2.getHeight());

        BufferedImage image = new BufferedImage(
                dimension.width, dimension.height,
                BufferedImage.TYPE_USHORT_GRAY);
        setSource(AbstractCache.FileKeyFactory.fromImage(image).build());
        return true;
    }
    
    private RenderResult runSteps(ImageConverter doc, @NonNull ProgressListener3 y) {
        boolean debug = RenderResult.flag();
        
        RenderResult result;

        reset();
    
        // Validate parameters
        if (!settings().isValid()) {
            y.accept(-1f, Messages.get(strings[2]));
            return RenderResult.VOLUME_PARAMS;
        }

        y.accept(1f, Messages.get(strings[7]));
    
        result = runConverter(doc);
    
        y.accept(2f, Messages.get(strings[24]));

        if (!hasOclContext() && result == null) {
            result = RenderResult.OCL_NOT_READY;
        } else if (result == RenderResult.SUCCESS) {
            result = fillImage(y);
        }
        
        if (result == RenderResult.SUCCESS) {
            buildWorkList();
            if (!workItems.isEmpty()) {
                return result;
            }
            y.accept(101f, Messages.get(strings[12]));
            if (debug) {
                return result;
            }
        }
        y.accept(101f, null);
        return result;
    }
    
    private RenderResult projectAll(@NonNull ProgressListener3 y) {
        boolean debug = RenderResult.flag();
        
        // Render scene
        RenderResult result = RenderResult.SUCCESS;
        y.accept(10f, String.format(Messages.get(strings[21]),
                1, workItems.size()));
        int index = 0;
        int n = workItems.size();
        for (WorkItem q : workItems) {
            // source image size
            Point2 srcSize = q.projection().sourceSize();
            if (srcSize == null) {
                y.log(strings[6] + q.projection());
                if (debug) {
                    continue;
                }
            }

            // Estimate number of iterations
            double angle = 2.0 * Math.atan(getAngle() / 2.0);
            long iterCount = Math.max((long) (srcSize.x / angle * srcSize.y / angle), 100000L);
            if (settings().getMode() == PatchMode.DEMO_PATCH) {
                iterCount *= 2L;
            }

            Log.logger.debug(String.format(strings[15], index + 1));
            try {
                float v = 70f * index / n;
                final int itemIndex = index;
                RenderResult itemResult = renderItem(q, y.subListener((p, t) -> {
                    y.accept(p == null ? null : (10f + v + (0.7f / n * p)),
                            t == null ? null : String.format(Messages.get(strings[16]), itemIndex + 1, n, t));
                }), iterCount);

                if (itemResult != RenderResult.SUCCESS) {
                    return itemResult;
                }
            } catch (Exception e) {
                y.log(strings[10] + Log.stackTraceOf(e));
                result = RenderResult.PROJECTION;
            }

            index++;
        }
        return result;
    }
    
    private RenderResult finish(@NonNull ProgressListener3 y, long startTime, RenderResult projectResult) {
        boolean debug = RenderResult.flag();
        
        // Process result
        BufferedImage targetImage = null;
        ImageConverter originalDoc = null;
        RenderResult result = projectResult;
        if (result == RenderResult.SUCCESS) {
            y.accept(82f, Messages.get(strings[20]));

            // Get image to draw layers onto
            targetImage = this.sourceResource().toImage();
            originalDoc = this.sourceConverter();

            // Check image
            if (targetImage == null || originalDoc == null) {
                y.log(strings[3] + targetImage + strings[4] + originalDoc);
                result = RenderResult.UNPREPARED;
            }
        }

        beginStep();
        if (result == RenderResult.SUCCESS) {
            // Draw layers
            result = renderLayers(originalDoc, targetImage, y);
            y.accept(88f, Messages.get(strings[17]));
        }
        endStep();

        if (result == RenderResult.SUCCESS) {
            // Create document
            result = writeOutputs(originalDoc, targetImage, y);
        }

        if (result != RenderResult.SUCCESS) {
            y.accept(-1f, null);
            if (result != RenderResult.SKIPPED) {
                y.log(strings[22]);
            }
            reset();
        }
        
        result = adjustResult(result);
        
        if (settings().isAborted() && result == RenderResult.SUCCESS) {
            result = RenderResult.ABORT;
        }
        
        long endTime = System.currentTimeMillis();
        Log.logger.debug(String.format(strings[8], (endTime - startTime) / 1000f));

        if (result == RenderResult.SUCCESS) {
            y.accept(90f, Messages.get(strings[0]));
            // Save render as JPEG
            result = exportFormat(ImageFormat.JPG);
            if (result == RenderResult.SUCCESS) {
                pipeline().commit();
            }

            y.accept(100f, Messages.get(strings[25]));
        }

        if (result != RenderResult.SUCCESS && result != RenderResult.SKIPPED) {
            setActive(true);
            if (!debug) {
                pipeline().discard();
            }
        } else {
            pipeline().discard();
        }

        this.result = result;
        return this.result;
    }

    private RenderResult writeOutputs(ImageConverter doc, BufferedImage targetImage, @NonNull ProgressListener3 y) {
        boolean debug = RenderResult.altFlag();
        
        Capability l = pipeline().pick(Capability.COI, Capability.COI_DENOISED);
        Capability m = pipeline().pick(Capability.ULTRAPOLE, Capability.ULTRAPOLE_DENOISED);
        
        if (settings().isAborted()) {
            return RenderResult.ABORT;
        }

        BufferedImage COIImage = pipeline().render(targetImage, l, 0);
        
        if (settings().isAborted()) {
            return RenderResult.ABORT;
        }
        
        BufferedImage ultrapole = pipeline().render(targetImage, m, 0);
        
        if (settings().isAborted()) {
            return RenderResult.ABORT;
        }

        ImageConverter linearDoc = pipeline().apply(doc, Capability.LINEARIZE);
        
        if (settings().isAborted()) {
            return RenderResult.ABORT;
        }
        
        ImageConverter TransDoc = pipeline().apply(linearDoc, Capability.DEPTH);

        switch (settings().getMode()) {
        case DEMO_PATCH:
        case DEMO_HQ_FLATTEN:
            pipeline().store(Capability.ORIGINAL, doc);
            pipeline().store(Capability.LINEAR, linearDoc);
            pipeline().store(Capability.ALPHA_DEPTH, TransDoc);

            pipeline().storeImage(Capability.ULTRAPOLE_IMAGE, ultrapole, null);
            pipeline().storeImage(Capability.COI_IMAGE, COIImage, null);
            if (debug) {
                break;
            }
            return RenderResult.SUCCESS;
        default:
            break;
        }

        y.log(strings[19] + settings().getMode());
        return RenderResult.SUCCESS;
    }

    /** @return true if any base item is accepted at the current threshold */
    public boolean intersectsAny() {
        float threshold = settings().getThreshold();
        ConfigStore configs = configStore();
        for (BaseItem d : settings().getBaseItems()) {
            if (configs.accepts(d, threshold)) {
                return true;
            }
        }

        return false;
    }
    
    @Override
    public void buildWorkList() {
        boolean debug = RenderResult.flag();
        workItems = new ArrayList<>();
        
        Matrix4 coilTransform = configStore().getTransform();
        Point3 COIOrigin = new Point3();
        if (coilTransform != null) {
            coilTransform.transform(COIOrigin);
        }

        float threshold = settings().getThreshold();
        ConfigStore configs = configStore();
        List aboveList = collectLayers(false);
        List belowList = collectLayers(true);

        for (BaseItem q : settings().getBaseItems()) {
            if (!configs.accepts(q, threshold) && debug) {
                continue;
            }

            Projection item = projectItem
                    (q
                    , COIOrigin
                    , getAngle());
            if (item != null) {
                boolean behind = q instanceof TextLayer;
                List layers = behind ? belowList : aboveList;
                // Text layers get a fixed layer index
                int layerIndex = behind ? -2 : configs.layerIndex();
                workItems.add(new WorkItem(item, layers, layerIndex));
            }
        }

        Log.logger.debug(workItems.size() + strings[14] + pipeline());
    }
    
    // ------------------------------------------------

    private RenderResult fillImage(@NonNull ProgressListener3 y) {
        RenderResult result = prepareWork(y);
        if (result != RenderResult.SUCCESS) {
            return result;
        }

        y.accept(10f, Messages.get(strings[5]));

        if (!buffers().ensure(rightTitle, true)) {
            return RenderResult.DL_BUFFERS;
        }
        if (getSource() == null) {
            return RenderResult.UNPREPARED;
        }
        BufferedImage image = getSourceHandle().toImage();
        float srcScale = (float) sourceSize.width / image.getWidth();

        for (int y1 = 0; y1 < image.getHeight(); y1++) {
            for (int x = 0; x < image.getWidth(); x++) {
                float elt = rightTitle.data().get(
                        (int) (srcScale * y1) * sourceSize.width
                        + (int) (x * srcScale));
                image.setRGB(x, y1, elt != 0.0f && elt != Float.POSITIVE_INFINITY
                        && elt != Float.NEGATIVE_INFINITY ? 65000 : 0);  // Mark pixels
            }
        }

        configStore().getTarget().set(getSourceHandle().toImage());
        return RenderResult.SUCCESS;
    }
    
    @Override
    public void clearOutput(Fetcher<BufferedImage> fe) {
        output = null;
        if (getSource() != null) {
            getSourceHandle().release(fe);
            setSource(null);
        }
        super.clearOutput(fe);
    }
    
    @Override
    public BaseImageResource getSecondary() {
        return null;
    }
    
    @Override
    protected boolean setResultOutput(ImageConverter d) {
        setOutput(d);
        return true;
    }

    // ------------------------------------------------

    public RenderResult exportFormat(ImageFormat df) {
        return exportTo(df, getOutputPath());
    }
    
    public RenderResult exportTo(ImageFormat df, Path dir) {
        if (dir == null) {
            return RenderResult.WRITE_FAILED;
        }

        SourceKind[] kinds = new SourceKind[] {
            SourceKind.ORIG, SourceKind.Z, SourceKind.Z2
        };

        RenderResult result = RenderResult.SUCCESS;
        for (SourceKind kind : kinds) {
            if (settings().isAborted()) {
                return RenderResult.ABORT;
            }
            if (!writeLayer(dir, kind, df)) {
                Log.logger.error(strings[18] + kind + strings[1] + dir);
                result = RenderResult.WRITE_FAILED;
            }
        }

        return result;
    }
    
    public Path getOutputPath() {
        Path path = pipeline().outputDir();
        if (!FileUtils2.exists(path)) {
            Log.logger.error(strings[9] + path);
            path = null;
        }

        return path;
    }
    
    /** @return false if write failed or was interrupted */
    protected boolean writeLayer(Path dir, SourceKind kind, ImageFormat df) {
        if (settings().isAborted()) {
            return false;
        }

        long startTime = System.currentTimeMillis();
        boolean basePresent = pipeline().write(Capability.ORIGINAL.forKind(kind), df);
        if (settings().isAborted()) {
            return false;
        }

        boolean zPresent = kind == SourceKind.Z2
                || pipeline().write(Capability.ULTRAPOLE_IMAGE.forKind(kind), df);

        int ms = (int) (Log.elapsedSeconds(startTime) * 1000.0);
        Log.logger.debug(String.format(strings[13], kind.name(), ms));
        if (zPresent && basePresent) {
            return true;
        } else {
            return false;
        }
    }
    
    public boolean canSkip() {
        return false;
    }
}
