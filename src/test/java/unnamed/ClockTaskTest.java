/*
 * Checks ClockTask by calling run directly, one call per tick, and recording what its listener
 * hears. clockFrom sets up the clock, and each run is traced against the start, the end and the
 * 2-minute interval.
 */
package unnamed;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import javax.swing.SwingUtilities;

import org.junit.jupiter.api.Test;

/** The schedule's clock: a tick moves it on by its interval; at the end it loops or stops. */
class ClockTaskTest {

	/**
	 * A fixed start in milliseconds; every expected time is an offset from it, so only the offsets
	 * matter.
	 */
	private static final long T0 = 1_700_000_000_000L;

	@Test
	void ticksMoveOnByTheIntervalAndLoopOrStopAtTheEnd() throws Exception {
		ClockTask clock = clockFrom(T0, T0 + 5 * 60_000L);
		clock.setInterval(2);
		clock.setTimeUnit(TimeUnit2.MINUTES);
		List<String> heard = new ArrayList<>();
		clock.addListener(new DataListener() {
			@Override
			public void onTick(PropertyHolderOne event) {
				heard.add("tick " + ((Date) event.get(ClockTask.TIME)).getTime());
			}

			@Override
			public void onTickDefaulted(PropertyHolderOne event) {
				heard.add("back to the start");
			}

			@Override
			public void onStopped(PropertyHolderOne event) {
				heard.add("stopped");
			}
		});
		// With a 2-minute step from T0 to T0 + 5 min, run 1 gives +2 and run 2 gives +4. Run 3
		// would pass the end, so while looping the clock goes back to T0 and reports that instead
		// of a tick.
		clock.run();
		clock.run();
		assertEquals(T0 + 4 * 60_000L, clock.getCurrentTime().getTimeInMillis());
		clock.run();
		assertEquals(T0, clock.getCurrentTime().getTimeInMillis());

		clock.setLooping(false);
		// Not looping, the runs give +2, then +4, then the end at +5 instead of +6, each ticked.
		// The next run stays at +5 and reports stopped.
		clock.run();
		clock.run();
		clock.run();
		assertEquals(T0 + 5 * 60_000L, clock.getCurrentTime().getTimeInMillis());
		clock.run();
		assertEquals(T0 + 5 * 60_000L, clock.getCurrentTime().getTimeInMillis());
		// Waits until everything already queued on the event thread has run, so any listener calls
		// posted there are in heard before it is compared.
		SwingUtilities.invokeAndWait(() -> { });
		assertEquals(List.of("tick " + (T0 + 2 * 60_000L), "tick " + (T0 + 4 * 60_000L), "back to the start",
				"tick " + (T0 + 2 * 60_000L), "tick " + (T0 + 4 * 60_000L), "tick " + (T0 + 5 * 60_000L), "stopped"), heard);
	}

	private static ClockTask clockFrom(long start, long end) {
		ClockTask clock = new ClockTask(33);
		Calendar s = Calendar.getInstance();
		s.setTimeInMillis(start);
		Calendar e = Calendar.getInstance();
		e.setTimeInMillis(end);
		clock.setStart(s);
		clock.setEnd(e);
		clock.setCurrentDate(s.getTime());
		clock.setReferenceDate(s.getTime());
		return clock;
	}
}
