package unnamed;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

/** The extras button of a {@link MainFrame}: shows the selection again and brings the 3D view back onto it. */
class ExtrasAction extends AbstractAction {
   final MainFrame owner;
   ExtrasAction(MainFrame owner, String name) {
      super(name);
      this.owner = owner;
   }
   @Override
   public void actionPerformed(ActionEvent e) {
      owner.updateSelection(true);
   }
}
