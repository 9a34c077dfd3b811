package unnamed;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;
import javax.swing.JOptionPane;

/**
 * The help button of a session editor ({@link SessionEditor}): pressed, it shows the editor's help
 * text, and the button is let go again when the text is closed.
 */
class HelpToggleListener extends AbstractAction {

	private static final long serialVersionUID = 1L;

	final SessionEditor owner;

	HelpToggleListener(SessionEditor owner, String text) {
		super(text);
		this.owner = owner;
	}

	@Override
	public void actionPerformed(ActionEvent e) {
		JOptionPane.showMessageDialog(owner, owner.buildHelpText(), owner.getTitle(), JOptionPane.INFORMATION_MESSAGE);
		if (e.getSource() instanceof javax.swing.AbstractButton)
			((javax.swing.AbstractButton) e.getSource()).setSelected(false);
	}
}
