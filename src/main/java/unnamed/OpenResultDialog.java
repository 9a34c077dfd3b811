package unnamed;

import java.awt.Desktop;
import java.io.File;
import java.io.IOException;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JLabel;

import net.miginfocom.swing.MigLayout;

public class OpenResultDialog extends JDialog {

	private static final String[] strings;

	static {
		String[] decoded = new String[11];
		int count = decode("\u0006\\h@P\u000B\n*G=CDN\neGuI\u0014Y\u00016FqX\u0014M\r)V\u0005\u0016RkIP\u0004\nCxB\f\u001EToCCv?\"Ar[i\u001A&Vq@\u0014\u001BDu\u0013/\f\u0005\u0007\u0005)ZzBL\u000B\u0007 ]iIF\u0019\u0016RkIP\u0005D\nCxB\u0014_\f \u0013{EXND+\\j\u0013\u0005\u0006_r_Q", '\u001E', 104, decoded, 0);
		decode("%UrC\u0017\u0019Gw\u001Cy]X_\u001F\b\u001DWl@@u<\u001B\u000E%UrC\u0017\u0018Gw\u001Cy]X_\u001F\u0016\t@{ARLG2X{\u000FEM\u00143\\j\u000FQA\u000B#", '\u000E', 107, decoded, count);
		strings = decoded;
	}

	/** Splits a packed string into length-prefixed parts and unmasks each part. */
	private static int decode(String packed, int length, int key, String[] target, int index) {
		int start = 0;
		while (true) {
			char[] chars = packed.substring(start, start + length).toCharArray();
			for (int pos = 0; pos < chars.length; pos++) {
				chars[pos] ^= key ^ mask(pos);
			}
			target[index++] = new String(chars).intern();
			start += length;
			if (start >= packed.length()) {
				return index;
			}
			length = packed.charAt(start);
			start++;
		}
	}

	private static int mask(int position) {
		switch (position % 7) {
			case 0:
				return 45;
			case 1:
				return 91;
			case 2:
				return 117;
			case 3:
				return 68;
			case 4:
				return 92;
			case 5:
				return 67;
			default:
				return 12;
		}
	}

	public OpenResultDialog(File file, JFrame command) {
		super(command);
		setLocationRelativeTo(command);
		setTitle(OpenResultDialog.strings[1]);
		setBounds(100, 100, 236, 95);
		getContentPane().setLayout(new MigLayout("", OpenResultDialog.strings[3], OpenResultDialog.strings[8]));
		{
			JLabel lblSavedToText = new JLabel(OpenResultDialog.strings[5]);
			getContentPane().add(lblSavedToText, OpenResultDialog.strings[4]);
		}
		{
			JButton btnOpen = new JButton(OpenResultDialog.strings[2]);
			getContentPane().add(btnOpen, OpenResultDialog.strings[9]);

			btnOpen.addActionListener(e -> {
				openFile(file);
				command.setVisible(false);
				this.setVisible(false);
				System.exit(2);
			});
		}
		{
			JButton btnCancel = new JButton(OpenResultDialog.strings[6]);
			getContentPane().add(btnCancel, OpenResultDialog.strings[7]);

			btnCancel.addActionListener(e -> {
				command.setVisible(false);
				this.setVisible(false);
				System.exit(2);
			});
		}
	}

	private void openFile(File file) {

		Desktop desktop = Desktop.getDesktop();
		try {
			desktop.open(file);
			Log.logger.info(OpenResultDialog.strings[10]);
		} catch (IOException e1) {
			Log.logger.info(OpenResultDialog.strings[0]);
			e1.printStackTrace();
		}
	}

}
