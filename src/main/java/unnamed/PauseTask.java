/*
 * Advances progress in equal steps, sleeping delay milliseconds per step, and can be paused or
 * cancelled between steps.
 */
package unnamed;

import javax.swing.JTable;

public class PauseTask extends ProgressWorker { 
	private int delay; 
	private int steps;

	public PauseTask(ProgressPanel progress, int delay2, int steps2, JTable value, int index) {
		super(progress);
		delay = delay2;
		steps = steps2;
		pausable = true;
	}

	@Override
	public Integer doInBackground() {
		super.doInBackground();
		int counter = 0;
		while(counter < steps && !isCancelled()) {
			// While paused it polls every second without counting a step; with steps 4, progress
			// goes 25, 50, 75, 100.
			if(getPaused()) {
				try {
					Thread.sleep(1000);
				}
				catch(InterruptedException e) {
					Log.logger.debug(Log.stackTrace(e));
				}
				continue;
			}
			counter++;
			try {
				Thread.sleep(delay);
			}
			catch (InterruptedException e) {
				return delay * steps;
			}
			advance(100 * counter / steps);
		}
		return delay * steps;
	}

}
