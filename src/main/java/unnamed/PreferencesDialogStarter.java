package unnamed;

import javax.swing.SwingUtilities;

/**
 * Shows the preferences dialog ({@link PreferencesDialog}) of a new application's session: its general
 * and view tabs, the tabs of the features named as arguments ({@link CheckStep}s, switched on as the
 * command line does: {@code view3D} the 3D view tab, {@code DEMOL_VIEW} the point cloud tab,
 * {@code ObjectConstruction} the objects tab, {@code POCFeatures} the rendering tab), and the export
 * options tab. The scales the dialog shows start at the application's defaults. Closing the dialog
 * (or Escape) ends the program.
 */
public class PreferencesDialogStarter {

	public static void main(String[] args) {
		for (String name : args) {
			try {
				CheckStep.valueOf(name).setEnabled(true);
			} catch (IllegalArgumentException e) {
				System.err.println(name + " is no feature");
				System.exit(1);
			}
		}
		SwingUtilities.invokeLater(() -> {
			AppContext3 application = new AppContext3();
			application.setScale(1.0, false);
			application.setBaseScale(1.0, false);
			application.setScaleA(0.5, false);
			application.setScaleB(0.75, false);
			application.setScaleC(AppSettings.getActiveLimit() / 2.0, false);
			application.setScaleD(1.0, false);
			PreferencesDialog dialog = new PreferencesDialog(null, new LicenseSession(null, application, null));
			dialog.setVisible(true);
		});
	}
}
