package unnamed;

import java.awt.BorderLayout;

import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.UIManager;

/**
 * Starts the box settings of {@link SettingsPanel#main(String[])}: a window that shows the box, and
 * the settings panel in a popup over it. Each change of the box is shown in the window and printed.
 */
class AppInitializer implements Runnable {
	@Override
	public void run() {
		try {
			UIManager.setLookAndFeel(UIManager.getSystemLookAndFeelClassName());
		} catch (Exception e) {
			Log.logger.debug(Log.describe(e));
		}
		JFrame frame = new JFrame("Box settings");
		frame.setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);
		JLabel boxLabel = new JLabel();
		frame.getContentPane().add(boxLabel, BorderLayout.SOUTH);
		frame.setBounds(100, 100, 640, 480);
		frame.setVisible(true);

		SettingsPanel settings = new SettingsPanel(frame, null, true);
		settings.addListener(box -> {
			boxLabel.setText(box.toString());
			System.out.println(box + (settings.isChecked() ? ", back-face culling allowed" : ""));
		});
		settings.setVisible(true);
	}
}
