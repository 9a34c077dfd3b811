package unnamed;

import java.nio.file.Path;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * Makes the thread pools that read from and write to disks: a pool for each use, its threads
 * named after the disk, so that a disk's load can be told in a thread dump.
 */
final class DiskPriorityExecutorFactory {

    private static final AtomicInteger pools = new AtomicInteger();

    private DiskPriorityExecutorFactory() {
    }

    /**
     * A new pool of daemon threads, made as its tasks need them.
     *
     * @param disk the root of the disk the tasks use, null when not known
     */
    static ExecutorService create(Path disk) {
        String name = "disk " + disk + " #" + pools.incrementAndGet();
        AtomicInteger threads = new AtomicInteger();
        return Executors.newCachedThreadPool(task -> {
            Thread thread = new Thread(task, name + "-" + threads.incrementAndGet());
            thread.setDaemon(true);
            return thread;
        });
    }

    /** The processors the pools keep busy: one for each pool made. */
    static int reservedThreads() {
        return pools.get();
    }
}
