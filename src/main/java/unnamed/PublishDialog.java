package unnamed;

import java.awt.Dialog;
import java.awt.Window;
import java.awt.event.KeyEvent;
import java.nio.file.Path;
import java.util.Arrays;
import java.util.List;
import java.util.Set;
import java.util.Vector;
import java.util.concurrent.CompletableFuture;

import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;

import net.miginfocom.swing.MigLayout;

import org.apache.commons.io.FileUtils;
import org.jdesktop.swingx.JXDatePicker;

public class PublishDialog extends JDialog implements KeyHandler
{
	private static final String defaultSubdir;
	private static final long serialVersionUID = 1L;
	private transient Project2 project;
	private JTextField nameField;
	private JTextArea descriptionArea;
	private JXDatePicker datePicker;
	private JComboBox<String> typeBox;
	private JButton cancelButton;
	private JButton saveButton;
	private JButton actionButton;
	private boolean changed;
	private PublishState state;
	private JComboBox<String> modeBox;
	private PatchMode mode;
	private int stage;
	private JLabel statusLabel;
	private boolean ready;
	private boolean saved;
	private JButton publishButton;
	private boolean savedState;
	private static final String[] messages;

	public PublishDialog(Window parent, Project2 project)
	{
		super(parent, Messages.get(PublishDialog.messages[3]), Dialog.ModalityType.APPLICATION_MODAL);
		int flag = PreferencesDialog.getFlag();
		this.changed = false;
		this.stage = 0;
		this.ready = false;
		this.saved = false;
		this.project = project;
		this.getContentPane().setLayout(new MigLayout("", PublishDialog.messages[16], PublishDialog.messages[61]));
		final JLabel nameLabel = new JLabel(Messages.get(PublishDialog.messages[18]));
		this.getContentPane().add(nameLabel, PublishDialog.messages[31]);
		this.nameField = new JTextField();
		this.getContentPane().add(this.nameField, PublishDialog.messages[50]);
		final JLabel descriptionLabel = new JLabel(Messages.get(PublishDialog.messages[47]));
		this.getContentPane().add(descriptionLabel, PublishDialog.messages[39]);
		this.descriptionArea = new JTextArea();
		this.descriptionArea.setFont(descriptionLabel.getFont());
		this.descriptionArea.setLineWrap(true);
		this.descriptionArea.setWrapStyleWord(true);
		final JScrollPane descriptionScroll = new JScrollPane(this.descriptionArea);
		this.getContentPane().add(descriptionScroll, PublishDialog.messages[1]);
		final JLabel dateLabel = new JLabel(Messages.get(PublishDialog.messages[51]));
		this.getContentPane().add(dateLabel, PublishDialog.messages[48]);
		this.datePicker = new JXDatePicker();
		this.getContentPane().add(this.datePicker, PublishDialog.messages[7]);
		final JLabel publishTypeLabel = new JLabel(Messages.get(PublishDialog.messages[10]));
		this.getContentPane().add(publishTypeLabel, PublishDialog.messages[60]);
		final Vector<String> items = new Vector<String>(PatchType.values().length);
		for (final PatchType type : PatchType.values()) {
			if (type != PatchType.NONE) {
				items.add(type.getLabel());
			}
		}
		this.typeBox = new JComboBox<String>(items);
		this.getContentPane().add(this.typeBox, PublishDialog.messages[53]);
		final JLabel publishModeLabel = new JLabel(Messages.get(PublishDialog.messages[56]));
		this.getContentPane().add(publishModeLabel, PublishDialog.messages[17]);
		final Vector<String> modes = new Vector<String>();
		modes.add(Messages.get(PublishDialog.messages[14]));
		modes.add(Messages.get(PublishDialog.messages[12]));
		modes.add(Messages.get(PublishDialog.messages[25]));
		this.modeBox = new JComboBox<String>(modes);
		this.getContentPane().add(this.modeBox, PublishDialog.messages[41]);
		final JLabel publishStateLabel = new JLabel(Messages.get(PublishDialog.messages[2]));
		this.getContentPane().add(publishStateLabel, PublishDialog.messages[45]);
		this.statusLabel = new JLabel(PublishDialog.messages[66]);
		this.getContentPane().add(this.statusLabel, PublishDialog.messages[23]);
		(this.publishButton = new JButton(Messages.get(PublishDialog.messages[8]))).addActionListener(e -> this.confirmClose());
		this.getContentPane().add(this.publishButton, PublishDialog.messages[0]);
		this.saveButton = new JButton();
		this.saveButton.setIcon(IconLoader.getIcon(PublishDialog.messages[19], PublishDialog.messages[55], 12));
		this.getContentPane().add(this.saveButton, PublishDialog.messages[49]);
		this.actionButton = new JButton(Messages.get(PublishDialog.messages[27]));
		this.getContentPane().add(this.actionButton, PublishDialog.messages[54]);
		this.cancelButton = new JButton();
		this.cancelButton.setIcon(IconLoader.getIcon(PublishDialog.messages[19], PublishDialog.messages[36], 12));
		this.getContentPane().add(this.cancelButton, PublishDialog.messages[43]);
		this.pack();
		this.setLocationRelativeTo(parent);
		this.transferData(false);
		this.addListeners();
		if (Logger2.getActive() != null) {
			PreferencesDialog.setMode(flag + 1);
		}
	}
	
	private boolean confirmClose() {
		boolean valid;
		if (valid = ColorSettingsDialog.display(SwingUtilities.getWindowAncestor(this), this.getSelectedMode(), false)) {
			this.discardCurrent();
			this.saved = true;
			this.setDefaultCloseOperation(0);
			this.resetToDesign();
			this.refreshLabels();
			this.updateEnabled();
		}
		return valid;
	}
	
	public static void discardProject(final Project2 project) {
		ProjectManager.getInstance().reloadProjects(Arrays.asList(project), false);
	}
	
	public Project2 getProject() {
		return this.project;
	}
	
	private void discardCurrent() {
		discardProject(this.project);
	}
	
	private void resetToDesign() {
		this.ready = true;
		this.project.beginEdit();
		this.setState(PublishState.DESIGN, 0);
	}
	
	@Override
	public boolean handleKeyEvent(final KeyEvent e) {
		return true;
	}
	
	public boolean showDialog() {
		AppContext.getInstance().pushKeyHandler(this);
		this.setVisible(true);
		AppContext.getInstance().popKeyHandler(this);
		return this.changed;
	}
	
	private void enableActions() {
		this.ready = true;
		this.saveButton.setEnabled(true);
		this.actionButton.setEnabled(false);
		this.publishButton.setEnabled(this.mode != PatchMode.DISABLED);
	}
	
	private void addListeners() {
		ComponentUtil.onChange(this.nameField, l -> this.enableActions());
		ComponentUtil.onChange(this.descriptionArea, l -> this.enableActions());
		this.datePicker.addActionListener(l -> this.enableActions());
		this.typeBox.addActionListener(l -> this.enableActions());
		this.modeBox.addActionListener(l -> {
			this.getSelectedMode();
			this.enableActions();
		});
		this.saveButton.addActionListener(l -> this.commitChanges());
		this.actionButton.addActionListener(l -> this.performAction());
		this.cancelButton.addActionListener(l -> this.dismiss());
	}
	
	private void commitChanges() {
		this.project.beginEdit();
		this.saved = false;
		this.transferData(true);
		this.discardCurrent();
		this.project.endEdit();
		this.changed = this.ready;
	}
	
	private void performAction() {
		final int mode = PreferencesDialog.getFlag();
		switch (this.project.getState()) {
		case DESIGN: {
			this.startPublish();
			if (mode == 0) {
				this.updateEnabled();
				break;
			}
		}
		case COMPILED: {
			this.publishOutput();
			if (mode == 0) {
				this.updateEnabled();
				break;
			}
		}
		case PUBLISHED: {
			this.markCompiled();
			this.updateEnabled();
			break;
		}
		default: {
			this.updateEnabled();
			break;
		}
		}
	}
	
	private void dismiss() {
		final int mode = PreferencesDialog.getMode();
		if (this.stage != 1) {
			this.setVisible(false);
			if (mode != 0) {
				return;
			}
		}
		ProjectManager.getInstance().cancelTask();
		this.stage = 0;
	}
	
	private void refreshLabels() {
		final int mode = PreferencesDialog.getFlag();
		final PublishState state = this.getState();
		final String[] messages = PublishDialog.messages;
		final String saveText = Messages.get(messages[15]);
		final String cancelText = Messages.get((this.stage == 1) ? messages[5] : messages[62]);
		String s;
		ImageIcon icon;
		chosen: {
			if (this.stage == 1) {
				s = Messages.get(messages[11]);
				icon = IconLoader.getIcon(messages[46], messages[44], 16);
				if (mode == 0) {
					break chosen;
				}
			}
			knownState: {
				compiledCase: {
					switch (state) {
					case DESIGN: {
						s = Messages.get(messages[37]);
						icon = IconLoader.getIcon(messages[13], messages[22], 16);
						if (mode != 0) {
							break;
						}
						break chosen;
					}
					case COMPILED: {
						break;
					}
					case PUBLISHED: {
						break compiledCase;
					}
					default: {
						break knownState;
					}
					}
					s = Messages.get(messages[38]);
					icon = IconLoader.getIcon(messages[59], messages[65], 16);
					if (mode == 0) {
						break chosen;
					}
				}
				s = Messages.get(messages[32]);
				icon = IconLoader.getIcon(messages[9], messages[26], 16);
				if (mode == 0) {
					break chosen;
				}
			}
			s = "";
			icon = IconLoader.getIcon(messages[33], "", 16);
		}
		this.actionButton.setText(s);
		this.actionButton.setIcon(icon);
		this.saveButton.setText(saveText);
		this.cancelButton.setText(cancelText);
		this.publishButton.setIcon(IconLoader.getIcon(messages[40], messages[6], 16));
	}
	
	private PatchType getSelectedType() {
		return PatchType.values()[this.typeBox.getSelectedIndex() + 1];
	}
	
	private PublishState getState() {
		return this.state;
	}
	
	private PatchMode getSelectedMode() {
		final int mode = PreferencesDialog.getMode();
		switch (this.modeBox.getSelectedIndex()) {
		case 1: {
			this.mode = PatchMode.DEMO_PATCH;
			if (mode == 0) {
				break;
			}
			return this.mode;
		}
		case 2: {
			break;
		}
		default: {
			this.mode = PatchMode.DISABLED;
			return this.mode;
		}
		}
		this.mode = PatchMode.DEMO_HQ_FLATTEN;
		if (mode != 0) {
			return this.mode;
		}
		this.mode = PatchMode.DISABLED;
		return this.mode;
	}
	
	private void setMode(final PatchMode mode) {
		final int mode2 = PreferencesDialog.getFlag();
		if (this.mode != mode) {
			ProjectManager.getInstance().markModified();
		}
		this.mode = mode;
		switch (this.mode) {
		case DEMO_PATCH: {
			if (mode2 == 0) {
				this.modeBox.setSelectedIndex(1);
				break;
			}
		}
		case DEMO_HQ_FLATTEN: {
			if (mode2 == 0) {
				this.modeBox.setSelectedIndex(2);
				break;
			}
		}
		default: {
			this.modeBox.setSelectedIndex(0);
			break;
		}
		}
	}
	
	private void transferData(final boolean fromGUI) {
		final int n = PreferencesDialog.getMode();
		if (fromGUI) {
			this.project.setName(this.nameField.getText());
			this.project.setDescription(this.descriptionArea.getText());
			this.project.setDate(this.datePicker.getDate());
			this.project.setType(this.getSelectedType());
			if (this.project.hasChanges()) {
				this.setState(PublishState.DESIGN, 0);
			}
			this.project.setMode(this.getSelectedMode());
			if (n != 0) {
				this.ready = this.saved;
				this.refreshLabels();
				this.updateEnabled();
				return;
			}
		}
		this.nameField.setText(this.project.getName());
		this.descriptionArea.setText(this.project.getDescription());
		this.datePicker.setDate(this.project.getDate());
		this.setType(this.project.getType());
		this.mode = this.project.getMode();
		this.setMode(this.mode);
		this.setState(this.project.getState(), this.stage);
		this.ready = this.saved;
		this.refreshLabels();
		this.updateEnabled();
	}
	
	private void setType(final PatchType type) {
		this.project.setType(type);
		this.typeBox.setSelectedIndex(type.ordinal() - 1);
	}
	
	private void setState(final PublishState s, final int stage) {
		final int mode = PreferencesDialog.getMode();
		this.stage = stage;
		this.state = s;
		this.project.setState(this.state);
		if (this.project == ProjectManager.getInstance().getCurrentProject()) {
			this.statusLabel.setText(this.state.getLabel());
			if (mode != 0) {
				return;
			}
		}
		this.statusLabel.setText(Messages.get(PublishDialog.messages[57]));
	}
	
	private void updateEnabled() {
		final boolean active = this.stage != 1;
		ComponentUtil.setEnabledAll(this, active);
		this.saveButton.setEnabled(active && this.ready);
		this.publishButton.setEnabled(active && this.mode != PatchMode.DISABLED);
		this.actionButton.setEnabled(this.project == ProjectManager.getInstance().getCurrentProject() && active && !this.ready);
		this.cancelButton.setEnabled((this.stage == 1 && !ProjectManager.getInstance().isCancelling()) || (active && !this.saved));
	}
	
	private CompletableFuture<TaskResult> startPublish() {
		if (this.stage == 1) {
			return CompletableFuture.supplyAsync(() -> TaskResult.SKIPPED);
		}
		final ProjectManager manager = ProjectManager.getInstance();
		if (manager.isTaskRunning()) {
			Log.logger.error(PublishDialog.messages[68]);
			manager.stopTask(true, true, this);
			manager.cancelTask();
			manager.resetTask();
		}
		final Set<?> fl = manager.getTargets();
		final String[] messages = PublishDialog.messages;
		final int confirm = JOptionPane.showConfirmDialog(this, Messages.get(messages[58], fl.size()), Messages.get(messages[29], 3), 2);
		if (confirm == 2) {
			return null;
		}
		if (this.getSelectedMode() != PatchMode.DEMO_HQ_FLATTEN) {
			this.setMode(PatchMode.DEMO_HQ_FLATTEN);
			if (!this.confirmClose()) {
				return null;
			}
			this.commitChanges();
		}
		this.savedState = manager.isBusy();
		manager.setBusy(true);
		this.setDefaultCloseOperation(0);
		this.stage = 1;
		this.transferData(true);
		return manager.compile(null).thenApplyAsync(result -> {
			int b = PreferencesDialog.getFlag();
			if (result == TaskResult.SUCCESS) {
				this.onCompiled();
				if (b == 0) {
					return result;
				}
			}
			this.revertToDesign();
			return result;
		}, SwingUtilities::invokeLater).exceptionallyAsync(ex -> {
			Log.logger.error(messages[21]);
			Log.logger.error(Log.stackTrace(ex));
			if (this.stage < 2) {
				this.revertToDesign();
			}
			return TaskResult.SKIPPED;
		}, SwingUtilities::invokeLater);
	}
	
	private void revertToDesign() {
		this.setState(PublishState.DESIGN, 0);
		this.resetDialog();
	}
	
	private void onCompiled() {
		this.setState(PublishState.COMPILED, 2);
		this.saved = false;
		this.ready = false;
		this.project.clearOutput();
		this.resetDialog();
		this.changed = false;
		final String[] messages = PublishDialog.messages;
		final int confirm = JOptionPane.showConfirmDialog(this, Messages.get(messages[30]), Messages.get(messages[20]), 0);
		if (confirm == 0) {
			SwingUtilities.invokeLater(() -> this.publishOutput());
		}
	}
	
	private void resetDialog() {
		ProjectManager.getInstance().setBusy(this.savedState);
		this.discardCurrent();
		this.setDefaultCloseOperation(1);
		this.refreshLabels();
		this.updateEnabled();
		ProjectManager.getInstance().refreshView();
	}
	
	private boolean markCompiled() {
		if (this.stage == 1) {
			return false;
		}
		this.setState(PublishState.COMPILED, 2);
		this.transferData(true);
		return true;
	}
	
	private boolean publishOutput() {
		if (this.stage == 1) {
			return false;
		}
		this.transferData(true);
		final Path outputDir = this.resolveOutputPath();
		if (outputDir == null) {
			return false;
		}
		final ProjectManager manager = ProjectManager.getInstance();
		final Path buildDir = manager.getBuildDirectory();
		try {
			if (!DefaultPaths.prepareDirectory(outputDir, true)) {
				return false;
			}
			this.setState(PublishState.PUBLISHED, 2);
			FileUtils.copyDirectory(buildDir.toFile(), outputDir.toFile());
			manager.setOutputDirectory(outputDir);
			this.project.setOutputDirectory(outputDir);
		}
		catch (Exception e) {
			this.setState(PublishState.COMPILED, 2);
			Log.logger.error(String.valueOf(PublishDialog.messages[24]) + buildDir + PublishDialog.messages[35] + outputDir);
			Log.logger.error(Log.stackTrace(e));
			this.discardCurrent();
			JOptionPane.showMessageDialog(null, String.valueOf(PublishDialog.messages[28]) + outputDir, "", 0);
			return false;
		}
		this.refreshLabels();
		final String[] messages = PublishDialog.messages;
		final String cp = messages[64];
		final String extra = messages[67];
		final int confirm = JOptionPane.showConfirmDialog(null, Messages.get(messages[4], cp, extra, outputDir), "", 0, 1);
		if (confirm == 0) {
			FileCleaner.open(outputDir);
		}
		return true;
	}
	
	public Path resolveOutputPath() {
		final List<?> projectItems = this.project.getItems();
		if (projectItems.isEmpty()) {
			return null;
		}
		Path result = null;
		final ConnectionRegistry sources = (ConnectionRegistry) AppContext2.getInstance().getActiveSource();
		if (sources == null) {
			Log.logger.error(PublishDialog.messages[63]);
			return null;
		}
		final Path sourceRoot = sources.getSourceRoot();
		final Path fallbackPath = sources.getFallbackPath();
		Path defaultPath = sourceRoot;
		if (Checks.isMissing(defaultPath)) {
			defaultPath = fallbackPath;
		}
		final Path chosen = AppFileChooser.chooseFile(Messages.get(PublishDialog.messages[52]), defaultPath, this);
		if (chosen == null) {
			return null;
		}
		try {
			result = chosen.resolve(this.project.getName());
		}
		catch (Exception ex) {
			Log.logger.error(Log.stackTrace(ex));
			result = chosen.resolve(PublishDialog.messages[34]);
		}
		if (result.equals(fallbackPath)) {
			try {
				result = result.resolve(PublishDialog.messages[42]);
			}
			catch (Exception ex2) {
				Log.logger.error(Log.stackTrace(ex2));
				return null;
			}
		}
		final Path freeResult = AppConfig.toFreePath(result);
		if (!DefaultPaths.isUsable(freeResult)) {
			return null;
		}
		return freeResult;
	}
	
	// Decodes the string table: length-prefixed chunks in two parts, each XORed with its own key
	static {
		final String[] strings = new String[69];
		int count = 0;
		String data = "#U\tou<Dd\u00143J\u000Fvy-\u001Et\u0000P;d?Fx\u0018\u0017s4}\u0006\u0007L\u0001u07\u0013\u0004M\u0002m<~\u001EtL\bdu}\u0004;R\u0005b!\u001D/\b\u001D!\u0001e\u0013tW\u0015u%x\u0002tQ\u0013!<cV/\n\u001D/uvG)\u0004\u0007L\u000Fq\t$Y\u0014b=#\u0006:_\u000B3J\u000Fv-!V#J\u0001q\u0011\u0004Y\u0014b=-\u00051L\u0014h;j\u0005z\u0016N\u0005=[\u000Fo&\u0005\u0000A\u0010do\f\u0017W\rq<a\u001F:_N/{\u0005\u0004Y\u0014b=\u0005=[\u000Fo&\b\u001AW@q4y\u0015<\u0004\u0007Y\u0016d\r\u000Fe;f'b\u0001x^\tm9P\u000B5T\tf;uV8]\u0006u\u0005\u001AY\rdo\u0005=[\u000Fo&\b\u0017W\rq<a\u00130\u001C\u0017W\rq<a\u001F:_@u=hV$J\u000Fk0n\u0002t^\u0001h9h\u0012\u000B7W\rq<a\u0013zH\u000Ef\u000B3J\u000Fv-!V#J\u0001q\u000F\u0017W\u0015m1-\u0018;L@b:}\u000Ft\u000F\u0012T\u0001u!h\u00181\\@q4y\u0015<\r$M\u0002m<~\u001E1\\Nq;j\u0007\u0017W\rq<a\u0013\u0015\u0017W\u0015m1-\u0018;L@q o\u001A=K\b!!bV\r\u0007L\u0005qu<V;^@zep(\u0000P\u0005!%\u007F\u0019>]\u0003uud\u0005t[\u000Fl%d\u001A1\\N!\u0005x\u00148Q\u0013iud\u0002tV\u000Fvj\u000B5T\tf;uV8]\u0006u\u0010\u0019Y\u0012jul\u0005t[\u000Fl%d\u001A1\\\u0005=[\u000Fo&\u0007$J\u000Fk0n\u0002\u0004tL\u000F!";
		int length = data.length();
		int chunk = 8;
		int index = -1;
		int key = 88;
		boolean lastPart = false;
		while (true) {
			index++;
			final char[] chars = data.substring(index, index + chunk).toCharArray();
			int pos = 0;
			do {
				int mask;
				switch (pos % 7) {
				case 0:
					mask = 12;
					break;
				case 1:
					mask = 96;
					break;
				case 2:
					mask = 56;
					break;
				case 3:
					mask = 89;
					break;
				case 4:
					mask = 13;
					break;
				case 5:
					mask = 85;
					break;
				default:
					mask = 46;
					break;
				}
				chars[pos] = (char) (chars[pos] ^ (key ^ mask));
				pos++;
			} while (pos < chars.length);
			strings[count++] = new String(chars).intern();
			index += chunk;
			if (index < length) {
				chunk = data.charAt(index);
				continue;
			}
			if (lastPart) {
				break;
			}
			data = "\u0011\u007F(D\u0016GaD06I\u0014\u00071q+W\u001AG5\u0007\"k$K\u001AX8\n\u0013r/@\u001DRp\u0006q6\u0005\u001B})I\u0000\u000E\u0001n*N\u0007\u000Bb^>!U\u001C\\(\t\u0002k$K\u001AX8\u0017z\f\u0013r/@\u001DSp\u0000w!O\u0007\b\u0010k5^][>\u0015\u0014\u001C{1K\u001AE5^>'K\u001AL>\n>*B\u0015_\u0005\u001B})I\u0000\f6{5D\u0001B \u0006w)II\u000B\u0013r/@\u001DSp\u001E{ S\u001D\u0001n'IS\u0019|Rm6K\u001A_pA2fF\u001FB7\u001CffU\u001AL8\u0006\u000B\u0015l)P\u000B\u0007p\u0005l'W\u00056\u007F2BI\u001F1v)H\u0000Np\u0006v#\u0007\u0015D<\u0016{4\u0007\u0007Dp\u0002k$K\u001AX8Rj)\u000B\u0015l)P\u000B\u0007p\u0005l'W\f\u0013r/@\u001DSp\u0000w!O\u0007\b\u0001\u007F0B][>\u0015\u0006\"\u007F2D\u001B\u0011\u0017<q2\u0007\u0007C5R}3U\u0001N>\u0006>6U\u001CA5\u0011j$\t.;\u0007\u0007J\"\u0015{2TS\\9\u001ErfE\u0016\u000B3\u001Ds6N\u001FN4\\>\u0001HSD>M\u0005\u001B})I\u0000\u000B\u0013r/@\u001DSp\u001E{ S\u0012)C\u001D@\u0001D'/E\u001B|.p\r)C\u001Dz\u00051r)T\u0016\u0019<qfT\u001C^\"\u0011{fS\u001C\u000B \u0007|*N\u0000Cp\u0014l)J\n\"k$K\u001AX8\u0017zh\u000B\u0002k$K\u001AX8\\n(@\u0001_\u0010=n#IS_8\u0017> H\u001FO5\u0000!&3>2F\u0000@p\u001BmfT\u0007B<\u001E>4R\u001DE9\u001Cy|\u0007\u001A_p\u001BmfT\u0007D \u0002{\"";
			length = data.length();
			chunk = 12;
			index = -1;
			key = 126;
			lastPart = true;
		}
		messages = strings;
		defaultSubdir = messages[42];
	}
}
