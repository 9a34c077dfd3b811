package unnamed;

import java.awt.Component;

import javax.swing.DefaultListCellRenderer;
import javax.swing.JList;
import javax.swing.ListCellRenderer;

/**
 * Shows a unit of the locale settings in a combo box: its symbol, then its name.
 */
public class OptionRenderer implements ListCellRenderer<EnumOption> {

	private final DefaultListCellRenderer delegate = new DefaultListCellRenderer();

	@Override
	public Component getListCellRendererComponent(JList<? extends EnumOption> list, EnumOption value, int index,
			boolean isSelected, boolean cellHasFocus) {
		String text = value == null ? " " : value.symbol() + " (" + value + ")";
		return delegate.getListCellRendererComponent(list, text, index, isSelected, cellHasFocus);
	}
}
