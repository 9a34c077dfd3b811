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
		String data = "c\u001DH\u0002&\u0010\u0012\u000E_CC;\u0014W\u0006EV\u0006=U\u0013EUI\u000FoM\u0012\u0017\u0010\u0016C~P\u0012ABJ\u00147\bEUI\u000FoL\u0012\u0014\u0002}m\u0004CHL\u0017\u0005OSJ\r<\u0012}BL\u0004'\bo}WW\f8PTO\\I>1gSQ\n9\u001DFO^BC;\u0014W\u0006\\L\u0000*\u0012QC\u0010R\n;\u0014\u0012RX@C#\u0015QC^F\u0006o\u000FWTF@\u0011aR\u001C\u0019TUV\f:\u000EQCC\n\n\"\u001DUCC\n\u000F \u001B]\b@K\u0004\nh_\u0005\u000F&\u001FWHS@\bEUI\u000FoO\u0012\u0016\u0005E\\J\u0010*\u0007uDD\u0017:\u000F\b\u0006bYD\u000F \u001B\n}m~>\u0014!i{kx\u0005e\\J\u0010*\bEUI\u000FoM\u0012\u0016\u0007tUV\u0017.\u000EF\bEUI\u000FoO\u0012\u0012\u0004wEL\u0017\be_H\u0013.\u0012K\u001C\u0013EUI\u000FoM\u0012\u0015\u0010\u0016C~P\u0012ABJ\u00147\u0005E\\J\u0010*\nbUD\u0000;\u0015DGD@\u0001\b\u000FEUI\u000FoM\u0012\u0014\u001C\u0005\u0004=\u0013E^\u0014tUH\u0006\"\u001EWT\u0010Q\u000B*\\^OS@\r,\u0019\bEUI\u000FoL\u0012\u0017\bgSQ\n9\u001DFC\u0007JYF\u0006!\u001FW\u0003RHQ\u000FEUI\u000FoM\u0012\u0012\u001C\u0005\u0011&\u001BZR\u0015gSQ\n9\u001DFO_KC=\u0019CSUV\u0017aR\u001C\fjYF\u0006!\u001FW\u0006VL\u000F*\u0013jYF\u0006!\u001FW\u0006^J\u0017o\nSJYAYo\u000FEUI\u000FoL\u0012\u0012\u001C\u0005\u0004=\u0013E^ rX@C#\u0015QC^F\u0006o\u001A[JU\u0005\u0000.\u0012\u0015R\u0010G\u0006o\tACT\u001FC\bEUI\u000FoN\u0012\u0016\u000FEUI\u000FoM\u0012\u0017\u001C\u0005\u0004=\u0013E^\u000FjYF\u0006!\u001FW\u0006B@\u0005:\u000FWB\u0006}WW\f8!\u000FEUI\u000FoL\u0012\u0016\u001C\u0005\u0004=\u0013E^\u0003MU\\\bEUI\u000FoL\u0012\u0016\u0014h_\u0005\u0002,\b[PQQ\n \u0012\u0012HU@\u0007*\u0018\bEUI\u000FoL\u0012\u0017\u0013rYQ\u000F*\u0018pIBA\u0006=RPIBA\u0006= rX@C#\u0015QC^F\u0006o\u001A[JU\u0005\u0000.\u0012\u0015R\u0010G\u0006o\tACT\u001FC\u0019rX@C#\u0015QC^F\u0006o\u000BSU\u0010W\u0006)\tACT\u001FC\bpUW\u0010&\u0013\\\u001C\u0006bYD\u000F \u001B\fjYF\u0006!\u001FW\u0006[@\u001Au\bEUI\u000FoN\u0012\u0012\u0005hQH\u0006u\u0007JYF\u0006!\u000FW\u000FEUI\u000FoL\u0012\u0016\u001C\u0005\u0004=\u0013E^\u000B}WW\f8PTO\\I>\bEUI\u000FoM\u0012\u0016/tUV\u0017.\u000EF\u0006DM\u0006o\f@IWW\u0002\"\\\\IG\u0005\u0017 \\GUU\u0005\u0017'\u0019\u0012HURC#\u0015QC^F\u0006p\u0013EUI\u000FoM\u0012\u0016\u0010\u0016C~P\u0012ABJ\u00147\bEUI\u000FoL\u0012\u0016\u0005OSJ\r<\u000FEUI\u000FoM\u0012\u0016\u001C\u0005\u0004=\u0013E^\u0016}BL\u0004'\bo}WW\f8PTO\\I>\u0014!i{\u000FEUI\u000FoL\u0012\u0015\u001C\u0005\u0004=\u0013E^\bEUI\u000FoL\u0012\u0015\u0015iDM\u0006=\\^OS@\r,\u0019\u0012@YI\u0006aR\u001C\bkUV\u0010.\u001BW\u001C\r}WW\f8PQC^Q\u0006=!\bEUI\u000FoL\u0012\u0016\bvBJ\u0007:\u001FF\u001C\u0013EUI\u000FoL\u0012\u0017\u0010\u0011C~P\u0012ABJ\u00147\bgSQ\n9\u001DFC\u000FjYF\u0006!\u001FW\u0006VL\u000F*R\u001C\b\u0004sC@\u0011\u001DrX@C#\u0015QC^F\u0006o\u0011GUD\u0005\u0001*\\SEDL\u0015.\bWB\u001B}BL\u0004'\bo}WW\f8PTO\\I>\u0014\u000E[AXQ>\u0014!\f}m~>\u0014!i{kx8\u0012\u0013EUI\u000FoM\u0012\u0014\u0010\u0016C~P\u0012ABJ\u00147\u0005e\\J\u0010*\u0019TUV\f:\u000EQCC\n\n\"\u001DUCC\n\n,\u0013\\\b@K\u0004\u001BbUD\u0000;\u0015DGDL\r(\\FNU\u0005\u000F&\u001FWHS@MaR\nbUD\u0000;\u0015DGD@\u0007jYF\u0006!\u001FW\u0010gSQ\n9\u001DFC\u0010G\u0006)\u0013@C\u0010\u0006}m~>\u0014!\u0007jYF\u0006!\u001FW\fjYF\u0006!\u001FW\u0006VL\u000F*\bcHU\n=\u0019A\u001C\u0002}m\u0002}m\u000FjYF\u0006!\u001FW\u0006SM\u0002!\u001BWB\u0014EUI\u000FoL\u0012\u0017\u001C\u0005\u000B&\u0018WK_A\u0006oO\u0004}m~>\bEUI\u000FoL\u0012\u0016\u0001\b\u0014rX@C#\u0015QC^F\u0006o\u0015A\u0006FD\u000F&\u0018\u0013EUI\u000FoL\u0012\u0013\u0010\u0011C~P\u0012ABJ\u00147\u000FgSQ\n9\u001DFC\u0010J\r#\u0015\\C\bO^V\u0006;\u000F\u0012\u0016\bEUI\u000FoL\u0012\u0016\bO^V\u0006;\u000F\u0012\u0016\u0015gSQ\n9\u001DFO_KC=\u0019CSUV\u0017aR\u001C\u0011bUD\u0000;\u0015DGD@C \u0012^O^@2h_\u0005\u000F&\u001FWHS@Yo\u0019\\RUWC.\\^OS@\r,\u0019\u0012IB\u0005\u000F \u001DV\u0006Q\u0005\u000F&\u001FWHS@C)\u0015^C\u0003JYF\u000E}WW\f8P@OWM\u0017\u0012'o\u000FjYF\u0006!\u001FW\u0006VL\u000F*R\u001C\b\u0011\u000EYQC*\u0004BOB@\u0010o\u000F]I^\f\u0013rYQ\u000F*\u0018pIBA\u0006=RPIBA\u0006=\bEUI\u000FoL\u0012\u0014\u0012c^Q\u0006=\\S\u0006\\L\u0000*\u0012QC\u001E\u000BM";
		int dataLength = "c\u001DH\u0002&\u0010\u0012\u000E_CC;\u0014W\u0006EV\u0006=U\u0013EUI\u000FoM\u0012\u0017\u0010\u0016C~P\u0012ABJ\u00147\bEUI\u000FoL\u0012\u0014\u0002}m\u0004CHL\u0017\u0005OSJ\r<\u0012}BL\u0004'\bo}WW\f8PTO\\I>1gSQ\n9\u001DFO^BC;\u0014W\u0006\\L\u0000*\u0012QC\u0010R\n;\u0014\u0012RX@C#\u0015QC^F\u0006o\u000FWTF@\u0011aR\u001C\u0019TUV\f:\u000EQCC\n\n\"\u001DUCC\n\u000F \u001B]\b@K\u0004\nh_\u0005\u000F&\u001FWHS@\bEUI\u000FoO\u0012\u0016\u0005E\\J\u0010*\u0007uDD\u0017:\u000F\b\u0006bYD\u000F \u001B\n}m~>\u0014!i{kx\u0005e\\J\u0010*\bEUI\u000FoM\u0012\u0016\u0007tUV\u0017.\u000EF\bEUI\u000FoO\u0012\u0012\u0004wEL\u0017\be_H\u0013.\u0012K\u001C\u0013EUI\u000FoM\u0012\u0015\u0010\u0016C~P\u0012ABJ\u00147\u0005E\\J\u0010*\nbUD\u0000;\u0015DGD@\u0001\b\u000FEUI\u000FoM\u0012\u0014\u001C\u0005\u0004=\u0013E^\u0014tUH\u0006\"\u001EWT\u0010Q\u000B*\\^OS@\r,\u0019\bEUI\u000FoL\u0012\u0017\bgSQ\n9\u001DFC\u0007JYF\u0006!\u001FW\u0003RHQ\u000FEUI\u000FoM\u0012\u0012\u001C\u0005\u0011&\u001BZR\u0015gSQ\n9\u001DFO_KC=\u0019CSUV\u0017aR\u001C\fjYF\u0006!\u001FW\u0006VL\u000F*\u0013jYF\u0006!\u001FW\u0006^J\u0017o\nSJYAYo\u000FEUI\u000FoL\u0012\u0012\u001C\u0005\u0004=\u0013E^ rX@C#\u0015QC^F\u0006o\u001A[JU\u0005\u0000.\u0012\u0015R\u0010G\u0006o\tACT\u001FC\bEUI\u000FoN\u0012\u0016\u000FEUI\u000FoM\u0012\u0017\u001C\u0005\u0004=\u0013E^\u000FjYF\u0006!\u001FW\u0006B@\u0005:\u000FWB\u0006}WW\f8!\u000FEUI\u000FoL\u0012\u0016\u001C\u0005\u0004=\u0013E^\u0003MU\\\bEUI\u000FoL\u0012\u0016\u0014h_\u0005\u0002,\b[PQQ\n \u0012\u0012HU@\u0007*\u0018\bEUI\u000FoL\u0012\u0017\u0013rYQ\u000F*\u0018pIBA\u0006=RPIBA\u0006= rX@C#\u0015QC^F\u0006o\u001A[JU\u0005\u0000.\u0012\u0015R\u0010G\u0006o\tACT\u001FC\u0019rX@C#\u0015QC^F\u0006o\u000BSU\u0010W\u0006)\tACT\u001FC\bpUW\u0010&\u0013\\\u001C\u0006bYD\u000F \u001B\fjYF\u0006!\u001FW\u0006[@\u001Au\bEUI\u000FoN\u0012\u0012\u0005hQH\u0006u\u0007JYF\u0006!\u000FW\u000FEUI\u000FoL\u0012\u0016\u001C\u0005\u0004=\u0013E^\u000B}WW\f8PTO\\I>\bEUI\u000FoM\u0012\u0016/tUV\u0017.\u000EF\u0006DM\u0006o\f@IWW\u0002\"\\\\IG\u0005\u0017 \\GUU\u0005\u0017'\u0019\u0012HURC#\u0015QC^F\u0006p\u0013EUI\u000FoM\u0012\u0016\u0010\u0016C~P\u0012ABJ\u00147\bEUI\u000FoL\u0012\u0016\u0005OSJ\r<\u000FEUI\u000FoM\u0012\u0016\u001C\u0005\u0004=\u0013E^\u0016}BL\u0004'\bo}WW\f8PTO\\I>\u0014!i{\u000FEUI\u000FoL\u0012\u0015\u001C\u0005\u0004=\u0013E^\bEUI\u000FoL\u0012\u0015\u0015iDM\u0006=\\^OS@\r,\u0019\u0012@YI\u0006aR\u001C\bkUV\u0010.\u001BW\u001C\r}WW\f8PQC^Q\u0006=!\bEUI\u000FoL\u0012\u0016\bvBJ\u0007:\u001FF\u001C\u0013EUI\u000FoL\u0012\u0017\u0010\u0011C~P\u0012ABJ\u00147\bgSQ\n9\u001DFC\u000FjYF\u0006!\u001FW\u0006VL\u000F*R\u001C\b\u0004sC@\u0011\u001DrX@C#\u0015QC^F\u0006o\u0011GUD\u0005\u0001*\\SEDL\u0015.\bWB\u001B}BL\u0004'\bo}WW\f8PTO\\I>\u0014\u000E[AXQ>\u0014!\f}m~>\u0014!i{kx8\u0012\u0013EUI\u000FoM\u0012\u0014\u0010\u0016C~P\u0012ABJ\u00147\u0005e\\J\u0010*\u0019TUV\f:\u000EQCC\n\n\"\u001DUCC\n\n,\u0013\\\b@K\u0004\u001BbUD\u0000;\u0015DGDL\r(\\FNU\u0005\u000F&\u001FWHS@MaR\nbUD\u0000;\u0015DGD@\u0007jYF\u0006!\u001FW\u0010gSQ\n9\u001DFC\u0010G\u0006)\u0013@C\u0010\u0006}m~>\u0014!\u0007jYF\u0006!\u001FW\fjYF\u0006!\u001FW\u0006VL\u000F*\bcHU\n=\u0019A\u001C\u0002}m\u0002}m\u000FjYF\u0006!\u001FW\u0006SM\u0002!\u001BWB\u0014EUI\u000FoL\u0012\u0017\u001C\u0005\u000B&\u0018WK_A\u0006oO\u0004}m~>\bEUI\u000FoL\u0012\u0016\u0001\b\u0014rX@C#\u0015QC^F\u0006o\u0015A\u0006FD\u000F&\u0018\u0013EUI\u000FoL\u0012\u0013\u0010\u0011C~P\u0012ABJ\u00147\u000FgSQ\n9\u001DFC\u0010J\r#\u0015\\C\bO^V\u0006;\u000F\u0012\u0016\bEUI\u000FoL\u0012\u0016\bO^V\u0006;\u000F\u0012\u0016\u0015gSQ\n9\u001DFO_KC=\u0019CSUV\u0017aR\u001C\u0011bUD\u0000;\u0015DGD@C \u0012^O^@2h_\u0005\u000F&\u001FWHS@Yo\u0019\\RUWC.\\^OS@\r,\u0019\u0012IB\u0005\u000F \u001DV\u0006Q\u0005\u000F&\u001FWHS@C)\u0015^C\u0003JYF\u000E}WW\f8P@OWM\u0017\u0012'o\u000FjYF\u0006!\u001FW\u0006VL\u000F*R\u001C\b\u0011\u000EYQC*\u0004BOB@\u0010o\u000F]I^\f\u0013rYQ\u000F*\u0018pIBA\u0006=RPIBA\u0006=\bEUI\u000FoL\u0012\u0014\u0012c^Q\u0006=\\S\u0006\\L\u0000*\u0012QC\u001E\u000BM".length();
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
			data = "5\b\u001A\\lIB\u0002\b\u0010\u0013yE\u000E\u0013@\u001AU?MB\u001A\t\u0016VqO\u0007\u000F\u0015\u0005\u0019_?\u001CBDLUTmC\u0015\u000E\u00172\u0005\u0014PkE\u0014\u0017\u0014\u001C\\q\f\u0010\u0013\u0011\u0000VlXLXN\u0018\"\b\u0010\u0013sE\u0001\u0013\u000E\u0016V?E\u0011V\u0001\u0016GvZ\u0003\u0002\u0005\u0011+$\u0005\u0006G~^\u0016V\u0014\u001DV?\\\u0010\u0019\u0007\u0007Rr\f\u0016\u0019@\u0000@z\f\u0016\u001E\u0005U]z[B\u001A\t\u0016VqO\u0007X\r:\t\u0016VqO\u0007V\u0006\u001C_z_";
			dataLength = "5\b\u001A\\lIB\u0002\b\u0010\u0013yE\u000E\u0013@\u001AU?MB\u001A\t\u0016VqO\u0007\u000F\u0015\u0005\u0019_?\u001CBDLUTmC\u0015\u000E\u00172\u0005\u0014PkE\u0014\u0017\u0014\u001C\\q\f\u0010\u0013\u0011\u0000VlXLXN\u0018\"\b\u0010\u0013sE\u0001\u0013\u000E\u0016V?E\u0011V\u0001\u0016GvZ\u0003\u0002\u0005\u0011+$\u0005\u0006G~^\u0016V\u0014\u001DV?\\\u0010\u0019\u0007\u0007Rr\f\u0016\u0019@\u0000@z\f\u0016\u001E\u0005U]z[B\u001A\t\u0016VqO\u0007X\r:\t\u0016VqO\u0007V\u0006\u001C_z_".length();
			chunkLength = '\u001c';
			offset = -1;
			key = 65;
		}
		strings = table;

		licenseFiles = List.of(new FileExtensionImpl(strings[105]), new FileExtensionImpl(strings[54]),
				new FileExtensionImpl(strings[30]));
	}
}
