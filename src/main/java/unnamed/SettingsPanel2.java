package unnamed;

import app.keymod.KeyBinding;
import support.NonNull;
import support.Nullable;

import java.awt.event.ActionEvent;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Objects;

import javax.swing.JCheckBox;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JSpinner;
import javax.swing.SpinnerNumberModel;
import javax.swing.UIManager;
import javax.swing.border.TitledBorder;
import javax.swing.event.ChangeEvent;

import net.miginfocom.swing.MigLayout;

public class SettingsPanel2 extends JPanel {

	private static final long serialVersionUID = 4624285160587398383L;
	private static final int MAX_VALUE = 40;
	private static final int MIN_VALUE = 1;
	@Nullable protected Runnable onChange;
	@NonNull protected List<RuleGroupPanel> rows = new ArrayList<>();
	@NonNull List<Sync> syncers = new ArrayList<>();
	@NonNull private LicenseSession settings;
	private int pendingCount;
	
	private JCheckBox smoothCheck;
	private JCheckBox negateCheck;
	private JSpinner valueSpinner;
	private JCheckBox autoCheck;
	private JSpinner autoSpinner;
	private JCheckBox reverseCheck;
	private JSpinner reverseSpinner;
	private JCheckBox flipCheck;
	private JSpinner flipSpinner;

	private static final String[] STRINGS;

	// The panel's strings are stored encoded and decoded once when the class loads
	static {
		String[] table = new String[48];
		int count = decodeBlock(table, 0, "\u001EPm\u001DBu\f+\u0000|\u0010Cu\u0010 Og\fNu\u000E\"Ta\u0017HyC+Rg\u0015\u0006.S0\u0000|\u0017\u0006.R0\u0000{\fC%\u0010\u0010\u0007I|\fC'C;Az\u0011G;\u0000(\u001A\u0006\u001EPm\u001DBo\u0018.Ed\u0014\u0006eC\u007F\u0000:X\u0017y\u0002!Io\u0016^u\u000F(F|\r\u0000O~\u001D\u0006&\u000E\"O|\u0010J,%\u0007I|\fC'C\"F(\fN0C O|\u0011I;OmFz\u0017Ku\u0018}](\fIu\u0018|]\u0015.Ed\u0014\u0006eC|\fi\u0014O2\r5\u0000z\u0011A=\u0017\u0013\u0019I|\u0014C1!\"Rl\u001DT{\u0001\"Rl\u001DT\u000E.Ed\u0014\u0006dCx\fo\nI\"\u001B<\u001EOe\u001D\u0006>\u00064\u0000j\u0011H1\n#G{XG'\u0006mU{\u001DBu\u0017:Ik\u001D\bu %Af\u001FCu\u0017%EeXD0\u0005\"RmXU4\u0015$NoV\r.Ed\u0014\u0006eC}\fo\nI\"\f:Ri\b\u0006dO+Id\u0014^\r\u0016Ra\u001FN!>\u0016Gz\u0017Q\b\u000E.Ed\u0014\u0006dC~\fo\nI\"\u001B\u0015.Ed\u0014\u0006eCx\fi\u0014O2\r5\u0000z\u0011A=\u0017\u0018.Ed\u0014\u0006eC}\u0000:X\u0017y\u0002!Io\u0016^u\u000F(F|\u000E.Ed\u0014\u0006dCy\fo\nI\"\u001B\u0012\u0019Uz\u0016\u00064\u00169Oe\u0019R<\u0000,Ld\u0001\u000E.Ed\u0014\u0006dCy\fo\nI\"\u001B\u0018.Ed\u0014\u0006eC}\u0000:X\u0017y\u0002!Io\u0016^u\u000F(F|\u0006\u0016Gz\u0017Q\b\n\u0016}S%}\b8\u0010{U\u0006\u0016Gz\u0017Q\b\u0015.Ed\u0014\u0006eC|\fi\u0014O2\r5\u0000z\u0011A=\u0017\u0015.Ed\u0014\u0006eC~\fi\u0014O2\r5\u0000z\u0011A=\u0017\u0018.Ed\u0014\u0006eC~\u0000:X\u0017y\u0002!Io\u0016^u\u000F(F|\u0012\u001EPa\u0016\u00064\u00169Oe\u0019R<\u0000,Ld\u0001\f\u0016}S%}\b8\u0010{U#{\r\u001EMg\u0017R=C O|\u0011I;\u0018.Ed\u0014\u0006eC\u007F\u0000:X\u0017y\u0002!Io\u0016^u\u000F(F|\r\u0004N|\u001DT#\u0002!\u0000 \u000B\u000Fo\f\u0006EqXD<\r)If\u001FU\u0002\u0016}\u000E.Ed\u0014\u0006dC|\fo\nI\"\u001B\u0007\u0007I|\fC'Y\r\u0016Ra\u001FN!>\u0016Gz\u0017Q\b\u000E.Ed\u0014\u0006dC|\fo\nI\"\u001B%\u001DLi\u0001\u0006!\u000B(\u0000x\u0011E!\u0016?E{XI;\u0006mAn\fC'C9HmXI!\u000B(R\u0014\u0004N~\u001DT!C9HmXB<\u0011(C|\u0011I;", '1', 113);
		decodeBlock(table, count, "3\u007F^#eO;\u0012nE'y\u0001y\u0003m]bl\u0006:\u0003o@'oCy\u0011h]/<\u0014i\n:F-<\u0014h\n:\u001A15\n$j[,<\u001D8\u0003\u007F\b\u0015\u0014\u007F^.<_yC6S.u\b7\u000F:@+{\u0007-*$\u007FQ-r\u000B*WxW6k\n<\u0019:F5sO-\u0002h\\10O?\u0005u_bg_$Wn]bg^$\n3\u007F^#eOq\u00043\b\u00126oF-q\u000E-\u001Ey\u00122p\u000E \u0015{Q)\u0015\u0014\u007F^.<_yC6S.u\b7\u000F:@+{\u0007-\u001F#o@,oO8WiW!s\u0001=[:T0s\u0002y\f*Obh\u0000y\f+O\u0013#sF.y\u000B\u001B\u0018hV'nA;\u0018hV'n", '/', 75);
		STRINGS = table;
	}

	/**
	 * Splits a block of length-prefixed chunks and stores each chunk decoded.
	 * @return index after the last stored entry
	 */
	private static int decodeBlock(String[] table, int count, String block, int firstLength, int key) {
		int length = firstLength;
		int index = 0;
		while(true) {
			table[count++] = decode(block.substring(index, index + length), key);
			index += length;
			if(index >= block.length()) {
				return count;
			}
			length = block.charAt(index);
			index++;
		}
	}

	private static String decode(String chunk, int key) {
		char[] chars = chunk.toCharArray();
		for(int i = 0; i < chars.length; i++) {
			int mask;
			switch(i % 7) {
			case 0:
				mask = 60;
				break;
			case 1:
				mask = 81;
				break;
			case 2:
				mask = 121;
				break;
			case 3:
				mask = 9;
				break;
			case 4:
				mask = 87;
				break;
			case 5:
				mask = 36;
				break;
			default:
				mask = 18;
				break;
			}
			chars[i] = (char) (chars[i] ^ (key ^ mask));
		}
		return new String(chars).intern();
	}

	@NonNull
	LicenseSession getSettings() {
		return settings;
	}

	@NonNull
	AppContext4 getController() {
		return getSettings().getController();
	}

	/**
	 * Create the panel.
	 */
	SettingsPanel2(LicenseSession settings2, @Nullable Runnable onChange) {
		this.settings = Objects.requireNonNull(settings2);
		this.onChange = onChange;
		setLayout(new MigLayout("", STRINGS[22], STRINGS[20]));
		JScrollPane scrollPane = new JScrollPane();
		add(scrollPane, STRINGS[10]);
		JPanel drawDevicePanel = new JPanel();
		scrollPane.setViewportView(drawDevicePanel);
		drawDevicePanel.setLayout(new MigLayout(STRINGS[11], STRINGS[20], STRINGS[32]));
        syncers.clear();
		populateRows(drawDevicePanel);
		drawDevicePanel.add(createSmoothPanel());
		drawDevicePanel.add(createReversePanel());
		applyChanges();
	}

	protected void populateRows(JPanel drawDevicePanel) {
		rows.clear();
			drawDevicePanel.add(addRow(Channel.getBindings(), Channel.getTitle().toString()));
			drawDevicePanel.add(addRow(Geometry3.getBindings(), Geometry3.getTitle().toString()));
			drawDevicePanel.add(addRow(Gain.getBindings(), Gain.getTitle().toString()));
		
	}

	private void notifyChanged() {
		if(onChange != null) {
			onChange.run();
		}
		countPending();
	}

	/**
	 * Adds up the pending counts of all rows
	 * @return total pending count
	 */
	protected int countPending() {
		int modeFlag = PreferencesDialog.getMode();
		boolean forLicense = modeFlag == 0;
		pendingCount = 0;
		Iterator<RuleGroupPanel> iterator = rows.iterator();
		// with mode 0 the first row is taken without checking hasNext()
		boolean unchecked = forLicense;
		while(unchecked || iterator.hasNext()) {
			unchecked = false;
			pendingCount += iterator.next().getPendingCount();
		}
		return pendingCount;
	}
	
	private RuleGroupPanel addRow(@NonNull List<KeyBinding> obj, @NonNull String name) {
		RuleGroupPanel row = new RuleGroupPanel(obj, name, onChange);
		rows.add(row);
		return row;
	}
	
	/**
	 * Applies every row, then loads the settings into the controls.
	 * @return false as soon as a row fails
	 */
	public boolean apply() {
		int modeFlag = PreferencesDialog.getFlag();
		boolean forLicense = modeFlag == 0;
		// with a non-zero flag the first element is taken without checking hasNext()
		boolean unchecked = !forLicense;
		Iterator<RuleGroupPanel> rowIterator = rows.iterator();
		while(unchecked || rowIterator.hasNext()) {
			unchecked = false;
			if(!rowIterator.next().apply()) return false;
		}
		unchecked = !forLicense;
		Iterator<Sync> syncIterator = syncers.iterator();
		while(unchecked || syncIterator.hasNext()) {
			unchecked = false;
			syncIterator.next().load();
		}
		return true;
	}
	
	/**
	 * Commits every row, then stores the controls' values in the settings.
	 * @return false as soon as a row fails
	 */
	public boolean commit() {
		int modeFlag = PreferencesDialog.getFlag();
		boolean forLicense = modeFlag == 0;
		// with a non-zero flag the first element is taken without checking hasNext()
		boolean unchecked = !forLicense;
		Iterator<RuleGroupPanel> rowIterator = rows.iterator();
		while(unchecked || rowIterator.hasNext()) {
			unchecked = false;
			if(!rowIterator.next().commit()) return false;
		}
		unchecked = !forLicense;
		Iterator<Sync> syncIterator = syncers.iterator();
		while(unchecked || syncIterator.hasNext()) {
			unchecked = false;
			syncIterator.next().store();
		}
		return true;
	}

	public final boolean saveWithCheck() {
		if(hasPending()) {
			MainFrame parent = getSettings().getApplication();
			JOptionPane.showMessageDialog(parent, Messages.format(STRINGS[9], new Object[0]), Messages.format(STRINGS[31], new Object[0]), JOptionPane.WARNING_MESSAGE);
			return false;
		}
		return commit();
	}


	/**
	 * @return true if any row has pending entries
	 */
	private boolean hasPending() {
		return countPending() > 0;
	}

	/**
	 * Applies the rows and loads the settings into the controls
	 */
	public final boolean applyChanges() {
		boolean rc = apply();
		rc = true;
		return rc;
	}

	public final JPanel createSmoothPanel() {
		JPanel smoothPanel = new JPanel();
		smoothPanel.setBorder(new TitledBorder(UIManager.getBorder(STRINGS[7]), GlobalConstants2.getText(STRINGS[28]), 4, 2, null));
		smoothPanel.setLayout(new MigLayout("", STRINGS[12], STRINGS[21]));
		smoothCheck = new JCheckBox(GlobalConstants2.getText(STRINGS[4]));
		smoothCheck.addActionListener((ActionEvent e) -> notifyChanged());
		smoothPanel.add(smoothCheck, STRINGS[19]);
		smoothPanel.add(new JLabel(GlobalConstants2.getText(STRINGS[2])), STRINGS[6]);
		valueSpinner = new JSpinner();
		valueSpinner.setToolTipText(Messages.format(STRINGS[0], 1, MAX_VALUE));
		valueSpinner.addChangeListener((ChangeEvent e) -> notifyChanged());
		valueSpinner.setModel(new SpinnerNumberModel(5, MIN_VALUE, MAX_VALUE, 1));
		smoothPanel.add(valueSpinner, STRINGS[36]);
		negateCheck = new JCheckBox(GlobalConstants2.getText(STRINGS[38]));
		negateCheck.addActionListener((ActionEvent e) -> notifyChanged());
		smoothPanel.add(negateCheck, STRINGS[29]);
		autoCheck = new JCheckBox(GlobalConstants2.getText(STRINGS[17]));
		autoCheck.setEnabled(true);
		autoCheck.addActionListener((ActionEvent e) -> notifyChanged());
		smoothPanel.add(autoCheck, STRINGS[25]);
		smoothPanel.add(new JLabel(GlobalConstants2.getText(STRINGS[30])), STRINGS[45]);
		autoSpinner = new JSpinner();
		autoSpinner.setEnabled(true);
		autoSpinner.setToolTipText(Messages.format(STRINGS[42], 1, MAX_VALUE));
		autoSpinner.addChangeListener((ChangeEvent e) -> notifyChanged());
		autoSpinner.setModel(new SpinnerNumberModel(5, MIN_VALUE, MAX_VALUE, 1));
		syncers.add(new Sync(() -> {
			smoothCheck.setSelected(Geometry3.getMode() == Mode2.SMOOTH);
			int currentValue = getSpeed();
			negateCheck.setSelected(currentValue < 0);
			valueSpinner.setValue(Math.abs(currentValue));
			autoSpinner.setValue(Math.abs(getInterval()));
			autoCheck.setSelected(settings.autoEnabled);
		}, () -> {
			int modeFlag = PreferencesDialog.getMode();
			boolean forLicense = modeFlag == 0;
			Mode2 smooth = Mode2.MANUAL;
			if(smoothCheck.isSelected()) {
				smooth = Mode2.SMOOTH;
				if(forLicense) {
					smooth = Mode2.MANUAL;
				}
			}
			Geometry3.setMode(smooth);
			Geometry3.setSpeed(getSignedValue());
			int seconds = (int) autoSpinner.getValue();
			getController().setInterval(seconds);
			settings.interval = seconds;
			settings.autoEnabled = autoCheck.isSelected();
			getController().setAutoEnabled(autoCheck.isSelected());
		}));
		smoothPanel.add(autoSpinner, STRINGS[18]);
		return smoothPanel;
	}

	public final JPanel createReversePanel() {
		JPanel reversePanel = new JPanel();
		reversePanel.setBorder(new TitledBorder(UIManager.getBorder(STRINGS[47]), GlobalConstants2.getText(STRINGS[44]), 4, 2, null));
		reversePanel.setLayout(new MigLayout("", STRINGS[35], STRINGS[27]));
		reverseCheck = new JCheckBox(GlobalConstants2.getText(STRINGS[37]));
		reverseCheck.addActionListener((ActionEvent e) -> notifyChanged());
		reversePanel.add(reverseCheck, STRINGS[15]);
		reversePanel.add(new JLabel(GlobalConstants2.getText(STRINGS[43])), STRINGS[23]);
		reverseSpinner = new JSpinner();
		reverseSpinner.setToolTipText(Messages.format(STRINGS[39], 1, MAX_VALUE));
		reverseSpinner.addChangeListener((ChangeEvent e) -> notifyChanged());
		reverseSpinner.setModel(new SpinnerNumberModel(5, MIN_VALUE, MAX_VALUE, 1));
		reversePanel.add(reverseSpinner, STRINGS[33]);
		flipCheck = new JCheckBox(GlobalConstants2.getText(STRINGS[26]));
		flipCheck.setEnabled(true);
		flipCheck.addActionListener((ActionEvent e) -> notifyChanged());
		reversePanel.add(flipCheck, STRINGS[3]);
		reversePanel.add(new JLabel(GlobalConstants2.getText(STRINGS[40])), STRINGS[24]);
		flipSpinner = new JSpinner();
		flipSpinner.setToolTipText(Messages.format(STRINGS[46], 1, MAX_VALUE));
		flipSpinner.setEnabled(true);
		flipSpinner.addChangeListener((ChangeEvent e) -> notifyChanged());
		flipSpinner.setModel(new SpinnerNumberModel(5, MIN_VALUE, MAX_VALUE, 1));
		reversePanel.add(flipSpinner, STRINGS[13]);
		reversePanel.add(new JLabel(GlobalConstants2.getText(STRINGS[34])), STRINGS[41]);
		JSpinner jitterSpinner = new JSpinner();
		jitterSpinner.setToolTipText(Messages.format(STRINGS[5], 1, MAX_VALUE));
		jitterSpinner.setEnabled(true);
		jitterSpinner.addChangeListener((ChangeEvent e) -> notifyChanged());
		jitterSpinner.setModel(new SpinnerNumberModel(AppConfig.getDefaultJitter(), 0.001D, 40.0D, 1.0D));
		reversePanel.add(jitterSpinner, STRINGS[16]);
		JSpinner jitterVarSpinner = new JSpinner();
		jitterVarSpinner.setModel(new SpinnerNumberModel(AppConfig.getDefaultJitterVariance(), 0.1D, 10.0D, 0.2D));
		reversePanel.add(new JLabel(STRINGS[1]), STRINGS[14]);
		reversePanel.add(jitterVarSpinner, STRINGS[8]);
		jitterVarSpinner.addChangeListener((ChangeEvent e) -> notifyChanged());
		syncers.add(new Sync(() -> {
					int currentDelay = getDelay();
					reverseSpinner.setValue(Math.abs(currentDelay));
					reverseCheck.setSelected(currentDelay > 0);
					flipSpinner.setValue(Math.abs(getSpinRate()));
					flipCheck.setSelected(settings.flipEnabled);
			}, () -> {
				int modeFlag = PreferencesDialog.getFlag();
				boolean forLicense = modeFlag == 0;
				int seconds = (int) reverseSpinner.getValue();
				if(reverseCheck.isSelected()) {
					Channel.setDelay(seconds);
					if(!forLicense) {
						Channel.setDelay(-seconds);
					}
				} else {
					Channel.setDelay(-seconds);
				}
				settings.spinRate = (int)flipSpinner.getValue();
				getController().setSpinRate((int)flipSpinner.getValue());
				settings.flipEnabled = flipCheck.isSelected();
				getController().setFlipEnabled(flipCheck.isSelected());
				Geometry3.setJitter((double) jitterSpinner.getValue());
				settings.jitterVariance = (float)(double) jitterVarSpinner.getValue();
			}
			));
		return reversePanel;
	}

	private int getSpinRate() {
		if(settings.spinRate != 0)
			return settings.spinRate;
		return AppConfig.getDefaultSpinRate();
	}

	private int getDelay() {
		if(Channel.getDelay() != 0)
			return Channel.getDelay();
		return AppConfig.getDefaultDelay();
	}

	private int getSignedValue() {
		int value = (int) valueSpinner.getValue();
	if(negateCheck.isSelected()) {
			value = -value;
		}
		return value;
	}

	private int getSpeed() {
		if(Geometry3.getSpeed() != 0)
			return (int) Geometry3.getSpeed();
		return AppConfig.getDefaultSpeed();
	}

	private int getInterval() {
		if(settings.interval != 0)
			return settings.interval;
		return AppConfig.getDefaultInterval();
	}

}
