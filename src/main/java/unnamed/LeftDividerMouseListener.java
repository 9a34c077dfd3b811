package unnamed;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

/**
 * Once the left divider button of a {@link ToolbarPanel} has collapsed the side panel, the right
 * button (which brings it back) shows in its place.
 */
class LeftDividerMouseListener extends MouseAdapter {
	final ToolbarPanel owner;

	LeftDividerMouseListener(ToolbarPanel owner) {
		this.owner = owner;
	}

	@Override
	public void mouseReleased(MouseEvent event) {
		owner.leftDividerButton.setVisible(false);
		owner.rightDividerButton.setVisible(true);
	}
}
