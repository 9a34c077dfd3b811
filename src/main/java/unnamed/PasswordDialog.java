package unnamed;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Font;
import java.awt.Window;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;

import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JPasswordField;
import javax.swing.JTextField;
import javax.swing.KeyStroke;
import javax.swing.SwingConstants;
import javax.swing.border.EmptyBorder;
import javax.swing.event.ChangeEvent;

import net.miginfocom.swing.MigLayout;

public class PasswordDialog extends JDialog {
	private static final long serialVersionUID = 1L;
	private final JPanel panel = new JPanel();
	JPasswordField passwordField;
	private Component owner;
	private int maxLength = 8;
	private final char echoChar = '\u2022';

	ActionListener escapeListener = event -> {
		passwordField.setText("");
		close();
	};

	private static final String[] strings;

	// Decodes the string table.
	static {
		String[] decoded = new String[34];
		int count = 0;
		String[] packed = { "`>PW(=x3w]Waj6{{_^fy=q\rj8SU{\":v/HTf~\u0011`>PW(=x2{\u000F\u001B9!?q4K\bS:OH\u007Fb*g\u000B`:RXma\u001Dm/NB\u0012F5H^zh<#+]H{z7q?\u0006\u001B\bX\u0006g\\zb/^\bX8YU|h*^\u0006@:RXma\u0003f\"Y\u000Bf\"Ydx\u007F=p(Y_\u0006`:RXma\nN4RT{}9`>X\u0016`>PW(<x3w]Waj6{{_^fy=q\u0004o4_P\rj8SU{\"<j:PTo~\u0006@>ROm\u007F", "~ NI6!f-\u0005N*WQ~\u0002R\u000E\u0006Y,CIyt\tN$LVEv4t#\u0002r.\nF\"PJaN\u001D@\u001E\u007F\bt+Q@b`f-\f~*LC\u007Fa+X+VWo\u000BF\"PJa? t)Nx\u0012X+V@d32u \u0002Uw`5j*PA\u0012Fv\u0010UnN\u001Dz7MRKHu/5Zx\b~ NI6\"f-\u0016~ NI6!f-iCI\u007Ft(deA@xg#o\u0010M$QVa|4yeGKbv4x!\u000E~ NI6#f-iEWyd>\u0002F\u0018" };
		char[] firstLengths = { 22, '\b' };
		int[] keys = { 43, 53 };
		for (int part = 0; part < packed.length; part++) {
			String source = packed[part];
			int pos = 0;
			char chunkLength = firstLengths[part];
			while (true) {
				decoded[count++] = decode(source.substring(pos, pos + chunkLength), keys[part]);
				pos += chunkLength;
				if (pos >= source.length()) {
					break;
				}
				chunkLength = source.charAt(pos++);
			}
		}
		strings = decoded;
	}

	private static String decode(String chunk, int key) {
		int[] masks = { 40, 112, 23, 16, 35, 38, 115 };
		char[] chars = chunk.toCharArray();
		int i = 0;
		do {
			chars[i] = (char) (chars[i] ^ (key ^ masks[i % 7]));
			i++;
		} while (i < chars.length);
		return new String(chars).intern();
	}

	public String getPassword() {
		return String.valueOf(passwordField.getPassword());
	}

	/**
	 * Shows the dialog and displays the entered password.
	 */
	public static void main(String[] args) {
		try {
			PasswordDialog dialog = new PasswordDialog(null);
			dialog.setDefaultCloseOperation(JDialog.DISPOSE_ON_CLOSE);
			String password = dialog.showAndGetPassword();
			JOptionPane.showMessageDialog(null, strings[5] + password, strings[31], JOptionPane.INFORMATION_MESSAGE);
		} catch (Exception e) {
			Log.logger.debug(Log.stackTrace(e));
		}
	}

	/**
	 * Create the dialog.
	 */
	public PasswordDialog(Window owner) {
		super(owner, JDialog.ModalityType.APPLICATION_MODAL);
		setTitle(strings[3]);
		setDefaultCloseOperation(JDialog.DISPOSE_ON_CLOSE);
		this.owner = owner;

		setType(Type.UTILITY);
		setResizable(false);

		KeyStroke stroke = KeyStroke.getKeyStroke(KeyEvent.VK_ESCAPE, 0);
		rootPane.registerKeyboardAction(escapeListener, stroke, JComponent.WHEN_IN_FOCUSED_WINDOW);

		addWindowListener(new PasswordDialogWindowListener(this));

		getContentPane().setLayout(new BorderLayout());
		panel.setBorder(new EmptyBorder(5, 5, 5, 5));
		getContentPane().add(panel, strings[16]);
		panel.setLayout(new MigLayout("", strings[28], strings[6]));

		{
			JLabel label = new JLabel("");
			label.setIcon(IconLoader.load(strings[15], strings[14], 24));
			panel.add(label, strings[0]);
		}
		{
			JLabel label = new JLabel(strings[27]);
			label.setFont(new Font(strings[21], Font.BOLD, 16));
			panel.add(label, strings[13]);
		}
		{
			JButton revealButton = new JButton("");
			int[] _state = CheckState.getChecks();
			revealButton.addMouseListener(new PasswordRevealListener(this));

			panel.add(revealButton, strings[17]);
			revealButton.setContentAreaFilled(false);
			revealButton.setBorder(null);
			revealButton.setIcon(IconLoader.load(strings[1], strings[9], 24));
			revealButton.setPressedIcon(IconLoader.load(strings[1], strings[10], 24));

		}
		{
			final JPanel panel = new JPanel();
			this.panel.add(panel, strings[2]);
			panel.setLayout(new MigLayout(strings[24], strings[26], strings[7]));

			passwordField = new JPasswordField();
			passwordField.setEchoChar(echoChar);
			passwordField.setText("");
			passwordField.addActionListener(event -> {
				close();
			});
			passwordField.setHorizontalAlignment(SwingConstants.CENTER);
			passwordField.setFont(new Font(strings[12], Font.BOLD, 40));
			passwordField.setText("");
			ComponentUtil.attachChangeListener(passwordField, this::enforceMaxLength);

			panel.add(passwordField, strings[32]);

			passwordField.setColumns(10);
		}
		{
			final JPanel buttonPane = new JPanel();
			getContentPane().add(buttonPane, strings[18]);
			buttonPane.setLayout(new MigLayout("", strings[23], strings[33]));
			{
				JButton cancelButton = new JButton(strings[8]);
				cancelButton.addActionListener(event -> {
					passwordField.setText("");
					close();
				});
				cancelButton.setActionCommand(strings[4]);
				cancelButton.setIcon(IconLoader.load(strings[1], strings[11], 16));
				buttonPane.add(cancelButton, strings[29]);

			}
			{
				JButton okButton = new JButton(strings[19]);
				okButton.addActionListener(event -> {
					close();
				});
				okButton.setFont(new Font(strings[20], Font.BOLD, 14));
				okButton.setActionCommand(strings[25]);
				okButton.setIcon(IconLoader.load(strings[1], strings[22], 16));
				buttonPane.add(okButton, strings[30]);
				getRootPane().setDefaultButton(okButton);
			}
		}
		passwordField.setText("");
		pack();
		if (Logger2.getCurrent() != null) {
			CheckState.applyChecks(new int[4]);
		}
	}

	// Truncates the field's text to maxLength characters.
	private void enforceMaxLength(ChangeEvent event) {
		JTextField source = (JTextField) event.getSource();
		if (source != null) {
			String _text = source.getText();
			if (_text.length() > maxLength) {
				source.setText(_text.substring(0, maxLength));
			}
		}
	}

	public String showAndGetPassword() {
		setLocationRelativeTo(owner);
		setVisible(true);
		return getPassword();
	}

	final void close() {
		PasswordDialog.this.setVisible(false);
		PasswordDialog.this.dispose();
	}
}
