package unnamed;

import java.util.List;

import javax.swing.JComponent;
import javax.swing.JPanel;
import javax.swing.JTextField;

import net.miginfocom.swing.MigLayout;

/**
 * A row of a property page that shows a field of its owner ({@link MenuOwner2#getField(FieldKey)})
 * in a text field, with the buttons of the row beside it. A change typed into the field (ended with
 * Enter) is kept as the field's value on an item of the scene.
 */
public class FieldItem extends PropertyItem<Object> {

	private final FieldKey key;
	private final FieldOptions options;
	private final ButtonFactory buttons;

	/**
	 * @param label   the label of the row
	 * @param key     the field shown
	 * @param action  what the buttons of the row are about
	 * @param owner   the owner of the field
	 * @param layout  the layout of the row, null for the page's
	 * @param options how the text field is shown
	 * @param buttons the buttons beside the field, may be null
	 */
	public FieldItem(Messages label, FieldKey key, ActionKind action, MenuOwner2 owner, LayoutBuilder layout,
			FieldOptions options, ButtonFactory buttons) {
		super(label, key, owner, layout);
		this.key = key;
		this.options = options;
		this.buttons = buttons;
	}

	/** A row with the text field only. */
	public FieldItem(Messages label, FieldKey key, MenuOwner2 owner, FieldOptions options, LayoutBuilder layout) {
		this(label, key, null, owner, layout, options, null);
	}

	/** Adds the row to the text of its page: its label and the owner's field. */
	@Override
	public void appendTo(List<String> lines, int depth) {
		Object value = getOwner().getField(key);
		lines.add("  ".repeat(depth) + getLabel() + ": " + (value == null ? "" : value));
	}

	@Override
	protected JComponent valueComponent() {
		Object value = getOwner().getField(key);
		JTextField field = new JTextField(value == null ? "" : value.toString());
		options.bind(field);
		if (getOwner() instanceof ItemNode) {
			field.addActionListener(e -> ((ItemNode) getOwner()).setProperty(key, field.getText(), true));
		}
		if (buttons == null) {
			return field;
		}
		JPanel panel = new JPanel(new MigLayout("insets 0", "[grow,fill][]"));
		panel.add(field);
		panel.add(buttons.createButton());
		return panel;
	}
}
