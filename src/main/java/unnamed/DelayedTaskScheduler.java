package unnamed;

import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

/**
 * Runs tasks later, on one background thread that does not keep the application alive.
 */
public final class DelayedTaskScheduler {

	private static final ScheduledExecutorService EXECUTOR = Executors.newSingleThreadScheduledExecutor(task -> {
		Thread thread = new Thread(task, "delayed-tasks");
		thread.setDaemon(true);
		return thread;
	});

	private DelayedTaskScheduler() {
	}

	/**
	 * Runs the task once, after the delay but not sooner than the minimum wait.
	 *
	 * @param task       the task
	 * @param delayNanos the delay, in nanoseconds
	 * @param minMillis  the minimum wait, in milliseconds
	 */
	public static void schedule(Runnable task, long delayNanos, long minMillis) {
		long wait = Math.max(delayNanos, TimeUnit.MILLISECONDS.toNanos(minMillis));
		EXECUTOR.schedule(task, wait, TimeUnit.NANOSECONDS);
	}

	/**
	 * Runs the task once, after the delay.
	 *
	 * @param task        the task
	 * @param delayMillis the delay, in milliseconds
	 */
	public static void schedule(Runnable task, long delayMillis) {
		schedule(task, 0L, delayMillis);
	}
}
