/*
 * Copies the owner window's topmost toggle into the static MainWindow7.alwaysOnTop flag, which is
 * shared across instances, and then applies that flag to the owner's frame.
 */
package unnamed;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

class AlwaysOnTopAction2 extends AbstractAction {

   final MainWindow7 owner;

   AlwaysOnTopAction2(MainWindow7 mainWindow, String name) {
      super(name);
      owner = mainWindow;
   }

   @Override
   public void actionPerformed(ActionEvent v) {
      MainWindow7.alwaysOnTop = owner.topmostButton.isSelected();
      owner.frame.setAlwaysOnTop(MainWindow7.alwaysOnTop);
   }
}
