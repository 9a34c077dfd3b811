/*
 * Supplies menu items for a data object. Each default method wraps this supplier in a new
 * ContextMenu on every call, either to show it at a point or to activate it for an object.
 */
package unnamed;

import java.awt.Component;
import java.awt.event.MouseEvent;
import java.util.Arrays;
import java.util.Collection;

public interface PickTargets {
  public Collection<MenuItem> targets(Object data);

  default public ContextMenu asHandler() {
    return new ContextMenu(this);
  }

  default public void handleMouse(MouseEvent e) {
    handleMouse(e.getComponent(), e.getX(), e.getY());
  }

  default public void handleMouse(Component e, int x, int y) {
    asHandler().show(e, x, y);
  }
  
  default public void handleTarget(Object e) {
    asHandler().activateFor(e);
  }

  /**
   * Both factories ignore the data argument and return the same entries each time.
   */
  static public PickTargets of(MenuItem... entries) {
    return tgt -> Arrays.asList(entries);
  }

  static public PickTargets of(Collection<MenuItem> souce) {
    return ignore -> souce;
  }
}
