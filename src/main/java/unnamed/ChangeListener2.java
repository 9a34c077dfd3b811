/*
 * Listener callback handed the ModelHolder2 wrapping what changed.
 */
package unnamed;

import java.util.EventListener;

public interface ChangeListener2 extends EventListener {

    public void changed(ModelHolder2 node);

}
