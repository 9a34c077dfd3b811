/*
 * Listener interface whose single handle method receives a DockActionEvent.
 */
package unnamed;

import java.util.EventListener;

public interface DockEventListener extends EventListener {
    void handle(DockActionEvent event);
}
