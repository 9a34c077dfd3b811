package unnamed;

import com.license4j.HardwareID;

import java.awt.Color;
import java.awt.Dialog;
import java.awt.Font;
import java.awt.Window;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.awt.image.BufferedImage;
import java.io.File;
import java.util.Date;
import java.util.List;

import javax.swing.Icon;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JFileChooser;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.KeyStroke;
import javax.swing.UIManager;
import javax.swing.border.BevelBorder;
import javax.swing.border.TitledBorder;
import javax.swing.filechooser.FileNameExtensionFilter;

import net.miginfocom.swing.MigLayout;

import org.apache.commons.io.FileUtils;

public class LicenseActivationDialog extends JDialog {

	private static final long serialVersionUID = 1L;

	private static final String[] strings;

	private static List<FileExtensionImpl> licenseFiles;
	private Icon icon = IconLoader.getIcon(strings[5], strings[29], 24);
	Settings context;
	Checks2 licenseManager;

	ActionListener escapeAction = event -> closeDialog();

	private JButton activateButton;
	JButton primaryButton;
	private JTextField companyField;
	private JTextField mailField;
	private JPanel infoPanel;
	private JPanel userPanel;
	private JTextField statusField;
	private JTextField messageField;
	private JTextField nameField;
	JLabel errorLabel;
	private JPanel buttonPanel;
	private JLabel productLabel;
	private JPanel detailsPanel;
	private JButton closeButton;
	private JTextField expiryField;
	private JTextField keyField;
	JButton submitButton;
	private JTextField versionField;
	private JButton fileButton;

	static boolean licenseChanged = false;
	public static boolean isLicenseChanged() {
		return licenseChanged;
	}

	public LicenseActivationDialog(Window owner, final Settings params) {
		super(owner, Dialog.ModalityType.APPLICATION_MODAL);

		this.context = params;
		this.licenseManager = context.getLicenseChecks();

		BufferedImage image = IconLoader.getImage(strings[80]);
		if (image != null) {
			this.setIconImage(image);
		}

		this.setResizable(false);
		addComponentListener(new PanelShowListener(this));
		addWindowListener(new DialogWindowListener2(this));
		buildLayout();

		KeyStroke stroke = KeyStroke.getKeyStroke(KeyEvent.VK_ESCAPE, 0);
		this.getRootPane().registerKeyboardAction(escapeAction, stroke, JComponent.WHEN_IN_FOCUSED_WINDOW);

		if (licenseManager.isDialogRequired()) {
			pack();
			setLocationRelativeTo(owner);
			return;
		}

		closeDialog();
	}

	private ProductType getProduct() {
		LicenseManager manager = licenseManager.getLicenseManager();
		return manager != null && manager.getProductType() != null ? manager.getProductType()
				: ProductType.MYSURVEYAPPLICATION;
	}

	public void showDialog(JFrame parent) {
		this.setLocationRelativeTo(parent);
		this.setVisible(true);
	}

	@Override
	public void dispose() {
		if (!licenseManager.isLicenseValid()) {
			System.exit(-1);
		}
		super.dispose();
	}

	final void refresh() {
		detailsPanel.setVisible(true);
		userPanel.setVisible(true);
		versionField.setText(licenseManager.getVersion());
		if (!licenseManager.hasLicense()) {
			productLabel.setText(strings[9]);
			setButtonsEnabled(false);
			messageField.setText(Strings2.translate(strings[104]));
			messageField.setForeground(Color.red);
			nameField.setText("");
			mailField.setText("");
			companyField.setText("");
			setCloseMode(false);
			updateFields();
			setSize(getWidth(), computeHeight());
			pack();
			return;
		}

		setButtonsEnabled(true);
		setCloseMode(true);
		productLabel.setText(licenseManager.getProductName());
		versionField.setText(licenseManager.getVersion());
		expiryField.setText(licenseManager.getExpiryDate());
		expiryField.setToolTipText(licenseManager.getExpiryDate());
		updateFields();
		setSize(getWidth(), computeHeight());
		pack();
	}

	private int computeHeight() {
		int margin = 50;
		int height = margin + (int) infoPanel.getBounds().getMaxY();
		if (userPanel.isVisible()) {
			height = margin + (int) userPanel.getBounds().getMaxY();
		}
		height += buttonPanel.getHeight();
		return height;
	}

	private void updateFields() {
		messageField.setText(licenseManager.getStatusMessage());
		if (licenseManager.isLicenseValid()) {
			updateActivationState();
		} else {
			String message = licenseManager.getErrorMessage();
			messageField.setText(message);
			AppLog.LICENSE.error(strings[34] + message);
			messageField.setForeground(Color.red);
			updateButtons(ButtonState.NONE);
			setCloseMode(false);
		}
		if (licenseManager.hasWarning()) {
			messageField.setText(messageField.getText() + " " + Strings2.translate(strings[108]));
		}
		updateStatus();
		keyField.setText(licenseManager.getLicenseKey());
		nameField.setText(licenseManager.getUserInfo(UserInfoField.USER_NAME));
		mailField.setText(licenseManager.getUserInfo(UserInfoField.USER_MAIL));
		companyField.setText(licenseManager.getUserInfo(UserInfoField.USER_COMPANY));
	}

	private void updateStatus() {
		statusField.setText(licenseManager.getStatusText());
		if (licenseManager.isExpired()) {
			statusField.setForeground(Color.RED);
			setCloseMode(false);
		} else {
			statusField.setForeground(Color.BLUE);
		}
	}

	private void updateActivationState() {
		if (licenseManager.isActivated()) {
			if (licenseManager.getValidator() != LicenseKeyValidator.CRYPTLEX)
				messageField.setText(Strings2.translate(strings[115]));
			messageField.setForeground(new Color(0, 130, 0));
			setCloseMode(true);
			updateButtons(ButtonState.DEACTIVATE_LICENSE);
			closeButton.setEnabled(true);
		} else if (licenseManager.isValidWithoutActivation()) {
			if (licenseManager.getValidator() != LicenseKeyValidator.CRYPTLEX)
				messageField.setText(Strings2.translate(strings[96]));
			messageField.setForeground(new Color(0, 130, 0));
			statusField.setText(Strings2.translate(strings[44]));
			messageField.setForeground(Color.blue);
			statusField.setForeground(Color.blue);
			updateButtons(ButtonState.NONE);
			setCloseMode(true);
			closeButton.setEnabled(true);
		} else {
			if (licenseManager.getValidator() != LicenseKeyValidator.CRYPTLEX)
				messageField.setText(Strings2.translate(strings[75]));
			statusField.setText(Strings2.translate(strings[84]) + licenseManager.formatDate((Date) null));
			messageField.setForeground(Color.blue);
			statusField.setForeground(Color.blue);
			updateButtons(ButtonState.ACTIVATE_LICENSE);
			setCloseMode(false);
		}
	}

	private void updateButtons(ButtonState state) {
		switch (state) {
			case ACTIVATE_LICENSE:
				this.activateButton.setText(licenseManager.useRawButtonText() ? strings[72]
						: Strings2.translate(strings[98]));
				this.activateButton.setActionCommand(state.name());
				this.activateButton.setVisible(true);
				this.activateButton.setEnabled(true);
				this.submitButton.setEnabled(licenseManager.isOfflineActivationAllowed());
				this.submitButton.setVisible(true);
				this.submitButton.setActionCommand(state.name());
				this.submitButton.setText(Strings2.translate(strings[102]));
				this.fileButton.setText(Strings2.translate(strings[73]));
				this.fileButton.setEnabled(licenseManager.isOfflineActivationAllowed());
				this.fileButton.setVisible(true);
				break;
			case DEACTIVATE_LICENSE:
				this.activateButton.setActionCommand(state.name());
				this.activateButton.setText(Strings2.translate(strings[23]));
				this.activateButton.setText(licenseManager.useRawButtonText() ? strings[82]
						: Strings2.translate(strings[103]));
				this.activateButton.setEnabled(true);
				this.activateButton.setVisible(true);
				this.submitButton.setActionCommand(state.name());
				this.submitButton.setText(Strings2.translate(strings[114]));
				this.submitButton.setEnabled(licenseManager.isOfflineDeactivationAllowed());
				this.submitButton.setVisible(true);
				this.fileButton.setActionCommand(state.name());
				this.fileButton.setText(Strings2.translate(strings[66]));
				this.fileButton.setEnabled(licenseManager.isLicenseFileAllowed());
				this.fileButton.setVisible(true);
				break;
			default:
				this.activateButton.setActionCommand(ButtonState.NONE.name());
				this.activateButton.setVisible(false);
				this.activateButton.setEnabled(false);
				this.submitButton.setActionCommand(ButtonState.NONE.name());
				this.submitButton.setVisible(false);
				this.submitButton.setEnabled(false);
				this.fileButton.setActionCommand(ButtonState.NONE.name());
				this.fileButton.setVisible(false);
				this.fileButton.setEnabled(false);
		}
	}

	private void checkLicense(ActionEvent event) {
		boolean changed = false;

		if (licenseManager.isActivationTypeSelectable()) {
			changed = activateWithKey();
		} else {
			changed = showActivationPrompt();
		}

		if (changed) {
			licenseChanged = true;
			refresh();
		}
	}

	private boolean activateWithKey() {
		ActivationType type = licenseManager.getActivationType();
		ChoiceDialog dialog = new ChoiceDialog(this, type);
		dialog.setVisible(true);
		if (dialog.getResult() == 0) {
			licenseManager.setActivationType(dialog.getMode());
			return true;
		}
		return false;
	}

	private boolean showActivationPrompt() {
		SettingsDialog2 dialog = new SettingsDialog2(this);
		dialog.setVisible(true);
		if (dialog.getResult() == 0) {
			final String text = dialog.getText();
			if (text != null && !licenseManager.applyLicense(text)) {
				JOptionPane.showMessageDialog(this, strings[48] + licenseManager.getErrorMessage(),
						strings[39], JOptionPane.ERROR_MESSAGE);
			}
			return true;
		}
		return false;
	}

	private void onActionClicked(ActionEvent event) {
		setCloseMode(false);
		ButtonState action = ButtonState.fromCommand(activateButton.getActionCommand());
		switch (action) {
			case ACTIVATE_LICENSE:
				startOnlineTask(event);
				break;
			case DEACTIVATE_LICENSE:
				startOfflineTask(event);
				break;
			default:
			case NONE:
				return;
		}
	}

	private void startOnlineTask(ActionEvent event) {
		setButtonsEnabled(false);
		primaryButton.setEnabled(false);
		new OnlineActivationTask(this).execute();
		errorLabel.setText(Strings2.translate(strings[7]));
		setButtonsEnabled(false);
		primaryButton.setEnabled(false);
	}

	private void setButtonsEnabled(boolean value) {
		activateButton.setEnabled(value);
		submitButton.setEnabled(value && licenseManager.isOfflineActivationAllowed());
		fileButton.setEnabled(value && licenseManager.isLicenseFileAllowed());
	}

	private void startOfflineTask(ActionEvent event) {
		new OfflineActivationTask(this).execute();
		errorLabel.setText(Strings2.translate(strings[81]));
		setButtonsEnabled(false);
		primaryButton.setEnabled(false);
	}

	private void setCloseMode(boolean closeMode) {
		String iconSource = strings[61];
		if (closeMode) {
			closeButton.setText(Strings2.translate(strings[15]));
			closeButton.setIcon(IconLoader.getIcon(iconSource, strings[22], 24));
		} else {
			closeButton.setText(Strings2.translate(strings[19]));
			closeButton.setIcon(IconLoader.getIcon(iconSource, strings[4], 24));
		}
	}

	final void closeDialog() {
		if (AppContext.getInstance() != null)
			AppContext.getInstance().updateLicenseState();
		if (licenseManager.getActivationType() == ActivationType.UNDEFINED)
			DialogHelper.handleUndefinedActivationType(this);
		this.setVisible(false);

	}

	private void confirmAndReset() {
		
		if (!isLicenseChanged())
			return;

		if (true) {
			JOptionPane.showMessageDialog(this, Strings2.translate(strings[116]),
					Strings2.translate(strings[91]), JOptionPane.INFORMATION_MESSAGE);
		} else {
			int result = JOptionPane.showOptionDialog(this, Strings2.translate(strings[58]),
					Strings2.translate(strings[17]), JOptionPane.YES_NO_OPTION, JOptionPane.INFORMATION_MESSAGE,
					null, null, null);
			if (result != JOptionPane.NO_OPTION) {
				return;
			}
		}
		
		AppContext3 appContext = AppContext3.getInstance();
		LicenseSession session = appContext == null ? null : appContext.getSession();
		if (session != null)
			session.invalidate();
	}

	private void buildLayout() {
		this.setDefaultCloseOperation(DISPOSE_ON_CLOSE);
		this.setTitle(Strings2.translate(strings[83]));
		this.getContentPane().setLayout(new MigLayout("", strings[56], strings[14]));

		JPanel logoPanel = new JPanel();
		logoPanel.setBorder(new BevelBorder(BevelBorder.RAISED, null, null, null, null));
		logoPanel.setLayout(new MigLayout(strings[101], strings[68], strings[89]));
		JLabel label = new JLabel("");
		BufferedImage image = IconLoader.getImage(strings[8]);
		if (image != null) {
			label.setIcon(new ImageIcon(image));
		}
		logoPanel.add(label, strings[60]);
		getContentPane().add(logoPanel, strings[41]);

		JCheckBox checkbox = new JCheckBox(Strings2.translate(strings[26]));
		getContentPane().add(checkbox, strings[92]);
		checkbox.setVisible(false);

		buildInfoPanel();
		buildUserPanel();
		buildFooter();
	}

	private void buildInfoPanel() {
		infoPanel = new JPanel();
		infoPanel.setBorder(new TitledBorder(
				UIManager.getBorder(strings[109]), Strings2.translate(strings[86]), TitledBorder.LEADING,
				TitledBorder.TOP, null));
		infoPanel.setLayout(new MigLayout("", strings[76], strings[93]));

		JLabel prodLabel = new JLabel(Strings2.translate(strings[70]));
		infoPanel.add(prodLabel, strings[69]);

		productLabel = new JLabel();
		productLabel.setFont(new Font(strings[50], Font.BOLD, 14));
		infoPanel.add(productLabel, strings[16]);

		JLabel verLabel = new JLabel(Strings2.translate(strings[49]));
		infoPanel.add(verLabel, strings[37]);

		versionField = new JTextField();
		versionField.setEnabled(false);
		versionField.setEditable(false);
		versionField.setColumns(10);
		infoPanel.add(versionField, strings[10]);

		buildDetailsPanel();
		getContentPane().add(infoPanel, strings[113]);
	}

	private void buildDetailsPanel() {
		detailsPanel = new JPanel();
		detailsPanel.setLayout(new MigLayout(strings[99], strings[63], strings[77]));

		JLabel messageLabel = new JLabel();
		messageLabel.setText(Strings2.translate(strings[67]));
		detailsPanel.add(messageLabel, strings[100]);

		messageField = new JTextField();
		messageField.setEditable(false);
		detailsPanel.add(messageField, strings[59]);

		JLabel statusLabel = new JLabel();
		statusLabel.setText(Strings2.translate(strings[12]));
		detailsPanel.add(statusLabel, strings[45]);

		statusField = new JTextField();
		statusField.setEditable(false);
		detailsPanel.add(statusField, strings[1]);

		JLabel activationLabel = new JLabel();
		activationLabel.setText(Strings2.translate(strings[51]));
		detailsPanel.add(activationLabel, strings[2]);

		keyField = new JTextField();
		keyField.setFont(new Font(strings[13], Font.PLAIN, 11));
		keyField.setEditable(false);
		detailsPanel.add(keyField, strings[78]);

		JLabel expLabel = new JLabel();
		expLabel.setText(Strings2.translate(strings[88]));
		detailsPanel.add(expLabel, strings[65]);

		expiryField = new JTextField();
		expiryField.setFont(new Font(strings[13], Font.ITALIC, 10));
		expiryField.setEditable(false);
		detailsPanel.add(expiryField, strings[21]);
		buildButtons();
		JPanel error = new JPanel();
		error.setLayout(new MigLayout(strings[101], strings[40], strings[3]));
		errorLabel = new JLabel();
		errorLabel.setForeground(Color.red);
		errorLabel.setText(" ");
		error.add(errorLabel, strings[55]);
		detailsPanel.add(error, strings[97]);
		infoPanel.add(detailsPanel, strings[71]);
	}

	private void buildButtons() {
		activateButton = new JButton(Strings2.translate(strings[28]));
		activateButton.setFont(new Font(strings[13], Font.BOLD, 11));
		detailsPanel.add(activateButton, strings[31]);
		activateButton.addActionListener(this::onActionClicked);
		activateButton.setActionCommand(ButtonState.ACTIVATE_LICENSE.name());
		submitButton = new JButton(Strings2.translate(strings[32]));
		submitButton.addActionListener(event -> submitLicense());
		submitButton.setFont(new Font(strings[13], Font.BOLD, 11));
		submitButton.setActionCommand(ButtonState.ACTIVATE_LICENSE.name());
		detailsPanel.add(submitButton, strings[52]);
		fileButton = new JButton(Strings2.translate(strings[107]));
		fileButton.addActionListener(event -> chooseLicenseFile());
		fileButton.setFont(new Font(strings[13], Font.BOLD, 11));
		fileButton.setActionCommand(ButtonState.ACTIVATE_LICENSE.name());
		// lets license files be dropped onto the button
		new ActionBinder(fileButton, files -> onFilesDropped(files));
		detailsPanel.add(fileButton, strings[18]);
	}

	private void submitLicense() {
		String licenseID = "";
		boolean activate = submitButton.getActionCommand().equals(ButtonState.ACTIVATE_LICENSE.name());

		String optionalJsonPath = context.getOptionalJsonPath();
		String hardwareId = HardwareID.getHardwareIDFromHostName();
		ReportDialog dialog;
		if (!activate) {
			File file = licenseManager.getLicenseFile(false);
			FileUtils.deleteQuietly(file);
		}
		if (licenseManager.getValidator() == LicenseKeyValidator.CRYPTLEX) {
			dialog = new CryptlexActivateDialog(LicenseActivationDialog.this, activate, optionalJsonPath, hardwareId,
					licenseManager);
		} else {
			dialog = new ReportDialog(LicenseActivationDialog.this, activate, optionalJsonPath, hardwareId,
					licenseManager);
		}
		dialog.setVisible(true);
		refresh();
	}

	private void chooseLicenseFile() {
		AppFileChooser fileChooser = new AppFileChooser();
		boolean cancel = false;

		File selectedFile = null;

		fileChooser.setMultiSelectionEnabled(false);
		fileChooser.setDialogTitle(Strings2.translate(strings[112]));
		fileChooser.setFileSelectionMode(JFileChooser.FILES_ONLY);
		fileChooser.setAcceptAllFileFilterUsed(false);
		fileChooser.setDialogType(JFileChooser.OPEN_DIALOG);
		fileChooser.addChoosableFileFilter(new FileNameExtensionFilter(Strings2.translate(strings[117]),
				FileExtensionImpl.toExtensions(licenseFiles)));
		while (!cancel && selectedFile == null) {
			int returnVal = fileChooser.showOpenDialog(this);
			if (returnVal == JFileChooser.APPROVE_OPTION) {
				selectedFile = fileChooser.getSelectedFile();
			} else {
				cancel = true;
			}
		}
		if (!cancel) {
			selectedFile = fileChooser.getSelectedFile();
			licenseManager.loadLicenseFile(selectedFile);
			refresh();
			if (!licenseManager.isActivated()) {
				JOptionPane.showMessageDialog(this,
						Strings2.translate(strings[47]) + licenseManager.getFileErrorMessage() + strings[95],
						Strings2.translate(strings[87]), JOptionPane.ERROR_MESSAGE);
				;
			}
		}
	}

	private void buildFooter() {
		buttonPanel = new JPanel();
		buttonPanel.setLayout(new MigLayout(strings[101], strings[106], strings[90]));
		primaryButton = new JButton();
		primaryButton.setIcon(IconLoader.getIcon(strings[5], strings[42], 24));
		primaryButton.setText(Strings2.translate(strings[111]));
		primaryButton.addActionListener(this::checkLicense);
		buttonPanel.add(primaryButton, strings[94]);

		closeButton = new JButton(Strings2.translate(strings[79]));
		closeButton.addActionListener(event -> closeDialog());
		closeButton.setIcon(IconLoader.getIcon(strings[5], strings[11], 24));
		buttonPanel.add(closeButton, strings[57]);
		getContentPane().add(buttonPanel, strings[35]);

	}

	private void buildUserPanel() {
		userPanel = new JPanel();
		userPanel.setBorder(new TitledBorder(
				UIManager.getBorder(strings[46]), Strings2.translate(strings[74]), TitledBorder.LEADING,
				TitledBorder.TOP, null));
		userPanel.setLayout(new MigLayout("", strings[6], strings[85]));

		JLabel nameLabel = new JLabel();
		nameLabel.setText(Strings2.translate(strings[53]));
		nameField = new JTextField();
		nameField.setEditable(false);

		userPanel.add(nameLabel, strings[43]);
		userPanel.add(nameField, strings[62]);

		JLabel mailLabel = new JLabel();
		mailLabel.setText(Strings2.translate(strings[0]));
		mailField = new JTextField();
		mailField.setEditable(false);

		userPanel.add(mailLabel, strings[27]);
		userPanel.add(mailField, strings[38]);

		JLabel companyLabel = new JLabel();
		companyLabel.setText(Strings2.translate(strings[20]));
		companyField = new JTextField();
		companyField.setEditable(false);

		userPanel.add(companyLabel, strings[110]);
		userPanel.add(companyField, strings[25]);

		getContentPane().add(userPanel, strings[64]);

	}

	private void onFilesDropped(File[] files) {
		if (Checks.isEmpty(files)) {
			return;
		}
		final File selectedFile = files[0];
		if (!licenseFiles.contains(FileExtensionImpl.fromFile(selectedFile))) {
			return;
		}
		licenseManager.loadLicenseFile(selectedFile);
		refresh();
		if (!licenseManager.isActivated()) {
			JOptionPane.showMessageDialog(this,
					Strings2.translate(strings[36]) + licenseManager.getFileErrorMessage() + strings[24],
					Strings2.translate(strings[33]), JOptionPane.ERROR_MESSAGE);
			;
		}
	}

	static {
		// decodes the string table: two encoded parts, each split into length-prefixed chunks
		String[] table = new String[118];
		int count = 0;
		String data = "";
		int dataLength = "".length();
		char chunkLength = '\u0014';
		int key = 17;
		boolean lastPart = false;
		int offset = -1;
		while (true) {
			offset++;
			char[] chars = data.substring(offset, offset + chunkLength).toCharArray();
			for (int index = 0; index < chars.length; index++) {
				int mask;
				switch (index % 7) {
					case 0:
						mask = 55;
						break;
					case 1:
						mask = 33;
						break;
					case 2:
						mask = 52;
						break;
					case 3:
						mask = 114;
						break;
					case 4:
						mask = 94;
						break;
					case 5:
						mask = 109;
						break;
					default:
						mask = 35;
						break;
				}
				chars[index] = (char) (chars[index] ^ (key ^ mask));
			}
			table[count++] = new String(chars).intern();
			if ((offset += chunkLength) < dataLength) {
				chunkLength = data.charAt(offset);
				continue;
			}
			if (lastPart) {
				break;
			}
			lastPart = true;
			data = "";
			dataLength = "".length();
			chunkLength = '\u001c';
			offset = -1;
			key = 65;
		}
		strings = table;

		licenseFiles = List.of(new FileExtensionImpl(strings[105]), new FileExtensionImpl(strings[54]),
				new FileExtensionImpl(strings[30]));
	}
}
