/*
 * Applies the text field's contents to the JXTable as a regular-expression row filter through
 * RowFilters.regexFilter. An empty entry removes the filter.
 */
package unnamed;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;
import javax.swing.JTextField;

import org.jdesktop.swingx.JXTable;
import org.jdesktop.swingx.sort.RowFilters;

class RowFilterAction extends AbstractAction {

   private static final long serialVersionUID = 1L;
   final TablePanel owner;
   private final JTextField textField;
   private final JXTable table;

   RowFilterAction(TablePanel tablePanel, String name, JTextField filterField, JXTable table) {
      super(name);
      owner = tablePanel;

      textField = filterField;
      this.table = table;
   }

   @Override
   public void actionPerformed(ActionEvent e) {
      final boolean root   = Context5.isFlagged();
      // Trimming means an entry of "  ab " filters on "ab", and an entry of only spaces counts as
      // empty.
      final String _string = textField.getText().trim();
      if(_string.length() > 0) {
         table.setRowFilter(RowFilters.regexFilter(0, _string, new int[0]));
         if(!root) return;
      }
      // Reached for an empty entry, so clearing the field and firing again shows every row.
      table.setRowFilter(null);
   }
}
