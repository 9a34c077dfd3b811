package unnamed;

import javax.swing.UIManager;

class ViewerStarter implements Runnable {	
	@Override
	public void run() {
		try {
			UIManager.setLookAndFeel(UIManager.getSystemLookAndFeelClassName());
			ConverterWindow1 conv = new ConverterWindow1();
			conv.frame.setVisible(true);
		} catch (Exception e) {
			Log.logger.debug(Log.describe(e));
		}
	}
}
