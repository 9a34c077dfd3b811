package unnamed;

import java.util.function.BiConsumer;
import java.util.function.Consumer;

/**
 * Passes the application's events on to a {@link TranslateViewport}: an {@link EventType} told for a
 * document item reaches it as a {@link DockActionEvent}, a {@link ViewEvent} posted to the
 * application reaches it as a view event.
 */
public class ViewportEventHandler implements BiConsumer<EventType, Object>, Consumer<Object> {

	private final TranslateViewport viewport;

	/** @param viewport the view the events go to */
	public ViewportEventHandler(TranslateViewport viewport) {
		this.viewport = viewport;
	}

	@Override
	public void accept(EventType type, Object value) {
		if (value instanceof DocumentState)
			viewport.handle(new DockActionEvent((DocumentState) value, type));
	}

	@Override
	public void accept(Object data) {
		if (data instanceof ViewEvent)
			viewport.onViewEvent((ViewEvent) data);
	}
}
