package unnamed;

import java.awt.event.ComponentAdapter;
import java.awt.event.ComponentEvent;

/** Lays an {@link InfoPanel2} out again for its new size when it is resized. */
public class ResizeListener extends ComponentAdapter {

	private final InfoPanel2 panel;

	/** @param panel the panel that listens to its own size */
	public ResizeListener(InfoPanel2 panel) {
		this.panel = panel;
	}

	@Override
	public void componentResized(ComponentEvent e) {
		panel.refresh();
	}
}
