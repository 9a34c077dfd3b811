package unnamed;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Runs the tasks posted to it one after another, in the order they come, on a thread of its own.
 */
public final class Scheduler {

	private static final ExecutorService executor = Executors.newSingleThreadExecutor(runnable -> {
		Thread thread = new Thread(runnable, "Scheduler");
		thread.setDaemon(true);
		return thread;
	});

	private Scheduler() {
	}

	/** Queues a task. */
	public static void post(Runnable task) {
		executor.execute(task);
	}

	/** Same as {@link #post(Runnable)}. */
	public static void submit(Runnable task) {
		post(task);
	}
}
