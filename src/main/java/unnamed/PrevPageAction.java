package unnamed;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

/** The button of a {@link ModeToolBar} that processes the view's selection the alternate way. */
public class PrevPageAction extends AbstractAction {

	private static final long serialVersionUID = 1L;

	private final ModeToolBar toolBar;

	public PrevPageAction(ModeToolBar toolBar, String name) {
		super(name);
		this.toolBar = toolBar;
	}

	@Override
	public void actionPerformed(ActionEvent e) {
		toolBar.host.processSelectionAlternate();
		toolBar.refresh();
	}
}
