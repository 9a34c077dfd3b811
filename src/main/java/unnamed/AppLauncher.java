package unnamed;

import javax.swing.JFrame;

/**
 * Opens {@link ConfigPanel} on its own, in a frame (see {@link ConfigPanel#main}).
 */
class AppLauncher implements Runnable
{
	@Override
	public void run()
	{
		JFrame frame=new JFrame("Configuration");
		frame.setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);
		frame.setContentPane(new ConfigPanel());
		frame.pack();
		frame.setVisible(true);
	}
}
