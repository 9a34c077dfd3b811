/*
 * Renders combo list cells so a Flags value shows its display text on a new label, bold while
 * selected and orange when it equals the current projection; other values use the standard
 * rendering.
 */
package unnamed;

import java.awt.Color;
import java.awt.Component;
import java.awt.Font;

import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.plaf.basic.BasicComboBoxRenderer;

public class HighlightComboRenderer extends BasicComboBoxRenderer {
	private static final long serialVersionUID = 1L;

	@Override
	public Component getListCellRendererComponent(
            JList list, Object value, int index,
            boolean isSelected, boolean cellHasFocus) {
        super.getListCellRendererComponent(list, value, index, isSelected, cellHasFocus);

		if (value instanceof Flags) {
			Flags flags = (Flags)value;

            Projection projection = AppContext4.getInstance().getProjection();
					
			JLabel label = new JLabel();
			
			Font f = label.getFont();
			Color c = label.getForeground();
			
			Color fg = Color.ORANGE;
			int style = (isSelected ? Font.BOLD : Font.PLAIN);

			label.setFont(f.deriveFont(style));
			// Only the entry matching the current projection turns orange; others keep a plain
			// label's default text color.
			label.setForeground( projection.equals(flags) ? fg : c);
			label.setText(flags.getDisplayText());
			return label;
		}
		return this;
	}

}
