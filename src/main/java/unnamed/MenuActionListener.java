package unnamed;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JButton;

/**
 * A click on the menu button of a {@link ToolbarPanel} sends the button's command to the
 * window's session, which runs it ({@link LicenseSession#dispatch(String)}).
 */
class MenuActionListener implements ActionListener {
	final ToolbarPanel owner;
	private final LicenseSession controller;
	private final String command;
	private final JButton button;

	MenuActionListener(ToolbarPanel owner, LicenseSession controller, String command, JButton button) {
		this.owner = owner;
		this.controller = controller;
		this.command = command;
		this.button = button;
	}

	@Override
	public void actionPerformed(ActionEvent event) {
		if (button.isEnabled())
			controller.dispatch(command);
	}
}
