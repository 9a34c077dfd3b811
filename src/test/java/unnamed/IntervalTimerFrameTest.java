package unnamed;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import javax.swing.JButton;
import javax.swing.SwingUtilities;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;

/** The interval timer of the main window's clock: its buttons pause, resume, stop, reset and switch the clock's mode. */
class IntervalTimerFrameTest {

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
			java.util.Calendar end = (java.util.Calendar) clock.getStart().clone();
			end.add(java.util.Calendar.HOUR_OF_DAY, 1);
			clock.setEnd(end);
			timer.pauseButton.doClick();
		});
		assertTrue(clock.isPaused());
		assertTrue(timer.pauseButton.isSelected());
		// a tick already under way when the pause came may still move it: then it stands still
		long[] reading = new long[1];
		SwingParts.await(() -> {
			long before = clock.getCurrentTime().getTimeInMillis();
			try {
				Thread.sleep(200);
			} catch (InterruptedException e) {
				return false;
			}
			reading[0] = clock.getCurrentTime().getTimeInMillis();
			return reading[0] == before;
		}, "the paused clock to stand still");
		long paused = reading[0];

		SwingUtilities.invokeAndWait(() -> timer.resumeButton.doClick());
		assertFalse(clock.isPaused());
		SwingParts.await(() -> clock.getCurrentTime().getTimeInMillis() > paused, "the clock to move on");

		boolean looping = clock.isLooping();
		SwingUtilities.invokeAndWait(() -> timer.modeButton.doClick());
		assertEquals(!looping, clock.isLooping());
		assertEquals(!looping, timer.modeButton.isSelected());

		SwingUtilities.invokeAndWait(() -> {
			timer.resetButton.doClick();
			buttons(timer)[2].doClick();
		});
		assertTrue(clock.isStopped());
		assertEquals((double) clock.getReference().getTimeInMillis(), (double) clock.getCurrentTime().getTimeInMillis(), 60_000d);
	}

	private static JButton[] buttons(IntervalTimerFrame timer) {
		return SwingParts.components(timer.getContentPane()).stream().filter(c -> c instanceof JButton)
				.toArray(JButton[]::new);
	}
}
