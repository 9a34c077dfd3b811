package unnamed;

import java.util.List;

import javax.swing.AbstractButton;
import javax.swing.JComponent;
import javax.swing.JToggleButton;

/**
 * A row of a property page whose value is set with a button: a check box or toggle button that
 * switches an on/off property of an item of the scene, or a button that runs the row's action.
 */
public class EditorItem extends PropertyItem<Object> {

	private final ButtonFactory factory;

	/**
	 * @param label    the label of the row
	 * @param property the property (or the action) the row is about
	 * @param owner    the owner of the property
	 * @param factory  makes the row's button
	 * @param layout   the layout of the row, null for the page's
	 */
	public EditorItem(Messages label, ModelItem property, MenuOwner2 owner, ButtonFactory factory, LayoutBuilder layout) {
		super(label, property, owner, layout);
		this.factory = factory;
	}

	/**
	 * Adds the row to the text of its page: its label and, for a property that the button switches,
	 * whether it is on.
	 */
	@Override
	public void appendTo(List<String> lines, int depth) {
		String line = "  ".repeat(depth) + getLabel();
		if (isSwitch()) {
			line += ": " + (Boolean.TRUE.equals(((ItemNode) getOwner()).getProperty(getProperty())) ? "on" : "off");
		}
		lines.add(line);
	}

	private boolean isSwitch() {
		return getOwner() instanceof ItemNode
				&& (getProperty() instanceof ToggleKind || getProperty() instanceof PropertyKind);
	}

	/**
	 * The row's button. A check box or toggle button of an on/off property shows whether the
	 * property of the item is on, and switches it.
	 */
	@Override
	protected JComponent valueComponent() {
		AbstractButton button = factory.createButton();
		if (isSwitch() && button instanceof JToggleButton) {
			ItemNode item = (ItemNode) getOwner();
			button.setSelected(Boolean.TRUE.equals(item.getProperty(getProperty())));
			button.addItemListener(e -> item.setProperty(getProperty(), Boolean.valueOf(button.isSelected()), true));
		}
		return button;
	}
}
