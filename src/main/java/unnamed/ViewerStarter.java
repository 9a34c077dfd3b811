/*
 * Applies the platform's system look and feel, then builds a converter window and makes its frame
 * visible.
 */
package unnamed;

import javax.swing.UIManager;

class ViewerStarter implements Runnable {	
	@Override
	public void run() {
		try {
			UIManager.setLookAndFeel(UIManager.getSystemLookAndFeelClassName());
			ConverterWindow conv = new ConverterWindow();
			conv.frame.setVisible(true);
		} catch (Exception e) {
			Log.logger.debug(Log.describe(e));
		}
	}
}
