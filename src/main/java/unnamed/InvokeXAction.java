/*
 * Resumes the ProgressWorker tasks held by the TaskScheduler when the action fires, walking
 * getTasks in iteration order. The ActionContext owner is only stored.
 */
package unnamed;

import java.awt.event.ActionEvent;
import java.util.Iterator;

import javax.swing.AbstractAction;

class InvokeXAction extends AbstractAction {

   final ActionContext owner;
   private final TaskScheduler task;

   InvokeXAction(ActionContext context, String name,
           TaskScheduler taskManager) {
      super(name);
      owner = context;
      task = taskManager;
   }

   @Override
   public void actionPerformed(ActionEvent v) {
      final String[] _root = ProgressWorker.getFlags();
      // Each element is cast to ProgressWorker, so the collection must hold only ProgressWorker
      // instances or a ClassCastException stops the loop.
      Iterator iterator = task.getTasks().iterator();
      // Without the flag the first task is taken before hasNext is checked
      boolean skipCheck = _root == null;
      while (skipCheck || iterator.hasNext()) {
         skipCheck = false;
         ((ProgressWorker) iterator.next()).resume();
      }
   }
}
