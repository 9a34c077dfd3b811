package unnamed;

/** The mode button of a {@link ModeToolBar} that lets the selection be picked in the view or not. */
public class ThirdModeAction extends ModeToggleAction {

	private static final long serialVersionUID = 1L;

	public ThirdModeAction(ModeToolBar toolBar, String name) {
		super(toolBar, name);
	}

	@Override
	protected boolean isOn(TranslateViewport view) {
		return view.isPickable();
	}

	@Override
	protected void setOn(TranslateViewport view, boolean on) {
		view.setPickable(on);
	}
}
