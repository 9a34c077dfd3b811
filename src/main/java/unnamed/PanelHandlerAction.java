/*
 * Action that cancels the BatchSearchTask it was built with by calling cancel2 each time it fires.
 */
package unnamed;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

class PanelHandlerAction extends AbstractAction {

   final BatchSearchTask owner;

   PanelHandlerAction(BatchSearchTask batchSearch, String name) {
      super(name);
      owner = batchSearch;
   }

   @Override
   public void actionPerformed(ActionEvent e) {
      owner.cancel2();
   }
}
