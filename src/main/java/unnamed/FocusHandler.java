package unnamed;

import java.awt.Window;
import java.awt.event.WindowEvent;
import java.awt.event.WindowFocusListener;

/**
 * Tells the running application which of its windows has the focus, so that the windows it opens
 * are placed over that one (see {@link AppContext#getParentWindow()}).
 */
class FocusHandler implements WindowFocusListener {

	private final Window window;

	FocusHandler(Window window) {
		this.window = window;
	}

	/** Tells of the window that its owner has now. */
	FocusHandler(java.util.function.Supplier<? extends Window> owner) {
		this(owner.get());
	}

	@Override
	public void windowGainedFocus(WindowEvent event) {
		AppContext application = AppContext.getInstance();
		if (application != null)
			application.onActivated(window);
	}

	@Override
	public void windowLostFocus(WindowEvent event) {
		AppContext application = AppContext.getInstance();
		if (application != null)
			application.onDeactivated(window);
	}
}
