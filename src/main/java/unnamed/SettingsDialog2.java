package unnamed;

import java.awt.Component;
import java.awt.Dialog;
import java.awt.Font;
import java.awt.Window;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.awt.image.BufferedImage;

import javax.swing.DefaultComboBoxModel;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.KeyStroke;
import javax.swing.SwingConstants;
import javax.swing.border.EtchedBorder;

import net.miginfocom.swing.MigLayout;

public class SettingsDialog2 extends JDialog {
	private static final long serialVersionUID = 1L;

	private static final String defaultKey;

	private static final String[] strings;

	private ConnectMode mode = null;
	private int result = 2;
	private String text = ("");
	JTextField keyField;
	ActionListener escapeAction;
	private JPanel selectorPanel;
	private LogoPanel headerPanel;
	private JPanel buttonPanel;
	private JPanel mainPanel;
	private JPanel enterKeyPanel;
	private JPanel queryPanel;
	private JComboBox<ConnectMode> modeCombo;
	JButton okButton;
	private JTextField hostField;
	private JTextField portField;

	// Decodes the string table: two encoded blocks of length-prefixed chunks,
	// each chunk XOR-ed with a seed and a 7-value rolling key.
	static {
		String[] decoded = new String[59];
		int count = 0;
		String encoded = "5[c~]\u0018Yd\u0012h`\u0012_\u0001zVfv\u0018E\u00162[/!\u0006\rY}}\nu\u0006\rY}}\nu\u001D\u001FX/f\u0015MY%[}d\u0018ZY?M/g\u0013Z\u001C7]gs\u001FD\u001Cl\u0006\u0012Wn~\u0012O\u0012\u0017]{{\u000BI\r?Qa2\u0010M\r>Qk(\u000E5[c~]\u0019Yf\u0012h`\u0012_\u0001\f5[c~]\u0018Yg\u001E;2L\b?P|w\t[Yf\u000F\u001AWlw\u0013K\u001CvMj`\u000BM\u000Bl\u000E5[c~]\u0019Yf\u0012h`\u0012_\u0001\u00125[c~]\u0019Yd\u001E<2L\u0004\u001E$Qxj\t\u0005[lg\u000FA\r/\u0004\u0002\rc\u00185[c~]\u0018Yf\u0012n~\u0014O\u0017.\u001E{`\u001CA\u0015?Ph\u00125[c~]\u0019Ye\u001E<2L\u0004\u001E$Qxj\u000E5[c~]\u0019Yf\u0012h`\u0012_\u0001\u0005\u0006Q}fG\b5[c~]\u0019Yf\u0006\u0015_aq\u0018D\u001AyLja\u0012]\u000B5[|=\u0014E\u00181[|=\u0014K\u00168\u0010\u007F|\u001A\u0002\u0019u\u0006\rcTO&u\b5[c~]\u0018Yf\n\u001BQa}\u000EX\u00185[k\n\rcTu\u000FG\u000E\u000BeR\u0004\rcTO\u000E5[c~]\u0018Yf\u0012h`\u0012_\u0001\u0017\u000EfWJ%\u0005!\u000EfWJPp!\u000EfW?%p!\u000Ef\u00029U";
		int encodedLength = "5[c~]\u0018Yd\u0012h`\u0012_\u0001zVfv\u0018E\u00162[/!\u0006\rY}}\nu\u0006\rY}}\nu\u001D\u001FX/f\u0015MY%[}d\u0018ZY?M/g\u0013Z\u001C7]gs\u001FD\u001Cl\u0006\u0012Wn~\u0012O\u0012\u0017]{{\u000BI\r?Qa2\u0010M\r>Qk(\u000E5[c~]\u0019Yf\u0012h`\u0012_\u0001\f5[c~]\u0018Yg\u001E;2L\b?P|w\t[Yf\u000F\u001AWlw\u0013K\u001CvMj`\u000BM\u000Bl\u000E5[c~]\u0019Yf\u0012h`\u0012_\u0001\u00125[c~]\u0019Yd\u001E<2L\u0004\u001E$Qxj\t\u0005[lg\u000FA\r/\u0004\u0002\rc\u00185[c~]\u0018Yf\u0012n~\u0014O\u0017.\u001E{`\u001CA\u0015?Ph\u00125[c~]\u0019Ye\u001E<2L\u0004\u001E$Qxj\u000E5[c~]\u0019Yf\u0012h`\u0012_\u0001\u0005\u0006Q}fG\b5[c~]\u0019Yf\u0006\u0015_aq\u0018D\u001AyLja\u0012]\u000B5[|=\u0014E\u00181[|=\u0014K\u00168\u0010\u007F|\u001A\u0002\u0019u\u0006\rcTO&u\b5[c~]\u0018Yf\n\u001BQa}\u000EX\u00185[k\n\rcTu\u000FG\u000E\u000BeR\u0004\rcTO\u000E5[c~]\u0018Yf\u0012h`\u0012_\u0001\u0017\u000EfWJ%\u0005!\u000EfWJPp!\u000EfW?%p!\u000Ef\u00029U".length();
		char chunkLength = '\u0019';
		int offset = -1;
		int seed = 94;
		boolean secondPart = false;
		while (true) {
			offset++;
			String chunk = encoded.substring(offset, offset + chunkLength);
			char[] chars = chunk.toCharArray();
			int index = 0;
			boolean decodeFirst = chars.length <= 1;
			while (decodeFirst || index < chars.length) {
				decodeFirst = false;
				int mask;
				switch (index % 7) {
				case 0:
					mask = 8;
					break;
				case 1:
					mask = 96;
					break;
				case 2:
					mask = 81;
					break;
				case 3:
					mask = 76;
					break;
				case 4:
					mask = 35;
					break;
				case 5:
					mask = 118;
					break;
				default:
					mask = 39;
					break;
				}
				chars[index] = (char) (chars[index] ^ (seed ^ mask));
				index++;
			}
			decoded[count++] = new String(chars).intern();
			offset += chunkLength;
			if (offset < encodedLength) {
				chunkLength = encoded.charAt(offset);
				continue;
			}
			if (secondPart) {
				break;
			}
			encoded = "\u0018vA`\u001AR\u001B\u001EpG\\^\r\u001C;v\u0006 Jtd\rQ\u0006\u0018Lhh\u001F`\b\u0018vAZ3`7\u001E\u0019 NvkH\rLr\u0007}u\u0007J\u0014oCsc\rP\u0003'N:4\u000E*Eib\u001CNLs\u000B/']\u001DY\u0002\u0018v\u0004{\u001B\"7\u000E NvkH\u000ELs\u0007}u\u0007J\u0014\b\u0018vA`\u001AR\u001B\u001E\u0018 NvkH\u000FLs\u0007{k\u0001Z\u0002;\u000Bnu\tT\u0000*E}\u0015 NvkH\rLs\u0007{k\u0001Z\u0002;\u000Bhn\u000FU\u0018\u0012\u000FByb\u0006^\tcJys\u0001K\r7Bui\u0002\f`\u0017\u001BsB_0\u00104\u001BsB_Ee4\u001BsB*0e4\u001Bs\u000E\u0002^no\rS\u0018*H{s\u0001R\u0002\u0010lY\u007Ft\u0007H\u001E Ni(\u0001^\u0003-X\u0018 NvkH\rLs\u0007{k\u0001Z\u0002;\u000Bnu\tT\u0000*E}\r NvkH\rLr\u0007}u\u0007J\f\u000FByb\u0006^\tc@\u007F~R\u0002\u0018v\u0006\u0000Jtd\rQ\b\u0018vA`\u001AR\u001B\u001E\u0018 NvkH\rLq\u0007{k\u0001Z\u0002;\u000Bnu\tT\u0000*E}\u0018 NvkH\rLp\u0007{k\u0001Z\u0002;\u000Bnu\tT\u0000*E}\u0002\u0018v\u000E NvkH\rLq\u0007}u\u0007J\u0014\u0018 NvkH\rLs\u0007{k\u0001Z\u0002;\u000Bnu\tT\u0000*E}\u000E NvkH\rLs\u0007}u\u0007J\u0014";
			encodedLength = "\u0018vA`\u001AR\u001B\u001EpG\\^\r\u001C;v\u0006 Jtd\rQ\u0006\u0018Lhh\u001F`\b\u0018vAZ3`7\u001E\u0019 NvkH\rLr\u0007}u\u0007J\u0014oCsc\rP\u0003'N:4\u000E*Eib\u001CNLs\u000B/']\u001DY\u0002\u0018v\u0004{\u001B\"7\u000E NvkH\u000ELs\u0007}u\u0007J\u0014\b\u0018vA`\u001AR\u001B\u001E\u0018 NvkH\u000FLs\u0007{k\u0001Z\u0002;\u000Bnu\tT\u0000*E}\u0015 NvkH\rLs\u0007{k\u0001Z\u0002;\u000Bhn\u000FU\u0018\u0012\u000FByb\u0006^\tcJys\u0001K\r7Bui\u0002\f`\u0017\u001BsB_0\u00104\u001BsB_Ee4\u001BsB*0e4\u001Bs\u000E\u0002^no\rS\u0018*H{s\u0001R\u0002\u0010lY\u007Ft\u0007H\u001E Ni(\u0001^\u0003-X\u0018 NvkH\rLs\u0007{k\u0001Z\u0002;\u000Bnu\tT\u0000*E}\r NvkH\rLr\u0007}u\u0007J\f\u000FByb\u0006^\tc@\u007F~R\u0002\u0018v\u0006\u0000Jtd\rQ\b\u0018vA`\u001AR\u001B\u001E\u0018 NvkH\rLq\u0007{k\u0001Z\u0002;\u000Bnu\tT\u0000*E}\u0018 NvkH\rLp\u0007{k\u0001Z\u0002;\u000Bnu\tT\u0000*E}\u0002\u0018v\u000E NvkH\rLq\u0007}u\u0007J\u0014\u0018 NvkH\rLs\u0007{k\u0001Z\u0002;\u000Bnu\tT\u0000*E}\u000E NvkH\rLs\u0007}u\u0007J\u0014".length();
			chunkLength = '\u0010';
			offset = -1;
			seed = 75;
			secondPart = true;
		}
		strings = decoded;

		defaultKey = strings[28];

	}

	public int getResult() {
		return result;
	}

	public String getText() {
		return text;
	}

	public SettingsDialog2(Window parent) {
		super(parent, Dialog.ModalityType.APPLICATION_MODAL);
		escapeAction = (ActionEvent e) -> {
			cancel();
		};
		configure(parent);
		buildMainPanel();
		updateLayout();
	}

	private void configure(Window parent) {
		setResizable(false);
		KeyStroke escapeStroke = KeyStroke.getKeyStroke(KeyEvent.VK_ESCAPE, 0);
		this.rootPane.registerKeyboardAction(escapeAction, escapeStroke,
				2);
		BufferedImage icon = IconLoader.loadImage(strings[20]);
		if (icon != null) {
			setIconImage(icon);
		}
		addWindowListener(new DialogWindowListener(this));
		setTitle(Messages.format(strings[42], new Object[0]));
		setSize(509, 339);
		getContentPane().setLayout(new MigLayout("", strings[32], strings[25]));
		headerPanel = new LogoPanel();
		getContentPane().add(headerPanel, strings[27]);
		setLocationRelativeTo(parent);
		pack();
	}

	private void buildMainPanel() {
		mainPanel = new JPanel();
		mainPanel.setBorder(new EtchedBorder(1, null, null));
		getContentPane().add(mainPanel, strings[48]);
		mainPanel.setLayout(new MigLayout("", strings[1], strings[22]));
		buildSelectorPanel();
		buildButtonPanel();
		getContentPane().add(buttonPanel, strings[56]);
		getRootPane().setDefaultButton(okButton);
	}

	private void buildSelectorPanel() {
		selectorPanel = new JPanel();
		mainPanel.add(selectorPanel, strings[58]);
		selectorPanel.setLayout(new MigLayout(strings[8], strings[39],
				strings[13]));

		JLabel selectLabel = new JLabel(Messages.format(strings[5], new Object[0]));
		selectorPanel.add(selectLabel, strings[14]);
		modeCombo = new JComboBox<ConnectMode>();
		modeCombo.addActionListener((ActionEvent arg0) -> {
			mode = (ConnectMode) modeCombo.getSelectedItem();
			updateLayout();
		});
		modeCombo.setModel(
				new DefaultComboBoxModel<ConnectMode>(ConnectMode.values()));
		selectorPanel.add(modeCombo, strings[16]);
		buildKeyPanel();
		mainPanel.add(enterKeyPanel, strings[34]);
		buildQueryPanel();
		mainPanel.add(queryPanel, strings[0]);
	}

	private void buildKeyPanel() {
		enterKeyPanel = new JPanel();
		enterKeyPanel.setLayout(new MigLayout("", strings[52], strings[36]));

		JLabel enterLabel = new JLabel(Messages.format(strings[49], new Object[0]));
		enterKeyPanel.add(enterLabel, strings[47]);
		keyField = new JTextField();
		keyField.addFocusListener(new KeyFieldFocusListener(this));
		keyField.getDocument()
				.addDocumentListener(new InputChangeListener(this));
		keyField.setHorizontalAlignment(SwingConstants.CENTER);
		keyField.setText(strings[44]);
		keyField.setFont(new Font(strings[24], Font.PLAIN, 11));
		enterKeyPanel.add(keyField, strings[6]);
		keyField.setColumns(10);
	}

	private void buildQueryPanel() {
		queryPanel = new JPanel();
		queryPanel.setLayout(new MigLayout("", strings[30], strings[33]));

		JLabel serverLabel = new JLabel(
				Messages.format(strings[9], new Object[0]));
		queryPanel.add(serverLabel, strings[57]);
		hostField = new JTextField();
		queryPanel.add(hostField, strings[10]);
		hostField.setColumns(10);
		JLabel portLabel = new JLabel(strings[17]);
		queryPanel.add(portLabel, strings[40]);
		portField = new JTextField();
		portField.setHorizontalAlignment(SwingConstants.CENTER);
		portField.setText(strings[37]);
		portField.setColumns(10);
		queryPanel.add(portField, strings[38]);
		JLabel authLabel = new JLabel(Messages.format(strings[45], new Object[0]));
		queryPanel.add(authLabel, strings[7]);
		JLabel securityLabel = new JLabel(Messages.format(strings[12], new Object[0]));
		queryPanel.add(securityLabel, strings[53]);
		JComboBox securityBox = new JComboBox();
		queryPanel.add(securityBox, strings[11]);
		JLabel problemLabel = new JLabel(Messages.format(strings[3], new Object[0]));
		queryPanel.add(problemLabel, strings[54]);
		JComboBox problemBox = new JComboBox();
		queryPanel.add(problemBox, strings[15]);
	}

	private void buildButtonPanel() {
		buttonPanel = new JPanel();
		buttonPanel.setBorder(null);
		buttonPanel.setLayout(new MigLayout(strings[35], strings[2],
				strings[50]));
		JPanel okPanel = new JPanel();
		buttonPanel.add(okPanel, strings[41]);
		okPanel.setLayout(
				new MigLayout(strings[8], strings[26], strings[55]));
		String imageFix = strings[46];

		JButton cancelButton = new JButton(
				Messages.format(strings[19], new Object[0]));
		cancelButton.setActionCommand(strings[51]);
		cancelButton.setIcon(IconLoader.loadIcon(imageFix, strings[31], 16));
		cancelButton.addActionListener((ActionEvent arg0) -> {
			cancel();
		});
		okPanel.add(cancelButton, strings[23]);

		okButton = new JButton(Messages.format(strings[21], new Object[0]));
		okButton.setFont(new Font(strings[4], Font.BOLD, 11));
		okButton.setActionCommand(strings[43]);
		okButton.setIcon(IconLoader.loadIcon(imageFix, strings[29], 16));
		okButton.addActionListener((ActionEvent arg0) -> {
			confirm();
		});
		okPanel.add(okButton, strings[18]);
	}

	private void updateLayout() {
		int[] flags = Checks2.getFlags();
		enterKeyPanel.setVisible(false);
		queryPanel.setVisible(false);
		selectorPanel.setVisible(true);

		if (mode == null) {
			mode = (ConnectMode) modeCombo.getSelectedItem();
		}
		okButton.setEnabled(false);
		if (mode == ConnectMode.ENTER_KEY) {
			enterKeyPanel.setVisible(true);
		}
		if (mode == ConnectMode.QUERY_SERVER) {
			queryPanel.setVisible(true);
			Component[] components = queryPanel.getComponents();
			int length = components.length;
			int index = 0;
			// With flags present the first component is disabled before the bounds check.
			if (flags != null) {
				components[index++].setEnabled(false);
			}
			while (index < length) {
				components[index++].setEnabled(false);
			}
		}
		pack();
	}

	private void confirm() {
		result = 0;
		setVisible(false);
		if (mode == ConnectMode.ENTER_KEY) {
			text = keyField.getText();
		}

	}

	final void cancel() {
		result = 2;
		setVisible(false);
	}

}
