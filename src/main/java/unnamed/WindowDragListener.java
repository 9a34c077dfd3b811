/*
 * Moves the startup window to follow the pointer while it is dragged, using the grab offset kept
 * in the shared static StartupWindow.dragPoint.
 */
package unnamed;

import java.awt.Point;
import java.awt.event.MouseEvent;
import java.awt.event.MouseMotionListener;

class WindowDragListener implements MouseMotionListener {
    final StartupWindow window;

    WindowDragListener(StartupWindow window) {
        this.window = window;
    }

    @Override
    public void mouseMoved(MouseEvent e) {
    }

    @Override
    public void mouseDragged(MouseEvent e) {
        Point p = e.getLocationOnScreen();
        // Subtracting the offset keeps the grabbed spot under the cursor: pointer at (500,300)
        // with offset (20,10) puts the window at (480,290).
        this.window.setLocation(p.x - StartupWindow.dragPoint.x, p.y - StartupWindow.dragPoint.y);
    }
}
