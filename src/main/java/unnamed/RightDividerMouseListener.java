package unnamed;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

/**
 * Once the right divider button of a {@link ToolbarPanel} has brought the side panel back, the
 * left button (which collapses it) shows in its place.
 */
class RightDividerMouseListener extends MouseAdapter {
	final ToolbarPanel owner;

	RightDividerMouseListener(ToolbarPanel owner) {
		this.owner = owner;
	}

	@Override
	public void mouseReleased(MouseEvent event) {
		owner.rightDividerButton.setVisible(false);
		owner.leftDividerButton.setVisible(true);
	}
}
