/*
 * Component listener that has its ComparePanel re-run adjustSplit each time the component it
 * watches is resized.
 */
package unnamed;

import java.awt.event.ComponentAdapter;
import java.awt.event.ComponentEvent;

class ResizeAdapter extends ComponentAdapter {
    final ComparePanel owner;

    ResizeAdapter(ComparePanel panel) {
        this.owner = panel;
    }

    @Override
    public void componentResized(ComponentEvent e) {
        owner.adjustSplit();
    }
}
