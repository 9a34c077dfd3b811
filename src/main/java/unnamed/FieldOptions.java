package unnamed;

import javax.swing.Action;
import javax.swing.JComponent;
import javax.swing.JTextField;
import javax.swing.text.JTextComponent;

/**
 * Describes a text field of a property row (its texts, its state, its kind and width, whether the
 * user may type in it) and gives an editor these settings, see {@link #bind(JComponent)}.
 */
public class FieldOptions {

	/** The action of the buttons beside a field that have none of their own: none. */
	public static final Action defaultAction = null;

	/** the text of the field's caption */
	public Messages text;

	/** the label (and tooltip) of the field */
	public Messages label;

	/** whether the field is shown and editable, shown only, or hidden */
	public final ItemState state;

	private final Class<? extends JTextComponent> type;

	private final Integer columns;

	private final boolean editable;

	/**
	 * @param text the text of the field's caption
	 * @param label the label and tooltip of the field
	 * @param state whether the field is shown and editable, shown only, or hidden
	 * @param type the kind of field
	 * @param columns the width of the field in columns; 0 to leave it to the layout
	 * @param editable whether the user may type in the field while its state lets him
	 */
	public FieldOptions(Messages text, Messages label, ItemState state, Class<? extends JTextComponent> type,
			Integer columns, Boolean editable) {
		this.text = text;
		this.label = label;
		this.state = state;
		this.type = type;
		this.columns = columns;
		this.editable = editable == null || editable.booleanValue();
	}

	/**
	 * A field as wide as the layout makes it, editable while its state lets the user; see the
	 * constructor with all values.
	 */
	public FieldOptions(Messages text, Messages label, ItemState state, Class<? extends JTextComponent> type) {
		this(text, label, state, type, Integer.valueOf(0), Boolean.TRUE);
	}

	/**
	 * Gives an editor the field's settings: its tooltip and visibility and, where it is a field of the
	 * described kind, whether the user may type in it and its width.
	 *
	 * @param editor the editor
	 */
	public void bind(JComponent editor) {
		if (label != null && !label.toString().isEmpty()) {
			editor.setToolTipText(label.toString());
		}
		if (state != null) {
			editor.setVisible(state != ItemState.HIDDEN);
		}
		if (type != null && type.isInstance(editor)) {
			((JTextComponent) editor).setEditable(editable && (state == null || state == ItemState.ENABLED));
			if (editor instanceof JTextField && columns != null && columns.intValue() > 0) {
				((JTextField) editor).setColumns(columns.intValue());
			}
		}
	}
}
