package unnamed;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;
import javax.swing.AbstractButton;
import javax.swing.JOptionPane;

/**
 * The help button of a window of the schedule ({@link MainWindow2} and the editors built on it):
 * pressed, it shows the window's help text; the button is let go again when the text is closed.
 */
class ButtonAction extends AbstractAction {

	private static final long serialVersionUID = 1L;

	final MainWindow2 owner;

	ButtonAction(MainWindow2 owner, String text) {
		super(text);
		this.owner = owner;
	}

	@Override
	public void actionPerformed(ActionEvent e) {
		JOptionPane.showMessageDialog(owner, owner.getDescription(), owner.getTitle(), JOptionPane.INFORMATION_MESSAGE);
		if (e.getSource() instanceof AbstractButton)
			((AbstractButton) e.getSource()).setSelected(false);
	}
}
