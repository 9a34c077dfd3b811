package unnamed;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JButton;

/**
 * A click on the right button of the window's divider (it brings the side panel back) of a {@link ToolbarPanel} sends the button's command to the
 * window's session, which runs it ({@link LicenseSession#dispatch(String)}).
 */
class RightDividerActionListener implements ActionListener {
	final ToolbarPanel owner;
	private final LicenseSession controller;
	private final String command;
	private final JButton button;

	RightDividerActionListener(ToolbarPanel owner, LicenseSession controller, String command, JButton button) {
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
