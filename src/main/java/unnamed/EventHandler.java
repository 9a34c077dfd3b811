package unnamed;

/**
 * A listener of the events of a control.
 */
@FunctionalInterface
public interface EventHandler {

	void handle(Event event);
}
