package unnamed;

import java.awt.Component;

import javax.swing.JPanel;

/**
 * A panel that the user moves through with the keys ({@link DialogNavigationKeyListener}): the
 * arrows move, Enter picks, Space toggles; a click on it gives the focus back to the component
 * that takes its keys ({@link FocusRequestListener}).
 */
public abstract class NavigationPanel extends JPanel {

	private static final long serialVersionUID = 1L;

	/** The component that takes the panel's keys. */
	Component focusTarget;

	/** Moves one step left. */
	abstract void handleLeftKey();

	/** Moves one step right. */
	abstract void handleRightKey();

	/** Moves one step up. */
	abstract void handleUpKey();

	/** Moves one step down. */
	abstract void handleDownKey();

	/** Picks what the panel has reached. */
	abstract void handleEnterKey();

	/** Toggles what the panel has reached. */
	abstract void handleSpaceKey();
}
