package unnamed;

import java.awt.Rectangle;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;
import java.util.concurrent.CancellationException;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;

import app.image.AbstractCache;

/**
 * Manages the application's project (the one its {@link AppContext} has open): which projects
 * were changed since they were built, the one task that works on them at a time (with its
 * cancelling), whether the application is busy, the project's build and output folders, and the
 * patch settings and image size its panoramas are rendered with.
 */
public class ProjectManager
{
	/** The name of the folder, in the project's folder, that a build writes into. */
	private static final String BUILD_FOLDER = "build";

	/** How long {@link #stopTask(boolean, boolean, Object)} waits for the task to end, in seconds. */
	private static final int STOP_WAIT_SECONDS = 10;

	/** Whether the colour balance of the patches is locked: their balance can't be changed. */
	public static boolean balanceLocked;

	/**
	 * Made on first use; getInstance is synchronized, so there is only ever one.
	 */
	private static ProjectManager instance;

	/**
	 * Keeps each project once, in the order it was first marked; the build thread clears it under
	 * the lock.
	 */
	private final Set<Object> changed = new LinkedHashSet<>();
	private CompletableFuture<?> task;
	/**
	 * Volatile because the build thread reads it, and requestCancel sets it, without the lock.
	 */
	private volatile boolean cancelRequested;
	private boolean busy;
	private Path outputDirectory;
	private Marker2 patchSettings;
	private boolean patchSettingsForBoth;

	/**
	 * @return the application's project manager
	 */
	public static synchronized ProjectManager getInstance()
	{
		if (instance == null)
		{
			instance = new ProjectManager();
		}
		return instance;
	}

	/**
	 * Tells in words the size the images of panoramas are kept in.
	 *
	 * @param type the image size, or null for none
	 * @return the text, null for no size
	 */
	public static String getProjectionInfo(ProjectionType type)
	{
		if (type == null)
		{
			return null;
		}
		if (type == ProjectionType.ORIG)
		{
			return "Panorama images are kept in the size they were taken in.";
		}
		return "Panorama images are kept at " + type.getWidth() + " x " + type.getHeight()
			+ " pixels, their depth at " + type.getDepthWidth() + " pixels wide.";
	}

	/**
	 * @return the project the application has open, null when none is
	 */
	public Object getCurrentProject()
	{
		AppContext context = AppContext.getInstance();
		return context == null ? null : context.getRegistry();
	}

	/**
	 * @return whether the application has a project open
	 */
	public boolean hasProject()
	{
		return getCurrentProject() != null;
	}

	/**
	 * Marks the open project as changed since it was last built.
	 */
	public synchronized void markModified()
	{
		Object project = getCurrentProject();
		if (project != null)
		{
			changed.add(project);
		}
	}

	/**
	 * Takes in the state a view shows of the open project: a saved document leaves the project as
	 * it was built, an unsaved one marks it changed. The view is redrawn.
	 *
	 * @param view  the view
	 * @param saved whether the view's document is saved
	 */
	public void update(Object view, boolean saved)
	{
		if (!saved)
		{
			markModified();
		}
		Log.logger.debug("Project state from " + view.getClass().getSimpleName() + ": " + (saved ? "saved" : "changed"));
		refreshView();
	}

	/**
	 * Reloads projects: their changes are dropped, unless kept, so that they count as built again.
	 *
	 * @param projects    the projects
	 * @param keepChanges whether their changes stay to be built
	 */
	public synchronized void reloadProjects(List<?> projects, boolean keepChanges)
	{
		if (!keepChanges)
		{
			changed.removeAll(projects);
		}
		refreshView();
	}

	/**
	 * @return the projects changed since they were built: the targets of the next build
	 */
	public synchronized Set<?> getTargets()
	{
		// A copy made under the lock, so callers can go over it while a build clears the set.
		return Collections.unmodifiableSet(new LinkedHashSet<>(changed));
	}

	/**
	 * @return the folder a build of the open project writes into, null when no project is open
	 */
	public Path getBuildDirectory()
	{
		AppContext context = AppContext.getInstance();
		if (context == null || context.getRegistry() == null)
		{
			return null;
		}
		return context.getRegistry().getLocation().resolve(BUILD_FOLDER);
	}

	/**
	 * @param outputDirectory the folder the project's build was last published to
	 */
	public synchronized void setOutputDirectory(Path outputDirectory)
	{
		this.outputDirectory = outputDirectory;
		Log.logger.info("Project published to " + outputDirectory);
	}

	/**
	 * @return whether the application is busy: its views take no input
	 */
	public synchronized boolean isBusy()
	{
		return busy;
	}

	/**
	 * @param busy whether the application is busy
	 */
	public synchronized void setBusy(boolean busy)
	{
		this.busy = busy;
	}

	/**
	 * Lays out and redraws the main window.
	 */
	public void refreshView()
	{
		AppContext3 context = AppContext3.getInstance();
		if (context != null)
		{
			context.refresh();
		}
	}

	/**
	 * @return whether a task works on the project now
	 */
	public synchronized boolean isTaskRunning()
	{
		return task != null && !task.isDone();
	}

	/**
	 * Asks the running task to stop at its next check.
	 */
	public void requestCancel()
	{
		// No lock is needed: the flag is volatile, and the build reads it between files.
		cancelRequested = true;
	}

	/**
	 * @return whether the task was asked to stop
	 */
	public boolean isCancelRequested()
	{
		return cancelRequested;
	}

	/**
	 * @return whether the running task was asked to stop and has not ended yet
	 */
	public boolean isCancelling()
	{
		return cancelRequested && isTaskRunning();
	}

	/**
	 * Asks the running task to stop; it runs (and counts as running) until its next check.
	 */
	public synchronized void cancelTask()
	{
		requestCancel();
	}

	/**
	 * Stops the running task.
	 *
	 * @param wait      whether to wait (a while) until it has ended
	 * @param interrupt whether to interrupt the thread that runs it
	 * @param caller    who stops it, named in the log
	 */
	public void stopTask(boolean wait, boolean interrupt, Object caller)
	{
		CompletableFuture<?> running;
		// Only reading the task takes the lock; waiting is done outside it. Holding the lock for
		// up to ten seconds would block build's final clear of the changed set, and every
		// synchronized method.
		synchronized (this)
		{
			running = task;
		}
		if (running == null || running.isDone())
		{
			return;
		}
		Log.logger.info("Task stopped by " + caller.getClass().getSimpleName());
		requestCancel();
		if (wait)
		{
			try
			{
				// After the wait times out the task is only logged; it keeps running.
				running.get(STOP_WAIT_SECONDS, TimeUnit.SECONDS);
			}
			catch (CancellationException | ExecutionException e)
			{
				Log.logger.debug("Task ended: " + e);
			}
			catch (TimeoutException e)
			{
				Log.logger.warn("Task still running after " + STOP_WAIT_SECONDS + " s");
			}
			catch (InterruptedException e)
			{
				// The interrupt flag is set again so the caller still sees it.
				Thread.currentThread().interrupt();
			}
		}
	}

	/**
	 * Builds the open project in the background: its folder's files (all but the build folder) are
	 * copied into its build folder ({@link #getBuildDirectory()}), which a publishing copies on.
	 * The build checks between files whether it was asked to stop. A build that ends well leaves
	 * no project changed.
	 *
	 * @param progress told of each file built, null for none
	 * @return the build's result: {@link TaskResult#SUCCESS}; {@link TaskResult#SKIPPED} when no
	 *         project is open or a task runs already; {@link TaskResult#FAILED} when a file can't be
	 *         copied or the build was stopped
	 */
	public synchronized CompletableFuture<TaskResult> compile(java.util.function.Consumer<Path> progress)
	{
		Path build = getBuildDirectory();
		// Only one task at a time: while one runs, a build is skipped, not started alongside it.
		if (build == null || isTaskRunning())
		{
			return CompletableFuture.completedFuture(TaskResult.SKIPPED);
		}
		// Cleared before the start, so a stop asked of an earlier task doesn't end this one at
		// once.
		cancelRequested = false;
		Path folder = build.getParent();
		// The task is set while compile still holds the lock, so isTaskRunning sees it as soon as
		// compile returns.
		CompletableFuture<TaskResult> running = CompletableFuture.supplyAsync(() -> build(folder, build, progress));
		task = running;
		return running;
	}

	private TaskResult build(Path folder, Path build, java.util.function.Consumer<Path> progress)
	{
		try (java.util.stream.Stream<Path> files = java.nio.file.Files.walk(folder))
		{
			for (Path file : (Iterable<Path>) files.filter(java.nio.file.Files::isRegularFile)
				.filter(f -> !f.startsWith(build))::iterator)
			{
				// Checked before each file; a stopped build leaves the files copied so far, and
				// the changed projects stay marked.
				if (cancelRequested)
				{
					Log.logger.info("Build stopped");
					return TaskResult.FAILED;
				}
				// The path within the project is kept: folder/a/b.txt goes to build/a/b.txt.
				Path target = build.resolve(folder.relativize(file));
				java.nio.file.Files.createDirectories(target.getParent());
				java.nio.file.Files.copy(file, target, java.nio.file.StandardCopyOption.REPLACE_EXISTING);
				if (progress != null)
				{
					progress.accept(file);
				}
			}
		}
		catch (java.io.IOException | java.io.UncheckedIOException e)
		{
			Log.logger.error("Build of " + folder + " failed: " + e.getMessage());
			return TaskResult.FAILED;
		}
		// Reached only when every file was copied. Projects marked during the build are cleared
		// too; the lock is taken because other threads use the set under it.
		synchronized (this)
		{
			changed.clear();
		}
		return TaskResult.SUCCESS;
	}

	/**
	 * Forgets the task and its cancelling, so that a new one can start.
	 */
	public synchronized void resetTask()
	{
		// The reference is dropped even if the task still runs; isTaskRunning then reports none.
		task = null;
		cancelRequested = false;
	}

	/**
	 * Drops the images held in the cache, so that they are rendered again.
	 */
	public void clearCache()
	{
		AbstractCache.registry.clear();
	}

	/**
	 * Sets the settings the patches of the project are drawn with; the project counts as changed.
	 *
	 * @param settings the settings
	 * @param both     whether they are for both layers of a dual patch
	 */
	public synchronized void setPatchSettings(Marker2 settings, boolean both)
	{
		this.patchSettings = new Marker2(settings);
		this.patchSettingsForBoth = both;
		markModified();
		Log.logger.debug("Patch settings " + settings.getMode() + (both ? " for both layers" : ""));
	}

	/**
	 * @return whether the patch settings are for both layers of a dual patch
	 */
	public synchronized boolean isDualMode()
	{
		return patchSettingsForBoth;
	}

	/**
	 * @return a copy of the settings the patches are drawn with, null before any are set
	 */
	public synchronized Marker2 getPatchSettings()
	{
		return patchSettings == null ? null : new Marker2(patchSettings);
	}

	/**
	 * Splits an area of a panorama's image into square patches, row by row; the last patches of a row
	 * and of a column are cut at the area's edge.
	 *
	 * @param area the area, in pixels of the image; null for the whole image, at the size the
	 *             panoramas are kept in ({@link #getProjectionType()}; none at their original size)
	 * @param size the side of a patch, in pixels
	 * @return the patches; none for an empty area or a side under one pixel
	 */
	public List<Rectangle> computePatches(Rectangle area, float size)
	{
		if (area == null)
		{
			ProjectionType type = getProjectionType();
			area = new Rectangle(0, 0, type.getWidth(), type.getHeight());
		}
		List<Rectangle> patches = new ArrayList<>();
		// The side is truncated: 64.7 gives 64, and anything under 1 gives no patches.
		int side = (int) size;
		if (side < 1)
		{
			return patches;
		}
		for (int y = area.y; y < area.y + area.height; y += side)
		{
			for (int x = area.x; x < area.x + area.width; x += side)
			{
				// The last patch of a row and of a column is cut at the area's edge: an area 100 x
				// 50 with side 64 gives (0,0,64,50) and (64,0,36,50). An area with no width or
				// height gives none.
				patches.add(new Rectangle(x, y, Math.min(side, area.x + area.width - x), Math.min(side, area.y + area.height - y)));
			}
		}
		return patches;
	}

	/**
	 * @return the size the images of panoramas are kept in (from the render quality set)
	 */
	public ProjectionType getProjectionType()
	{
		return AppSettings.getQuality().getProjection();
	}
}
