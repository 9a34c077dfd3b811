/*
 * Opens the main window, then clicks its timer's buttons on the event thread and watches the
 * clock's time from the test thread. Every check rests on readings taken by standingTime or waited
 * for by SwingParts.await, not on fixed sleeps. The steps run in order: pause, resume, mode
 * toggle, then reset and the third button.
 */
package unnamed;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import javax.swing.JButton;
import javax.swing.SwingUtilities;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;

/** The interval timer of the main window's clock: its buttons pause, resume, stop, reset and switch the clock's mode. */
class IntervalTimerFrameTest {

	/**
	 * Set inside the test, disposed after each test.
	 */
	private MainWindow3 window;

	@AfterEach
	void close() throws Exception {
		SwingUtilities.invokeAndWait(() -> window.dispose());
	}

	@Test
	void theButtonsDriveTheClock() throws Exception {
		SwingUtilities.invokeAndWait(() -> window = ScheduleStarter.mainWindow());
		IntervalTimerFrame timer = window.refreshHandler;
		ClockTask clock = window.getClockTask();
		SwingUtilities.invokeAndWait(() -> {
			clock.setInterval(5);
			// Cloned before adding an hour, so the clock's own start Calendar is left unchanged.
			java.util.Calendar end = (java.util.Calendar) clock.getStart().clone();
			end.add(java.util.Calendar.HOUR_OF_DAY, 1);
			clock.setEnd(end);
			timer.pauseButton.doClick();
		});
		assertTrue(timer.pauseButton.isSelected());
		// The paused time is taken once two readings agree, not at the click.
		long paused = standingTime(clock, "the paused clock to stand still");

		SwingUtilities.invokeAndWait(() -> timer.resumeButton.doClick());
		SwingParts.await(() -> clock.getCurrentTime().getTimeInMillis() > paused, "the clock to move on");

		// Read before the toggle, so the check holds whichever mode the clock starts in.
		boolean looping = clock.isLooping();
		SwingUtilities.invokeAndWait(() -> timer.modeButton.doClick());
		assertEquals(!looping, clock.isLooping());
		assertEquals(!looping, timer.modeButton.isSelected());

		SwingUtilities.invokeAndWait(() -> {
			timer.resetButton.doClick();
			// The third JButton in the order SwingParts.components returns them.
			buttons(timer)[2].doClick();
		});
		long stopped = standingTime(clock, "the stopped clock to stand still");
		// Compared as doubles to use the delta overload: the stopped time must lie within 60 000
		// ms of the reference.
		assertEquals((double) clock.getReference().getTimeInMillis(), (double) stopped, 60_000d);
	}

	/** The clock's time once it stands still (a tick already under way when it was held may still move it). */
	private static long standingTime(ClockTask clock, String what) throws InterruptedException {
		// One-element array, so the lambda can pass its last reading out.
		long[] reading = new long[1];
		SwingParts.await(() -> {
			long before = clock.getCurrentTime().getTimeInMillis();
			try {
				// Readings 200 ms apart that are equal count as standing still.
				Thread.sleep(200);
			} catch (InterruptedException e) {
				// An interrupted sleep reports not standing yet.
				return false;
			}
			reading[0] = clock.getCurrentTime().getTimeInMillis();
			return reading[0] == before;
		}, what);
		return reading[0];
	}

	private static JButton[] buttons(IntervalTimerFrame timer) {
		return SwingParts.components(timer.getContentPane()).stream().filter(c -> c instanceof JButton)
				.toArray(JButton[]::new);
	}
}
