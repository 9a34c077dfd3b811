package unnamed;

import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;

import javax.swing.JSplitPane;
import javax.swing.JToggleButton;

/**
 * The mode button of a {@link ToolbarPanel} switches the window's sheet mode: the window's split
 * pane carries the mode under the key given, the session records it, and the button's text and tip
 * are those of the mode.
 */
class ModeItemListener implements ItemListener {
	final ToolbarPanel owner;
	private final JSplitPane pane;
	private final String key;
	private final JToggleButton button;
	private final Messages text;
	private final Messages tooltip;

	ModeItemListener(ToolbarPanel owner, JSplitPane pane, String key, JToggleButton button, Messages text,
			Messages tooltip) {
		this.owner = owner;
		this.pane = pane;
		this.key = key;
		this.button = button;
		this.text = text;
		this.tooltip = tooltip;
	}

	@Override
	public void itemStateChanged(ItemEvent event) {
		boolean sheetMode = event.getStateChange() == ItemEvent.SELECTED;
		pane.putClientProperty(key, sheetMode);
		if (owner.info != null)
			owner.info.setSheetMode(sheetMode);
		if (!Checks.isEmpty(text))
			button.setText(text.toString());
		if (!Checks.isEmpty(tooltip) && button.getToolTipText() == null)
			button.setToolTipText(tooltip.toString());
	}
}
