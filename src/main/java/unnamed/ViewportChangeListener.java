/*
 * Caches the visible rectangle of the owner's scroll pane viewport in viewRect on each change;
 * while scrollPane is null the old value stays.
 */
package unnamed;

import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

class ViewportChangeListener implements ChangeListener {
    final Defaults owner;

    ViewportChangeListener(Defaults owner) {
        this.owner = owner;
    }

    @Override
    public void stateChanged(ChangeEvent event) {
        if(this.owner.scrollPane != null)
            this.owner.viewRect = this.owner.scrollPane.getViewport().getViewRect();
    }
}
