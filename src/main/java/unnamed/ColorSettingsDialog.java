package unnamed;

import java.awt.Color;
import java.awt.Dialog;
import java.awt.Toolkit;
import java.awt.Window;
import java.awt.event.ActionListener;
import java.util.Hashtable;

import javax.swing.ButtonGroup;
import javax.swing.JButton;
import javax.swing.JColorChooser;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JSlider;
import javax.swing.JTextArea;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;

import net.miginfocom.swing.MigLayout;

public class ColorSettingsDialog extends JDialog
{
	private static final long serialVersionUID = 1L;
	private ProjectManager settingsManager;
	private Marker2 settings = null;
	private JColorChooser colorChooser;
	private JButton colorButtonOne;
	private JButton colorButtonTwo;
	private int colorTarget;
	private final ButtonGroup modeGroup = new ButtonGroup();
	private int result = JOptionPane.CANCEL_OPTION;
	private PatchMode mode = PatchMode.VIRTUAL;
	private JSlider opacitySlider;
	private JRadioButton disabledRadio;
	private JRadioButton patchRadio;
	private JRadioButton hqRadio;
	private JRadioButton demoRadio;
	private JTextField firstValueField;
	private JLabel firstLabel;
	private JTextField secondValueField;
	private JLabel secondLabel;
	private DoubleSlider balanceSlider;
	private DoubleSlider gammaSlider;
	private DoubleSlider contrastSlider;
	private JSlider levelSlider;
	private JTextArea infoArea;
	private JLabel sliderLabel;
	private JButton okButton;
	private JButton cancelButton;
	private JButton resetButton;
	private String okText;
	private String cancelText;
	private int state = 0;
	
	public ColorSettingsDialog(Window owner, PatchMode mode)
	{
		super(owner, mode.getDisplayName() + Messages.get(strings[72]), Dialog.ModalityType.APPLICATION_MODAL);
		this.mode = mode;
		settingsManager = ProjectManager.getInstance();
		okText = Messages.get(strings[30]);
		cancelText = Messages.get(strings[48]);
		colorChooser = new JColorChooser();
		colorChooser.setPreviewPanel(new JPanel());
		getContentPane().setLayout(new MigLayout("", strings[83], strings[60]));
		initInfoArea();
		initOpacityControls();
		initValueFields();
		initModeRadios();
		initColorButtons();
		initGammaSlider();
		initContrastSlider();
		initLevelSlider();
		initBalanceSlider();
		initActionButtons();
		pack();
		setLocationRelativeTo(owner);
		loadSettings(new Marker2(AppConfig.getInstance().getSettings(this.mode)));
		updateInfoText();
		updateControlStates();
	}
	
	private void initOpacityControls()
	{
		String tooltip = Messages.get(strings[34]);
		getContentPane().add(sliderLabel = new JLabel(Messages.get(strings[56]) + ":"), strings[67]);
		sliderLabel.setToolTipText(tooltip);
		opacitySlider = new JSlider(1, 128);
		opacitySlider.setToolTipText(tooltip);
		opacitySlider.setValue(0);
		getContentPane().add(opacitySlider, strings[75]);
		unnamed.SliderLabels.install(opacitySlider, (value) -> value + strings[73]);
		opacitySlider.addChangeListener(new ListChangeForwarder(this));
	}
	
	private void initValueFields()
	{
		String tooltip = Messages.get(strings[35]);
		getContentPane().add(firstLabel = new JLabel(Messages.get(strings[19]) + strings[1]), strings[77]);
		firstLabel.setToolTipText(tooltip);
		getContentPane().add(firstValueField = new JTextField(), strings[7]);
		firstValueField.setToolTipText(tooltip);
		firstValueField.setColumns(10);
		tooltip = Messages.get(strings[15]);
		getContentPane().add(secondLabel = new JLabel(Messages.get(strings[63]) + strings[76]), strings[71]);
		secondLabel.setToolTipText(tooltip);
		getContentPane().add(secondValueField = new JTextField(), strings[28]);
		secondValueField.setToolTipText(tooltip);
		secondValueField.setColumns(10);
	}
	
	private void initModeRadios()
	{
		getContentPane().add(new JLabel(Messages.get(strings[81]) + ":"), strings[10]);
		getContentPane().add(disabledRadio = new JRadioButton(Messages.get(strings[4])), strings[58]);
		disabledRadio.setToolTipText(Messages.get(strings[42]));
		modeGroup.add(disabledRadio);
		disabledRadio.addActionListener((e) -> updateFieldStates());
		getContentPane().add(patchRadio = new JRadioButton(Messages.get(strings[27])), strings[54]);
		patchRadio.setToolTipText(Messages.get(strings[26]));
		modeGroup.add(patchRadio);
		patchRadio.addActionListener((e) -> updateFieldStates());
		getContentPane().add(hqRadio = new JRadioButton(Messages.get(strings[47])), strings[59]);
		hqRadio.setToolTipText(Messages.get(strings[6]));
		modeGroup.add(hqRadio);
		hqRadio.addActionListener((e) -> updateFieldStates());
		getContentPane().add(demoRadio = new JRadioButton(Messages.get(strings[20])), strings[59]);
		demoRadio.setToolTipText(Messages.get(strings[61]));
		modeGroup.add(demoRadio);
		demoRadio.addActionListener((e) -> updateFieldStates());
	}
	
	private void initColorButtons()
	{
		getContentPane().add(new JLabel(Messages.get(strings[52]) + ":"), strings[11]);
		ActionListener listener = (e) ->
		{
			int flag = PreferencesDialog.getFlag();
			Color color = colorChooser.getColor();
			if (color != null)
			{
				int alpha = Math.max(1, ImageIo.getAlpha(color));
				color = new Color(color.getRed(), color.getGreen(), color.getBlue(), alpha);
				if (colorTarget == 0)
				{
					settings.setFillColor(color);
					colorButtonOne.setBackground(color);
					if (flag == 0)
						return;
				}
				settings.setStrokeColor(color);
				colorButtonTwo.setBackground(color);
			}
		};
		colorButtonOne = new JButton(Messages.get(strings[82]));
		colorButtonOne.setToolTipText(Messages.get(strings[51]));
		colorButtonOne.addActionListener((e) ->
		{
			colorTarget = 0;
			JColorChooser.createDialog(this, strings[9], true, colorChooser, listener, null).setVisible(true);
		});
		getContentPane().add(colorButtonOne, strings[2]);
		colorButtonTwo = new JButton(Messages.get(strings[65]));
		colorButtonTwo.setToolTipText(Messages.get(strings[55]));
		colorButtonTwo.addActionListener((e) ->
		{
			colorTarget = 1;
			JColorChooser.createDialog(this, strings[23], true, colorChooser, listener, null).setVisible(true);
		});
		getContentPane().add(colorButtonTwo, strings[39]);
		ComponentUtil.refresh();
	}
	
	private void initGammaSlider()
	{
		String tooltip = Messages.get(strings[74]);
		JLabel label = new JLabel(Messages.get(strings[37]) + ":");
		label.setToolTipText(tooltip);
		getContentPane().add(label, strings[43]);
		gammaSlider = new DoubleSlider(0.1f, 4.1f, 0.1f);
		gammaSlider.setToolTipText(tooltip);
		getContentPane().add(gammaSlider, strings[62]);
		unnamed.SliderLabels.install(gammaSlider, gammaSlider.createValueMapper().andThen((value) -> String.format(strings[29], value)));
	}
	
	private void initContrastSlider()
	{
		String tooltip = Messages.get(strings[64]);
		JLabel label = new JLabel(Messages.get(strings[40]) + ":");
		label.setToolTipText(tooltip);
		getContentPane().add(label, strings[36]);
		contrastSlider = new DoubleSlider(0.1f, 6.1f, 0.1f);
		contrastSlider.setToolTipText(tooltip);
		getContentPane().add(contrastSlider, strings[68]);
		unnamed.SliderLabels.install(contrastSlider, contrastSlider.createValueMapper().andThen((value) -> String.format(strings[0], value)));
	}
	
	private void initLevelSlider()
	{
		String tooltip = Messages.get(strings[5]);
		JLabel label = new JLabel(Messages.get(strings[8]) + ":");
		label.setToolTipText(tooltip);
		getContentPane().add(label, strings[32]);
		levelSlider = new JSlider(1, 2);
		levelSlider.setToolTipText(tooltip);
		levelSlider.setValue(1);
		getContentPane().add(levelSlider, strings[44]);
		unnamed.SliderLabels.install(levelSlider, (value) -> "" + value);
	}
	
	private void initBalanceSlider()
	{
		String tooltip = Messages.get(strings[38]);
		JLabel label = new JLabel(Messages.get(strings[14]) + ":");
		label.setToolTipText(tooltip);
		getContentPane().add(label, strings[22]);
		balanceSlider = new DoubleSlider(-1, 1, 0.1);
		balanceSlider.setToolTipText(tooltip);
		Hashtable<Integer, JLabel> labels = new Hashtable<>();
		labels.put(0, new JLabel(Messages.get(strings[50])));
		labels.put(20, new JLabel(Messages.get(strings[70])));
		balanceSlider.setLabelTable(labels);
		balanceSlider.setPaintLabels(true);
		getContentPane().add(balanceSlider, strings[21]);
		unnamed.SliderLabels.install(balanceSlider, balanceSlider.createValueMapper().andThen((value) -> String.format(strings[25], value)));
	}
	
	private void initInfoArea()
	{
		infoArea = new JTextArea();
		infoArea.setWrapStyleWord(true);
		infoArea.setLineWrap(true);
		infoArea.setEditable(false);
		getContentPane().add(infoArea, strings[46]);
	}
	
	private void initActionButtons()
	{
		resetButton = new JButton(Messages.get(strings[49]));
		resetButton.addActionListener((e) -> resetSettings());
		getContentPane().add(resetButton, strings[79]);
		okButton = new JButton(okText);
		okButton.setIcon(IconLoader.load(strings[3], strings[24], 12));
		okButton.addActionListener((e) ->
		{
			if (!applySettings())
				return;
			saveSettings(settings, settingsManager.isDualMode());
			updateControlStates();
			if (true)
			{
				result = JOptionPane.OK_OPTION;
				setVisible(false);
			}
		});
		getContentPane().add(okButton, strings[17]);
		cancelButton = new JButton(cancelText);
		cancelButton.setIcon(IconLoader.load(strings[31], strings[57], 12));
		cancelButton.addActionListener((e) ->
		{
			cancelButton.setText(Messages.get(strings[18]));
			int flag = PreferencesDialog.getFlag();
			cancelButton.setEnabled(false);
			if (mode != PatchMode.DEMO_HQ_FLATTEN || state != 1)
			{
				setVisible(false);
				if (flag == 0)
					return;
			}
			ProjectManager.getInstance().requestCancel();
		});
		getContentPane().add(cancelButton, strings[16]);
	}
	
	private void updateInfoText()
	{
		ProjectionType geo = settingsManager.getProjectionType();
		if (geo == null)
		{
			JOptionPane.showMessageDialog(null, Messages.get(strings[33]), "", JOptionPane.WARNING_MESSAGE);
		}
		String text = ProjectManager.getProjectionInfo(geo);
		if (text != null)
		{
			if (geo == ProjectionType.ORIG && mode == PatchMode.DEMO_PATCH)
				text = text + Messages.get(strings[53]) + Messages.get(strings[41]) + Messages.get(strings[66]);
			infoArea.setText(text);
			ComponentUtil.setHighlightLevel(infoArea, 2);
		}
	}
	
	private void updateControlStates()
	{
		boolean enabled = state == 0;
		ComponentUtil.setEnabledRecursively(this, enabled);
		okButton.setEnabled(state != 1);
		resetButton.setEnabled(enabled);
		cancelButton.setEnabled(!ProjectManager.getInstance().isCancelRequested() && state != 2);
		boolean visible = enabled;
		if (visible)
			updateFieldStates();
		visible = mode != PatchMode.VIRTUAL;
		sliderLabel.setEnabled(visible);
		opacitySlider.setEnabled(visible);
		balanceSlider.setEnabled(ProjectManager.balanceLocked ? false : true);
	}
	
	private void resetSettings()
	{
		loadSettings((Marker2) null);
	}
	
	private void loadSettings(Marker2 patch)
	{
		int flag = PreferencesDialog.getFlag();
		settings = patch == null ? new Marker2(mode) : patch;
		modeGroup.clearSelection();
		label:
		{
			switch (settings.getType())
			{
				case 0:
					disabledRadio.setSelected(true);
					if (flag == 0) break label;
				case 1:
					patchRadio.setSelected(true);
					if (flag == 0) break label;
				case 2:
					hqRadio.setSelected(true);
					if (flag == 0) break label;
				case 3:
					demoRadio.setSelected(true);
			}
		}
		updateFieldStates();
		colorButtonOne.setBackground(settings.getFillColor());
		colorButtonTwo.setBackground(settings.getStrokeColor());
		firstValueField.setText(String.format(strings[80], settings.getWidth()));
		secondValueField.setText(String.format(strings[13], settings.getHeight()));
		balanceSlider.setDoubleValue(settings.getPadding());
		gammaSlider.setDoubleValue(settings.getSpacing());
		contrastSlider.setDoubleValue(settings.getRadius());
		levelSlider.setValue(settings.getLayer());
		opacitySlider.setValue(Byte.toUnsignedInt(settings.getPriority()));
		updateSizeInfo();
	}
	
	final void updateSizeInfo()
	{
		int hide = PreferencesDialog.getMode();
		if (mode != PatchMode.DEMO_PATCH)
			if (mode != PatchMode.DEMO_HQ_FLATTEN)
				return;
		float opacity = (float) opacitySlider.getValue();
		int count = settingsManager.computePatches(null, opacity).size();
		int level;
		if (count <= 0)
		{
			level = mode == PatchMode.DEMO_PATCH ? 2 : 3;
			if (hide == 0)
				level = 0;
		}
		else
			level = 0;
		ComponentUtil.setHighlightLevel(sliderLabel, level);
		ComponentUtil.setHighlightLevel(infoArea, level);
		infoArea.setText(count + Messages.get(strings[69]));
	}
	
	private void updateFieldStates()
	{
		colorButtonTwo.setEnabled(!disabledRadio.isSelected());
		firstValueField.setEnabled(!disabledRadio.isSelected());
		firstLabel.setEnabled(!disabledRadio.isSelected());
		secondValueField.setEnabled(patchRadio.isSelected());
		secondLabel.setEnabled(patchRadio.isSelected());
	}
	
	public boolean applySettings()
	{
		int ask = PreferencesDialog.getMode();
		selection:
		{
			if (disabledRadio.isSelected())
			{
				settings.setType((byte) 0);
				if (ask != 0) break selection;
			}
			if (patchRadio.isSelected())
			{
				settings.setType((byte) 1);
				if (ask != 0) break selection;
			}
			if (hqRadio.isSelected())
			{
				settings.setType((byte) 2);
				if (ask != 0) break selection;
			}
			if (demoRadio.isSelected())
				settings.setType((byte) 3);
		}
		try
		{
			settings.setWidth(NumberParser.parse(firstValueField.getText(), 0.0, 100.0).floatValue());
			settings.setHeight(NumberParser.parse(secondValueField.getText(), 0.0, 1.0).floatValue());
		}
		catch (Exception e)
		{
			Toolkit.getDefaultToolkit().beep();
			Log.logger.error(Log.describe(e));
			return false;
		}
		settings.setPadding((float) balanceSlider.getDoubleValue());
		settings.setSpacing((float) gammaSlider.getDoubleValue());
		settings.setRadius((float) contrastSlider.getDoubleValue());
		settings.setLayer((byte) levelSlider.getValue());
		settings.setPriority((byte) opacitySlider.getValue());
		ProjectManager.getInstance();
		boolean persist = JOptionPane.showConfirmDialog(SwingUtilities.getWindowAncestor(this), Messages.get(strings[78]), Messages.get(strings[12]), JOptionPane.YES_NO_OPTION, JOptionPane.INFORMATION_MESSAGE) != JOptionPane.NO_OPTION;
		return persist;
	}
	
	public Marker2 getSettings()
	{
		return settings;
	}
	
	public int showDialog()
	{
		setVisible(true);
		return result;
	}
	
	public static boolean display(Window owner, PatchMode mode, boolean applyForAllLayers)
	{
		int flag = PreferencesDialog.getMode();
		switch (mode)
		{
			case DEMO_HQ_FLATTEN:
			case DEMO_PATCH:
			case VIRTUAL:
				if (flag != 0) break;
			default:
				Log.logger.error(strings[45] + mode);
				return false;
		}
		ColorSettingsDialog dialog = new ColorSettingsDialog(owner, mode);
		boolean ap = dialog.showDialog() == 0;
		if (!ap)
			return false;
		Marker2 settings = dialog.getSettings();
		ProjectManager.getInstance().clearCache();
		saveSettings(settings, false);
		return true;
	}
	
	private static void saveSettings(Marker2 patch, boolean dual)
	{
		ProjectManager.getInstance().setPatchSettings(patch, dual);
		AppContext3.getInstance().getMainWindow().getView().refresh();
	}
	
	private static final String[] strings;
	
	// Decodes the obfuscated string table in two batches, each with its own key.
	static
	{
		String[] localStrings = new String[84];
		int index = 0;
		String string = "5W\u001D*\u000B\u0001*\u000Fc\tM\"S\u001EO0\n\\ \u001AXC\"\u0005y\u001AC\"\u0000\b^\u0016\f<\u0012X\u0000x\u001FD\u0011Il\u001FM\u001Au\u000B\f8\u001BIC`\u0018X/\u001B\f\ncYH>\u0012[\r0\u0016B4V\u0015M8\u0007I\rcYX$\u0016\f\u0010e\u000BJ-\u0010ICe\u0017H)\u0001\f\u0017x\u001C\f<\u0012X\u0000xYM8SD\nw\u0011\f=\u0006M\u000Fy\rU\u000Bw\u000BC;\u000B\u0000Cg\u000BM<\u0005\\\u0018U)\u0001\u000BV\u0010@ SO\f|\u0016Y>\u000Bq\u0015E+\u001DTC|\u001CJ8\u0014~\u001C[ \u001AB\u0006<YM \u001AK\rhY@)\u0015X\u000E@\u0018X/\u001B\f\u0010u\rX%\u001DK\u0010\u00045W\u001E*\u0007@\u0018H(\u001AB\u0004$D\u0011Il\u001BI\nw\u0011Xl\u001CJCd\u0011Il\u0003M\u0017s\u0011\u0000l\u0015^\f}Y\u001Cl\u0007CC!\fq\u0015E+\u001DTCb\u0010K$\u0007\u001Dc\tM\"S\u001EO0\n\\ \u001AXC\"U\f-\u001FE\u0004~\u0001\f>\u001AK\u000Bd\rS\u0018B/\u0016@\u000Fy\u0017Kb]\u0002\u0005G\u0010H8\u001B\nT\u001CA#S\\\u0002d\u001AD\u0013c\tM\"S\u001EO0\u001E^#\u0004TO0\u000E^-\u0003\u000Bq\u0015E+\u001DTC|\u001CJ8\u000BU\u001DK)SO\f|\u0016Y>\u0006\u007F\u0012\u0002<\u001DK\u00055R\u0002}\u0015!S\u0016Z)\u0001_Cd\u0011Il\u0012^\u0006qY[%\u0007DCqYJ \u0012XC`\u0018X/\u001B\u0005@\u0018X/\u001B\u000Bw\u000BC;\u000B\u0000Cg\u000BM<\u00045W\u001D*\u0002_2\u0005y\u001AC\"\u0000\u000Bq\u0015E+\u001DTC|\u001CJ8";
		int length = string.length();
		char chunkLength = '\u0005';
		int position = -1;
		int key = 123;
		boolean secondBatch = false;
		while (true)
		{
			position++;
			char[] chars = string.substring(position, position + chunkLength).toCharArray();
			int charIndex = 0;
			do
			{
				int mask;
				switch (charIndex % 7)
				{
					case 0:
						mask = 107;
						break;
					case 1:
						mask = 2;
						break;
					case 2:
						mask = 87;
						break;
					case 3:
						mask = 55;
						break;
					case 4:
						mask = 8;
						break;
					case 5:
						mask = 87;
						break;
					default:
						mask = 24;
						break;
				}
				chars[charIndex] = (char) (chars[charIndex] ^ (key ^ mask));
				charIndex++;
			}
			while (charIndex < chars.length);
			localStrings[index++] = new String(chars).intern();
			if ((position += chunkLength) < length)
			{
				chunkLength = string.charAt(position);
				continue;
			}
			if (secondBatch)
				break;
			string = "Q\u0004\\y\u0016K\u0019o\tZ-FQ\u0017vLW6FT\u0017uLI+\tS\u0013f\u0018P6\b\u0019\u0005`\u0018\u0019,\u0016)M\u0003Ny\u0000P\u0018`\u0000@y\u0012Q\u0013%\rK<\u0007\u0019\u001FvLJ)\nP\u0002%\u0005W-\t\u0019\u0006d\u0018Z1\u0003J%Q\u0004\\y\u0011P\u0012q\u0004\u00196\u0000\u0019\u0002m\t\u0019)\u0007M\u0015m@\u0019?\u0014V\u001B%\\\u0019-\t\u0019G5\\\u000Bd\u0000P>\bAVi\t_-\u0007V\u001CX:\u000FW\u0011\u001FQ\u0004\\y\u0015I\u0017f\t\u00195\u0003_\u0002%\rK6\u0013W\u0012%\u0018Q<FI\u0017q\u000FQ\u0004r\u001EX)\u0006W\r]0\u0013J\u0006K\u0003M<\\\u0019\u000EA\u001EX.\u0015\u0019\u0018jLI8\u0012Z\u001E\u000Bd\u0000P>\bAVi\t_-\u0013v\u001CX7F\u000BZ%\u000BK6\u0011AZ%\u001BK8\u0016\u0012K\u0003My\u0007\u0019\u0006d\u0018Z1FT\u0019a\t\u0003y\u0012v\u001CX7F\nZ%\u000BK6\u0011\u0015Vr\u001EX)\fM\u0005^1FH\u0003d\u0000P-\u001F\u0006F\rW:\u0003U\u0005W\tJ<\u0012\u0004I\tJ*#Q\u0004\\y\u0005V\u001Aj\u0019Ky\u0012Q\u0013%\u001CX-\u0005QVl\u001F\u0019?\u000FU\u001A`\b\u0019.\u000FM\u001E\u0007F\u0003U6\u0013K\u0005\u0002%L\tb\rI5\u0003_\u0002%Y\u001EQ\u0004\\y\u0005V\u001Aj\u0019Ky\t_Vq\u0004\\y\u0016X\u0002f\u0004\u001E*F\\\u0012b\t\u0006A\tM8\u000FU\nf\rW:\u0003UXu\u0002^\u000Fv\u001CX7F\u000BZ%\u001FI5\u000FMV1\tb\rI5\u0003_\u0002%Y\u001A^\u000BK6\u0011d-X7d\u0002;b+^1b\u0004=d-X7d\u0002;\u001EDLI8\u0012Z\u001E%\nV+FJ\u001Ej\u001BP7\u0001\u0019\u0002m\t\u0019+\u0003J\u0003i\u0018\u0013v\u001CX7F\u000BZ%\u000BK6\u0011AZ%\u001BK8\u0016\u0006M\tP>\u000EM\u001EQ\u0004\\y\u0005V\u0004k\tKy\u0014X\u0012l\u0019Jy\t_Vq\u0004\\y\u0016X\u0002f\u0004\u0004@\b^<,q\u0004\\y\u0016X\u0002f\u0004\u00195\u000F\\\u0005%\u0005Wy\u0012Q\u0013%\u001FZ8\b\u001E\u0005%\u0003N7FI\u0004j\u0006\\:\u0012P\u0019kB\u000Bd\u0000P>\bAVi\t_-\u0013v\u001CX7F\u000BZ%\u000BK6\u0011AZ%\u001BK8\u0016\b%\u001CX-\u0005Q\u0013v\u0004H\u0003K<\u000Bd\u0000P>\bAVi\t_-\t%\u001F\\-\u0012P\u0018b\u001F\u0003%\u001CA$Q\u0004\\y\u0015I\u0017f\t\u0019;\u0003M\u0001`\tWy\u0012Q\u0013%\u001CX-\u0005QQvLI0\u0003Z\u0013v\u0013v\u001CX7F\u000BZ%\u000BK6\u0011AZ%\u001BK8\u0016\u0001?\u000Bd\u0000P>\bAVi\t_-\u001BD\u001CI5\u001F\u0019\u0002m\tJ<FI\u0017q\u000FQy\u0015\\\u0002q\u0005W>\u0015\u0006\u000Bd\u0000P>\bAVi\t_-\u0004 B\b?\u0004H\u0003]<\u0004C\u0005U5\u0018^1b>\u0014V\u0001)\nP5\nd-b\u001EV.J_\u001Fi\u0000d";
			length = string.length();
			chunkLength = '(';
			position = -1;
			key = 110;
			secondBatch = true;
		}
		strings = localStrings;
	}
}
