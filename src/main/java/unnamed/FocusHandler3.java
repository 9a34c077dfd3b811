package unnamed;

import java.awt.Component;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;

/**
 * Puts a component's key handler in the application's key handling while the component has the
 * focus, and takes it out again when the focus leaves it.
 */
class FocusHandler3 implements FocusListener {

	private final Component component;
	private final KeyHandler handler;

	/**
	 * @param component the component whose focus is followed
	 * @param handler the handler that hears the keys while it has the focus
	 */
	FocusHandler3(Component component, KeyHandler handler) {
		this.component = component;
		this.handler = handler;
	}

	@Override
	public void focusGained(FocusEvent event) {
		AppContext application = AppContext.getInstance();
		if (application != null && event.getComponent() == component)
			application.pushKeyHandler(handler);
	}

	@Override
	public void focusLost(FocusEvent event) {
		AppContext application = AppContext.getInstance();
		if (application != null && event.getComponent() == component)
			application.popKeyHandler(handler);
	}
}
