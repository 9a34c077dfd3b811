package unnamed;

import java.util.EventListener;

/**
 * Hears of what happens to a panel: opened, closed, refreshed, reset or cleared.
 */
public interface PanelListener extends EventListener {

	void onOpened(PanelEvent event);

	void onClosed(PanelEvent event);

	void onRefreshed(PanelEvent event);

	void onReset(PanelEvent event);

	void onCleared(PanelEvent event);
}
