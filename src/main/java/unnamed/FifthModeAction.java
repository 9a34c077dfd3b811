package unnamed;

/** The mode button of a {@link ModeToolBar} that draws the selection as edges (wireframe) or as faces. */
public class FifthModeAction extends ModeToggleAction {

	private static final long serialVersionUID = 1L;

	public FifthModeAction(ModeToolBar toolBar, String name) {
		super(toolBar, name);
	}

	@Override
	protected boolean isOn(TranslateViewport view) {
		return view.isWireframe();
	}

	@Override
	protected void setOn(TranslateViewport view, boolean on) {
		view.setWireframe(on);
	}
}
