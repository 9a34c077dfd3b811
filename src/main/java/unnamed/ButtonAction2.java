package unnamed;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;
import javax.swing.AbstractButton;
import javax.swing.JOptionPane;

/**
 * The help button of a linked-items window ({@link MainPanel2}): pressed, it shows the window's
 * help text; the button is let go again when the text is closed.
 */
class ButtonAction2 extends AbstractAction {

	private static final long serialVersionUID = 1L;

	final MainPanel2 owner;

	ButtonAction2(MainPanel2 owner, String text) {
		super(text);
		this.owner = owner;
	}

	@Override
	public void actionPerformed(ActionEvent e) {
		JOptionPane.showMessageDialog(owner, owner.buildDescription(), owner.getTitle(), JOptionPane.INFORMATION_MESSAGE);
		if (e.getSource() instanceof AbstractButton)
			((AbstractButton) e.getSource()).setSelected(false);
	}
}
