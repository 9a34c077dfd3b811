/*
 * A Swing action that inverts the owner frame's show-parent flag, then calls
 * updateSelection(false) on that same frame.
 */
package unnamed;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

class ToggleFirstAction extends AbstractAction {
   final MainFrame owner;
   ToggleFirstAction(MainFrame owner, String name) {
      super(name);
      this.owner = owner;
   }
   @Override
   public void actionPerformed(ActionEvent e) {
      owner.setShowParent(!owner.isShowParent());
      owner.updateSelection(false);
   }
}
