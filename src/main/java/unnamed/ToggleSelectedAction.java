/*
 * Swing action whose every firing inverts the owner's show-selected setting.
 */
package unnamed;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

class ToggleSelectedAction extends AbstractAction {
   final MainFrame owner;
   ToggleSelectedAction(MainFrame owner, String name) {
      super(name);
      this.owner = owner;
   }
   @Override
   public void actionPerformed(ActionEvent e) {
      owner.setShowSelected(!owner.isShowSelected());
      // Called after the flip, so the update runs with the new setting already in place.
      owner.updateSelection(false);
   }
}
