/*
 * Turns sorting on the JXTable on or off to match the paired check box. The box is read each time
 * the action fires.
 */
package unnamed;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;
import javax.swing.JCheckBox;

import org.jdesktop.swingx.JXTable;

class SortableAction extends AbstractAction {

   private static final long serialVersionUID = 1L;
   final TablePanel owner;
   private final JXTable table;
   private final JCheckBox sortableCheckBox;

   SortableAction(TablePanel tablePanel, String name, JXTable table, JCheckBox sortableCheckBox) {
      super(name);
      owner = tablePanel;

      this.table = table;
      this.sortableCheckBox = sortableCheckBox;
   }

   @Override
   public void actionPerformed(ActionEvent ae) {
      // Selected allows sorting; cleared turns it off for the table.
      table.setSortable(sortableCheckBox.isSelected());
   }
}
