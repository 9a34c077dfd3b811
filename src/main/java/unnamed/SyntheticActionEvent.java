package unnamed;

import java.awt.event.ActionEvent;

/**
 * An action event that the program fires itself, not the user: it names the object that fired it
 * beside the event's source.
 */
class SyntheticActionEvent extends ActionEvent {

	private static final long serialVersionUID = 1L;

	/** The object that fired the event. */
	final transient Object origin;

	/**
	 * @param source  the event's source
	 * @param origin  the object that fired the event
	 * @param id      the event's type ({@link ActionEvent#ACTION_PERFORMED})
	 * @param command the action's command, may be null
	 */
	SyntheticActionEvent(Object source, Object origin, int id, String command) {
		super(source, id, command);
		this.origin = origin;
	}
}
