/*
 * Draws a table cell as a progress bar, reusing this one bar for every cell by resetting its value
 * on each call.
 */
package unnamed;

import java.awt.Component;

import javax.swing.JProgressBar;
import javax.swing.JTable;
import javax.swing.table.TableCellRenderer;

public class ProgressCellRenderer extends JProgressBar implements TableCellRenderer {

		final Context5 host;
		public ProgressCellRenderer(Context5 host) {
			super();
			this.host = host;
		}
	
		@Override
		public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected, boolean hasFocus, int row, int column)
		{
			int val = 0;
			// A Float is read as a fraction, so 0.42f becomes 42; other types leave 0.
			if ( value instanceof Float ) {
				val = (int) Math.round((( (float) value) * 100.0f));
				
			} else if (value instanceof Integer) 
				 val = ((Integer) value).intValue();
	
			setValue(val);
			return this;
		}
	
	}
