package unnamed;

import java.awt.Color;
import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.List;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.DefaultComboBoxModel;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JColorChooser;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JSlider;
import javax.swing.SwingConstants;
import javax.swing.border.EtchedBorder;
import javax.swing.border.TitledBorder;
import javax.swing.event.ChangeEvent;

import net.miginfocom.swing.MigLayout;

public class PresetPanel extends JPanel {
	private static final long serialVersionUID = -6616527905946889856L;

	private AppContext3 settings;
	private MutablePreset state = new MutablePreset();
	private PresetStore selection = new PresetStore();

	private JButton colorButton;
	private JSlider offsetSlider;
	private JSlider sizeSlider;
	private JCheckBox optionBox;
	private JComboBox<Preset> presetBox;
	private JColorChooser colorChooser;

	private boolean updating = false;

	public static final int MAX_SIZE = 50;
	public static final double SCALE = 0.2;
	private List<Preset> presets = Checks.listOf(new Preset[] {
		this.state,
		PresetLevel.SMALL,
		PresetLevel.MEDIUM,
		PresetLevel.POWERFUL
	});

	public PresetPanel(LicenseSession license) {
		this.settings = license.getSettings();

		setLayout(new LayoutBuilder()
			.layoutConstraints(STRINGS[18])
			.columnConstraints(STRINGS[7])
			.rowConstraints(STRINGS[1])
			.build());

		this.add(createColorPanel());
		this.add(createSettingsPanel());

		loadSettings();
	}

	private JPanel createColorPanel() {
		ActionListener onColorChosen = (event) -> {
			var color = colorChooser.getColor();

			if (color != null) {
				applyColor(color, true);
			}
		};

		ActionListener noop = (event) -> {
			Log.logger.info(STRINGS[2]);
		};

		var panel = new JPanel();

		panel.setLayout(new LayoutBuilder()
			.layoutConstraints(STRINGS[20])
			.columnConstraints(STRINGS[27])
			.rowConstraints(STRINGS[10])
			.build());

		var label = new JLabel(Messages.get(STRINGS[5]));
		label.setToolTipText(Messages.get(STRINGS[25]));
		panel.add(label);

		colorChooser = PreferencesDialog.createColorChooser();
		colorButton = new JButton();
		colorButton.setPreferredSize(new Dimension(60, 25));
		colorButton.setToolTipText(Messages.get(STRINGS[4]));
		colorButton.setVisible(true);
		colorButton.setBorder(BorderFactory.createMatteBorder(2, 2, 2, 2, Color.BLACK));
		colorButton.setMargin(new Insets(0, 0, 0, 0));
		colorButton.setFocusPainted(false);
		colorButton.setCursor(new Cursor(Cursor.HAND_CURSOR));
		colorButton.addActionListener(event -> {
			var dialog = JColorChooser.createDialog(this, Messages.get(STRINGS[15]), true, colorChooser, onColorChosen, noop);
			dialog.setVisible(true);
		});
		panel.add(colorButton);

		return panel;
	}

	private JPanel createSettingsPanel() {
		var panel = new JPanel();
		panel.setBorder(new TitledBorder(new EtchedBorder(EtchedBorder.RAISED, null, null), Messages.get(STRINGS[12]), TitledBorder.LEADING, TitledBorder.TOP, null, null));
		panel.setLayout(new MigLayout("", STRINGS[28], STRINGS[26]));

		var presetLabel = new JLabel(Messages.get(STRINGS[23]));
		presetLabel.setHorizontalAlignment(SwingConstants.LEFT);
		panel.add(presetLabel, STRINGS[19]);

		presetBox = new JComboBox<>(new DefaultComboBoxModel<>(new Vector<>(presets)));
		panel.add(presetBox, STRINGS[11]);

		Preset level = new MutablePreset(settings.getSize(), (int)(settings.getOffset() * 100.0F), settings.isOption()).toPreset();
		selection.select(level);
		presetBox.setSelectedItem(level);

		presetBox.addActionListener(this::onPresetChanged);

		var transparencyLabel = new JLabel(Messages.get(STRINGS[17]));
		transparencyLabel.setToolTipText(Messages.get(STRINGS[3]));
		transparencyLabel.setHorizontalAlignment(SwingConstants.LEFT);
		panel.add(transparencyLabel, STRINGS[14]);

		offsetSlider = new JSlider(-100, 100);
		offsetSlider.setValue(0);
		SliderLabels.install(offsetSlider, (value) -> {
			return String.format(STRINGS[0], value);
		});
		offsetSlider.addChangeListener(event -> {
			applyOffset(offsetSlider.getValue(), true);
		});
		panel.add(offsetSlider, STRINGS[6]);

		var gemSizeLabel = new JLabel(Messages.get(STRINGS[22]));
		panel.add(gemSizeLabel, STRINGS[29]);

		sizeSlider = new JSlider(2, MAX_SIZE);
		SliderLabels.install(sizeSlider, (index) -> {
			return String.format(STRINGS[9], index);
		});
		sizeSlider.addChangeListener(event -> applySize(sizeSlider.getValue(), true));
		sizeSlider.setToolTipText(Messages.get(STRINGS[13]));
		panel.add(sizeSlider, STRINGS[8]);

		optionBox = new JCheckBox(Messages.get(STRINGS[21]), settings.isOption());
		optionBox.addActionListener(event -> applyOption(optionBox.isSelected(), true));
		panel.add(optionBox, STRINGS[24]);

		return panel;
	}

	private void onPresetChanged(ActionEvent event) {
		var preset = presetBox.getItemAt(presetBox.getSelectedIndex());
		applyPreset(preset);
	}

	private void applyPreset(Preset preset) {
		if (updating) {
			return;
		}

		applyOffset(preset.getOffset(), true);
		applyScale(preset.getScale(), true);
		applySize(preset.getSize(), true);
	}

	private void applyOffset(int value, boolean commit) {
		if (updating) {
			return;
		}

		updating = true;

		var level = (float)(value / 100.0f);
		state.setOffset(value);
		offsetSlider.setValue(value);

		if (commit) {
			presetBox.setSelectedItem(state.toPreset());
		}

		settings.setOffset(level, commit);
		updating = false;
	}

	private void applyScale(double value, boolean commit) {
		if (updating) {
			return;
		}

		updating = true;
		settings.setScale(value * SCALE, commit);
		updating = false;
	}

	private void applyColor(Color value, boolean commit) {
		colorButton.setBackground(value);

		if (updating) {
			return;
		}

		updating = true;
		settings.setColor(value, commit);
		updating = false;
	}

	public static boolean isAvailable(String[] values) {
		return false;
	}

	private void applySize(double value, boolean commit) {
		if (updating) {
			return;
		}

		updating = true;
		state.setSize((int) value);
		sizeSlider.setValue((int) value);

		if (commit) {
			presetBox.setSelectedItem(state.toPreset());
		}

		settings.setSize(value, commit);
		updating = false;
	}

	private void applyOption(boolean value, boolean commit) {
		if (updating) {
			return;
		}

		updating = true;
		state.setOption(value);
		optionBox.setSelected(value);

		if (commit) {
			presetBox.setSelectedItem(state.toPreset());
		}

		settings.setOption(value ? 1 : 0, commit);
		updating = false;
	}

	public void loadSettings() {
		try {
			var scale = (double)(Double)settings.getProperties().get(STRINGS[16]);
			settings.setScale(scale, false);

			applyColor(settings.getColor(), false);
			applySize(settings.getSize(), false);
			applyOption(settings.isOption(), false);
		} catch (Exception e) {
			Log.logger.debug(Log.stackTrace(e));
		} finally {
			updating = false;
		}

		syncControls();
	}

	private void syncControls() {
		if (updating) {
			return;
		}

		updating = true;

		try {
			if (offsetSlider != null) {
				var level = settings.getOffset();
				int value = (int) (level * 100.0);
				offsetSlider.setValue(value);

				var color = settings.getColor();
				colorButton.setBackground(color);

				int size = (int) Math.round((double) settings.getSize());
				sizeSlider.setValue(size);

				var option = settings.isOption();
				optionBox.setSelected(option);
			}
		}
		finally {
			updating = false;
		}
	}

	private double computeCurve(int size, int level) {
		if (RenderStrategy.defaultMode() == Mode3.LEGACY) {
			// naive quadratic
			double t = (double)(level - 1) / (size - 1);
			double x_min = 0;

			return x_min + t * t * (1 - x_min);
		}

		return (double)(level - 1) / (size - 1);
	}

	private int computeLevel(int size, double value) {
		if (RenderStrategy.defaultMode() == Mode3.LEGACY) {
			double x_min = 0;

			// naive quadratic
			return 1 + (int)Checks.clamp(Math.sqrt((value - x_min) / (1 - x_min)) * size, 0.0, 99.0);
		}

		int level = (int)(1.0 + value * (size - 1));

		if (level < 1) {
			level = 1;
		}

		if (level > size) {
			level = size;
		}

		return level;
	}

	private static final String[] STRINGS;

	// decodes the string table from two packed blocks, each with its own key
	static {
		String[] strings = new String[30];
		int stringIndex = 0;
		String packed = "\u0002(UL-\b|^j\u000Ezj\u000Ez\u0017dl]\u0006}wYDk^\u0000k`YDb_\nmi\u0015Bg&tkX\u000F|vYSkTIxw\u001CTfEN{%\u0016AeB\f|)YNm\u0011\u0019mw\u001ABmE\u0011dk^\u0006{`YSkTIkj\u0015HvC\u0007dl]\u0006}wC\u000EDf]\u0005(4Y\u0016/V\u001Bgr\u0001\u000B|dC\u0006\u007F)\u001FNo]4\u000EDf]\u0005(4Y\u0015/V\u001Bgr\u0001\u0002\u0002g\u0002|^\u000EDf]\u0005(4Y\u0017/V\u001Bgr\u0001\u0006wqT\u001Amq\u0016skTI{l\u0003B#^\u000F(q\u0011B#A\u0006ak\rT\bDf]\u0005(5Y\u0016\u000Fdk^\u0006{`YF#R\u0006dj\fU\u0005T`P\u0005m\u0007heW\u001AmqC\rPqP\u0019(4U\u0007eX\u0005d}\bDf]\u0005(5Y\u0017\bNmB\f|vY\u0012\tojV\u0001dl\u001EOw\u0005tjK\f2\u0007wqT\u001AmqC\bDf]\u0005(4Y\u0014";
		int packedLength = "\u0002(UL-\b|^j\u000Ezj\u000Ez\u0017dl]\u0006}wYDk^\u0000k`YDb_\nmi\u0015Bg&tkX\u000F|vYSkTIxw\u001CTfEN{%\u0016AeB\f|)YNm\u0011\u0019mw\u001ABmE\u0011dk^\u0006{`YSkTIkj\u0015HvC\u0007dl]\u0006}wC\u000EDf]\u0005(4Y\u0016/V\u001Bgr\u0001\u000B|dC\u0006\u007F)\u001FNo]4\u000EDf]\u0005(4Y\u0015/V\u001Bgr\u0001\u0002\u0002g\u0002|^\u000EDf]\u0005(4Y\u0017/V\u001Bgr\u0001\u0006wqT\u001Amq\u0016skTI{l\u0003B#^\u000F(q\u0011B#A\u0006ak\rT\bDf]\u0005(5Y\u0016\u000Fdk^\u0006{`YF#R\u0006dj\fU\u0005T`P\u0005m\u0007heW\u001AmqC\rPqP\u0019(4U\u0007eX\u0005d}\bDf]\u0005(5Y\u0017\bNmB\f|vY\u0012\tojV\u0001dl\u001EOw\u0005tjK\f2\u0007wqT\u001AmqC\bDf]\u0005(4Y\u0014".length();
		char partLength = 5;
		int position = -1;
		int key = 62;
		boolean lastBlock = false;
		while (true) {
			position++;
			char[] data = packed.substring(position, position + partLength).toCharArray();
			int j = 0;
			do {
				int mask;
				switch (j % 7) {
					case 0:
						mask = 25;
						break;
					case 1:
						mask = 61;
						break;
					case 2:
						mask = 15;
						break;
					case 3:
						mask = 87;
						break;
					case 4:
						mask = 54;
						break;
					case 5:
						mask = 59;
						break;
					default:
						mask = 71;
						break;
				}
				data[j] = (char) (data[j] ^ (key ^ mask));
				j++;
			} while (j < data.length);

			strings[stringIndex++] = new String(data).intern();
			if ((position += partLength) < packedLength) {
				partLength = packed.charAt(position);
				continue;
			}
			if (lastBlock) {
				break;
			}
			packed = "D\\c~[@/g]h9\u001FQ!|[s,\u0011\bKi]\u0003do\u0015M\u0004Ki]\u0003\rKi]9M]9<Ro2So\bsQj2\u001F\u0002n\"";
			packedLength = "D\\c~[@/g]h9\u001FQ!|[s,\u0011\bKi]\u0003do\u0015M\u0004Ki]\u0003\rKi]9M]9<Ro2So\bsQj2\u001F\u0002n\"".length();
			partLength = 19;
			position = -1;
			key = 9;
			lastBlock = true;
		}
		STRINGS = strings;
	}

}
