package unnamed;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;
import javax.swing.JOptionPane;

/** The help button of a {@link ModeToolBar}: it tells how the view and its buttons are used. */
public class HelpAction2 extends AbstractAction {

	private static final long serialVersionUID = 1L;

	/** The help shown. */
	static final String HELP = "<html>Drag in the view to move it, turn the mouse wheel to zoom.<br>"
			+ "The first buttons choose the side of the selection the view looks at;<br>"
			+ "the mode buttons switch its drawing, grid, picking, label, wireframe and preview.</html>";

	private final ModeToolBar toolBar;

	public HelpAction2(ModeToolBar toolBar, String name) {
		super(name);
		this.toolBar = toolBar;
	}

	@Override
	public void actionPerformed(ActionEvent e) {
		JOptionPane.showMessageDialog(toolBar.getToolBar(), HELP, "Help", JOptionPane.INFORMATION_MESSAGE);
	}
}
