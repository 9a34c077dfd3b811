package unnamed;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

/** The button of a {@link ModeToolBar} that zooms its view out one step. */
public class ZoomOutAction extends AbstractAction {

	private static final long serialVersionUID = 1L;

	private final ModeToolBar toolBar;

	public ZoomOutAction(ModeToolBar toolBar, String name) {
		super(name);
		this.toolBar = toolBar;
	}

	@Override
	public void actionPerformed(ActionEvent e) {
		toolBar.host.zoomOut();
	}
}
