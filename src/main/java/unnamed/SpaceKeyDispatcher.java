package unnamed;

import java.awt.KeyEventDispatcher;
import java.awt.event.KeyEvent;

class SpaceKeyDispatcher implements	KeyEventDispatcher {

	final KeyboardHandler owner;

	private static final String logPrefix = decode("Y/v-\u0003:1[%t,\u0019w");

	SpaceKeyDispatcher(KeyboardHandler target)	{
		this.owner = target;
	}

	// decodes an embedded string
	private static String decode(String data) {
		char[] chars = data.toCharArray();
		int i = 0;
		do {
			int mask;
			switch (i % 7) {
				case 0: mask = 106; break;
				case 1: mask = 13; break;
				case 2: mask = 82; break;
				case 3: mask = 11; break;
				case 4: mask = 96; break;
				case 5: mask = 20; break;
				default: mask = 19; break;
			}
			chars[i] = (char) (chars[i] ^ (67 ^ mask));
			i++;
		} while (i < chars.length);
		return new String(chars).intern();
	}

	@Override
	public boolean dispatchKeyEvent(KeyEvent anEvent) {
		boolean keyHandled = false;

		if (	anEvent.getID() == KeyEvent.KEY_PRESSED) {
			switch(anEvent.getKeyCode()) {
				case KeyEvent.VK_SPACE:
					{
				        Page2 page = this.owner.session.currentPage;
						if (page != null) {
							System.out.println(logPrefix+page.title);
							page.marked = true;
							ItemRegistry ir = this.owner.session.tree.find(page.itemId);	
							ItemEvent2 theEvent = null;
							for (ItemListener2 il : this.owner.session.tree.listeners()) {
					    		if (theEvent == null) {
					    			theEvent = new ItemEvent2( ir, null );
					    		}	    	    		
					    		il.itemChanged( theEvent );
					    	}
						}
				
					}	
					break;
			}
		}
		return keyHandled;
	}
}
