package unnamed;

import javax.swing.SwingUtilities;

/**
 * Shows the preferences dialog ({@link PreferencesDialog}) of a new application's session: its general
 * and view tabs, the tabs of the features named as arguments ({@link CheckStep}s, switched on as the
 * program's command line switches them on ({@link ProjectLauncher}: {@code EVAL}, {@code SafeMode},
 * {@code POCFeatures}, which gives the rendering tab); the others, such as {@code view3D} (the 3D view
 * tab), {@code DEMOL_VIEW} (the point cloud tab) and {@code ObjectConstruction} (the objects tab), only
 * a licence switches on, so they stay off), and the export options tab. The scales the dialog shows
 * start at the application's defaults. Closing the dialog (or Escape) ends the program.
 */
public class PreferencesDialogStarter {

	public static void main(String[] args) {
		for (String name : args) {
			CheckStep step = null;
			try {
				step = CheckStep.valueOf(name);
			} catch (IllegalArgumentException e) {
				System.err.println(name + " is no feature");
				System.exit(1);
			}
			if (step == CheckStep.EVAL || step == CheckStep.SafeMode || step == CheckStep.POCFeatures)
				step.setEnabled(true);
			else
				System.err.println(name + " is switched on by a licence only: it stays off");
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
