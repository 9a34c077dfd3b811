package unnamed;

import java.util.Deque;
import java.util.Iterator;
import java.util.List;
import java.util.Queue;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.CompletionException;
import java.util.concurrent.ConcurrentLinkedQueue;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.atomic.AtomicLong;
import java.util.function.Consumer;

/**
 * The readers of a point cache's sources: each takes a source after the other, fills buffers
 * ({@link Chunk}) from the pool with its points and queues them for the writer, which gives them
 * back to the pool when it has sorted their points.
 */
public class ChunkPipeline {

    /** Set while memory runs low: the readers wait before they fill another chunk. */
    public volatile boolean throttled;

    private final ExecutorService executor;
    private final int bufferPoints;
    private final Queue<Chunk> pending;
    private final List<Chunk> buffers;
    private final Config config;
    private final Sink root;
    private final Queue<Chunk> output = new ConcurrentLinkedQueue<>();
    private final AtomicLong read = new AtomicLong();
    private ProgressTracker tracker = new ProgressTracker();
    private Consumer<String> listener = message -> { };
    private volatile boolean running;
    private volatile long budget;
    private volatile Exception failure;
    private volatile long startTime;

    /**
     * @param executor     runs the readers
     * @param bufferPoints the points a chunk holds
     * @param pending      the queue of the filled chunks, which the writer takes
     * @param buffers      the pool of empty chunks
     * @param config       the settings of the cache
     * @param root         the root of the octree the points go to
     */
    public ChunkPipeline(ExecutorService executor, int bufferPoints, Queue<Chunk> pending, List<Chunk> buffers,
                         Config config, Sink root) {
        this.executor = executor;
        this.bufferPoints = bufferPoints;
        this.pending = pending;
        this.buffers = buffers;
        this.config = config;
        this.root = root;
    }

    /** The milliseconds since the readers started; 0 before they start. */
    public long elapsedMillis() {
        return startTime == 0 ? 0 : System.currentTimeMillis() - startTime;
    }

    /** The points read so far. */
    public long snapshot() {
        return read.get();
    }

    /** Sets who is told which source is read. */
    public void setListeners(ProgressTracker tracker, Consumer<String> listener) {
        this.tracker = tracker;
        this.listener = listener;
    }

    /**
     * Starts the readers.
     *
     * @param sources the sources; the readers take them from the front
     * @param budget  the points expected
     * @param slots   the chunks that may be filled or queued at once
     * @param threads the readers
     * @return done when all sources are read; failed when a reader failed ({@link #getFailure()})
     */
    public CompletableFuture<Void> start2(Deque<Loadable> sources, long budget, int slots, int threads) {
        this.budget = budget;
        running = true;
        startTime = System.currentTimeMillis();
        CompletableFuture<?>[] readers = new CompletableFuture<?>[Math.max(1, threads)];
        for (int i = 0; i < readers.length; i++) {
            readers[i] = CompletableFuture.runAsync(() -> readAll(sources, slots), executor);
        }
        return CompletableFuture.allOf(readers).whenComplete((done, e) -> running = false);
    }

    private void readAll(Deque<Loadable> sources, int slots) {
        try {
            Loadable source;
            while (failure == null && (source = poll(sources)) != null) {
                read(source, slots);
            }
        } catch (InterruptedException | RuntimeException e) {
            failure = e;
            throw new CompletionException(e);
        }
    }

    private static Loadable poll(Deque<Loadable> sources) {
        synchronized (sources) {
            return sources.poll();
        }
    }

    private void read(Loadable source, int slots) throws InterruptedException {
        String name = source.getFile().getName();
        listener.accept("Reading " + name);
        tracker.setLabel(name);
        Chunk chunk = null;
        long first = 0;
        for (Iterator<Page> points = source.iterator(0); points.hasNext(); ) {
            if (chunk == null) {
                chunk = take(slots);
                chunk.open(name + " from point " + first, config.format, root);
                chunk.reported = first == 0;
                chunk.traced = config.verbose;
                output.add(chunk);
                first += bufferPoints;
            }
            boolean full = chunk.add(config.toLocal(points.next()));
            read.incrementAndGet();
            if (full) {
                queue(chunk);
                chunk = null;
            }
        }
        if (chunk != null) {
            queue(chunk);
        }
    }

    /** An empty chunk from the pool, once there is one and memory isn't low. */
    private Chunk take(int slots) throws InterruptedException {
        Chunk chunk;
        while (throttled || output.size() + pending.size() >= slots
                || (chunk = PointCacheWriter.takeBuffer(buffers)) == null) {
            Thread.sleep(10);
        }
        return chunk;
    }

    private void queue(Chunk chunk) {
        output.remove(chunk);
        pending.add(chunk);
    }

    /** The chunks being filled. */
    public Queue<Chunk> getOutput() {
        return output;
    }

    /** Whether the readers are running. */
    public boolean isRunning() {
        return running;
    }

    /** The share of the points expected that has been read. */
    public float getProgress() {
        long expected = getBudget();
        return expected == 0 ? 1f : (float) read.get() / expected;
    }

    /** The points expected, or those read when there were more. */
    public long getBudget() {
        return Math.max(budget, read.get());
    }

    public boolean hasFailure() {
        return failure != null;
    }

    /** What made a reader fail, null when none did. */
    public Exception getFailure() {
        return failure;
    }
}
