package unnamed;

import java.awt.KeyboardFocusManager;

// Installs an application-wide key dispatcher for the given session
public class KeyboardHandler {

	PageProject session = null;
			
	public KeyboardHandler(PageProject session) {
		this.session = session;
		this.registerKeyDispatcher();
	}
	
	
	 /*
     *  Registers a KeyEventDispatcher with the current
     *  KeyboardFocusManager so that it sees every key event.
     */
	private void registerKeyDispatcher() {
		try {
            KeyboardFocusManager manager =
            	KeyboardFocusManager.getCurrentKeyboardFocusManager();
            manager.addKeyEventDispatcher( new SpaceKeyDispatcher(this) );            
		} catch(Exception e) {
			Log.logger.debug(Log.describe(e));
		}
	}
}//end class KeyboardHandler
