package unnamed;

import javax.swing.Timer;

/**
 * Fades a view in from dark or out to dark over a time: its level goes from 0 to 1 (or 1 to 0) in
 * steps, and the view is drawn again at each step.
 */
public class FadeAnimation {

	/** The time between two steps, in milliseconds. */
	private static final int STEP_MS = 40;

	private final ColumnConfig view;
	private final FadeMode mode;
	private final int duration;
	private final Timer timer;
	private long startedAt = -1;
	private double level;

	/**
	 * @param view       the view faded
	 * @param mode       in or out
	 * @param durationMs how long the fade takes, in milliseconds
	 * @param startNow   whether it starts at once (else with {@link #start()})
	 */
	public FadeAnimation(ColumnConfig view, FadeMode mode, int durationMs, boolean startNow) {
		this.view = view;
		this.mode = mode;
		this.duration = Math.max(1, durationMs);
		this.level = mode == FadeMode.FADE_IN ? 0.0 : 1.0;
		this.timer = new Timer(STEP_MS, e -> step());
		if (startNow)
			start();
	}

	/** Starts the fade (again from its beginning). */
	public void start() {
		startedAt = System.currentTimeMillis();
		level = mode == FadeMode.FADE_IN ? 0.0 : 1.0;
		timer.restart();
	}

	private void step() {
		double done = Math.min(1.0, (System.currentTimeMillis() - startedAt) / (double) duration);
		level = mode == FadeMode.FADE_IN ? done : 1.0 - done;
		if (done >= 1.0)
			timer.stop();
		if (view != null)
			view.repaint();
	}

	/** How much of the picture shows now: 0 dark, 1 full. */
	public double getLevel() {
		return level;
	}

	/** Whether the fade is still going on. */
	public boolean isRunning() {
		return timer.isRunning();
	}
}
