package unnamed;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;
import javax.swing.AbstractButton;
import javax.swing.JOptionPane;

/**
 * The help button of the main window: shows the help text of the tab shown; the button is let go
 * again when the text is closed.
 */
class HelpAction extends AbstractAction {

	private static final long serialVersionUID = 1L;

	final MainWindow3 frame;

	HelpAction(MainWindow3 frame, String title) {
		super(title);
		this.frame = frame;
	}

	@Override
	public void actionPerformed(ActionEvent e) {
		JOptionPane.showMessageDialog(frame, frame.buildTabText(), frame.getTitle(), JOptionPane.INFORMATION_MESSAGE);
		if (e.getSource() instanceof AbstractButton) {
			((AbstractButton) e.getSource()).setSelected(false);
		}
	}
}
