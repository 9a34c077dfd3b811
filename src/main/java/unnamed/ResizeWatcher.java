package unnamed;

import java.awt.event.ComponentAdapter;
import java.awt.event.ComponentEvent;

import javax.swing.JComponent;

/**
 * Lays a panel out again when its size changes (the export options panel, whose fields lay out
 * their own parts).
 */
public class ResizeWatcher extends ComponentAdapter {

	private final JComponent panel;

	public ResizeWatcher(JComponent panel) {
		this.panel = panel;
	}

	@Override
	public void componentResized(ComponentEvent e) {
		panel.revalidate();
		panel.repaint();
	}
}
