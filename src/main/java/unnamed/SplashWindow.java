package unnamed;

import javax.swing.JLabel;
import javax.swing.JWindow;

public class SplashWindow extends JWindow {
    private JLabel messageLabel = new JLabel(strings[1]);
    
    
    public SplashWindow() {
        
        getContentPane().add(messageLabel);
        pack();
    }
    
    
    public void show(final String formattedType) {
        setVisible(true);
        toFront();
        setLocationRelativeTo(null);
        
        new Thread(() -> runLoading(formattedType)).start();
    }
    
    
    public void hideWindow() {
        setVisible(false);
    }
    

	private void runLoading(final String formattedType) {
		
		String key = Logger2.getKey();
		
		String labelText = strings[6] + formattedType + strings[2];
		
		// with a key the first pass runs before visibility is checked
		boolean skipCheck = key != null;
		
		while (skipCheck || isVisible()) {
			skipCheck = false;
			
			if (labelText.endsWith(strings[4])) {
			    labelText = labelText.replace(strings[3], "");
			} else {
			    labelText = "" + labelText + ".";
			}
			
			messageLabel.setText(strings[0] + labelText + strings[5]);
			pack();
			setLocationRelativeTo(null);
			
			try {
				Thread.sleep(300);
			} catch (InterruptedException ie) {
			    Log.logger.error(Log.stackTraceOf(ie));
			}
		}
		dispose();
	}

	private static final String[] strings;

	static {
		String[] table = new String[7];
		int count = 0;
		String data = "n?\u000F#MXO12\u0015:D\u0014M\u000B\u0001#\u001A<U\u000F\u001D5yU`\u0005r1\u0012\"D\u0003|yU\u0003|yU";
		int dataLength = data.length();
		int chunkLength = '\u000e';
		int pos = -1;
		int key = 13;
		boolean lastPart = false;
		while (true) {
			pos++;
			char[] chars = data.substring(pos, pos + chunkLength).toCharArray();
			int j = 0;
			do {
				int mask;
				switch (j % 7) {
					case 0:
						mask = 95;
						break;
					case 1:
						mask = 90;
						break;
					case 2:
						mask = 118;
						break;
					case 3:
						mask = 67;
						break;
					case 4:
						mask = 44;
						break;
					case 5:
						mask = 107;
						break;
					default:
						mask = 126;
						break;
				}
				chars[j] = (char) (chars[j] ^ (key ^ mask));
				j++;
			} while (j < chars.length);
			table[count++] = new String(chars).intern();
			pos += chunkLength;
			if (pos < dataLength) {
				chunkLength = data.charAt(pos);
				continue;
			}
			if (lastPart) {
				break;
			}
			data = "dr\u0012!E\u0018\u001C*cMkC\u0018\u00144c\f\u0017-\u0014*B\u0002\u001Ex)\u0019!\u000B";
			dataLength = data.length();
			chunkLength = '\u0010';
			pos = -1;
			key = 7;
			lastPart = true;
		}
		strings = table;
	}

}
