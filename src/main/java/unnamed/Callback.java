package unnamed;

import java.awt.Component;
import java.awt.Frame;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JComponent;
import javax.swing.JOptionPane;

/**
 * The help button of a window: shows the help that the button carries as its tool tip in a
 * message over the window.
 */
class Callback implements ActionListener {

	final Component owner;

	/** the title of the message; the window's title when it is empty */
	private final String title;

	/**
	 * @param owner the window the message is shown over
	 * @param title the title of the message, empty or null for the window's title
	 */
	Callback(Component owner, String title) {
		this.owner = owner;
		this.title = title;
	}

	@Override
	public void actionPerformed(ActionEvent event) {
		Object source = event.getSource();
		String help = source instanceof JComponent ? ((JComponent) source).getToolTipText() : null;
		if (help == null || help.isEmpty()) {
			return;
		}
		String heading = title;
		if ((heading == null || heading.isEmpty()) && owner instanceof Frame) {
			heading = ((Frame) owner).getTitle();
		}
		JOptionPane.showMessageDialog(owner, help, heading, JOptionPane.INFORMATION_MESSAGE);
	}
}
