package unnamed;

/** The mode button of a {@link ModeToolBar} that shows the whole selection half transparent (previewing) or looks at its facing side. */
public class SixthModeAction extends ModeToggleAction {

	private static final long serialVersionUID = 1L;

	public SixthModeAction(ModeToolBar toolBar, String name) {
		super(toolBar, name);
	}

	@Override
	protected boolean isOn(TranslateViewport view) {
		return view.isPreviewing();
	}

	@Override
	protected void setOn(TranslateViewport view, boolean on) {
		view.setPreviewing(on);
	}
}
