package unnamed;

/** The mode button of a {@link ModeToolBar} that shows the grid of the view or not. */
public class SecondModeAction extends ModeToggleAction {

	private static final long serialVersionUID = 1L;

	public SecondModeAction(ModeToolBar toolBar, String name) {
		super(toolBar, name);
	}

	@Override
	protected boolean isOn(TranslateViewport view) {
		return view.isGridVisible();
	}

	@Override
	protected void setOn(TranslateViewport view, boolean on) {
		view.setGridVisible(on);
	}
}
