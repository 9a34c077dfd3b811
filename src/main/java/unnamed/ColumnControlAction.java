/*
 * Shows the JXTable's column control while the paired check box is selected and hides it when
 * cleared. The state is read each time the action fires.
 */
package unnamed;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;
import javax.swing.JCheckBox;

import org.jdesktop.swingx.JXTable;

class ColumnControlAction extends AbstractAction {

   private static final long serialVersionUID = 1L;
   final TablePanel owner;
   private final JXTable table;
   private final JCheckBox        checkBox;

   ColumnControlAction(TablePanel tablePanel, String name, JXTable table, JCheckBox columnCheckBox) {
      super(name);
      owner = tablePanel;

      this.table = table;
      checkBox = columnCheckBox;
   }

   @Override
   public void actionPerformed(ActionEvent ae) {
      // The check box is read at firing time, so toggling it before the action runs decides the
      // result.
      table.setColumnControlVisible(checkBox.isSelected());
   }
}
