package unnamed;

import java.util.List;

import javax.swing.Action;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;

/**
 * A row of a property page: the label of a property of an owner (an item of the scene, a group), or
 * of an action, with the layout of the row.
 *
 * @param <T> the type of the value that the row edits
 */
public class PropertyItem<T> implements PropertyNode {

	private final Messages label;

	private final ModelItem property;

	private final MenuOwner2 owner;

	private final Action action;

	private final LayoutBuilder layout;

	/**
	 * A row of a property.
	 *
	 * @param label the label of the row
	 * @param property the property
	 * @param owner the owner of the property
	 * @param layout the layout of the row, null for the page's
	 */
	public PropertyItem(Messages label, ModelItem property, MenuOwner2 owner, LayoutBuilder layout) {
		this(label, property, owner, null, layout);
	}

	/**
	 * A row of an action.
	 *
	 * @param label the label of the row
	 * @param owner the owner the action is about
	 * @param action the action
	 * @param layout the layout of the row, null for the page's
	 */
	public PropertyItem(Messages label, MenuOwner2 owner, Action action, LayoutBuilder layout) {
		this(label, null, owner, action, layout);
	}

	private PropertyItem(Messages label, ModelItem property, MenuOwner2 owner, Action action, LayoutBuilder layout) {
		this.label = label;
		this.property = property;
		this.owner = owner;
		this.action = action;
		this.layout = layout;
	}

	/**
	 * Adds the row to the text of its page: its label and, for a property of an item of the scene,
	 * the property's value as text; two spaces of indent for each level.
	 *
	 * @param lines the lines of the page
	 * @param depth the level of the row in the page
	 */
	@Override
	public void appendTo(List<String> lines, int depth) {
		if (action != null && !action.isEnabled()) {
			return;
		}
		StringBuilder line = new StringBuilder();
		for (int i = 0; i < depth; i++) {
			line.append("  ");
		}
		line.append(label == null ? "" : label.toString());
		if (property != null && owner instanceof ItemNode) {
			line.append(": ").append(((ItemNode) owner).getPropertyText(property));
		} else if (action != null && action.getValue(Action.NAME) != null) {
			line.append(": ").append(action.getValue(Action.NAME));
		}
		lines.add(line.toString());
	}

	/**
	 * The row as a component: its label, then what shows its value (see {@link #valueComponent()}),
	 * laid out by its layout (a label and a growing editor without one). The row of an action that
	 * can't be run is not shown (nor written by {@link #appendTo(List, int)}).
	 */
	@Override
	public JComponent createComponent() {
		JPanel row = new JPanel((layout != null ? layout : ComponentUtil.plainLayout()).build());
		row.setVisible(action == null || action.isEnabled());
		row.add(new JLabel(label == null ? "" : label.toString()));
		JComponent value = valueComponent();
		if (value != null) {
			row.add(value);
		}
		return row;
	}

	/**
	 * What shows the row's value: for a property of an item of the scene, its value as text (not
	 * editable); for an action, its button; else nothing (null).
	 */
	protected JComponent valueComponent() {
		if (property != null && owner instanceof ItemNode) {
			JTextField field = new JTextField(((ItemNode) owner).getPropertyText(property));
			field.setEditable(false);
			return field;
		}
		return action != null ? new JButton(action) : null;
	}

	/** @return the label of the row */
	protected Messages getLabel() {
		return label == null ? Messages.EMPTY : label;
	}

	/** @return the property of the row; null for an action's row */
	protected ModelItem getProperty() {
		return property;
	}

	/** @return the owner the row is about */
	protected MenuOwner2 getOwner() {
		return owner;
	}
}
