package unnamed;

import javax.swing.JCheckBoxMenuItem;

/**
 * Shows a {@link ConditionalMenuItem} as a check box item: the box shows its state, choosing
 * the item flips it.
 */
final class AlternateMenuComponent extends JCheckBoxMenuItem {

	AlternateMenuComponent(ConditionalMenuItem model) {
		super(model.getText(), model.isEnabledNow());
		addActionListener(e -> {
			if (model.onClick != null) {
				model.onClick.accept(isSelected());
			}
			setText(model.getText());
			setSelected(model.isEnabledNow());
		});
	}
}
