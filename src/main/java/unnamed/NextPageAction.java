package unnamed;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

/** The button of a {@link ModeToolBar} that processes the view's selection. */
public class NextPageAction extends AbstractAction {

	private static final long serialVersionUID = 1L;

	private final ModeToolBar toolBar;

	public NextPageAction(ModeToolBar toolBar, String name) {
		super(name);
		this.toolBar = toolBar;
	}

	@Override
	public void actionPerformed(ActionEvent e) {
		toolBar.host.processSelection();
		toolBar.refresh();
	}
}
