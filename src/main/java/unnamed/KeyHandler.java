package unnamed;

import java.awt.event.KeyEvent;

/**
 * A window or component that takes part in the application-wide key handling. The key dispatcher
 * calls {@link #handleKeyEvent(KeyEvent)}; a handler answers whether it takes (consumes) the key.
 * <p>
 * Handlers name their answer in different ways; each of the names below passes the question on to
 * the next one, so a handler overrides the one that fits it and the dispatcher reaches it. When no
 * name is overridden, the handler does not take the key.
 */
public interface KeyHandler {

	/**
	 * @param event the key event
	 * @return whether this handler takes the key
	 */
	default boolean handleKeyEvent(KeyEvent event) {
		return handleKey(event);
	}

	default boolean handleKey(KeyEvent event) {
		return acceptKeyEvent(event);
	}

	default boolean acceptKeyEvent(KeyEvent event) {
		return acceptKey(event);
	}

	default boolean acceptKey(KeyEvent event) {
		return acceptsKey(event);
	}

	default boolean acceptsKey(KeyEvent event) {
		return accepts(event);
	}

	default boolean accepts(KeyEvent event) {
		return isKeyAccepted(event);
	}

	default boolean isKeyAccepted(KeyEvent event) {
		return onKeyPressed(event);
	}

	default boolean onKeyPressed(KeyEvent event) {
		return onKeyEvent(event);
	}

	default boolean onKeyEvent(KeyEvent event) {
		return consumeKey(event);
	}

	default boolean consumeKey(KeyEvent event) {
		return consumesKey(event);
	}

	default boolean consumesKey(KeyEvent event) {
		return shouldConsumeKey(event);
	}

	default boolean shouldConsumeKey(KeyEvent event) {
		return consumeNavigationKey(event);
	}

	default boolean consumeNavigationKey(KeyEvent event) {
		return false;
	}

	/**
	 * @return whether the handler stays registered while other handlers come and go
	 */
	default boolean isPersistent() {
		return true;
	}

	/**
	 * @return whether the handler ignores the navigation keys (arrows, Home, End)
	 */
	default boolean isNavigationDisabled() {
		return false;
	}
}
