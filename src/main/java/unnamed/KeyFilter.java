/*
 * Accepts key events only while the owning panel has focus, and reports itself as not persistent.
 */
package unnamed;

import java.awt.event.KeyEvent;

class KeyFilter implements KeyHandler
{
  final InputPanel owner;

  KeyFilter(InputPanel panel)
  {
    this.owner = panel;
  }

  @Override
  public boolean accepts(KeyEvent event)
  {
    return owner.focused;
  }

  @Override
  public boolean isPersistent()
  {
    return false;
  }
}
