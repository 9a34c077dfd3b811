package unnamed;

/** The mode button of a {@link ModeToolBar} that shows the selection's label or not. */
public class FourthModeAction extends ModeToggleAction {

	private static final long serialVersionUID = 1L;

	public FourthModeAction(ModeToolBar toolBar, String name) {
		super(toolBar, name);
	}

	@Override
	protected boolean isOn(TranslateViewport view) {
		return view.isLabelsVisible();
	}

	@Override
	protected void setOn(TranslateViewport view, boolean on) {
		view.setLabelsVisible(on);
	}
}
