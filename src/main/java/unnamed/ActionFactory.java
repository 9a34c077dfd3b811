package unnamed;

import java.awt.event.ActionListener;

import bibliothek.gui.dock.action.DefaultDockActionSource;
import bibliothek.gui.dock.action.actions.SimpleButtonAction;

/** Makes the button actions that the docking views offer in their titles. */
public final class ActionFactory {

	private ActionFactory() {
	}

	/**
	 * Adds a button action to the source.
	 *
	 * @param source   the view's actions
	 * @param text     the key of the action's text (see {@link Strings2#get(String)})
	 * @param icon     the name of the action's icon among the program's icons
	 * @param size     the width and height of the icon
	 * @param listener what the action does
	 * @return the action
	 */
	public static SimpleButtonAction addAction(DefaultDockActionSource source, String text, String icon, int size,
			ActionListener listener) {
		SimpleButtonAction action = new SimpleButtonAction();
		action.setText(Strings2.get(text));
		action.setIcon(IconLoader.loadIcon("", icon, size));
		action.addActionListener(listener);
		source.add(action);
		return action;
	}
}
