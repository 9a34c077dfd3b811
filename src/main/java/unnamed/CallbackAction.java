/*
 * Button action that cancels the ProgressWorker given at construction by calling its cancel2; the
 * ActionHost is only stored.
 */
package unnamed;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

class CallbackAction extends AbstractAction {

   final ActionHost owner;
   private final ProgressWorker target;

   CallbackAction(ActionHost actionHost, String name, ProgressWorker callback) {
      super(name);

      owner = actionHost;
      target = callback;
   }

   @Override
   public void actionPerformed(ActionEvent e) {
      // With a null worker, firing the action does nothing.
      if (target != null)
         target.cancel2();
   }
}
