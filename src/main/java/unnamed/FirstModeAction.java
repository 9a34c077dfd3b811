package unnamed;

/** The mode button of a {@link ModeToolBar} that draws the selection in the view or not. */
public class FirstModeAction extends ModeToggleAction {

	private static final long serialVersionUID = 1L;

	public FirstModeAction(ModeToolBar toolBar, String name) {
		super(toolBar, name);
	}

	@Override
	protected boolean isOn(TranslateViewport view) {
		return view.isRenderSelection();
	}

	@Override
	protected void setOn(TranslateViewport view, boolean on) {
		view.setRenderSelection(on);
	}
}
