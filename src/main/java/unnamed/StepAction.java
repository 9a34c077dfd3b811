package unnamed;

import java.awt.event.ActionEvent;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import javax.swing.AbstractAction;

/**
 * Moves the main window's clock to the next (or the previous) start or end of an entity of the
 * session, and plays the schedule at that time; the clock stays where it is when there is none.
 */
abstract class StepAction extends AbstractAction {

	private static final long serialVersionUID = 1L;

	final MainWindow3 frame;
	private final boolean forward;

	StepAction(MainWindow3 frame, String title, boolean forward) {
		super(title);
		this.frame = frame;
		this.forward = forward;
	}

	/**
	 * @param session the session
	 * @param now the clock's time, in milliseconds
	 * @param forward whether the next time is asked for (else the previous)
	 * @return the nearest start or end of an entity after (or before) the time; -1 when there is none
	 */
	static long step(Session3 session, long now, boolean forward) {
		List<Long> times = new ArrayList<>();
		for (Object event : session.getEvents()) {
			Item2 item = (Item2) event;
			times.add(item.getStartCal().getTimeInMillis());
			times.add(item.getEndCal().getTimeInMillis());
		}
		long best = -1;
		for (long time : times) {
			if (forward ? time > now && (best < 0 || time < best) : time < now && (best < 0 || time > best)) {
				best = time;
			}
		}
		return best;
	}

	@Override
	public void actionPerformed(ActionEvent e) {
		ClockTask clock = frame.getClockTask();
		long time = step(frame.getController(), clock.getCurrentTime().getTimeInMillis(), forward);
		if (time < 0) {
			return;
		}
		Calendar at = Calendar.getInstance();
		at.setTimeInMillis(time);
		clock.setCurrentDate(at.getTime());
		frame.getController().play(at.getTime());
		frame.getMainPanel().getCalendar().setTime(at.getTime());
		frame.repaint();
	}
}
