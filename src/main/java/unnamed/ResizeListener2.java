/*
 * Keeps the owning Defaults in step with its own component events: resizing and showing rerun
 * refreshLayout before repainting, moving only repaints, and hiding is ignored.
 */
package unnamed;

import java.awt.event.ComponentEvent;
import java.awt.event.ComponentListener;

class ResizeListener2 implements ComponentListener {
    final Defaults owner;

    ResizeListener2(Defaults owner) {
        this.owner = owner;
    }

    @Override
    public void componentResized(ComponentEvent event) {
        // Layout is recomputed first so the repaints that follow draw the new size.
        this.owner.refreshLayout();
        this.owner.repaint();
        this.owner.getParent().repaint();
    }

    @Override
    public void componentMoved(ComponentEvent event) {
        this.owner.repaint();
    }

    @Override
    public void componentShown(ComponentEvent event) {
        this.owner.refreshLayout();
        this.owner.repaint();
    }

    @Override
    public void componentHidden(ComponentEvent event) {
    }
}
