/*
 * Sets the owning ProgressPanel's cancelled field to true whenever the action fires; nothing here
 * resets it.
 */
package unnamed;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

class EnableFlagAction extends AbstractAction {
   final ProgressPanel owner;

   EnableFlagAction(final ProgressPanel progressPanel, final String name) {
      super(name);
      owner = progressPanel;
   }

   @Override
   public void actionPerformed(final ActionEvent e) {
      owner.cancelled = true;
   }
}
