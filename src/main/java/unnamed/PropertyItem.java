package unnamed;

import java.util.List;

import javax.swing.Action;

/**
 * A row of a property page: the label of a property of an owner (an item of the scene, a group), or
 * of an action, with the layout of the row.
 *
 * @param <T> the type of the value that the row edits
 */
public class PropertyItem<T> {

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
	public void appendTo(List<String> lines, int depth) {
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
}
