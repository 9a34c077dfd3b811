/*
 * On hover, sends a synthetic key press to the hovered component, so its handlers for that
 * keystroke run without the user typing; any failure is logged at debug level and swallowed.
 */
package unnamed;

import java.awt.event.KeyEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

class F1KeyDispatchListener extends MouseAdapter {
    final ProjectLocationDialog owner;

    F1KeyDispatchListener(ProjectLocationDialog owner) {
        super();
        this.owner = owner;
    }

    @Override
    public void mouseEntered(MouseEvent e) {
        try {
            // Simulates a Ctrl+F1 key press on the hovered component
            KeyEvent helpKeyPress = new KeyEvent(e.getComponent(), 401, System.currentTimeMillis(), 2, 112, java.awt.event.KeyEvent.CHAR_UNDEFINED);
            // The event has id 401 (KEY_PRESSED), modifiers 2 (CTRL_MASK) and key code 112
            // (VK_F1), and goes straight to the component through dispatchEvent.
            e.getComponent().dispatchEvent(helpKeyPress);
        } catch (Throwable t) {
            Log.logger.debug(Log.formatException(t));
        }
    }
}
