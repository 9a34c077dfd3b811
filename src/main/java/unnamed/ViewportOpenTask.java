package unnamed;

/**
 * What a {@link TranslateViewport} does once it is on screen: it shows its selection again, with
 * the camera turned to it.
 */
public class ViewportOpenTask implements Runnable {

	private final TranslateViewport viewport;

	/** @param viewport the view just opened */
	public ViewportOpenTask(TranslateViewport viewport) {
		this.viewport = viewport;
	}

	@Override
	public void run() {
		viewport.refreshView();
	}
}
