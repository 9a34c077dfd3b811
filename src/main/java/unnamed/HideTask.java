package unnamed;

import java.util.TimerTask;

import javax.swing.SwingUtilities;

/**
 * Hides a label that shows a message for a while ({@link OutlineLabel#showMessage}), when its time
 * is up: scheduled on the label's timer, it hides the label on the event thread.
 */
class HideTask extends TimerTask
{
	final OutlineLabel owner;

	private final OutlineLabel label;

	/**
	 * @param owner the label whose timer runs the task
	 * @param label the label to hide
	 */
	HideTask(OutlineLabel owner, OutlineLabel label)
	{
		this.owner = owner;
		this.label = label;
	}

	@Override
	public void run()
	{
		SwingUtilities.invokeLater(() -> label.setVisible(false));
	}
}
