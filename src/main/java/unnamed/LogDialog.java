package unnamed;

import java.awt.Color;
import java.awt.Rectangle;
import java.awt.Window;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JPanel;
import javax.swing.JTextPane;
import javax.swing.border.EmptyBorder;
import javax.swing.text.BadLocationException;
import javax.swing.text.Document;
import javax.swing.text.Style;
import javax.swing.text.StyleConstants;

import net.miginfocom.swing.MigLayout;

public class LogDialog extends JDialog {

	/**
	 * Packed UI strings.
	 */
	private static final String[] strings;

	static {
		String[] unpacked = new String[18];
		int count = unpack("YM'GWZ\u0006jO4LEu\bjO4LEuil\u0006jO4LEu\u0005rD)PW\u0002ju\u0005TZ4L@\u0004VZ)T\bXF5FF[\u0012\u0001\u0007UM BGDF\u0003}G!\u000ERM*O\u0012\u0018\u0012\u0000\u0004!Q]_J\bRM*O\u0012\u0019\u0012\u0001\bXF5FF[\u0012\u0004\bjO4LEuil\n|G(LAXSRM\"", 6, 15, unpacked, 0);
		unpack("j_+WN\u0010DFD~ZZ@OGT~OOH^\u0013\u0010\rJU2W\n\u0000\n\u0019\u001C9IEG", 23, 23, unpacked, count);
		strings = unpacked;
	}

	private JPanel contentPanel;
	public JTextPane textPane;

	public Style defaultStyle;
	public Style titleStyle;
	public Style errorStyle;


	/**
	 * Unpacks XOR-masked strings; the first entry has the given length,
	 * every further entry is preceded by a char holding its length.
	 *
	 * @param packed the packed strings
	 * @param firstLength the length of the first entry
	 * @param key the key of this block
	 * @param target the array receiving the strings
	 * @param index the first index to fill
	 * @return the next free index
	 */
	private static int unpack(String packed, int firstLength, int key, String[] target, int index) {
		final int[] mask = {62, 39, 73, 44, 61, 39, 61};
		int position = 0;
		int length = firstLength;
		while (true) {
			char[] chars = packed.substring(position, position + length).toCharArray();
			int j = 0;
			do {
				chars[j] ^= key ^ mask[j % 7];
				j++;
			} while (j < chars.length);
			target[index++] = new String(chars).intern();
			position += length;
			if (position >= packed.length()) {
				return index;
			}
			length = packed.charAt(position);
			position++;
		}
	}

	public LogDialog(Window owner) {
		super(owner, ModalityType.MODELESS);
		setType(Type.POPUP);

		setTitle(strings[10]);
		setModalExclusionType(ModalExclusionType.APPLICATION_EXCLUDE);
		setBounds(100, 100, 450, 300);
		
		contentPanel = new JPanel();
		contentPanel.setBorder(new EmptyBorder(5, 5, 5, 5));
		setContentPane(contentPanel);
		contentPanel.setLayout(new MigLayout(strings[13], strings[1], strings[14]));
		
		JPanel panel = new JPanel();
		contentPanel.add(panel, strings[17]);
		panel.setLayout(new MigLayout(strings[8], strings[3], strings[3]));
		
		textPane = new JTextPane();
		panel.add(textPane, strings[7]);
		
		JPanel buttonPanel = new JPanel();
		contentPanel.add(buttonPanel, strings[11]);
		buttonPanel.setLayout(new MigLayout("", strings[2], strings[5]));
		
		JButton closeButton = new JButton(strings[4]);
		closeButton.addActionListener(e -> setVisible(false));
		buttonPanel.add(closeButton, strings[12]);
		
		defaultStyle = textPane.getStyle(strings[9]);

		titleStyle = textPane.addStyle(strings[0], defaultStyle);
		StyleConstants.setFontFamily(titleStyle, strings[15]);

		int[] flags = FlagHolder.flags();
		errorStyle = textPane.addStyle(strings[6], titleStyle);
		StyleConstants.setForeground(errorStyle, Color.RED);
		if (flags == null) {
			Flag.mark("");
		}
}

	/**
	 * Appends text to text panel.
	 *
	 * @param s
	 *            the string to be appended
	 */
	public void appendText(String s) {
		System.out.println(s);
		try {
			Document doc = textPane.getDocument();
			textPane.setCaretPosition(doc.getLength());
			textPane.replaceSelection(s);
			Rectangle area = textPane.modelToView(doc.getLength());
			if (area != null) {
				textPane.scrollRectToVisible(area);
			}
		} catch (BadLocationException e) {
			System.out.println(strings[16] + e);
		}
	}

	/**
	 * Clears text.
	 */
	public void clearText() {
		textPane.setText("");
	}

}
