package unnamed;

import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JProgressBar;

import net.miginfocom.swing.MigLayout;

/**
 * A row of the licence meter dialog ({@link ItemPickerDialog}): the name of a licensed feature,
 * how many of its uses are left, and a bar of the part that is left.
 */
public class ItemRow extends JPanel {

	private static final long serialVersionUID = 1L;

	/**
	 * @param meter the meter of the feature
	 */
	public ItemRow(LicenseMeter meter) {
		setLayout(new MigLayout("insets 2", "[grow][]", "[][]"));
		JLabel name = new JLabel(meter.getFeature());
		add(name, "cell 0 0");
		String count = meter.getTotal() > 0
				? meter.getAvailable() + " of " + meter.getTotal() + " left"
				: "Not in the licence";
		add(new JLabel(count), "cell 1 0,alignx right");
		JProgressBar bar = new JProgressBar(0, Math.max(1, meter.getTotal()));
		bar.setValue(meter.getAvailable());
		add(bar, "cell 0 1 2 1,growx");
	}
}
