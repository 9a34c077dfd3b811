package unnamed;

import java.util.EventListener;

/**
 * Hears of a task scheduler's events (see {@link TaskScheduler#addListener(LogEventListener)}). A
 * listener overrides either method: {@link #onEvent(LogEvent)} passes the event on to
 * {@link #onLogEvent(LogEvent)}, which ignores it unless overridden.
 */
public interface LogEventListener extends EventListener {

	default void onEvent(LogEvent event) {
		onLogEvent(event);
	}

	default void onLogEvent(LogEvent event) {
	}
}
