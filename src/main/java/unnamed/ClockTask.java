package unnamed;

import java.awt.EventQueue;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

/**
 * The clock that plays a schedule: run at a fixed rate (one tick a frame), each tick moves its current
 * time on by its step, the interval in its unit (one second unless set). It runs between a start and
 * an end; at the end it goes on from the start when it loops (it does unless set otherwise), else it
 * stops there. It can be paused, resumed, stopped and reset to its reference time. Its listeners hear
 * of each step ({@link DataListener#onTick}, {@link DataListener#onTickDefaulted} when it went back to
 * the start) and of each change of its state, on the event dispatch thread, with the current time in
 * the event ({@link #TIME}).
 */
public class ClockTask implements Runnable {

	/** The key of the current time (a {@link Date}) in the events the clock sends. */
	public static final String TIME = "time";

	private final long periodMillis;
	private final List<DataListener> listeners = new ArrayList<>();
	private final Calendar current = Calendar.getInstance();
	private final Calendar start = Calendar.getInstance();
	private final Calendar end = Calendar.getInstance();
	private final Calendar reference = Calendar.getInstance();
	private int interval = 1;
	private TimeUnit2 unit = TimeUnit2.SECONDS;
	private boolean paused;
	private boolean stopped;
	private boolean looping = true;

	/**
	 * A clock at the current time, with its start, end and reference there too.
	 *
	 * @param periodMillis the time between two ticks, in milliseconds
	 */
	public ClockTask(long periodMillis) {
		this.periodMillis = periodMillis;
	}

	/**
	 * One tick: unless the clock is paused or stopped, its time moves on by its step and its listeners
	 * hear of it.
	 */
	@Override
	public void run() {
		boolean wrapped = false;
		boolean ended = false;
		Date now;
		synchronized (this) {
			if (paused || stopped)
				return;
			current.setTimeInMillis(current.getTimeInMillis() + getStep());
			if (end.after(start) && current.after(end)) {
				if (looping) {
					current.setTime(start.getTime());
					wrapped = true;
				} else {
					current.setTime(end.getTime());
					stopped = true;
					ended = true;
				}
			}
			now = current.getTime();
		}
		if (wrapped)
			fire(DataListener::onTickDefaulted, now);
		else
			fire(DataListener::onTick, now);
		if (ended)
			fire(DataListener::onStopped, now);
	}

	/**
	 * @param listener told of the clock's ticks and changes of state from now on
	 */
	public synchronized void addListener(DataListener listener) {
		if (listener != null && !listeners.contains(listener))
			listeners.add(listener);
	}

	/**
	 * @param listener no longer told of the clock's ticks
	 */
	public synchronized void removeListener(DataListener listener) {
		listeners.remove(listener);
	}

	/**
	 * @return how far a tick moves the clock on, in milliseconds
	 */
	public synchronized long getStep() {
		return (long) TimeUnit2.toBase(interval, unit);
	}

	/**
	 * @param interval how many units a tick moves the clock on
	 */
	public synchronized void setInterval(int interval) {
		this.interval = interval;
	}

	/**
	 * @return how many units a tick moves the clock on
	 */
	public synchronized int getInterval() {
		return interval;
	}

	/**
	 * @param unit the unit of the interval
	 */
	public synchronized void setTimeUnit(TimeUnit2 unit) {
		this.unit = unit;
	}

	/**
	 * @return the clock's current time (the clock's own calendar: it moves on with the clock)
	 */
	public Calendar getCalendar() {
		return current;
	}

	/**
	 * @return a copy of the clock's current time
	 */
	public synchronized Calendar getCurrentTime() {
		return (Calendar) current.clone();
	}

	/**
	 * @param date the clock's new current time
	 */
	public synchronized void setCurrentDate(Date date) {
		current.setTime(date);
	}

	/**
	 * @return the start of the clock's run
	 */
	public synchronized Calendar getStart() {
		return start;
	}

	/**
	 * @param time the start of the clock's run
	 */
	public synchronized void setStart(Calendar time) {
		start.setTime(time.getTime());
	}

	/**
	 * @param date the start of the clock's run
	 */
	public synchronized void setStartDate(Date date) {
		start.setTime(date);
	}

	/**
	 * @return the end of the clock's run
	 */
	public synchronized Calendar getEnd() {
		return end;
	}

	/**
	 * @param time the end of the clock's run
	 */
	public synchronized void setEnd(Calendar time) {
		end.setTime(time.getTime());
	}

	/**
	 * @param date the end of the clock's run
	 */
	public synchronized void setEndDate(Date date) {
		end.setTime(date);
	}

	/**
	 * @param date the time the clock goes back to when it is reset
	 */
	public synchronized void setReferenceDate(Date date) {
		reference.setTime(date);
	}

	/**
	 * @return the time the clock goes back to when it is reset
	 */
	public synchronized Calendar getReference() {
		return reference;
	}

	/**
	 * @return whether the clock goes on from the start once it passes the end (else it stops there)
	 */
	public synchronized boolean isLooping() {
		return looping;
	}

	/**
	 * @param looping whether the clock goes on from the start once it passes the end
	 */
	public synchronized void setLooping(boolean looping) {
		this.looping = looping;
	}

	/** Holds the clock where it is, until it is resumed. */
	public void pause() {
		Date now;
		synchronized (this) {
			paused = true;
			now = current.getTime();
		}
		fire(DataListener::onPaused, now);
	}

	/** Lets a paused or stopped clock run on from where it is. */
	public void resume() {
		boolean wasStopped;
		Date now;
		synchronized (this) {
			wasStopped = stopped;
			paused = false;
			stopped = false;
			now = current.getTime();
		}
		fire(wasStopped ? DataListener::onStarted : DataListener::onResumed, now);
	}

	/** Stops the clock where it is; it runs again when resumed. */
	public void stop() {
		Date now;
		synchronized (this) {
			stopped = true;
			now = current.getTime();
		}
		fire(DataListener::onStopped, now);
	}

	/** Puts the clock back to its reference time. */
	public void reset() {
		Date now;
		synchronized (this) {
			current.setTime(reference.getTime());
			now = current.getTime();
		}
		fire(DataListener::onReset, now);
	}

	private interface Event {
		void tell(DataListener listener, PropertyHolderOne event);
	}

	private void fire(Event event, Date time) {
		List<DataListener> told;
		synchronized (this) {
			told = new ArrayList<>(listeners);
		}
		if (told.isEmpty())
			return;
		PropertyHolderOne data = new PropertyHolderOne();
		data.put(TIME, time);
		EventQueue.invokeLater(() -> {
			for (DataListener listener : told)
				event.tell(listener, data);
		});
	}
}
