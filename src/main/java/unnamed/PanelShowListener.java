package unnamed;

import java.awt.event.ComponentAdapter;
import java.awt.event.ComponentEvent;

/**
 * Refreshes the activation dialog whenever it is shown.
 */
class PanelShowListener extends ComponentAdapter {
    final  LicenseActivationDialog frame;
    private final static String  message;

	static {
		char[] chars = "\r\u0000\b`\n)\t<\u0006\u000E%F$\u00038\u0004\u0002'F)\u0019y\u001B\u0005/\u0011.".toCharArray();
		int j = 0;
		do {
			int mask;
			switch (j % 7) {
				case 0:
					mask = 53;
					break;
				case 1:
					mask = 4;
					break;
				case 2:
					mask = 1;
					break;
				case 3:
					mask = 44;
					break;
				case 4:
					mask = 10;
					break;
				case 5:
					mask = 44;
					break;
				default:
					mask = 6;
					break;
			}
			chars[j] = (char) (chars[j] ^ (108 ^ mask));
			j++;
		} while (j < chars.length);
		message = new String(chars).intern();
	}

	PanelShowListener(LicenseActivationDialog frame) {
		this.frame = frame;
	}

	@Override
	public void componentShown(ComponentEvent e) {

		Log.logger.info(message);

        frame.refresh();
				
		if  (frame.licenseManager != null)
            if  (frame.licenseManager.isActivated() == false) {
                frame.primaryButton.doClick();
                }
		frame.pack();
		if (AppContext.current() != null) 
			AppContext.current().update();
	}

	@Override
	public void componentHidden(ComponentEvent e) {
		
	}
}
