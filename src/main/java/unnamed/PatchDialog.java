package unnamed;

import java.awt.Window;

import javax.swing.JComboBox;
import javax.swing.JOptionPane;

/**
 * Asks how the patch of a panorama (the spot below the scanner) is made ({@link PatchMode}) and
 * keeps the choice with the open project ({@link ConnectionRegistry#setMode(PatchMode)}).
 */
final class PatchDialog {

	private PatchDialog() {
	}

	/**
	 * Shows the choice and keeps what is confirmed.
	 *
	 * @param owner        the window the choice is shown over
	 * @param mode         the mode chosen at first, unless the open project has one of those offered
	 * @param allowDisable whether "no patch" ({@link PatchMode#DISABLED}) is offered
	 * @return whether a mode was confirmed (and a project is open to keep it)
	 */
	static boolean display(Window owner, PatchMode mode, boolean allowDisable) {
		JComboBox<String> choice = new JComboBox<>();
		PatchMode[] modes = PatchMode.values();
		for (PatchMode offered : modes) {
			if (offered != PatchMode.DISABLED || allowDisable)
				choice.addItem(offered.getDisplayName());
		}
		ConnectionRegistry project = AppContext4.getConnections();
		PatchMode current = project != null && (allowDisable || project.getMode() != PatchMode.DISABLED) ? project.getMode() : mode;
		choice.setSelectedItem(current.getDisplayName());
		int answer = JOptionPane.showConfirmDialog(owner, choice, "Patch of the panorama", JOptionPane.OK_CANCEL_OPTION,
				JOptionPane.QUESTION_MESSAGE);
		if (answer != JOptionPane.OK_OPTION || project == null)
			return false;
		for (PatchMode chosen : modes) {
			if (chosen.getDisplayName().equals(choice.getSelectedItem())) {
				project.setMode(chosen);
				Log.logger.info("Patch of " + project.getLocation() + ": " + chosen.getDisplayName());
				return true;
			}
		}
		return false;
	}
}
