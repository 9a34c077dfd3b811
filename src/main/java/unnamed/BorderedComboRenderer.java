/*
 * Renders combo list cells: a Flags value gets a fresh opaque label with its display text, bold
 * and outlined in the text color when it equals the current projection, and filled orange while
 * selected; other values use the standard renderer.
 */
package unnamed;

import java.awt.Color;
import java.awt.Component;
import java.awt.Font;

import javax.swing.BorderFactory;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.border.Border;
import javax.swing.plaf.basic.BasicComboBoxRenderer;

//================================================================
// SELECTED FLAG RENDERER
//================================================================

public class BorderedComboRenderer extends BasicComboBoxRenderer {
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
			Color b = getBackground();
            boolean thisFlag = (projection.equals(flags));
			int style = thisFlag ? Font.BOLD : Font.PLAIN;

            Color fg = thisFlag ? c : c;
            Color bg = isSelected ? Color.ORANGE : b;
			// A non-current entry gets a border in its own background color, so it shows no
			// outline yet keeps the same one-pixel inset as the current one.
			Color bd = thisFlag ? c : bg; 
			
			label.setFont(f.deriveFont(style));
			label.setForeground(fg);

			label.setOpaque(true);
			label.setBackground(bg);
			Border border = BorderFactory.createLineBorder(bd, 1);
			label.setBorder(border);
			label.setText(flags.getDisplayText());
			return label;
		}
		// Non-Flags values use this renderer as configured by the superclass call.
		return this;
	}
}
