package unnamed;

import java.awt.KeyEventDispatcher;
import java.awt.KeyboardFocusManager;
import java.awt.event.KeyEvent;

/**
 * Watches the keys of the docking window ({@link MainWindow6}) once it is built: Space tags the
 * page shown, whose markers then go to the document's output file ({@link Document2#tagCurrent()}).
 */
class LayoutWatcher implements KeyEventDispatcher {

	final MainWindow6 window;

	LayoutWatcher(MainWindow6 window) {
		this.window = window;
		KeyboardFocusManager.getCurrentKeyboardFocusManager().addKeyEventDispatcher(this);
	}

	@Override
	public boolean dispatchKeyEvent(KeyEvent event) {
		if (event.getID() == KeyEvent.KEY_PRESSED && event.getKeyCode() == KeyEvent.VK_SPACE
				&& window.document != null && window.frame != null && window.frame.isFocused()) {
			window.document.tagCurrent();
			Log.logger.info("page tagged: " + window.document.support.title);
		}
		return false;
	}
}
