package unnamed;

import support.NonNull;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.CancellationException;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;
import java.util.concurrent.Semaphore;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.concurrent.atomic.AtomicLong;

import javafx.util.Pair;

public class JobRunner
	implements NodeFilter
{
	private static double scale = 1.0D;
	protected static double ratio = 0.5D;
	protected static boolean enabled = true;

	public static boolean isEnabled()
	{
		return enabled;
	}

	public static void setEnabled(boolean en)
	{
		enabled = en;
	}

	public static int batchLimit = 200;

	public static int yieldInterval = 50;

	@NonNull
	private final AppearanceFactory2 host;

	public JobRunner(@NonNull AppearanceFactory2 h, ProgressMonitor m) {
		int flag = ProgressMonitor.getFlag();
		host = h;
		progress = m;
		host.register(this);

		if (Logger2.current() != null)
			ProgressMonitor.setFlag(flag + 1);
	}

	private static final AtomicInteger idCounter = new AtomicInteger(0);
    private int instanceId = idCounter.incrementAndGet();

    private static final boolean legacyFlag = false;

	final ExecutorService executor
		= Executors.newFixedThreadPool(1, r -> new Thread(r,
				strings[1] + instanceId + strings[2]));

	private ProgressMonitor progress;

	public ProgressMonitor getProgress() { return progress; }

	private static boolean stopRequested = true;

	Future currentTask = null;

	AtomicLong generation = new AtomicLong(0);

	@Deprecated
	private static final boolean compatMode = true;

	@Deprecated
	private final Semaphore gate = new Semaphore(1);

	@Deprecated
	private AtomicBoolean interruptRequested = new AtomicBoolean();

	// Starts a new job generation and cancels the previous task.
	public synchronized void submitTask() {
		var correct = host.isActive();
		var gen = generation.incrementAndGet();

		Runnable taskRunner = (correct)
			? () -> runJob(gen, progress)
			: () -> tick(gen);

		var previousTask = currentTask;
		currentTask = executor.submit(taskRunner);
		if (previousTask != null)
			previousTask.cancel(true);
	}

	static boolean shouldStop() {
		if (!enabled)
			return true;
		if (JobRunner.isStopRequested())
			return true;

		return false;
	}

	private int tick(long gen) {
		host.refresh();
		return 0;
	}

	private void runJob(long gen, ProgressMonitor mon) {
		var t = System.nanoTime();

		try {
			processItems(gen, mon, t, RenderStrategy.create(null, host, null, scale, Mode3.DEFAULT));
		} catch (InterruptedException | CancellationException intr) {
			if (intr instanceof InterruptedException)
				Thread.currentThread().interrupt();
		} catch (Exception ex) {
			Log.logger.error(Log.format(ex));
		} finally {
			endBatch();
		}
	}

	public void ensureActive(Long genLong) throws InterruptedException
	{
		var ret = getJobState(genLong);

		if (ret == JobState.JOB_INTERRUPTED)
			throw new InterruptedException();

		if (ret == JobState.JOB_CANCELLED)
			throw new CancellationException();
	}

	public static double getRatio()
	{
		return ratio;
	}

	public static double setRatio(double nrat)
	{
		ratio = Checks.clamp(nrat, 0.0D, 1.0D);
		return ratio;
	}

	public static boolean isStopRequested()
	{
		return stopRequested;
	}

	public static void setStopRequested(boolean sr)
	{
		stopRequested = sr;
	}

	private static final String[] strings;

	// Decodes the class's string table.
	static {
		String[] decoded = new String[3];
		int count = 0;
		String value = "{\u0010Q\u001D(KHW\bWQ)BY\u001E\u0014U\u001F9ON\u001E\u0017E\u0014/S\u001CX\u0007Y\u001D8N\nt\tR#(DR[\u0014\u001D\u0007\u0013\u0011_\u00036ON";
		int runLength = "{\u0010Q\u001D(KHW\bWQ)BY\u001E\u0014U\u001F9ON\u001E\u0017E\u0014/S\u001CX\u0007Y\u001D8N\nt\tR#(DR[\u0014\u001D\u0007\u0013\u0011_\u00036ON".length();
		char startChar = 0x22;
		for (int i = -1; ; ) {
			String partialValue = value.substring(++i, i + startChar);
			String decryptedString = decrypt(partialValue.toCharArray());
			decoded[count++] = decryptedString.intern();
			if ((i += startChar) >= runLength)
				break;
			startChar = value.charAt(i);
		}
		strings = decoded;
	}

	private static String decrypt(char[] chars) {
		int k = 0;
		do {
			int key;
			switch (k % 7) {
				case 0:
					key = 109;
					break;
				case 1:
					key = 53;
					break;
				case 2:
					key = 99;
					break;
				case 3:
					key = 34;
					break;
				case 4:
					key = 14;
					break;
				case 5:
					key = 121;
					break;
				default:
					key = 111;
					break;
			}
			chars[k] = (char) (chars[k] ^ (83 ^ key));
			k++;
		} while (k < chars.length);
		return new String(chars);
	}

	public JobState getJobState(Long gen) {
		if (Thread.interrupted())
			return JobState.JOB_INTERRUPTED;

		if (generation.get() != gen.longValue())
			return JobState.JOB_CANCELLED;

		return JobState.JOB_ALIVE;
	}

	public int processItems(long gen, ProgressMonitor mon, long t
			, RenderStrategy rs) throws InterruptedException
	{
		busy = true;
		boolean submitOtherJobs = false;
		int totalRendered = 0;

		AppContext2 appContext = AppContext2.getInstance();

		Session s = host.getSession();
		s.prepare();
		if (mon != null)
			mon.setProgress(0L);

		for (Iterator<Converter> ic = appContext.getConverters().iterator();
				ic.hasNext(); ) {
			Converter plug = ic.next();
			RenderNode rn = s.getNode(plug);

			if (rn == null)
				continue;

			QuerySource root = plug.getQuerySource();
			if (root == null)
				continue;

			Query query = root.getQuery();
			if (query == null)
				continue;

			rn.beginUpdate();

			Pair<Set<ColumnHandler>, Set<ColumnHandler>[]> exlinc = null;
			try {
				exlinc = query.evaluate(host.getScope());
			} catch (Exception ex) {
				Log.logger.error(strings[0]);
				Log.logger.error(Log.format(ex));
			}
			Set<ColumnHandler> available = (exlinc != null) ? exlinc.getKey() : null;

			Set<ColumnHandler>[] layered = (exlinc != null) ? exlinc.getValue() : null;

			var result = rn.getCells();

			var included = new HashSet<ColumnHandler>();

			List<Pair<ColumnHandler, Cell>> pairs = new ArrayList(result != null ? result.size() : 0);

			if (!Checks.isNullOrEmpty(result)) {
				for (
						Iterator entries = result.entrySet().iterator();
						(entries.hasNext());
						)
				{
					Cell value = ((Map.Entry<?, Cell>) entries.next()).getValue();
					ColumnHandler handler = (ColumnHandler) value.getUserData();

					// cells the query no longer returns are queued for removal
					if ((available == null) || (!available.contains(handler)))
						pairs.add(new Pair(handler, value));

					totalRendered += handler.getWeight();

					if (mon != null) {
						mon.setProgress(totalRendered);
					}
				}
			}

			if (available != null) {
				for (Iterator<ColumnHandler> i = available
						.iterator();
						(i.hasNext()); ) {
					ColumnHandler handler = i.next();

					// handlers the node does not show yet
					if ((result == null) || (result.get(handler) == null))
						included.add(handler);

					if (included.size() > batchLimit) {
						submitOtherJobs = true;
						break;
					}
				}
			}

			startBatch();
			int vividColors = rn.removeCells(pairs, false);
			endBatch();

			totalRendered -= vividColors;

			if (mon != null) {
				mon.setProgress(totalRendered);
			}

			System.currentTimeMillis();

			if (layered != null)
			{
				int handlerCount = 1;

				startBatch();
				Set[] layers = layered;
				int layerCount = layers.length;
				for (
						int layerIndex = 0;
						(layerIndex < layerCount);
						layerIndex++)
				{
					Set<ColumnHandler> lp = layers[layerIndex];

					if (!Checks.isNullOrEmpty(lp))
						for (
								Iterator i = lp.iterator();
								(i.hasNext());
								)
						{
							ColumnHandler handler
								= (ColumnHandler) i.next();

							if (!included.contains(handler))
							{
								continue;
							}

							if (this != null)
								ensureActive(Long.valueOf(gen));

							try
							{
								if (handlerCount % yieldInterval == 0) {
									endBatch();
									startBatch();
								}
							} catch (Exception ee) {
								throw ee;
							}

							totalRendered = rn.addCell(handler, totalRendered, false);

							if (mon != null) {
								mon.setProgress(totalRendered);
							}

							handlerCount++;
						}
				}
				endBatch();
			}

			rn.endUpdate();
		}

		if (submitOtherJobs)
			submitTask();

		busy = false;
		return totalRendered;
	}

	@Deprecated
	private void startBatch() throws InterruptedException {
	}

	@Deprecated
	private void endBatch() {
	}

	private boolean busy = false;

	@Override
	public void handle(AppearanceFactory2 host) { endBatch(); }

	@Override
	public boolean accepts(Phase phase) {
		try {
			if (phase == Phase.PRE_RENDER) {
				startBatch();
				return false;
			}
			endBatch();
			return busy;
		} catch (InterruptedException ex) {
			Thread.currentThread().interrupt();
		}
		return false;
	}

}
