package unnamed;

import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;

import javax.swing.JFrame;

@SuppressWarnings("serial")
public class CommandFrame extends JFrame implements ActionListener, KeyListener {
	private static final long serialVersionUID = 1L;
	LicenseSession commandHandler;
	static ResourceLocator resources;
	private static final String warnMessage;
	
	// Decodes the warning text
	static {
		char[] chars = "\u0019pNtWoF)w\\tCgFjl\u000B6E&J?w^3Hr\b9w\u000B Hc\b+jD:T".toCharArray();
		int index = 0;
		do {
			int key;
			switch (index % 7) {
			case 0:
				key = 15;
				break;
			case 1:
				key = 90;
				break;
			case 2:
				key = 105;
				break;
			case 3:
				key = 22;
				break;
			case 4:
				key = 98;
				break;
			case 5:
				key = 68;
				break;
			default:
				key = 106;
				break;
			}
			chars[index] = (char) (chars[index] ^ (66 ^ key));
			index++;
		} while (index < chars.length);
		warnMessage = new String(chars).intern();
		resources = new ResourceLocator();
	}
	
	public CommandFrame(LicenseSession commandHandler, String title) {
		addComponentListener(new BoundsListener(this, commandHandler));
		addWindowFocusListener(new FocusHandler(this));
		setTitle(title);
		this.commandHandler = commandHandler;
		installWindowListener();
		setIconImage(Toolkit.getDefaultToolkit().getImage(ResourceLocator.getDefaultUrl()));
		setDefaultCloseOperation(0);
	}
	
	public static void keepOnTop(JFrame frame) {
		int mode = LicenseSession.getMode();
		if (frame.isAlwaysOnTopSupported()) {
			frame.setAlwaysOnTop(true);
			frame.setAlwaysOnTop(false);
			if (mode == 0) {
				return;
			}
		}
		Log.logger.warn(warnMessage);
	}
	
	private void installWindowListener() {
		addWindowListener(new WindowCloseHandler(this));
	}
	
	public void actionPerformed(ActionEvent event) {
		String action = event.getActionCommand();
		commandHandler.dispatch(action);
	}
	
	public void keyTyped(KeyEvent event) {}
	
	public void keyPressed(KeyEvent event) {}
	
	public void keyReleased(KeyEvent event) {}
}
