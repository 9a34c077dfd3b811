package unnamed;

import java.awt.Component;

import javax.swing.JComponent;

/**
 * The owner of a {@link ResizablePanel}: a panel shown in a view, that the resizable panel keeps
 * (at its least) as wide as the view, less the view's scroll bar.
 */
abstract class ResizableOwner {

	/** The panel kept as wide as the view. */
	JComponent panel;

	/** The view the panel is shown in. */
	Component view;
}
