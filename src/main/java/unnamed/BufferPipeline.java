package unnamed;

import app.image.BaseImageResource;
import app.image.Fetcher;

import java.awt.image.BufferedImage;
import java.text.MessageFormat;
import java.util.List;
import java.util.Objects;
import java.util.concurrent.CompletionException;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.Semaphore;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.concurrent.atomic.AtomicLong;
import java.util.function.Consumer;
import java.util.stream.Collectors;
import java.util.stream.Stream;

/**
 * Loads the three buffers of one job while holding a slot of a shared semaphore,
 * and turns the job's dimensions into page counters.
 *
 * Key features:
 * - Retry after releasing the buffers when memory runs out
 * - Status updates through a message consumer
 */
class BufferPipeline {

    // Core components
    AudioFile job;           // The job being processed
    private final Config limiter;                   // Supplies the size limit
    private final FileStore2 context;
    private BaseImageResource firstBuffer;
    private BaseImageResource thirdBuffer;
    private BaseImageResource secondBuffer;
    private final Semaphore slots;             // Processing slots
    private final Consumer messageSink;       // for status updates
    private Fetcher.Check<BufferedImage> cancelListener;          // Reports whether the pipeline is still running
    private boolean running;

    // Retries left after running out of memory
    private final AtomicInteger remaining;

    // Buffer pipeline fields
    private final AtomicLong totalBytes;
    private final List items;

    /**
     * Creates a new pipeline for a single job.
     */
    public BufferPipeline(
            AudioFile job,
            Config limiter,
            FileStore2 context,
            Semaphore slots,
            Consumer messageSink,
            AtomicInteger remaining,
            AtomicLong totalBytes,
            List items) {
        this.limiter = limiter;
        this.context = context;
        this.slots = slots;
        this.messageSink = messageSink;
        this.remaining = remaining;
        this.totalBytes = totalBytes;
        this.items = items;

        this.running = true;

        // Validate source
        AudioTags source = job.getTags();
        if (source == null) {
            Log.logger.error(messages[7] + job.getName());
            return;
        }

        // Initialize multi-buffer system
        this.firstBuffer = source.getResource(AudioFormat.PRIMARY);
        this.secondBuffer =source.getResource(AudioFormat.SECONDARY);
        this.thirdBuffer =source.getResource(AudioFormat.TERTIARY);

        cancelListener = event -> running;

        this.job=job;

    }

    /**
     * Loads the buffers, releasing them and retrying when memory runs out.
     */
    public void runWithRetry() throws InterruptedException {
        Logger2[] loggers = Factory.getLoggers();

        // Acquire processing slot
        slots.acquire();
        Log.logger.debug(messages[8] + job.toString());
        messageSink.accept(messages[3] + job.toString());

        // Register the running check with the job and all buffers
        job.addCancelListener(cancelListener);
        firstBuffer.addCancelListener(cancelListener);
        thirdBuffer.addCancelListener(cancelListener);
        secondBuffer.addCancelListener(cancelListener);

        // Retry loop for processing
        boolean done = false;
        do {
            try {
                // Load all buffers
                if (firstBuffer.isEnabled() && (firstBuffer.load() == null)) {
                    throw new ExecutionException(new OutOfMemoryError(messages[23]));
                }
                if (thirdBuffer.isEnabled() && thirdBuffer.load() == null) {
                    throw new ExecutionException(new OutOfMemoryError(messages[1]));
                }
                if (secondBuffer.isEnabled() && secondBuffer.load() == null) {
                    throw new ExecutionException(new OutOfMemoryError(messages[9]));
                }

                // Processing succeeded
                done = true;
                Log.logger.debug(messages[11] + job.toString());

            } catch (java.util.concurrent.ExecutionException | CompletionException e) {
                if (e.getCause() instanceof OutOfMemoryError) {
                    // Calculate total allocated memory before cleanup
                    long beforeBytes = thirdBuffer.getMemorySize()
                            + secondBuffer.getMemorySize()
                            + firstBuffer.getMemorySize();

                    // Aggressive cleanup
                    thirdBuffer.removeCancelListener(cancelListener);
                    secondBuffer.removeCancelListener(cancelListener);
                    firstBuffer.removeCancelListener(cancelListener);
                    thirdBuffer.dispose();
                    secondBuffer.dispose();
                    firstBuffer.dispose();

                    // Verify cleanup
                    long afterBytes = thirdBuffer.getMemorySize()
                            + secondBuffer.getMemorySize()
                            + firstBuffer.getMemorySize();

                    int remaining = this.remaining.decrementAndGet();
                    Log.logger.debug(messages[14] + Checks.formatSize(beforeBytes - afterBytes));
                    if (remaining > 0) {
                        Log.logger.debug(messages[21] + remaining + messages[20]);
                        messageSink.accept(messages[4] + remaining + messages[19]);
                        slots.release();
                        slots.acquire();
                        if (loggers != null) {
                            continue;
                        }
                    }
                    Log.logger.debug(messages[6]);
                    System.gc();
                    Thread.sleep(1000);
                }
            }
        } while (!done);
        Log.logger.debug(messages[10] + job.toString());
    }

    /**
     * Turns the given dimensions into page counters for the job.
     *
     * @param pageSizes List of available page sizes
     * @return List of page counters
     */
    public List<Candidate3> process(List<Dimensions> pageSizes) {
        List<Dimensions> thePageSizes = new CopyOnWriteArrayList<>(pageSizes);
        Log.logger.debug(messages[0] + job.toString());
        messageSink.accept(messages[17] + job.toString());

        Logger2[] loggers = Factory.getLoggers();
        long startTime = System.currentTimeMillis();

        // Dimensions at or above the limit (132 when none is set) are skipped
        Stream<Candidate3> counters = thePageSizes.stream()
                .map((sps) -> {
                    int limit = limiter.getLimit(job.getKind());
                    if (sps.getHeight() >= (limit > 0 ? limit : 132)) {
                        return null;
                    }else {
                        double width = Math.min(sps.getWidth(), limit > 0 ? limit : 132);
                        return new Candidate3(job,context,job.getHandle(),sps.getHeight(),width, Candidate3.flagTwo);
                    }
                })
                .filter(Objects::nonNull)
                .parallel();

        // Process different stages based on buffer availability
        boolean estimate = true;
        if (firstBuffer.isEnabled() && thirdBuffer.isEnabled()) {
            counters = counters.peek(Candidate3::load);
            if (loggers != null) {
                estimate = false;
            } else {
                Logger2.log("");
            }
        }
        if (estimate) {
            Log.logger.error(messages[18] + job.getName() + messages[16]);
            messageSink.accept(messages[15] + job.getName() + messages[13]);
            long average = (long) ((double) (job.estimateSize(new AudioFormat[]{AudioFormat.FULL}) / 4L) / thePageSizes.size());
            messageSink.accept(messages[5] + average);
            counters = counters.peek((p) -> p.setEstimate(average));
        }

        // Process and finalize results
        AtomicLong totalBytes = this.totalBytes;
        List<Candidate3> finalItems = counters
                .peek((p) -> totalBytes.addAndGet(p.getSize()))
                .sequential()
                .collect(Collectors.toList());

        // Log completion
        long endTime = System.currentTimeMillis();
        Object[] args = {items.size(), job.getName(), endTime - startTime};
        String message = MessageFormat.format(messages[12], args);
        Log.logger.debug(message);
        messageSink.accept(message);

        finish();
        return finalItems;
    }

    /**
     * Cleanup method called at the end of processing.
     * Releases the buffers and the processing slot.
     */
    private void finish() {
        running = false;
        job.removeCancelListener(cancelListener);
        thirdBuffer.removeCancelListener(cancelListener);
        secondBuffer.removeCancelListener(cancelListener);
        firstBuffer.removeCancelListener(cancelListener);
        thirdBuffer.dispose();
        secondBuffer.dispose();
        firstBuffer.dispose();
        Log.logger.debug(messages[2] + job.toString());
        messageSink.accept(messages[22] + job.toString());
        System.gc();
        this.slots.release();
    }

    private static final String[] messages;
    static {
        String[] decoded = new String[24];
        int x = 0;
        String data = "~ \u001Ci\u007Fo3Zo\u0019flc.\u001D&r:\u001D'd`}P*\u0004hy\u007F}O*\bcbh:\u001D;\u0001b+r5T=\r'is;[*\u001B\u0018o*\u0005bju8Yo\u001Don&?H)\u000Fbyu}R)I\u0017q \bcbh:\u001D;\u0001b+d([)\fux&2[o\u000Fr:\u001D'd`}P*\u0004hy\u007Fq\u001D\u0019x<\u001Dnfg)X+Iwdo3I<If+v<Z*S'/s Iunr/T*\u001A'gc;IuIpjo)T!\u000E'mi/\u001D\"\fjdt$\u001D;\u0006'ic}[=\fbo\u000Es Infg:X<Iadt}\u001Az \u001D'j&-O \nbxu4S(Itgi)\u001D)\u0006u+'r:\u001D'd`}P*\u0004hy\u007F}O*\bcbh:\u001D;\u0001b+u8^ \u0007c+d([)\fu\u0011{&\u0007nxn8Yo\u0005hjb4S(I\u0016q \bcnb}I'\f'is;[*\u001Bt+i;\u001D\"F\u007F\u0014'{g:X<Ihm&&\f2Idds3I*\r'bh}F}\u0014'fu \u0007o\u001Don&-R&\u0007s+e2H!\u001Dt+g/Xo\ft\u007Fo0\\;\fc";
        int length = "~ \u001Ci\u007Fo3Zo\u0019flc.\u001D&r:\u001D'd`}P*\u0004hy\u007F}O*\bcbh:\u001D;\u0001b+r5T=\r'is;[*\u001B\u0018o*\u0005bju8Yo\u001Don&?H)\u000Fbyu}R)I\u0017q \bcbh:\u001D;\u0001b+d([)\fux&2[o\u000Fr:\u001D'd`}P*\u0004hy\u007Fq\u001D\u0019x<\u001Dnfg)X+Iwdo3I<If+v<Z*S'/s Iunr/T*\u001A'gc;IuIpjo)T!\u000E'mi/\u001D\"\fjdt$\u001D;\u0006'ic}[=\fbo\u000Es Infg:X<Iadt}\u001Az \u001D'j&-O \nbxu4S(Itgi)\u001D)\u0006u+'r:\u001D'd`}P*\u0004hy\u007F}O*\bcbh:\u001D;\u0001b+u8^ \u0007c+d([)\fu\u0011{&\u0007nxn8Yo\u0005hjb4S(I\u0016q \bcnb}I'\f'is;[*\u001Bt+i;\u001D\"F\u007F\u0014'{g:X<Ihm&&\f2Idds3I*\r'bh}F}\u0014'fu \u0007o\u001Don&-R&\u0007s+e2H!\u001Dt+g/Xo\ft\u007Fo0\\;\fc".length();
        int blockSize = 15;
        int pos = -1;
        int cipherKey = 46;
        int stage = -1;
        pos++;
        String chunk = data.substring(pos, pos + blockSize);
        while (true) {
            char[] chars = chunk.toCharArray();
            int limit = chars.length;
            int offset = 0;
            do {
                int mask;
                switch (offset % 7) {
                    case 0:
                        mask = 19;
                        break;
                    case 1:
                        mask = 97;
                        break;
                    case 2:
                        mask = 71;
                        break;
                    case 3:
                        mask = 41;
                        break;
                    case 4:
                        mask = 37;
                        break;
                    case 5:
                        mask = 40;
                        break;
                    default:
                        mask = 115;
                        break;
                }
                chars[offset] = (char) (chars[offset] ^ (cipherKey ^ mask));
                offset++;
            } while (limit > offset);
            String complete = new String(chars).intern();
            decoded[x++] = complete;
            pos += blockSize;
            if (pos < length) {
                blockSize = data.charAt(pos);
            } else if (stage == 0) {
                messages = decoded;
                break;
            } else {
                // The second table is decoded with another key
                data = "\u001A_j\u0004\u000B\u0011KxL~\u0007\u000B\u0007\u0002x\u0012\u0016ExB\u000F\u000FTxCa\u0003\t\u0006KxEjB\u001Db\ni\u0011\u001A\nU9^e\f\tCL0O,\u0012\u0001\nV,\no\r\u001B\rL+\u0016\u001BEy\f\u001A\nV?\nx\n\u000BCH9Mi\u0011N\f^x\u0013\u0011Gm\u0005\u000B\u0010\u00185C\u007F\u0011\u0007\r_xLc\u0010N\rxXi\u0016\u001C\n]+\n`\u0007\b\u0017\u000ExXi\u0016\u001C\n]+\n`\u0007\b\u0017\u0011\n\nOx\u0010\u0017\nV?\n$\n\u001CEb\u0007N\u0014Q,B,&\u0017_xB\u0001\u0005\u00185Oa\r\u001C\u001A\u0018*Om\u0006\u0007\r_x^d\u0007N\u0005Q*YxB\f\u0016^>O~";
                length = "\u001A_j\u0004\u000B\u0011KxL~\u0007\u000B\u0007\u0002x\u0012\u0016ExB\u000F\u000FTxCa\u0003\t\u0006KxEjB\u001Db\ni\u0011\u001A\nU9^e\f\tCL0O,\u0012\u0001\nV,\no\r\u001B\rL+\u0016\u001BEy\f\u001A\nV?\nx\n\u000BCH9Mi\u0011N\f^x\u0013\u0011Gm\u0005\u000B\u0010\u00185C\u007F\u0011\u0007\r_xLc\u0010N\rxXi\u0016\u001C\n]+\n`\u0007\b\u0017\u000ExXi\u0016\u001C\n]+\n`\u0007\b\u0017\u0011\n\nOx\u0010\u0017\nV?\n$\n\u001CEb\u0007N\u0014Q,B,&\u0017_xB\u0001\u0005\u00185Oa\r\u001C\u001A\u0018*Om\u0006\u0007\r_x^d\u0007N\u0005Q*YxB\f\u0016^>O~".length();
                blockSize = 15;
                pos = -1;
                cipherKey = 75;
                stage = 0;
            }
            pos++;
            chunk = data.substring(pos, pos + blockSize);
        }
    }
}
