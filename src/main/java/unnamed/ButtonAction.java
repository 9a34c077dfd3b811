package unnamed;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;
import javax.swing.AbstractButton;
import javax.swing.JOptionPane;

/**
 * The help button of a window of the schedule ({@link MainWindow2} and the editors built on it), or
 * of a tool panel ({@link PositionTool} and the tools built on it): pressed, it shows the window's
 * help text (a tool's: its description); the button is let go again when the text is closed.
 */
class ButtonAction extends AbstractAction {

	private static final long serialVersionUID = 1L;

	final MainWindow2 owner;

	/** the tool whose description is shown; null for a window's button */
	final PositionTool tool;

	ButtonAction(MainWindow2 owner, String text) {
		super(text);
		this.owner = owner;
		this.tool = null;
	}

	/**
	 * The help button of a tool: it shows the tool's description, titled with the button's tool tip.
	 *
	 * @param tool the tool
	 * @param text the text of the action
	 */
	ButtonAction(PositionTool tool, String text) {
		super(text);
		this.owner = null;
		this.tool = tool;
	}

	@Override
	public void actionPerformed(ActionEvent e) {
		if (owner != null) {
			JOptionPane.showMessageDialog(owner, owner.getDescription(), owner.getTitle(), JOptionPane.INFORMATION_MESSAGE);
		} else {
			String title = e.getSource() instanceof AbstractButton ? ((AbstractButton) e.getSource()).getToolTipText() : null;
			JOptionPane.showMessageDialog(tool, tool.getToolTipText(), title, JOptionPane.INFORMATION_MESSAGE);
		}
		if (e.getSource() instanceof AbstractButton)
			((AbstractButton) e.getSource()).setSelected(false);
	}
}
