package unnamed;

/**
 * The cancel button of a load task's progress panel ({@link LoadTask2}): the task's
 * {@link CancelListener}, under the name that task gives it.
 */
class CancelAction extends CancelListener {

	/**
	 * @param worker the task the button cancels
	 * @param name the button's text
	 */
	CancelAction(ProgressWorker worker, String name) {
		super(worker, name);
	}
}
