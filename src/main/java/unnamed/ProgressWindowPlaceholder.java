package unnamed;

import java.awt.GridLayout;

import javax.swing.BorderFactory;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JProgressBar;

/**
 * The small window beside {@link MainFrame2} that shows, while a cache is written, how full its
 * queues are: the free buffers, the chunks in the pipeline, the chunks waiting to be written and
 * the memory used, each as a count and a share of the writer's slots.
 */
public class ProgressWindowPlaceholder extends JDialog {

	private static final long serialVersionUID = 1L;
	private final JProgressBar[] gauges = new JProgressBar[4];
	private final String[] names = { "Buffers", "Pipeline", "Pending", "Memory (GB)" };
	private final JLabel countLabel = new JLabel();
	private final JLabel rateLabel = new JLabel();

	public ProgressWindowPlaceholder(MainFrame2 owner) {
		super(owner, "Writing", false);
		JPanel panel = new JPanel(new GridLayout(0, 1, 4, 4));
		panel.setBorder(BorderFactory.createEmptyBorder(6, 6, 6, 6));
		for (int i = 0; i < gauges.length; i++) {
			gauges[i] = new JProgressBar(0, 100);
			gauges[i].setStringPainted(true);
			gauges[i].setString(names[i]);
			panel.add(gauges[i]);
		}
		panel.add(countLabel);
		panel.add(rateLabel);
		setContentPane(panel);
		setCountLabel(owner.getSessionSlotLimit());
		setRateLabel(0f);
		pack();
	}

	private void updateGauge(int index, long count, int percent) {
		gauges[index].setValue(Math.max(0, Math.min(100, percent)));
		gauges[index].setString(names[index] + ": " + count + " (" + percent + "%)");
	}

	public void updateGaugeOne(long count, int percent) {
		updateGauge(0, count, percent);
	}

	public void updateGaugeTwo(long count, int percent) {
		updateGauge(1, count, percent);
	}

	public void updateGaugeThree(long count, int percent) {
		updateGauge(2, count, percent);
	}

	public void updateGaugeFour(long count, int percent) {
		updateGauge(3, count, percent);
	}

	/** Shows the number of slots of the writer. */
	public void setCountLabel(int slots) {
		countLabel.setText("Slots: " + slots);
	}

	/** Shows the minutes the pipeline has run. */
	public void setRateLabel(float minutes) {
		rateLabel.setText(String.format("Running for %.1f min", minutes));
	}
}
