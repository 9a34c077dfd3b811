package unnamed;

import javax.swing.JButton;

/**
 * A click on the right button of the window's divider (it brings the side panel back) of a {@link ToolbarPanel} sends the button's command to the window's
 * session, as the menu button's does ({@link MenuActionListener}).
 */
class RightDividerActionListener extends MenuActionListener {

	RightDividerActionListener(ToolbarPanel owner, LicenseSession controller, String command, JButton button) {
		super(owner, controller, command, button);
	}
}
