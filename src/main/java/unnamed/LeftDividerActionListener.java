package unnamed;

import javax.swing.JButton;

/**
 * A click on the left button of the window's divider (it collapses the side panel) of a {@link ToolbarPanel} sends the button's command to the window's
 * session, as the menu button's does ({@link MenuActionListener}).
 */
class LeftDividerActionListener extends MenuActionListener {

	LeftDividerActionListener(ToolbarPanel owner, LicenseSession controller, String command, JButton button) {
		super(owner, controller, command, button);
	}
}
