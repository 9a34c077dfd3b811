package app.image;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.atomic.AtomicInteger;

/** A thread of the caches' pool, which reads cache values in the background. */
final class CacheThread extends Thread
{
	private static final ThreadGroup group = new ThreadGroup("cache");
	private static final AtomicInteger count = new AtomicInteger();

	/** The caches' pool: half the processors' threads, daemons. */
	static final ExecutorService executor = Executors.newFixedThreadPool(AbstractCache.calculateThreadCount(), CacheThread::new);

	private CacheThread(final Runnable task)
	{
		super(group, task, "cache-" + count.incrementAndGet());
		setDaemon(true);
	}

	/** Whether the thread is one of the pool's running threads. */
	static boolean owns(final Thread thread)
	{
		return thread.getThreadGroup() == group;
	}
}
