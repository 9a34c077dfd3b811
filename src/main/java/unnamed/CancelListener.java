package unnamed;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

/**
 * The cancel button of a task's progress panel ({@link ProgressPanel#setListener(CancelListener)}):
 * a click cancels the task.
 */
class CancelListener extends AbstractAction {

	private final ProgressWorker worker;

	/**
	 * @param worker the task the button cancels
	 * @param name the button's text
	 */
	CancelListener(ProgressWorker worker, String name) {
		super(name);
		this.worker = worker;
	}

	@Override
	public void actionPerformed(ActionEvent e) {
		worker.cancel2();
	}
}
