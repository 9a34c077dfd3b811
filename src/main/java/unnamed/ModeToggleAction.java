package unnamed;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;
import javax.swing.AbstractButton;

/**
 * A mode button of a {@link ModeToolBar}: it switches one display setting of the toolbar's view on
 * or off (as its button is selected, or the other way when it has no button) and shows the view's
 * selection again.
 */
public abstract class ModeToggleAction extends AbstractAction {

	private static final long serialVersionUID = 1L;

	/** The toolbar the button is on. */
	protected final ModeToolBar toolBar;

	protected ModeToggleAction(ModeToolBar toolBar, String name) {
		super(name);
		this.toolBar = toolBar;
	}

	@Override
	public void actionPerformed(ActionEvent e) {
		TranslateViewport view = toolBar.host;
		boolean on = e != null && e.getSource() instanceof AbstractButton
				? ((AbstractButton) e.getSource()).isSelected() : !isOn(view);
		setOn(view, on);
		view.refreshView();
		toolBar.refresh();
	}

	/** Whether the setting is on in the view. */
	protected abstract boolean isOn(TranslateViewport view);

	/** Switches the setting on or off in the view. */
	protected abstract void setOn(TranslateViewport view, boolean on);
}
