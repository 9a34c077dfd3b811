package unnamed;

public interface EventSource {

	/**
	 * Gets the list of logical event handler identifiers for the control.
	 * 
	 * @return Array of {@link TransformMode} enumeration values, which determine the behaviour of
	 *         the control when an event is received.
	 */
	public TransformMode[] getHandlers();

	/**
	 * Gets the handler identifiers for the given factory. The default implementation returns
	 * {@link #getHandlers()}.
	 * 
	 * @param from
	 * @return
	 */
	default TransformMode[] handlersFor(AppearanceFactory2 from) {
		return getHandlers();
	}

	@Deprecated
	public abstract void handle(TransformMode topic, PropertyMap payload);

	/**
	 * Tests if the handler is registered for this control.
	 * 
	 * @param h
	 * @return
	 */
	default boolean hasHandler(TransformMode h, AppearanceFactory2 from) {
		TransformMode[] handlers = handlersFor(from);
		if (handlers == null)
			return false;
		for (TransformMode hs : handlers) {
			if (hs == h)
				return true;
		}
		return false;
	}

	// ======================================================================================
	// Default methods available for all controls requiring sending or receiving synchronization
	// events at run-time.
	// ======================================================================================

	/**
	 * Registers the given listener on the control.
	 */
	default void addListener(EventHandler l) {
		ListenerRegistry.add(this, l);
	}

	/**
	 * Removes the given listener from the control.
	 */
	default void removeListener(EventHandler l) {
		ListenerRegistry.remove(this, l);
	}

	/**
	 * Registers an event handler for the given event kind.
	 * 
	 * @param kind Kind of event to recognize
	 * @param runnable the code for the new event handler to execute when an event of the given kind
	 *        is received.
	 * @return The event handler that was registered on the control.
	 */
	default EventHandler onEventRun(EventKind kind, Runnable runnable) {
		EventHandler handler = (EventHandler) (event) -> {
			if ((kind == EventKind.ANYTHING) || (event.getKind() == kind))
				runnable.run();
		};
		this.addListener(handler);
		return handler;
	}

	/**
	 * Registers a handler that passes events of the given kind on to the given handler.
	 */
	default EventHandler onEvent(EventKind kind, EventHandler using) {
		EventHandler handler = (EventHandler) (event) -> {
			if ((kind == EventKind.ANYTHING) || (event.getKind() == kind))
				using.handle(event);
		};
		this.addListener(handler);
		return handler;
	}

	/**
	 * Removes all listeners that are registered on the control.
	 */
	default void clearListeners() {
		ListenerRegistry.clear(this);
	}

	/**
	 * Sets this control as the source of the event and dispatches it to all its listeners. The
	 * default implementation calls the event's begin() method, and then passes the event along to
	 * each registered listener, stopping as soon as the event no longer propagates.
	 * 
	 * @param e The event to dispatch
	 */
	default void dispatch(Event e) {
		e.setSource(this);
		e.begin();
		for (EventHandler ehs : ListenerRegistry.listeners(this)) {
			ehs.handle(e);
			if (!e.isPropagating()) {
				break;
			}
		}
	}

	/**
	 * Fires an event.
	 * 
	 * @param kind
	 */
	default void fire(EventKind kind) {
		dispatch(new Event(kind, this));
	}

	/**
	 * Fires an event, and transfers the given data to the handlers.
	 * 
	 * @param kind Kind of Event to fire
	 * @param e PropertyMap payload of the event
	 */
	default void fireWith(EventKind kind, PropertyMap e) {
		if (e == null) {
			fire(kind);
		}
		else {
			dispatch(new Event(kind, this, e));
		}
	}
}
