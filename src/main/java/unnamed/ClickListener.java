package unnamed;

import java.awt.Window;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.AbstractButton;

/**
 * The pin button of a window: each click switches the button, and with it whether the window stays
 * above the other windows.
 */
class ClickListener implements ActionListener {

	private final Window window;

	/** the name of the window in the log */
	private final String name;

	/**
	 * @param window the window that the button pins
	 * @param name the name of the window in the log
	 */
	ClickListener(Window window, String name) {
		this.window = window;
		this.name = name;
	}

	@Override
	public void actionPerformed(ActionEvent event) {
		AbstractButton button = (AbstractButton) event.getSource();
		button.setSelected(!button.isSelected());
		window.setAlwaysOnTop(button.isSelected());
		Log.logger.debug(name + (window.isAlwaysOnTop() ? " stays on top" : " no longer stays on top"));
	}
}
