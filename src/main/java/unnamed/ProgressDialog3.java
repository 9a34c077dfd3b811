package unnamed;

import java.awt.BorderLayout;
import java.awt.Window;

import javax.swing.BorderFactory;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JProgressBar;
import javax.swing.SwingUtilities;

/**
 * The progress of a long job of the program, shown in a small window over the window of the status
 * line ({@link MenuOwner}) while the job runs: a bar in percent and a line that tells what is done.
 * The status line takes the progress in ({@link MenuOwner#register(ProgressDialog3)}) and, when the
 * job ends, shows its last line ({@link MenuOwner#unregister(ProgressDialog3)}).
 */
public class ProgressDialog3 extends JDialog {

	private static final long serialVersionUID = 1L;

	private final JProgressBar bar = new JProgressBar(0, 100);
	private final JLabel status = new JLabel(" ");

	/** @param owner the status line whose window the progress is shown over */
	public ProgressDialog3(MenuOwner owner) {
		super(owner == null ? null : SwingUtilities.getWindowAncestor(owner.getView()));
		JPanel panel = new JPanel(new BorderLayout(5, 5));
		panel.setBorder(BorderFactory.createEmptyBorder(10, 10, 10, 10));
		bar.setStringPainted(true);
		panel.add(bar, BorderLayout.CENTER);
		panel.add(status, BorderLayout.SOUTH);
		setContentPane(panel);
		setSize(400, 110);
		Window parent = getOwner();
		setLocationRelativeTo(parent);
	}

	/** @param percent the share of the job done, in percent */
	public void update(Float percent) {
		int value = Math.round(Math.max(0f, Math.min(100f, percent)));
		SwingUtilities.invokeLater(() -> bar.setValue(value));
	}

	/** @param text what the job does now */
	public void setStatus(String text) {
		SwingUtilities.invokeLater(() -> status.setText(text));
	}

	/** What the job does now: the last line set. */
	public String getStatus() {
		return status.getText();
	}
}
