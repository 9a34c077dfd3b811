/*
 * Action that calls cancel2 on the GroupRebuildTask it was built with; the name only becomes the
 * action's label.
 */
package unnamed;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

class DialogHandlerAction extends AbstractAction {
   final GroupRebuildTask owner;

   DialogHandlerAction(GroupRebuildTask task, String name) {
      super(name);

      owner = task;
   }

   @Override
   public void actionPerformed(ActionEvent v) {
      owner.cancel2();
   }
}
