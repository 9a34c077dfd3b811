package unnamed;

import app.image.AbstractCache;
import app.image.ImageFilter;
import app.image.PointFilter;

import java.io.BufferedOutputStream;
import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.FileWriter;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.PrintWriter;
import java.nio.ByteBuffer;
import java.nio.file.InvalidPathException;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.time.Duration;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.Deque;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Queue;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.ConcurrentLinkedDeque;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.function.Consumer;
import java.util.stream.Collectors;

import org.jogamp.vecmath.Point2f;

public class PointCacheWriter {

    private static final String[] STRINGS;
    // Encoded string table: two blocks of length-prefixed, XOR-masked entries
    static {
        String[] table = new String[98];
        int count = 0;
        String block = "\u0010SP2d~\u0000c\u0011\rHE`q;\u0010,KT2qu\u0007&\u001D\u0011&\u0000HD,t;\n,S\u00117br\u0010&\u0007E(u;\u00101BTgc;\u0000&TR2yk\u0010*H_\u0017\u0010DP.~r\n$\u0007E(u;\u0017,RC#uhJm\t\u0006.B\\/bb\t\u0010HD2s~\u0017y\u0007%\u0014UX4yu\u0003cSY%0o\u0016&B\u001630\u007F\u00010DC)`o\r,I\u0011&qr\b&C\nnS^,ui\u0005-DT\u0012\u000EB\\/bbD1BR/f~\u0016&C\u000B`\u00060HD2s~\u000Bo\u0007T,qk\u0017&C\u000B`\u001A\u0011BP$yu\u0003cSY%0h\u000B6UR%c;\u0002\"N]%t\t*IU%h5\u0006*I\f\u0005N_)cs\u0001'\u0007X.0\u0017\u0014UX4yu\u0003cSY%0x\u0005 OT`vr\b&\u0007\u001A\u0005H]$uiD,A\u00114x~D3HX.d;\u0002*KT3*\u0011\u0017OT`gi\r7BC`vz\r/BU\b\u0013HX.dh^c\u0018\u0000HD,t;\n,S\u00117br\u0010&\u0007E(u;\u00101BT,\u0005H]$uiD7H\u00117br\u0010&\u0007E(u;\u0007\"DY%0o\u000Bc\u000F_%g;\u000B1\u0007T-`o\u001Dj\u001D\u0012\u0013HX.dhD4UX4d~\ny\u0007\u0014$\u0001N\u0005\u0007H_%>\u0006nVD)uo\u0015\rHE`q;\u0014\"SYl0o\u0016:\u0007P'qr\n\t*IU%h5\u0010;S\u001E\u0017OT`sz\u0007+B\u0011#\u007Fn\b'\u0007_/d;\u0006&\u0007F2yo\u0010&IqfC\u00112uz\u0000&U\u00114xi\u0001\"CB`8>\u0000cLT0d;\u0002,U\u00114x~D'NB+c2D\"UT`}t\u0016&\u0007E(quD7OT`5\u007FD\"K]/g~\u0000c\u000F\u0014$0p\u00013S\u0018{0i\u0001\"CX.w;\u0013*SY`ds\u0001cF],\u007Fl\u0001'\u0007_5}y\u00011\u0011\u0001^E%c;\u00131NE4uu^c\u0002U\u001B\u0017OT`sz\u0007+B\u0011&yw\u0001cTY/ew\u0000cOP6u;*c\u000FE(u;\b\"UV%coD*SB`yu\u0010cHW&c~\u00100\u0007R!~;\u0005'CC%chM\u0006.B\\/bb\u0006 OD.{h\u0017\u0000HD,t;\n,S\u00117br\u0010&\u0007P`ss\u0011-L\nnE]/sp\u0017*]T3\u0011BP$0>JrA\u00110ui\u0007&IE`\u007F}D7OT``t\r-SBl0l\u0016,ST`55U%\u0007A%bx\u0001-S\no\u0007@5un\u0001'\u001D\u0011\u0006cEH4uh\u0006\u0014U^4u;\u0002fI%\u0014UX4yu\u0003cSY%0w\u00050S\u0011et;\u0006:ST30t\u0002c\u0002U`~t\u0000&T\u001A\u0014U^4u;\u0010+B\u0011,qh\u0010cI^$uhD*I\u0011ec\u0010fC\u00110\u007Fr\n7T\u00113\u007Fi\u0010&C\u001F\u000EB\\/bbD1BR/f~\u0016&C\u001D`5\u007FD!^E%c;\u00021BT\u001B\u0010HC4u\u007FD7OT``t\r-SB`yuDf\t\u0000&0h\u0015\rHE`q;\u0014\"SYl0o\u0016:\u0007P'qr\n\u0012\u0013HX.dhD4UX4d~\ny\u0007\u0014$\u001E\u0014U^4u;\u0010+B\u00114b~\u0001dT\u0011$uh\u00071NA4yt\nx\u0007\b\fDE2u~^c";
        int blockLength = block.length();
        int chunkLength = 8;
        int pos = -1;
        do {
            pos++;
            table[count++] = decode(block.substring(pos, pos + chunkLength), 93);
            pos += chunkLength;
            if (pos < blockLength) chunkLength = block.charAt(pos);
        } while (pos < blockLength);
        block = "S\u0000\u0012f;7A!\u0011\u001Bgr*It\u0017\u0010g!y@`\f\u001Fg6c\u0016B\n\u0006n6yHn\u0011Sq=+R!\u0004Sa:,Hj\u0006b\r\u0006l9*\u001CL\u0000\u001Em  \u0006m\n\u0004.r+C`\u0001\u001Al5yV`\u0010\u0000g6c\u0006\u0010S\u0000\u0012f;7A!\u0003\u0012k><B;E\u0019U\r\u0016\"18Ei\u0000Su3*\u0006v\u0017\u001Av&<H!\f\u001D\"\tG\f\u001Dk!1CeK\u0017B\n\u0006n6yHn\u0011Su35M!\u0011\u001Bgr-Td\u0000\u0006V\u0017\u001Cv7y\u001C@\t\u001F\"\"6Oo\u0011\u0000\"3+C!\f\u001D\"&1C!\u0006\u0012a:<\b'U\r\u0016\"46Je\u0000\u0001\";*\u0006o\n\u0007\"74Vu\u001C_\"11In\u0016\u0016\"37Iu\r\u0016p\u0019L\u0000\u001Em  \u0006m\n\u0004.r|B!\u0007\nv7*\u0006g\u0017\u0016g\rO\n\u0007\"3yBd\u0015\u0007jhy\u0007D\u0017\u0001m c\u0006\u000EG\u0017\u0016gr;Sg\u0003\u0016p!c\u0006\n-E\u0011w&yN`\u0016S1U\r\u0016\"&+CdE\u001Bc!yHnE\u0001m=-\u0006o\n\u0017gr-I!\u0016\u001Cp&yRi\u0000Sr=0Hu\u0016Sk<-I\u0015Q\u0017\u0016q!yco\u0011\u0016pr-I!\u0000\u000Bk&|H\u0011C\u001C\u0007g!yQs\f\u0007v77\u001C!@\u0017\u0019U\r\u0016\"%+Ou\u0000\u0001\"60B!\u000B\u001Cvr?Oo\f\u0000j\u0006,\u0001\u0016r&1\u0006V\u0017\u001Cv7y\u0012O\n\u0007\"3yDm\n\u0010ir*O{\u0000I\"\u0016C\u0010\u001An60HfE\u0007j7yIb\u0011\u0001g7w\b/\u0011!\u0003\u001An7*\u0006s\u0000\u0014k!-Cs\u0000\u0017\u000F!\u0007\nv7*\u0006c\u0010\u0007\":8U!\u001BU\r\u0016\"18Ei\u0000Sd;5C!\f\u0000\"&6I!\u0007\u001Aehy\u0012Q\n\u001Al&yE`\u0006\u001Bgr.Th\u0011\u0016p#H\u000B\u0007g +Sq\u0011\u0016fr.Nh\t\u0016\"%+Ou\f\u001Der-NdE\u0010c11C\n$\u0016S'6y\u0003e@\u001D\"B\n\u001Er'-Oo\u0002Sv:<\u0006c\n\u000B\"=?\u0006u\r\u0016\"\"6Oo\u0011\u0000,|w\u001AV\u0017\u001Cv7yRi\u0000Sn3*R!\u000B\u001Cf7*\u0006h\u000BS'!\u001BR\n\u0001v7=\u0006u\r\u0016\"\"6Oo\u0011\u0000\";7\u0006$KBdr*\u0006!\u0007\nv7*+U\n\u001C\"4<Q!\u0015\u0001m1<Ur\n\u0001qhyTd\u0004\u0017k<>\u0006v\f\u0007jr6HdE\u0007j <Ge\u0016$\u0001Sr=0Hu\u0016Sk<yRi\u0000Sa3:Nd\u0014O\nSr=0HuE\u0015k><U!\u0003\u001Cw<=\u001B$\u0001Sa:,Hj\u0016Sn7?R!\f\u001D\"&1C!\u0014\u0006g'<\u0019S\u0000\u0012f;7A!\n\u0001\"%+Ou\f\u001Der?Gh\t\u0016f\u0006L\n\u0017ghy\u0019U\r\u0016\"18Ei\u0000Sk!yHn\u0011Sa=4Vm\u0000\u0007g\"@\t\u001F\"\"6Oo\u0011\u0000\"!6Tu\u0000\u0017\";7RnE\u0007j7yIb\u0011\u0001g7w$U\r\u0016\"46Je\u0000\u0001\"66CrE\u001Dm&yCy\f\u0000v~yRs\u001CSc58Oo\n-E\u001Alr,Ud_S\u0018!\u0007\nv7*\u0006u\nSv:<\u0006b\u0004\u0010j7y@h\t\u0016\u0010@\t\u001F\"!6Ss\u0006\u0016qr+C`\u0001\u001B$\u0001Sa:,Hj\u0016Sn7?R!\f\u001D\"&1C!\u0014\u0006g'<\r,\u0010\u001Da=4Vs\u0000\u0000q7=\u0004/\t\u001Ce";
        blockLength = block.length();
        chunkLength = 27;
        pos = -1;
        do {
            pos++;
            table[count++] = decode(block.substring(pos, pos + chunkLength), 31);
            pos += chunkLength;
            if (pos < blockLength) chunkLength = block.charAt(pos);
        } while (pos < blockLength);
        STRINGS = table;
    }

    private static String decode(String chunk, int key) {
        char[] chars = chunk.toCharArray();
        int n = 0;
        do {
            int mask;
            switch (n % 7) {
                case 0: mask = 30; break;
                case 1: mask = 122; break;
                case 2: mask = 108; break;
                case 3: mask = 29; break;
                case 4: mask = 77; break;
                case 5: mask = 70; break;
                default: mask = 57; break;
            }
            chars[n] = (char) (chars[n] ^ (key ^ mask));
            n++;
        } while (n < chars.length);
        return new String(chars).intern();
    }

    private static final List<Point2f> seedPoints;
    static {
        seedPoints = new ArrayList<>();
        seedPoints.add(new Point2f(1,3));
        seedPoints.add(new Point2f(0,1));
        seedPoints.add(new Point2f(3,5));
        for (float i = 5; i < 50; i += 2) {
            seedPoints.add(new Point2f(i, i + 2));
        }
    }
    private static final int MAX_SAMPLE_BYTES = 10 * 1024 * 1024;
    private static final int TIME_WINDOW_MS = 10000;
    public static final long FLUSH_INTERVAL_MS = 3000;
    static final int BUFFER_POINTS = 100_000;
    public static final int DEFAULT_SLOTS = 500;
    private static final float MEMORY_THRESHOLD = 0.60f;
    private boolean stopped;
    private ScanResult scanResult;
    private ChunkPipeline pipeline;
    private int threadCount;
    private ArrayList<Chunk> buffers = new ArrayList<>();
    private Queue<Chunk> pendingQueue = new ConcurrentLinkedDeque<>();
    private ExecutorService scanExecutor;
    private ExecutorService writeExecutor;
    private ExecutorService rootExecutor;
    private ExecutorService singleExecutor;
    private CacheTree result = null;
    private static long bytesProcessed;
    private static long bytesFlushed;
    private static long bytesBuffered;
    private long startTime;
    private String outputName = "";
    private long scanSize;
    private long pointCount;
    private float progress = 0;
    private float fillRatio = 0;
    private boolean busy = false;
    private int slotLimit = DEFAULT_SLOTS;

    protected ModelLoader<CacheTree> context;
    private final FileLoader pathRegistry;

    public ArrayList<Chunk> getBuffers() {
        return buffers;
    }
    public Queue<Chunk> getPendingQueue() {
        return pendingQueue;
    }
    public Queue<Chunk> getPipelineBuffers() {
        return pipeline != null ? pipeline.getOutput() : null;}

    private CacheMode resolveMode() {
        return getOptions().mode;
    }

    public ChunkPipeline getPipeline() {
        return pipeline;
    }

    public long getStartTime() {return startTime;}

    public CacheTree getResult() {return result;}

    public float getProgressPercent() {return  100 * progress;}

    public float getFillPercent() {return  100 * fillRatio;}

    public ModelLoader<CacheTree> getContext() {return context;}

    public Config getOptions() {
        return context == null ? null : context.config;
    }

    public int getSlotLimit() {return slotLimit;}

    public boolean isBusy() {
        return busy;
    }

    public void reserveSlots(int n, int mode) {
        for (int i = 0; i < n; i++) {
            if (mode == 0) {
                PointCacheWriter.discardBuffer(buffers);
            }
            else PointCacheWriter.allocateBuffer(buffers, getOptions().format);
        }
        if (mode == 0) slotLimit -= n;
        else slotLimit += n;
    }

    int registerPath(String path) {
        pathRegistry.register(path);
        return pathRegistry.lookup(path);
    }

    public PointCacheWriter(ModelLoader<CacheTree> eo) {
        context = eo;
        pathRegistry = new FileLoader(context.config, false);
    }

    public PointCacheWriter(Config eo) {
        context = new ModelLoader<>(CacheTree.class, eo);
        context.config = eo;
        pathRegistry = new FileLoader(eo, false);
    }
    // Async API
    public CompletableFuture<ScanResult> scanAsync() {
        return CompletableFuture.supplyAsync(this::scan);
    }

    public static void returnBuffer(ArrayList<Chunk> buffers, int limit, Chunk b) {
        synchronized (buffers) {
            if (buffers == null) return;
            if (buffers.size() < limit) {
                b.clear();
                buffers.add(b);
            }
        }
    }

    public static Chunk takeBuffer(List<Chunk> buffers) {
        synchronized (buffers) {
            if (buffers == null || buffers.isEmpty()) return null;
            return buffers.remove(0);
        }
    }

    public static void allocateBuffer(List<Chunk> buffers, Block block) {
        synchronized (buffers) {
            if (buffers == null) return;
            buffers.add(new Chunk("", ByteBuffer.allocateDirect(BUFFER_POINTS * block.getStride()), BUFFER_POINTS));
        }
    }

    public static void discardBuffer(List<Chunk> buffers) {
        synchronized (buffers) {
            if (buffers == null || buffers.isEmpty()) return;
            Chunk b = buffers.remove(0);
            b = null;
        }
    }

    public CompletableFuture<Exception> processAsync(ProgressTracker progressTracker, Consumer<String> consumer) {
        return CompletableFuture.completedFuture(progressTracker)
                .thenCombineAsync(CompletableFuture.completedFuture(consumer),
                (tracker, listener) -> process(tracker, listener));
    }

    public Exception process(ProgressTracker progressTracker, Consumer<String> consumer) {
        if (progressTracker == null) return process(new ProgressTracker(), consumer);
        if (consumer == null) return process(progressTracker, System.out::println);
        getOptions().listener = consumer;
        context.setTimeout(getOptions().startDate.getTime());
        long startNanos = System.currentTimeMillis();
        consumer.accept(STRINGS[76]);
        consumer.accept(STRINGS[3]);

        startTime = System.currentTimeMillis();
        CacheMode mode = resolveMode();
        List<Loadable> scanResults = prepareScan();

        if (Checks.isNullOrEmpty(scanResults)) {return new IllegalArgumentException(STRINGS[85]);}
        scanSize = scanResult.size;
        pointCount = scanSize;

        consumer.accept(STRINGS[88] + mode.name());
        consumer.accept(STRINGS[17] + pointCount);
        consumer.accept(STRINGS[5] + scanResults.size());

        AtomicBoolean complete = new AtomicBoolean(false);
        context.reset();

        long maxMemory = Runtime.getRuntime().maxMemory();
        slotLimit = DEFAULT_SLOTS;
        try {
            for (int i = 0; i < slotLimit; i++) {
                buffers.add(new Chunk("", ByteBuffer.allocateDirect(BUFFER_POINTS * getOptions().format.getStride()), BUFFER_POINTS));
            }
        }
        catch (Exception e) {
            busy = false;
            Log.logger.debug(Log.stackTrace(e));
            consumer.accept(STRINGS[62] + e.getMessage());
            return e;
        }
        busy = true;
        consumer.accept(STRINGS[79]);
        Drawing drawing = Drawing.exists(context.config.modelFile) ? Drawing.of(context.config.modelFile) : Drawing.of(mode.computeBounds(scanResults, getOptions()));
        Drawing grid = createSettings(drawing.getOptions(), drawing.getExtent(), getOptions().blockSize, getOptions().tolerance);
        consumer.accept(STRINGS[48] + grid);

        context.drawing = grid;

        rootExecutor.submit(() -> {
            try {
                Settings2 settings = new Settings2();
                settings.set(STRINGS[9], getOptions().basePath.getFileName());
                OctreeWriter.write(grid,
                        new FileOutputStream(context.getFile()),
                        getOptions().blockSize,
                        LayoutMode.FLAT,getOptions(), settings);
                pathRegistry.register(getOptions().directory);
                consumer.accept(STRINGS[47] + pathRegistry.getCount() + STRINGS[73]);
            } catch (IOException e) {
                busy = false;
                Log.logger.error(STRINGS[6]);
                Log.logger.error(Log.stackTrace(e));
                consumer.accept(STRINGS[2]);
            }
        });

        consumer.accept("");
        consumer.accept(STRINGS[72]);

        try {
            result = new CacheTree(grid, getOptions());
        }
        catch (Throwable e) {
            Log.logger.debug(Log.stackTrace(e));
            consumer.accept(STRINGS[62] + e.getMessage());
            busy = false;
            return new Exception(e);
        }

        CountDownLatch writerLatch = new CountDownLatch(2);
        Object octreeNode = result.getRootNode();

        try {
            if (!(octreeNode instanceof Sink s)) {
                String msg = STRINGS[65];
                Log.logger.error(msg);
                consumer.accept(STRINGS[62] + msg);
                busy = false;
                return new IllegalArgumentException(msg);
            }

            pipeline = new ChunkPipeline(scanExecutor, BUFFER_POINTS, pendingQueue, buffers, getOptions(), s);
            pipeline.setListeners(progressTracker, consumer);

            new Thread(() -> {
                Exception ex = null;
                while (true) {
                    if (ex != null || !isBusy()) break;
                    if (!pipeline.isRunning()) continue;
                    System.out.printf(STRINGS[21]);
                    progress = pipeline.getProgress();
                    pointCount = pipeline.getBudget();
                    fillRatio = (float) (bytesProcessed + bytesFlushed) / (pointCount * getOptions().format.getStride());
                    progressTracker.accept(progress, fillRatio);
                    consumer.accept(STRINGS[63] + buffers.size() + STRINGS[92] + pipeline.getOutput().size() + STRINGS[36] + pendingQueue.size() + STRINGS[10] + DateUtil.formatSeconds(startTime) + "\r");
                    System.out.printf(String.format(STRINGS[35], 100 * progress, 100 * fillRatio) + STRINGS[39]);
                    try {
                        if (pipeline.hasFailure()) {
                            ex = pipeline.getFailure();
                            continue;
                        }
                        Thread.sleep(1000);
                    } catch (InterruptedException e) {
                        ex = e;
                    }
                }

                if (ex != null) consumer.accept(STRINGS[62] + ex.getMessage());

            }).start();

            new Thread(() -> {
                boolean running = true;

                while (running) {
                    running = isBusy() && !getPipeline().hasFailure();
                    Runtime rt = Runtime.getRuntime();
                    long freeMemory = (rt.freeMemory() + maxMemory - rt.totalMemory());
                    String span = DateUtil.formatSpan(getStartTime());

                    if (freeMemory < maxMemory * 0.05 && !pipeline.throttled) {
                        String msg = String.format(STRINGS[60], freeMemory);
                        Log.logger.debug(msg+span);
                        PointCacheWriter.appendLog(getOptions().directory.toString(), STRINGS[31], msg+span+"\n");
                        consumer.accept(STRINGS[52]+msg);
                        pipeline.throttled = true;
                    }

                    if (pipeline.throttled && freeMemory > maxMemory * 0.30) {
                        String msg = String.format(STRINGS[43], freeMemory);
                        PointCacheWriter.appendLog(getOptions().directory.toString(), STRINGS[4], msg+span+"\n");
                        Log.logger.debug(msg+span+"\n");
                        consumer.accept(STRINGS[8]+msg);
                        pipeline.throttled = false;
                    }
                }
            }).start();

            Future<Boolean> stageFuture = pipeline.start2(new ArrayDeque<>(scanResults), pointCount, slotLimit, threadCount)
                    .thenApplyAsync(v -> {
                        Log.logger.info(STRINGS[94]);return true;  // Return success flag
                    })
                    .exceptionally(ex -> {
                        Log.logger.error(STRINGS[49]);
                        Log.logger.error(Log.stackTrace(ex));
                        Log.logger.error(STRINGS[89]);
                        consumer.accept(STRINGS[53] + Log.stackTrace(ex));
                        return false;  // Failure flag
                    })
                    .thenApplyAsync(success -> {
                        complete.set(true);
                        writerLatch.countDown();
                        return success;
                    });

            Consumer<Long> d = progress1 -> {
                float f = (float) progress1 / (pointCount * getOptions().format.getStride());
            };

            Future<Boolean> writeFuture = rootExecutor.submit(() -> runWriter(writerLatch, pendingQueue, buffers, PointCacheWriter.this, complete, getOptions(), context, progressTracker, consumer));
            writerLatch.await(); // can be interrupted

            // Wait for completion and check flags
            boolean stageSuccess = stageFuture.get();
            boolean writeSuccess = writeFuture.get();

            if (!stageSuccess) {
                String msg = STRINGS[11];
                Log.logger.error(msg);
                consumer.accept(STRINGS[62] + msg);
            }
            if (!writeSuccess) {
                String msg = STRINGS[68];
                Log.logger.error(msg);
                consumer.accept(STRINGS[62] + msg);
            }
        }
        catch (InterruptedException e) {
            busy = false;
            Log.logger.error(STRINGS[77]);
            Thread.currentThread().interrupt();
            return e;
        } catch (ExecutionException e) {
            busy = false;
            Log.logger.error(STRINGS[87]);
            Log.logger.error(Log.stackTrace(e));
            return e;
        } catch (Throwable e) {
            busy = false;
            Log.logger.error(STRINGS[26]);
            Log.logger.error(Log.stackTrace(e));
            return new Exception(e);
        }

        progress = pipeline.getProgress();
        fillRatio = (float) (bytesProcessed + bytesFlushed) / (pointCount * getOptions().format.getStride());

        System.out.println(STRINGS[90]);
        Log.logger.debug(String.format(STRINGS[81], (System.currentTimeMillis() - startNanos) / 1000.0));
        consumer.accept(String.format(STRINGS[44], (System.currentTimeMillis() - startNanos) / 1000.0));
        Log.logger.debug(String.format(STRINGS[42], pointCount));
        consumer.accept(String.format(STRINGS[84], pointCount));

        writeTree(result, context.getFile());

        context.finish();
        context.flush();
        busy = false;
        Log.logger.info(STRINGS[54]+ DateUtil.formatSpan(startTime));
        System.out.println(STRINGS[58]);
        System.out.println(STRINGS[22]);
        return  pipeline.getFailure();
    }

    private Drawing createSettings(geometry.Options options, double size, int blockSize, double threshold) {
        int levels = computeLevels(size, blockSize, threshold);
        double extent = threshold * (double) blockSize * Math.pow(2, levels);

        Drawing grid = new Drawing();
        grid.setOptions(options);
        grid.setExtent(extent/2);

        return grid;
    }

    private static int computeLevels(double size, int blockSize, double threshold) {
        return (int) Math.ceil(Math.log((size / (double) blockSize) / threshold) / Math.log(2));
    }

    private void writeTree(CacheTree tree, File path) {

        try (PrintWriter raf = new PrintWriter(new BufferedOutputStream(new FileOutputStream(path, true)))) {
            tree.getRootNode().traverse(Strategy.BREADTH_FIRST, n -> {
                Key key = (Key) n;
                key.getName();
                long size = key.getSize();

                return true;
            });
        } catch (IOException e) {
            Log.logger.error(STRINGS[18]);
            Log.logger.error(Log.stackTrace(e));
        } catch (Throwable e) {
            Log.logger.error(STRINGS[56]);
            Log.logger.error(Log.stackTrace(e));
        }
    }

    private synchronized  List<Loadable> prepareScan() {
        if (scanResult == null) scanResult = scan();
        ScanResult loadable = scanResult;
        if (scanExecutor == null) {
            Path src = loadable.root;
            Path dest = getOptions().directory.getRoot();
            scanExecutor = DiskPriorityExecutorFactory.create(src);
            rootExecutor = DiskPriorityExecutorFactory.create(dest);
            writeExecutor = DiskPriorityExecutorFactory.create(src);
            singleExecutor = Executors.newSingleThreadExecutor();
            int reserved = DiskPriorityExecutorFactory.reservedThreads() + 1;
            int threadLimit = Runtime.getRuntime().availableProcessors() - reserved;
            if (threadLimit < 1) {
                Log.logger.warn(STRINGS[83]);
                threadLimit = 1;
            }
            if (threadLimit > getOptions().maxThreads) {
                Log.logger.warn(String.format(STRINGS[27],
                        threadLimit, reserved, getOptions().maxThreads, reserved));
                threadLimit = getOptions().maxThreads;
            }

            threadCount = threadLimit;
        }
        return loadable.entries;
    }

    public static void appendLog(String path, String name, String s) {
        try {
            BufferedWriter out = new BufferedWriter(new FileWriter(path + "/" + name + STRINGS[97], true));
            out.append(s);
            out.close();
        } catch (Exception e) {
            Log.logger.debug(Log.stackTrace(e));
        }
    }

    private static boolean runWriter(CountDownLatch latch, Queue<Chunk> pendingQueue, ArrayList<Chunk> buffers, PointCacheWriter manager, AtomicBoolean complete, Config options, ModelLoader<CacheTree> context, ProgressTracker progressTracker, Consumer<String> consumer) {
        try {
            Map<Sink, CacheEntry> tileCache = new HashMap<>();
            String p = options.directory.toString();
            long lastFlush = System.currentTimeMillis();
            long flushSize = 0;
            int s = 0;
            long writeQt = 0;
            long encodeQt = 0;
            byte[] byteBuffer = new byte[BUFFER_POINTS * options.format.getStride()];

            while (true) {
                if (complete.get() && pendingQueue.isEmpty()) break;

                long start = System.nanoTime();
                try {
                    Chunk chunk = pendingQueue.poll();

                    if (chunk == null) continue;
                    if (chunk.reported) {
                        String logMsg = STRINGS[0] + chunk.label;
                        PointCacheWriter.appendLog(p, STRINGS[32], logMsg + "\n");
                        Log.logger.debug(logMsg + "\n");
                        consumer.accept(logMsg);
                        progressTracker.setDescription(chunk.label);
                    }

                    writeQt = writeQt + System.nanoTime() - start;

                    if (chunk != null) {
                        long a = System.nanoTime();
                        int encoded = chunk.encode(tileCache, byteBuffer);
                        if (encoded + chunk.getPending() != chunk.getTotal()) System.out.println();
                        encodeQt = encodeQt + System.nanoTime() - a;
                        flushSize = flushSize + encoded;
                        s++;
                        bytesFlushed = bytesFlushed + chunk.getPending();
                        bytesBuffered = bytesBuffered + chunk.getTotal();
                        if (chunk.traced) {
                            PointCacheWriter.appendLog(p, STRINGS[51], (STRINGS[38] + chunk.label) + "\n");
                            Log.logger.debug(STRINGS[57] + chunk.label + "\n");
                            consumer.accept(STRINGS[57] + chunk.label);
                        }

                        returnBuffer(buffers, manager.getSlotLimit(), chunk);
                    }

                    long now = System.currentTimeMillis();
                    if (!pendingQueue.isEmpty() && now <= lastFlush + TIME_WINDOW_MS)     continue;

                    double writeInterval = (now - lastFlush) / 1000.0;
                    int flushedMb = (int) (flushSize / (1024 * 1024));
                    flushSize = 0;
                    lastFlush = now;
                    s = 0;

                    List<CacheEntry> evictionCandidates = tileCache.values().stream().collect(Collectors.toList());
                    Collections.sort(evictionCandidates);
                    Deque<CacheEntry> toEvict = new ArrayDeque<>(evictionCandidates);
                    long liveSize = evictionCandidates.stream().mapToLong(CacheEntry::getByteCount).sum();
                    int evicted = 0;
                    long freed = 0;

                    while (liveSize > MAX_SAMPLE_BYTES) {
                        CacheEntry victim = toEvict.remove();
                        int size = victim.getByteCount();
                        flushSize += size;
                        bytesProcessed += size;
                        liveSize -= size;
                        Chunk.fill(victim.getSink(), null, victim);
                        tileCache.remove(victim.getSink(), victim);
                        evicted++;
                        freed += size;
                    }
                } catch (IOException e) {
                    Log.logger.error(STRINGS[33]);
                    Log.logger.error(Log.stackTrace(e));
                } catch (Exception e) {
                    Log.logger.error(STRINGS[50]);
                    Log.logger.error(Log.stackTrace(e));
                }
            }

            flushRemaining(pendingQueue, options, context, consumer, tileCache);
            return true;

        } catch (Throwable e) {
            Log.logger.error(STRINGS[16]);
            Log.logger.error(Log.stackTrace(e));
            return false;
        }
        finally {
            latch.countDown();
        }
    }

    private static void flushRemaining(Queue<Chunk> pendingQueue, Config options, ModelLoader<CacheTree> context, Consumer<String> consumer, Map<Sink, CacheEntry> tileCache) throws IOException, FileNotFoundException {
        long flushNanos = System.currentTimeMillis();

        //clean up the remaining chunks
        List<CacheEntry> remaining = tileCache.values().stream().collect(Collectors.toList());
        long sizeSum = remaining.stream().mapToLong(CacheEntry::getByteCount).sum();
        Log.logger.debug(String.format(STRINGS[40], sizeSum, remaining.size()));

        writeCache(options, context, remaining);

        String time = Duration.ofMillis(System.currentTimeMillis() - flushNanos).toString();
        Log.logger.debug(String.format(STRINGS[41], time));
        consumer.accept(String.format(STRINGS[80], time));
        Log.logger.debug(String.format(STRINGS[67], bytesProcessed));
        consumer.accept(String.format(STRINGS[28], bytesProcessed));
        Log.logger.debug(String.format(STRINGS[46], bytesProcessed / 20));
        consumer.accept(String.format(STRINGS[20], bytesProcessed / 20));
        Log.logger.debug(String.format(STRINGS[95], pendingQueue.size()));
        consumer.accept(String.format(STRINGS[86], pendingQueue.size()));
    }

    private static void writeIndexFiles(Config options, List<CacheEntry> entries) throws IOException, FileNotFoundException {
        String logName = STRINGS[25];
        File dest = options.directory.resolve(logName).toFile();

        File table = options.directory.resolve(STRINGS[12]).toFile();
        DefaultPaths.clearFile(table);
        DefaultPaths.clearFile(dest);

        try (PrintWriter writer = new PrintWriter(new BufferedOutputStream(new FileOutputStream(dest)));
        BufferedOutputStream pointWriter = new BufferedOutputStream(new FileOutputStream(table))) {

            final long[] offset = {0L};

            for (CacheEntry e : entries) {
                int bytes = e.getByteCount();
                bytesProcessed += bytes;

                Sink key = e.getSink();

                long size = key.getSize();
                if (key.getFile().exists() || size > options.sizeLimit)    Chunk.fill(key, null, e);
                   else {
                    writer.printf(STRINGS[78], key.getName(), offset[0], bytes);
                    e.writeTo(pointWriter);

                    offset[0] += bytes;
                }
            }

            pointWriter.flush();
        }
    }

    private static void writeCache(Config options, ModelLoader<CacheTree> context, List<CacheEntry> entries) throws IOException, FileNotFoundException {
        File cache = options.directory.resolve(options.format.getFileType().getFileName()).toFile();
        DefaultPaths.clearFile(cache);
        Log.logger.info(STRINGS[14] + cache);
        long actualTotalBytes;
        try (DataOutputStream out = new DataOutputStream(new FileOutputStream(cache))) {
            ByteArrayOutputStream offsetTableBuffer = new ByteArrayOutputStream();
            context.mode = ModelLoader.DEFAULT_MODE;
            OffsetTable offsetTabler = writeOffsetTable(entries, options.sizeLimit, offsetTableBuffer);;
            long tableSize = offsetTabler.totalBytes;
            int entryCount = (int) offsetTabler.count;
            context.tableSize = entryCount;
            context.offsetBuffer = offsetTableBuffer;

            context.totalBytes = tableSize;
            context.bodySupplier = () -> {
                long bodyBytes = 0;
                try {
                for (CacheEntry e : entries) {
                    int bytes = e.getByteCount();
                    Sink key = e.getSink();
                    long size = key.getSize();
                    if (key.getFile().exists() || size > options.sizeLimit) continue;
                    e.writeTo(out);
                    bodyBytes += bytes;
                }
                } catch (IOException e) {
                    Log.logger.debug(Log.stackTrace(e));
                }
                return bodyBytes;
            };

            context.prepare();
            actualTotalBytes = context.write(out, f -> {});
            Log.logger.info(STRINGS[70] + actualTotalBytes + STRINGS[93]);
        }

        long fileSize = cache.length();

        if (actualTotalBytes != fileSize) {
            if (fileSize > context.config.maxBytes) {
                Log.logger.error(
                        STRINGS[75] + actualTotalBytes + Integer.MAX_VALUE + STRINGS[30]
                                + STRINGS[64]
                                + fileSize + STRINGS[82]);
                return;
            }
            Log.logger.error(
                    STRINGS[29] + actualTotalBytes + STRINGS[74] + fileSize + STRINGS[37]);
            return;
        }
    }

    private static OffsetTable writeOffsetTable(List<CacheEntry> entries, long PAGE_SIZE, ByteArrayOutputStream buffer) throws IOException {
        long currentOffset = 0L;
        DataOutputStream out = new DataOutputStream(buffer);

        int back = 0;
        for (CacheEntry e : entries) {
            int bytes = e.getByteCount();
            bytesProcessed += bytes;

            Sink key = e.getSink();

            long size = key.getSize();
            if (key.getFile().exists() || size > PAGE_SIZE) {Chunk.fill(key, null, e); continue;}
            out.writeLong(key.getOffset());
            out.writeInt((int) currentOffset);
            out.writeInt(bytes);
            currentOffset += bytes;
            back++;
        }

        return new OffsetTable(currentOffset, back);
    }

    private ScanResult scan() {
        CacheMode mode = resolveMode();
        List<Loadable> list = mode.listFiles(this, getOptions());
        if (list.isEmpty()) return new ScanResult(null, null);
        Path path = null;
        switch (mode) {
            case PTS, LOCATORS -> path = getOptions().basePath.getRoot();

            case E57 -> path = getOptions().filePath.get(0).getFile().toPath().getRoot();
        }

        return new ScanResult(list, path);
    }

    public static void main(String[] args) {
        double start = System.currentTimeMillis();
        AbstractCache.FileKeyFactory.initialize();
        InputStreamReader inputStreamReader = new InputStreamReader(System.in);
        BufferedReader bufferedReader = new BufferedReader(inputStreamReader);

        Path base = null;
        Path target = null;
        while (base == null) {
            System.out.println(STRINGS[15]);
            String input = "";
            try {
                base = Paths.get(bufferedReader.readLine());
                if (!base.toFile().exists()) {
                    System.out.println(STRINGS[91]);
                    base = null;
                }
            } catch (InvalidPathException e) {
                System.out.println(STRINGS[24]);
                base = null;
            } catch (IOException e) {
                Log.logger.debug(Log.stackTrace(e));
            }

        }

        while (target == null) {
            System.out.println(STRINGS[19]);
            String input = "";
            try {
                target = Paths.get(bufferedReader.readLine());
                if (target.toFile().exists() && (!target.toFile().isDirectory() || target.toFile().listFiles().length > 0)) {
                    System.out.println(STRINGS[59]);
                    target = null;
                }
            } catch (InvalidPathException e) {
                System.out.println(STRINGS[45]);
                target = null;
            } catch (IOException e) {
                Log.logger.debug(Log.stackTrace(e));
            }
        }

        Config options = new Config();
        options.filePath = null;
        options.directory = target;
        options.name = "";

        options.basePath = base;
        options.offset = new geometry.Point2(0.0, 0.0);
        options.setDepth(50);
        options.ratio = 0.0;

        options.filter = ImageFilter.DEFAULT;
        options.quality = PointFilter.octreeFilterPointQuality;
        options.tolerance = 0.003f;
        options.minTolerance = 0.001f;
        options.depth = 4;
        options.splits = 2;
        options.passes = 1;
        options.compressed = true;
        options.sizeLimit = 200;
        options.blockSize = 200;
        options.verbose = true;
        options.maxThreads = Runtime.getRuntime().availableProcessors()-2;
        options.validator = (f) -> f.getIndex() != -1;
        options.mode = CacheMode.LOCATORS;
        options.startDate = new Date();

        parseArgs(options, args);

        PointCacheWriter context = new PointCacheWriter(options);

        ProgressTracker progressTracker1 = new ProgressTracker();

        Runnable updateProgressTask = () -> {};

        ScheduledFuture<?> futureTask = Executors.newSingleThreadScheduledExecutor().scheduleAtFixedRate(
                updateProgressTask,
                10000, // initial delay in milliseconds
                100, // period in milliseconds
                TimeUnit.MILLISECONDS);

        CountDownLatch cacheLatch = new CountDownLatch(1);
        context.processAsync(progressTracker1, System.out::println).thenAccept(e -> cacheLatch.countDown());
        try {
            cacheLatch.await();
        } catch (InterruptedException ex) {
            // Restore interrupted state...
            Thread.currentThread().interrupt();
        }
        String span = DateUtil.formatSpan(Log.startTime);
        futureTask.cancel(false);

        System.out.println(STRINGS[55]);
        Log.logger.info(STRINGS[13]+span);
        System.out.printf(STRINGS[66]);
        try {
            int ascii_char;
            ascii_char = bufferedReader.read();
        } catch (IOException e) {
            Log.logger.error(Log.stackTrace(e));
        }

        System.exit(0);
    }

    private static void parseArgs(Config eo, String[] args) {
        for (int i = 0; i < args.length; i++) {
            String arg = args[i];
            if (arg.equals(STRINGS[69])) {
                try {
                    eo.setDepth(Integer.parseInt(args[++i]));
                } catch (NumberFormatException e) {
                    System.out.println(STRINGS[61] + args[i]);
                }
            } else if (arg.equals(STRINGS[96])) {
                eo.compressed = !eo.compressed;
            } else if (arg.equals(STRINGS[34])) {
                try {
                    eo.blockSize = Integer.parseInt(args[++i]);
                } catch (NumberFormatException e) {
                    System.out.println(STRINGS[71] + args[i]);
                }
            } else if (arg.equals(STRINGS[7])) {
                try {
                    eo.tolerance = Float.parseFloat(args[++i]);
                } catch (NumberFormatException e) {
                    System.out.println(STRINGS[1] + args[i]);
                }
            } else if (arg.equals(STRINGS[23])) {
                eo.verbose = !eo.verbose;
            }
        }
    }


}
