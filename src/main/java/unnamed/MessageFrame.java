package unnamed;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.EventQueue;

import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JPanel;
import javax.swing.JTextArea;
import javax.swing.JTextPane;
import javax.swing.border.EmptyBorder;

public class MessageFrame extends JFrame {

  private static final String[] strings;
  private JPanel contentPanel;
  private JTextPane textPane;

  
	public static void main(String[] args) {
		EventQueue.invokeLater(new MessageAppStarter());
	}

  public MessageFrame() {
    setDefaultCloseOperation(EXIT_ON_CLOSE);
    setBounds(100, 100, 450, 300);
    contentPanel = new JPanel();
    contentPanel.setBorder(new EmptyBorder(5, 5, 5, 5));
    contentPanel.setLayout(new BorderLayout(0, 0));
    setContentPane(contentPanel);
    
    textPane = new JTextPane();
    textPane.setContentType(strings[1]);
    textPane.setEditable(false);
    textPane.setOpaque(false);
    contentPanel.add(textPane, strings[4]);
    
    JTextArea textArea = new JTextArea();
    contentPanel.add(textArea, strings[0]);
    
    JButton btnClose = new JButton(strings[5]);
    btnClose.addActionListener(new ButtonListener(this));
    contentPanel.add(btnClose, strings[2]);
  }

  public void setMessage(String message) {
    textPane.setMaximumSize(new Dimension(100, 50));
    textPane.setText(new StringBuilder(strings[3]).append(message).append(strings[6]).toString());
  }

	static {
		String[] decoded = new String[7];
		int count = 0;
		String encoded = "\u00182F5Q\t\"8L5\u0016\u0000\u0003;1\u0005\u00052A5Q";
		int encodedLength = "\u00182F5Q\t\"8L5\u0016\u0000\u0003;1\u0005\u00052A5Q"
				.length();
		char chunkLength = '\u0005';
		int position = -1;
		outer : while (true) {
			int key = 127;
			position++;
			String chunk = encoded.substring(position, position + chunkLength);
			int mode = -1;
			while (true) {
				int currentMode = mode;
				int modeCopy = mode;
				char[] chars = chunk.toCharArray();
				int charCount = chars.length;
				int index = 0;
				int limit = charCount;
				char[] buffer = chars;
				int chunkKey = key;
				int pending;
				if (charCount <= 1) {
					pending = 0;
				} else {
					pending = 1;
				}
				while (true) {
					if (pending != 0) {
						int currentLimit = limit;
						char[] bufferRef = buffer;
						int keyRef = chunkKey;
						limit = currentLimit;
						if (currentLimit <= index) {
							String value = new String(buffer).intern();
							int finalLimit = limit;
							switch (currentMode) {
							case 0 :
								decoded[count++] = value;
								if ((position += chunkLength) < encodedLength) {
									chunkLength = encoded.charAt(position);
									break;
								}
								strings = decoded;
								break outer;
							default :
								decoded[count++] = value;
								if ((position += chunkLength) < encodedLength) {
									chunkLength = encoded.charAt(position);
									continue outer;
								}
								encoded = "]\u0002w\u001Bba|\tY=\u0006\"\u000Fm\u0002k-\u0005\"\u0006l\u0005k\f]EkE0co\t\u001En\u001A0";
								encodedLength = "]\u0002w\u001Bba|\tY=\u0006\"\u000Fm\u0002k-\u0005\"\u0006l\u0005k\f]EkE0co\t\u001En\u001A0".length();
								chunkLength = '\n';
								position = -1;
								break;
							}
							key = 72;
							position++;
							chunk = encoded.substring(position, position + chunkLength);
							mode = 0;
							break;
						}
						pending = 0;
						continue;
					}
					int mixKey = chunkKey;
					char[] target = buffer;
					int slot = index;
					while (true) {
						char[] targetRef = target;
						int slotRef = slot;
						int mixRef = mixKey;
						char original = target[slot];
						int salt;
						switch (index % 7) {
						case 0 :
							salt = 41;
							break;
						case 1 :
							salt = 34;
							break;
						case 2 :
							salt = 75;
							break;
						case 3 :
							salt = 62;
							break;
						case 4 :
							salt = 70;
							break;
						case 5 :
							salt = 23;
							break;
						default :
							salt = 8;
							break;
						}
						targetRef[slotRef] = (char) (original ^ (mixRef ^ salt));
						index++;
						if (chunkKey != 0) {
							pending = 1;
							break;
						}
						mixKey = chunkKey;
						target = buffer;
						slot = chunkKey;
					}
				}
			}
		}
  }

}
