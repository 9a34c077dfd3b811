package unnamed;

import java.awt.event.ComponentAdapter;
import java.awt.event.ComponentEvent;

import javax.swing.JFrame;

/**
 * Starts {@link BaseFrame#main(String[])}: the base window with its top, middle and bottom panels;
 * closing it, or either of its buttons, ends the program.
 */
class BaseFrameStarter implements Runnable {
	@Override
	public void run() {
		final BaseFrame frame = new BaseFrame("Base window", (byte) (BaseFrame.FLAG_TOP | BaseFrame.FLAG_MIDDLE | BaseFrame.FLAG_BOTTOM));
		frame.setDefaultCloseOperation(JFrame.DISPOSE_ON_CLOSE);
		frame.initComponents();
		frame.addComponentListener(new ComponentAdapter() {
			@Override
			public void componentHidden(ComponentEvent e) {
				frame.dispose();
			}
		});
		frame.pack();
		frame.setLocationRelativeTo(null);
		frame.setVisible(true);
	}
}
