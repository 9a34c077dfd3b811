package unnamed;

import java.util.EventObject;

/** A click on a button drawn over a view: its source is the button. */
public class ButtonEvent extends EventObject {

	private static final long serialVersionUID = 1L;

	/** @param button the button clicked */
	public ButtonEvent(Object button) {
		super(button);
	}
}
