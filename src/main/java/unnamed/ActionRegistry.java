package unnamed;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

import javax.swing.JFileChooser;

/**
 * The application's actions by their type ({@link AppContext3#getActions()}). Type 1 chooses the
 * folder or file the shared documents are imported from: it goes into the project's settings
 * (its base folder, where the source path starts) and the import window ({@link ImportDialog2}) reads it again.
 */
public class ActionRegistry {

	/** The type of the action that chooses the source of the import. */
	public static final int CHOOSE_SOURCE = 1;

	private final AppContext3 app;
	private final Map<Integer, Runnable> actions = new HashMap<>();

	public ActionRegistry(AppContext3 app) {
		this.app = app;
		actions.put(CHOOSE_SOURCE, this::chooseSource);
	}

	/**
	 * @param type the type of an action
	 * @return the action; for an unknown type one that logs that there is none
	 */
	public Runnable forType(int type) {
		Runnable action = actions.get(type);
		if (action != null)
			return action;
		return () -> Log.logger.warn("No action of type " + type);
	}

	private void chooseSource() {
		Settings settings = app.getSettingsStore().getCurrent();
		JFileChooser chooser = new JFileChooser(settings.getSourcePath().toFile());
		chooser.setFileSelectionMode(JFileChooser.FILES_AND_DIRECTORIES);
		if (chooser.showOpenDialog(app.getMainFrame()) != JFileChooser.APPROVE_OPTION)
			return;
		File chosen = chooser.getSelectedFile();
		settings.setBaseDir(chosen.toString());
		ImportDialog2 dialog = ImportManager.getInstance().getDialog();
		if (dialog != null) {
			dialog.loadSourceFile();
			dialog.applyImport();
		}
	}
}
