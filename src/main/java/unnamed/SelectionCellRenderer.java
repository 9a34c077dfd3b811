/*
 * Renders list entries by returning each FontItem value itself as the cell component, recoloured
 * by selection state.
 */
package unnamed;

import java.awt.Component;

import javax.swing.JList;
import javax.swing.ListCellRenderer;

class SelectionCellRenderer implements ListCellRenderer<Object> {
	final FontComboBox owner;

	SelectionCellRenderer(FontComboBox owner) {
		this.owner = owner;
	}

	@Override
	public Component getListCellRendererComponent(JList<? extends Object> list,
	                                              Object value, int index,
	                                              boolean isSelected, boolean cellHasFocus) {
		FontItem renderer = (FontItem) value;
		// A disabled item is drawn with the normal list colours even when it is selected.
		isSelected = isSelected && !renderer.disabled;
		if (isSelected) {
			renderer.setBackground(list.getSelectionBackground());
			renderer.setForeground(list.getSelectionForeground());
		} else {
			renderer.setBackground(list.getBackground());
			renderer.setForeground(list.getForeground());
		}
		return renderer;
	}

}
