/*
 * Keeps the ToolWindow above other windows while its topmost button is selected, applying the
 * button state each time the action fires.
 */
package unnamed;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

/**
 * Always on top window button handler
 *
 */
class WindowTopAction extends AbstractAction {

   final ToolWindow  owner;

   WindowTopAction(ToolWindow toolWindow, String name) {
      super(name);
      owner = toolWindow;
   }

   @Override
   public void actionPerformed(ActionEvent e) {
      owner.setAlwaysOnTop(owner.topmostButton.isSelected());
   }
}
