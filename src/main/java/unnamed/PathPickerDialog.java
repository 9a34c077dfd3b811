package unnamed;

import support.NotNull;
import support.Nullable;

import java.awt.Cursor;
import java.awt.Dialog;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Toolkit;
import java.awt.Window;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.io.File;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.Objects;

import javax.swing.ButtonGroup;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JScrollPane;
import javax.swing.JTextField;
import javax.swing.KeyStroke;
import javax.swing.SwingConstants;
import javax.swing.border.EtchedBorder;

import net.miginfocom.swing.MigLayout;

/**
 * A modal dialog for choosing a file system path.
 */
@SuppressWarnings("unused")
public class PathPickerDialog extends JDialog implements PropertyChangeListener,
		FileChangeListener, KeyHandler {

	private static final long serialVersionUID = 1L;

	ActionListener cancelAction = e -> cancel();

	private final ButtonGroup radioGroup = new ButtonGroup();

	private boolean unsaved = false;

	/** workspace */
	@SuppressWarnings("synthetic-access")
	private final AppContext3 controller;
	
	@SuppressWarnings("unused")
	private final ResourceLocator settingsStore;
	private final Settings prefs;

	private JLabel iconLabel;
	private JLabel nameLabel;
	private JLabel pathLabel;
	private JRadioButton systemRadio;
	private JRadioButton noneRadio;
	private JRadioButton userRadio;

	private @NotNull Path currentPath = DefaultPaths.defaultPath;
	
	protected FileTreeLoader session = null;
	
	private ResourceNode currentInfo = null;

	private boolean accepted = false;

	private FilterPanel resultPanel = null;

	/** holds the scrolled tree table */
	private JPanel tablePanel = null;

	private JTextField pathField;

	/**
	 * The hint object that indicates how this instance will be
	 * displayed for the user.
	 */
	private @Nullable PathHint hint;

	public PathPickerDialog(@Nullable Window parent, @NotNull AppContext3 client, @NotNull Settings preferences,
			@NotNull ResourceLocator registry, @Nullable PathHint hint) {
		super(parent, Dialog.ModalityType.APPLICATION_MODAL);
		this.settingsStore = Objects.requireNonNull(registry);
		this.controller = Objects.requireNonNull(client);
		this.prefs = Objects.requireNonNull(preferences);
		this.hint = hint;

		setIconImage(Toolkit.getDefaultToolkit().getImage(
				PathPickerDialog.class.getResource(strings[10])));
		setTitle(Strings2.get(strings[54]));

		addWindowListener(new DialogWindowListener3(this));

		KeyStroke key = KeyStroke.getKeyStroke(KeyEvent.VK_ESCAPE, 0);
		this.rootPane.registerKeyboardAction(cancelAction, key,
				JComponent.WHEN_IN_FOCUSED_WINDOW);

		this.session = client.getSession();

		try {
			setBounds(100, 100, 700, 600);
			getContentPane().setLayout(new MigLayout(strings[0], strings[63], strings[14]));

			JPanel pathBar = new JPanel();
			getContentPane().add(pathBar, strings[35]);
			pathBar.setLayout(new MigLayout(strings[4], strings[42], strings[28]));

			pathField = new JTextField();
			pathField.setEditable(false);
			pathBar.add(pathField, strings[58]);
			
			JButton browseButton = new JButton();
			browseButton.setIcon(IconLoader.load(strings[11], strings[31], 24));
			browseButton.setMaximumSize(new Dimension(30, 30));
			browseButton.addActionListener( e -> {
				FileCleaner.reveal(getEnteredPath());
			});

			browseButton.setToolTipText(Messages.get(strings[6], new Object[0]));
			pathBar.add(browseButton, strings[51]);			

			JPanel mainPanel = new JPanel();
			mainPanel.setBorder(new EtchedBorder(EtchedBorder.LOWERED, null, null));
			getContentPane().add(mainPanel, strings[16]);
			mainPanel.setLayout(new MigLayout("", strings[22], strings[66]));

			JPanel filterContainer = new JPanel();
			mainPanel.add(filterContainer, strings[13]);
			filterContainer.setLayout(new MigLayout(strings[4], strings[50], strings[55]));

			/*
			 * Filter controls, wired to the tree table.
			 */

			this.resultPanel = new FilterPanel(this.controller, client.getFilterModel());
			this.resultPanel.addFilterListener(client.getTreeTable());

			filterContainer.add(resultPanel, strings[1]);

			//
			// JtreeTable instance below query panel
			//

			this.tablePanel = new JPanel();
			mainPanel.add(tablePanel, strings[20]);
			tablePanel.setLayout(new MigLayout(strings[4], strings[56], strings[45]));

			JScrollPane scrollPane = new JScrollPane(this.controller.getTreeTable());

			/*
			 * Enable scroll in JTreeTable
			 */
			this.controller.getTreeTable().setHorizontalScrollEnabled(true);

			tablePanel.add(scrollPane, strings[13]);

			this.controller.getTreeTable().addMouseListener(new DoubleClickListener(this));

			JPanel infoPanel = new JPanel();
			infoPanel.setBorder(new EtchedBorder(EtchedBorder.LOWERED, null, null));
			mainPanel.add(infoPanel, strings[29]);
			infoPanel.setLayout(new MigLayout(strings[4], strings[45], strings[7]));

			nameLabel = new JLabel(strings[18]);
			nameLabel.setFont(new Font(strings[62], Font.BOLD, 11));
			infoPanel.add(nameLabel, strings[30]);

			pathLabel = new JLabel(strings[12]);
			pathLabel.setFont(new Font(strings[52], Font.ITALIC, 10));
			infoPanel.add(pathLabel, strings[17]);

			iconLabel = new JLabel(Messages.get(strings[53], new Object[0]));
			iconLabel.setHorizontalAlignment(SwingConstants.CENTER);
			infoPanel.add(iconLabel, strings[49]);

			JPanel buttonPanel = new JPanel();
			infoPanel.add(buttonPanel, strings[37]);
			buttonPanel.setLayout(new MigLayout(strings[24], strings[25], strings[40]));

			/*
			 * Cancel button text and icon depend on whether a hint is present
			 */
			String key2 = hint != null ? strings[48] : strings[32];
			JButton cancelButton = new JButton(Messages.get(key2, new Object[0]));
			if (hint != null) {
				cancelButton.setIcon(new ImageIcon(PathPickerDialog.class
						.getResource(strings[27])));
			}
			buttonPanel.add(cancelButton, strings[5]);
			cancelButton.addActionListener(e -> cancel());
			cancelButton.setActionCommand(strings[8]);

			/*
			 * Accept button only exists when a hint is present
			 */
			if (hint != null) {
				JButton acceptButton = new JButton(Messages.get(strings[60], new Object[0]));
				acceptButton.setIcon(new ImageIcon(PathPickerDialog.class
						.getResource(strings[33])));
				buttonPanel.add(acceptButton, strings[39]);
				acceptButton.addActionListener(e -> accept());
				acceptButton.setActionCommand(strings[19]);
				// set accept button as default button of this dialog
				getRootPane().setDefaultButton(acceptButton);
			}

			JPanel radioPanel = new JPanel();
			mainPanel.add(radioPanel, strings[15]);
			radioPanel.setLayout(new MigLayout(strings[26], strings[59], strings[46]));

			JLabel radioLabel = new JLabel(Strings2.get(strings[23]));
			radioPanel.add(radioLabel, strings[21]);

			systemRadio = new JRadioButton(Strings2.get(strings[64]));

			systemRadio.addActionListener(e -> updateRowHeight());

			systemRadio.setSelected(true);
			radioGroup.add(systemRadio);
			radioPanel.add(systemRadio, strings[2]);
			noneRadio = new JRadioButton(Strings2.get(strings[61]));
			noneRadio.addActionListener(e -> updateRowHeight());
			radioGroup.add(noneRadio);
			radioPanel.add(noneRadio, strings[34]);
			userRadio = new JRadioButton(Strings2.get(strings[3]));
			userRadio.addActionListener(e -> updateRowHeight());
			radioGroup.add(userRadio);
			radioPanel.add(userRadio, strings[9]);

			if (this.controller.getTreeTable() != null) {
				controller.getTreeTable().addPropertyChangeListener(this);
			}

			/*
			 * Display the dialog... add listeners, models etc before this call.
			 */
			display();

		} catch (Exception ex2) {
			Log.logger.error(strings[65] + ex2.getMessage());
		}

	}


	final boolean hasHint() {
		return hint != null;
	}


	/**
	 * Display the dialog
	 */
	protected final void display() {
		try {

			this.unsaved = false;
			this.accepted = false;

			/*
			 * Fill with storable preferences
			 */
			loadState();

			refreshPath();

			/*
			 * Center on parent and register with the application context
			 */
			setLocationRelativeTo(getParent());
			AppContext.getInstance().register(this);

			this.setVisible(true);

			/*
			 * Note get focus to allow key listening
			 */
			this.tablePanel.requestFocus();

		} catch (Exception ex) {
			Log.logger.error(strings[36] + ex.getMessage());
		}
	}


	public boolean isConfirmed() {
		return accepted;
	}


	public ResourceNode getInfo() {
		return currentInfo;
	}


	protected @NotNull Path getEnteredPath() {
		return Paths.get(pathField.getText());
	}
	

	/**
	 * Convenience method; if the argument is null do nothing.
	 * 
	 * @param text A string possibly empty or null
	 * 
	 * @return false if the argument was null
	 */
	private boolean setPathText(@Nullable String text) {
		if (text == null) {
			return false;
		}
		pathField.setText(text);
		return true;
	}


	/**
	 * Load the path from the path field if it differs from the current path.
	 * 
	 * @return true if it is the current path, or it exists and was loaded
	 */
	public boolean refreshPath() {
		Path entry = getEnteredPath();
		if (entry.equals(currentPath)) {
			return true;
		}
		
		File dir = entry.toFile();
		if (dir.exists()) {
			return saveToPath(dir.toPath());
		}
		return false;
	}

	/**
	 * Load the tree with the directory specified by the argument
	 */
	public boolean saveToPath(Path path) {
		setCursor(new Cursor(Cursor.WAIT_CURSOR));
		this.controller.open(path);
		setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
		return true;
	}


	/**
	 * Restore the radio selection and row height from the preferences.
	 */
	private void loadState() {
		try {
			this.unsaved = false;
			this.restoreRadioSelection();
			this.updateRowHeight();

		} catch (Exception ex) {
			Log.logger.error(strings[36] + ex.getMessage());
		}
	}


	@SuppressWarnings({ "hiding", "unused" })
	private String selectedMode() {
		int flag = PreferencesDialog.getFlag();
		String arg = "";
		
		if (systemRadio.isSelected()) {
			arg = strings[57];
			if (flag == 0) {
				return arg;
			}
		}
		if (userRadio.isSelected()) {
			arg = strings[44];
			if (flag == 0) {
				return arg;
			}
		}
		arg = strings[47];
		return arg;
	}


	private void saveMode() {
		String value = selectedMode();
		prefs.writeMode(value);
	}


	/**
	 * Set the table row height from the selected radio button
	 */
	private void updateRowHeight() {

		int flag = PreferencesDialog.getMode();
		int height = 20; // default
		
		if (systemRadio.isSelected()) {
			height = 16;
			if (flag != 0) {
				controller.getTreeTable().setRowHeight(height + (height / 2));
				return;
			}
		}
		if (userRadio.isSelected()) {
			height = 26;
		}
		
		controller.getTreeTable().setRowHeight(height + (height / 2));

	}


	/**
	 * Restore the path field and the radio selection from the preferences
	 */
	private void restoreRadioSelection() {
		
		Converter converter = AppContext2.getServices().getConverter();
		// load preferred path
		String preferred = prefs.loadLastPath(converter);
		setPathText(preferred);
		
		int flag = PreferencesDialog.getFlag();
		String setting = prefs.readMode();
		if (setting.equals(strings[41])) {
			systemRadio.setSelected(true);
			if (flag == 0) {
				return;
			}
		}
		if (setting.equals(strings[67])) {
			userRadio.setSelected(true);
			if (flag == 0) {
				return;
			}
		}
		
		noneRadio.setSelected(true);

	}


	/**
	 * Remove this dialog instance from the application context, then dispose.
	 */
	@Override
	public void dispose() {
		AppContext.getInstance().unregister(this);
		super.dispose();
	}


	@Override
	public boolean consumeKey(KeyEvent e) {
		return true;
	}


	final void accept() {
		this.unsaved = false;
		accepted = true;
		String mode = selectedMode(); 
		prefs.writeMode(mode);
		
		// save the preferred path
		Converter converter = AppContext2.getServices().getConverter();
		prefs.savePath(converter);
		
		dispose();
		resultPanel.reset();
		/*
		 * Reset the client model and task instance
		 */
		controller.reset();
		updateInfoLabels();
	}


	final void cancel() {
		int flag = PreferencesDialog.getMode();
		int deletePrompt = 0;
		if (unsaved) {
			deletePrompt = JOptionPane.showConfirmDialog(this,
					Strings2.get(strings[38]),
					Strings2.get(strings[43]), JOptionPane.OK_CANCEL_OPTION);
		}
		if (deletePrompt == JOptionPane.OK_OPTION) {
			/*
			 * Reset the client model and task instance
			 */
			controller.reset();
			unsaved = false;
			accepted = false;
			saveMode();
			// update the preferred path
			Converter converter = AppContext2.getServices().getConverter();
			prefs.savePath(converter);			
			resultPanel.reset();
			setDefaultCloseOperation(DISPOSE_ON_CLOSE);
			dispose();
			if (flag != 0) {
				return;
			}
		}
		
		// keep the dialog open when the user does not confirm
		setDefaultCloseOperation(DO_NOTHING_ON_CLOSE);
	}


	/**
	 * Update the feedback labels on this panel
	 */
	private void updateInfoLabels() {
		try {
			Converter converter = AppContext2.getServices().getConverter();
			Path path = prefs.loadPath(converter);
			
			// take the preferences path if the current path is unset
			try {
				if (Checks.isUnset(currentPath)) {
					currentPath = path;
				}
			} catch (Exception ex) {
				throw wrapException(ex);
			}
			
			currentInfo = controller.getSelectedNode();
			boolean haveInfo = currentInfo != null;

			nameLabel.setVisible(haveInfo);
			pathLabel.setVisible(haveInfo);
			iconLabel.setVisible(haveInfo);

			if (haveInfo) {
				ResourceNode node = currentInfo;	
				Path resourcePath = node.getPath();
				Path composite = path.resolve(resourcePath);
				String filename = composite.toString();
				String label = node.getLabel();

				nameLabel.setText(label);
				pathLabel.setText(resourcePath.toString());
				pathLabel.setToolTipText(filename);
				
				iconLabel.setText("");
				iconLabel.setIcon(node.getIcon());
				iconLabel.setToolTipText(filename);

				accepted = true;
			}

		} catch (Exception e) {
			Log.logger.debug(Log.stackTraceOf(e));
			accepted = false;
		}
	}


	@SuppressWarnings("synthetic-access")
	@Override
	public void propertyChange(PropertyChangeEvent evt) {
		updateInfoLabels();
	}


	@Override
	public void fileChanged(FileChangeEvent event) {
		// nothing to do
	}


	private static Exception wrapException(Exception ex) {
		return ex;
	}


	private static final String[] strings;

	// Decodes the packed string table used by this dialog.
	static {
		String[] decoded = new String[68];
		int count = 0;
		String packed = "\u0000rgAl\u0004\u000En{\u0016\b\nyx\ryuFY\u0005%}f\u0006<\b\u0000rg\u0004-7FY\b\nyx\rytFY#:t{\u0016y0\u000E\f<r\u000E5 \u0003\u001B<}\u000Fy0\u000E\f<r\b5!F\u0004}z\u0000>!\u0014\f2AO<\u0002#\u0014\u0006kI:\u0004\u0006\n}z\u0002<(\b\nyx\rywFY\u001AFnq\u001261\u0014\nygN0)\u0007\u000EygN0'\t\u00072d\u000F>\u0005\u0000\u007F{\u000F*\u0004\u0019}`\t\u0004\u000En{\u0016\r2AO\u0006++\u0011Ez}\r5\u0019\r\u001Alu\u000FywJI{f\u000E.<\u0004\u000En{\u0016\u0004\u001Enu\u0011\u0004\u0007}y\u0004\u0006\b\u007Fw\u0004)0\u0004\u000En{\u0016\b\nyx\rytFY\u00152.!Q\u0004\u001F\u0001\u001BscM?-\n\u0005AOSit;\u000B;scA1!\u000F\u000Et`[\b\u0000rg\u0004-7FY\f2{f\u000E.\u0019=\u000En{\u0016\u0004\b\u0000rg\u0004-7FY\u001AFnq\u001261\u0014\nygN0)\u0007\u000EygN0'\t\u00072d\u000F>\u00022A\n\u000En{\u0016ud\u0011\u001B}d\u0004\u001Enu\u0011\n\u000Fsx\u0005<6H\u0019rs\u0005*p{\u0012<\u001AFnq\u001261\u0014\nygN0)\u0007\u000EygN0'\t\u00072d\u000F>\b\nyx\ryvFY\u000B\u000En{\u0016!hF\u001Enu\u0011 *sa\r=d\b\u0006h4\u00121+\u0011Ih|\u0004y4\u0007\u001Dt4\u00110'\r\fn.A\u0005\u000En{\u0016!\u001E-ug\u000286\u0002Ih|\u0004y'\u000E\brs\u0004*d\u0007\u0007x4\u00025+\u0015\f#\b\nyx\ryuFY\u00022A\u0006\u001Aeg\u0015<)";
		int packedLength = "\u0000rgAl\u0004\u000En{\u0016\b\nyx\ryuFY\u0005%}f\u0006<\b\u0000rg\u0004-7FY\b\nyx\rytFY#:t{\u0016y0\u000E\f<r\u000E5 \u0003\u001B<}\u000Fy0\u000E\f<r\b5!F\u0004}z\u0000>!\u0014\f2AO<\u0002#\u0014\u0006kI:\u0004\u0006\n}z\u0002<(\b\nyx\rywFY\u001AFnq\u001261\u0014\nygN0)\u0007\u000EygN0'\t\u00072d\u000F>\u0005\u0000\u007F{\u000F*\u0004\u0019}`\t\u0004\u000En{\u0016\r2AO\u0006++\u0011Ez}\r5\u0019\r\u001Alu\u000FywJI{f\u000E.<\u0004\u000En{\u0016\u0004\u001Enu\u0011\u0004\u0007}y\u0004\u0006\b\u007Fw\u0004)0\u0004\u000En{\u0016\b\nyx\rytFY\u00152.!Q\u0004\u001F\u0001\u001BscM?-\n\u0005AOSit;\u000B;scA1!\u000F\u000Et`[\b\u0000rg\u0004-7FY\f2{f\u000E.\u0019=\u000En{\u0016\u0004\b\u0000rg\u0004-7FY\u001AFnq\u001261\u0014\nygN0)\u0007\u000EygN0'\t\u00072d\u000F>\u00022A\n\u000En{\u0016ud\u0011\u001B}d\u0004\u001Enu\u0011\n\u000Fsx\u0005<6H\u0019rs\u0005*p{\u0012<\u001AFnq\u001261\u0014\nygN0)\u0007\u000EygN0'\t\u00072d\u000F>\b\nyx\ryvFY\u000B\u000En{\u0016!hF\u001Enu\u0011 *sa\r=d\b\u0006h4\u00121+\u0011Ih|\u0004y4\u0007\u001Dt4\u00110'\r\fn.A\u0005\u000En{\u0016!\u001E-ug\u000286\u0002Ih|\u0004y'\u000E\brs\u0004*d\u0007\u0007x4\u00025+\u0015\f#\b\nyx\ryuFY\u00022A\u0006\u001Aeg\u0015<)".length();
		char chunkLength = '\u0005';
		int position = -1;
		int key = 76;
		boolean secondPart = false;
		while (true) {
			position++;
			char[] chars = packed.substring(position, position + chunkLength).toCharArray();
			int index = 0;
			do {
				int mask;
				switch (index % 7) {
				case 0:
					mask = 37;
					break;
				case 1:
					mask = 80;
					break;
				case 2:
					mask = 88;
					break;
				case 3:
					mask = 45;
					break;
				case 4:
					mask = 21;
					break;
				case 5:
					mask = 8;
					break;
				default:
					mask = 42;
					break;
				}
				chars[index] = (char) (chars[index] ^ (key ^ mask));
				index++;
			} while (index < chars.length);
			decoded[count++] = new String(chars).intern();
			position += chunkLength;
			if (position < packedLength) {
				chunkLength = packed.charAt(position);
				continue;
			}
			if (secondPart) {
				break;
			}
			packed = "u<!Ii/GG7?{E0\u0011s\u0005m7<U{\u0004[(6T\u000Bu<!Ii/GG7?{\u0002u\u0006\u0004@4=C\u0006m:=E{o\nI)<Q2#V\\:#\u000Bu<!Ii/GG7?{\fY{`\u0016?/\u0001F{`\u0016?\u0006j22Jqd\f`4sU{oDM/:Ip\rm3<Imf\u0001O{#Gjk\u000Bu<!Ii/GG7?{\u000Bu<!Ii/GG7?{\u0006]\" R{n\u0005I)<Qf\bu\u0006\b{E^zs\u0006}>?C}w\u0006`4!K\u007Fo\u0006j22Jqd\u000Bu<!Ii/GG7?{\u0005}62Jr!m4&Jz#OA/sDkjMJ{'N{#QO/;\u0006njBE>!\u001C>\ru<!Ii/GG7?{E^\u0004[(6T";
			packedLength = "u<!Ii/GG7?{E0\u0011s\u0005m7<U{\u0004[(6T\u000Bu<!Ii/GG7?{\u0002u\u0006\u0004@4=C\u0006m:=E{o\nI)<Q2#V\\:#\u000Bu<!Ii/GG7?{\fY{`\u0016?/\u0001F{`\u0016?\u0006j22Jqd\f`4sU{oDM/:Ip\rm3<Imf\u0001O{#Gjk\u000Bu<!Ii/GG7?{\u000Bu<!Ii/GG7?{\u0006]\" R{n\u0005I)<Qf\bu\u0006\b{E^zs\u0006}>?C}w\u0006`4!K\u007Fo\u0006j22Jqd\u000Bu<!Ii/GG7?{\u0005}62Jr!m4&Jz#OA/sDkjMJ{'N{#QO/;\u0006njBE>!\u001C>\ru<!Ii/GG7?{E^\u0004[(6T".length();
			chunkLength = '\u000f';
			position = -1;
			key = 11;
			secondPart = true;
		}
		strings = decoded;
	}

}
