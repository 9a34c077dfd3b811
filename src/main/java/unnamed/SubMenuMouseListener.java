package unnamed;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import javax.swing.MenuSelectionManager;

/**
 * Lets a click on the title of a sub menu run the action of its bold item and close the menu.
 */
final class SubMenuMouseListener extends MouseAdapter {

	private final SubMenuItem item;

	SubMenuMouseListener(SubMenuItem item) {
		this.item = item;
	}

	@Override
	public void mouseClicked(MouseEvent e) {
		if (item.isEnabled() && e.getButton() == MouseEvent.BUTTON1) {
			MenuSelectionManager.defaultManager().clearSelectedPath();
			item.getAction().run();
		}
	}
}
