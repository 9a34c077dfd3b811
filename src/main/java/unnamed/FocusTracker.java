/*
 * Mirrors keyboard focus into the owning panel's focused flag and registers its handler with the
 * current context while focused, unregistering it on loss. Without a context only the flag
 * changes.
 */
package unnamed;

import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;

class FocusTracker implements FocusListener
{
  final InputPanel owner;

  FocusTracker(InputPanel panel)
  {
    this.owner = panel;
  }

  @Override
  public void focusLost(FocusEvent event)
  {
    owner.focused = false;
    AppContext.current().ifPresent(m -> m.unregister(owner.handler));
  }

  @Override
  public void focusGained(FocusEvent event)
  {
    owner.focused = true;
    AppContext.current().ifPresent(m -> m.register(owner.handler));
  }
}
