package unnamed;

import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

/**
 * Runs tasks later, once or over and over, on one background thread that does not keep the application
 * alive.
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
	 * Runs the task over and over: first after the delay, then each time the delay after its last run
	 * ended (a check that watches something, such as a folder).
	 *
	 * @param task        the task
	 * @param delayMillis the delay, in milliseconds
	 */
	public static void schedule(Runnable task, long delayMillis) {
		EXECUTOR.scheduleWithFixedDelay(task, delayMillis, delayMillis, TimeUnit.MILLISECONDS);
	}

	/**
	 * Where a drop at a pixel of a view points into the scene, for the source the dropped files
	 * make: the ray from the eye through the pixel.
	 *
	 * @param x         the pixel's column
	 * @param y         the pixel's row
	 * @param source    the source the dropped files go into
	 * @param root      the folder the source's files are kept in
	 * @param view      the view dropped on
	 * @param normalize whether the direction is made a unit one
	 * @param invert    whether the direction points back to the eye
	 * @param distance  how far along the ray the drop's position lies
	 * @param log       whether the drop point is logged
	 */
	public static DropPoint computeDropPoint(int x, int y, ColumnHandler source, java.nio.file.Path root,
			AppearanceFactory2 view, boolean normalize, boolean invert, double distance, boolean log) {
		geometry.Point3 origin = new geometry.Point3();
		geometry.Displacement direction = new geometry.Displacement();
		view.computeRay(x, y, origin, direction);
		if (normalize && direction.length() > 0)
			direction.normalize();
		if (invert)
			direction.negate();
		geometry.Point3 position = new geometry.Point3(origin);
		position.scaleAdd(distance, direction, position);
		if (log)
			Log.logger.debug("Drop of " + source + " (files in " + root + ") at " + x + "," + y + " points to "
					+ position);
		return new DropPoint(origin, direction, position);
	}
}
