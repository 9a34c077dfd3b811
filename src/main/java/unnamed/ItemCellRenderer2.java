/*
 * Draws every list cell with one shared panel that holds a single centered text field. A ClassItem
 * value shows its label and, when bordered is set, a matte border in the item's border color. Any
 * other value leaves the field as it was after the previous call.
 */
package unnamed;

import java.awt.Component;

import javax.swing.BorderFactory;
import javax.swing.BoxLayout;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.ListCellRenderer;
import javax.swing.SwingConstants;

class ItemCellRenderer2<T> extends JPanel implements ListCellRenderer {
	
	private static final long serialVersionUID = 1L;
	@SuppressWarnings("unused")
	final ComboBoxEditor<T>		owner;
	private JTextField			textField;
	private boolean bordered;

	public ItemCellRenderer2(ComboBoxEditor<T> owner, boolean bordered) {
		super();

		this.owner = owner;
		this.bordered = bordered;

		textField = new JTextField();

		textField.setHorizontalAlignment(SwingConstants.CENTER);

		setLayout(new BoxLayout(this, BoxLayout.Y_AXIS));

		add(textField);
	}

	@Override
	public Component getListCellRendererComponent(@SuppressWarnings("rawtypes") JList list, Object value, int index,
			boolean isSelected, boolean cellHasFocus) {

		if (value instanceof ClassItem) {
			if (value != null) {
				ClassItem classItem = (ClassItem) value;

				if (bordered) {
					// The arguments are (top, left, bottom, right), so up sets the left and right
					// sides: a selected cell gets 10-pixel sides and other cells get 2.
					int up = isSelected ? 10 : 2;
					int left = 2;
					textField.setBorder(BorderFactory.createMatteBorder(left, up, left, up, classItem.getBorderColor()));
				}

				textField.setText(classItem.getLabel());
			}
		}

		return this;
	}
}
