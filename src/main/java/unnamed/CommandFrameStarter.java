package unnamed;

import javax.swing.SwingUtilities;

/**
 * Shows the command frame of a window session ({@link CommandFrame}) with the main panel
 * ({@link MainPanel}: its info line, the axis toggles and presets, and the progress bar) as its
 * content, its axis toggles set from the constraints in force. The colour presets are shown against
 * the projection in use, here the default preset.
 */
public class CommandFrameStarter
{
	public static void main(String[] args)
	{
		SwingUtilities.invokeLater(() -> {
			AppContext3 application = new AppContext3();
			AppContext4.getInstance().setProjection(new Projection(""));
			CommandFrame frame = new CommandFrame(new LicenseSession(null, application, null), "Survey3D");
			MainPanel panel = new MainPanel(application);
			panel.getMiddlePanel().initPresetCombo(application);
			panel.getMiddlePanel().syncFromSettings();
			frame.setContentPane(panel);
			frame.pack();
			frame.setLocationRelativeTo(null);
			frame.setVisible(true);
		});
	}
}
