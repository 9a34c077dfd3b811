package unnamed;

import java.awt.Component;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.AbstractButton;
import javax.swing.JPanel;

/**
 * The box of a track editor that places the track ({@link TrackEditor}): ticked, the panel of the
 * track's position and mode is shown in the settings panel with its fields enabled; not ticked, they
 * are disabled.
 */
class CheckBoxListener implements ActionListener {

	final TrackEditor owner;
	private final JPanel framePanel;

	CheckBoxListener(TrackEditor owner, JPanel framePanel) {
		this.owner = owner;
		this.framePanel = framePanel;
	}

	@Override
	public void actionPerformed(ActionEvent e) {
		boolean on = ((AbstractButton) e.getSource()).isSelected();
		if (owner.cameraPanel.getParent() != framePanel) {
			framePanel.add(owner.cameraPanel, "cell 0 2,grow");
		}
		owner.cameraPanel.setEnabled(on);
		for (Component part : owner.cameraPanel.getComponents()) {
			part.setEnabled(on);
		}
		framePanel.revalidate();
		framePanel.repaint();
	}
}
