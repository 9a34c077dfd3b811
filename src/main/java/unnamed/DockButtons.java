package unnamed;

import java.awt.event.ActionListener;

import bibliothek.gui.dock.action.DefaultDockActionSource;
import bibliothek.gui.dock.action.actions.SimpleButtonAction;

/**
 * Makes the buttons that docking views offer in their titles.
 */
public final class DockButtons {

	/** The folder of the buttons' icons on the class path. */
	private static final String ICON_FOLDER = "images/dock";

	private DockButtons() {
	}

	/**
	 * Adds a button to the actions of a view.
	 *
	 * @param source   the actions of the view
	 * @param text     the button's text, translated
	 * @param icon     the name of its icon
	 * @param size     the width and height of the icon
	 * @param listener what the button does when pressed
	 * @return the button
	 */
	public static SimpleButtonAction addButton(DefaultDockActionSource source, String text, String icon, int size,
			ActionListener listener) {
		SimpleButtonAction button = new SimpleButtonAction();
		button.setText(Strings2.translate(text));
		button.setIcon(IconLoader.load(ICON_FOLDER, icon, size));
		button.addActionListener(listener);
		source.add(button);
		return button;
	}
}
