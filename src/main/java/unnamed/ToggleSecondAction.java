/*
 * A Swing action that inverts the owner frame's show-child flag, then calls updateSelection(false)
 * on that same frame.
 */
package unnamed;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

class ToggleSecondAction extends AbstractAction {
   final MainFrame owner;
   ToggleSecondAction(MainFrame owner, String name) {
      super(name);
      this.owner = owner;
   }
   @Override
   public void actionPerformed(ActionEvent e) {
      owner.setShowChild(!owner.isShowChild());
      owner.updateSelection(false);
   }
}
