package unnamed;

import java.util.Date;

/**
 * Follows the schedule clock for the workbench: each time the clock moves the scene objects to a new
 * time, the workbench's project is marked as changed.
 */
public class ClockListener implements DataListener {

	private final AppContext4 workbench;
	private Date last;

	private ClockListener(AppContext4 workbench) {
		this.workbench = workbench;
	}

	/** A listener for the current workbench. */
	public static ClockListener create() {
		return new ClockListener(AppContext4.getInstance());
	}

	@Override
	public void onTick(PropertyHolderOne event) {
		moved(event);
	}

	@Override
	public void onTickDefaulted(PropertyHolderOne event) {
		moved(event);
	}

	@Override
	public void onReset(PropertyHolderOne event) {
		moved(event);
	}

	private void moved(PropertyHolderOne event) {
		Object time = event.get(ClockTask.TIME);
		if (time instanceof Date && !time.equals(last)) {
			last = (Date) time;
			workbench.documentChanged(this);
		}
	}
}
