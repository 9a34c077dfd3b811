package unnamed;

import javax.swing.JLabel;

/**
 * A time shown by {@link MainFrame2} while a cache is written: the time taken, or the time left,
 * in hours, minutes and seconds.
 */
public class SizeGauge extends JLabel {

	private static final long serialVersionUID = 1L;
	private final MainFrame2 owner;
	private long value;

	public SizeGauge(MainFrame2 owner) {
		super(DateUtil.formatDuration(0));
		this.owner = owner;
		setFont(MainFrame2.boldFont);
	}

	/**
	 * Shows a time.
	 *
	 * @param millis the time in milliseconds; a negative one (nothing known yet) shows as zero
	 */
	public void setValue(long millis) {
		value = Math.max(0L, millis);
		setText(DateUtil.formatDuration(value / 1000L));
		setEnabled(owner.running);
	}
}
