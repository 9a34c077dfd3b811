package unnamed;

import support.NotNull;

import javax.swing.ComboBoxModel;
import javax.swing.DefaultComboBoxModel;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;

import net.miginfocom.swing.MigLayout;

/// Panel showing the details of an entry with its choice, option and unit settings.
public class ScaleSettingsPanel extends JPanel {

	private JLabel nameLabel;
	private JLabel valueLabel;
	private JLabel unitLabel;
	private JLabel descriptionLabel;
	private JLabel extraLabel;
	@NotNull
	private final Item[] choices;
	@NotNull
	private final ComboBoxModel<Item> choiceModel;
	private JComboBox<Item> choiceBox;
	private JCheckBox checkBox;
	private JLabel hintLabel;
	private JComboBox unitBox;
	private boolean updating = false;
	private ViewerDialog callback;
	private static final String[] strings;
	/// Creates the panel.
	/// @param callback notified when a setting changes.
	public ScaleSettingsPanel(final @NotNull ViewerDialog callback) {

		this.callback = callback;

		this.setLayout(new MigLayout("", ScaleSettingsPanel.strings[8], ScaleSettingsPanel.strings[17]));
		this.nameLabel = new JLabel(ScaleSettingsPanel.strings[7]);
		this.add(this.nameLabel, ScaleSettingsPanel.strings[15]);
		this.valueLabel = new JLabel(ScaleSettingsPanel.strings[9]);
		this.add(this.valueLabel, ScaleSettingsPanel.strings[14]);
		this.unitLabel = new JLabel(ScaleSettingsPanel.strings[10]);
		this.add(this.unitLabel, ScaleSettingsPanel.strings[16]);
		this.descriptionLabel = new JLabel(ScaleSettingsPanel.strings[5]);
		this.add(this.descriptionLabel, ScaleSettingsPanel.strings[1]);
		this.extraLabel = new JLabel(ScaleSettingsPanel.strings[11]);
		this.add(this.extraLabel, ScaleSettingsPanel.strings[2]);
		choices = new Item[] {
				Item.createDefault(),
				Item.of(new geometry.Options()),
				Item.of(new geometry.Point3()),};
		choiceModel = new DefaultComboBoxModel<Item>(choices);
		choiceBox = new JComboBox<Item>(choiceModel);
		choiceBox.addActionListener(e -> {
			if (this.isUpdating()) return;
			callback.refresh();
		});
		this.add(this.choiceBox, ScaleSettingsPanel.strings[0]);
		this.checkBox = new JCheckBox(ScaleSettingsPanel.strings[6]);
		this.checkBox.addActionListener(e -> {
			if (this.isUpdating()) return;
			callback.refresh();
		});
		this.add(this.checkBox, ScaleSettingsPanel.strings[4]);
		this.hintLabel = new JLabel(ScaleSettingsPanel.strings[3]);
		this.add(this.hintLabel, ScaleSettingsPanel.strings[12]);
		this.unitBox = new JComboBox();
		unitBox.setModel(new DefaultComboBoxModel<LengthUnit>(LengthUnit.values()));
		unitBox.setSelectedItem(LengthUnit.METRE);
		unitBox.addActionListener(e -> {
			if (this.isUpdating()) return;
			callback.refresh();
		});
		this.add(this.unitBox, ScaleSettingsPanel.strings[13]);
		this.loadEntry(null);
	}

	/// Gets value of the currently selected choice.
	/// @return value.
	public long getSelectedValue() {
		int i = choiceBox.getSelectedIndex();
		if (i == -1) i = 0;
		return choices[i].getValue();
	}

	private int indexOfValue(long value) {
		for (int i = 0; i < choices.length; i++) {
			if (value == choices[i].getValue()) return i;
		}
		return 0;
	}

	public void setUpdating(final boolean updating) {
		this.updating = updating;
	}

	public boolean isUpdating() {
		return updating;
	}

	public LengthUnit getSelectedUnit() {
		return (LengthUnit) unitBox.getSelectedItem();
	}

	public boolean isOptionSelected() {
		return checkBox.isSelected();
	}

	/** Same as {@link #isOptionSelected()}: whether the object is scaled with the model. */
	public boolean getScaling() {
		return isOptionSelected();
	}

	/// Loads information for the specified entry, hiding the fields when it is null.
	/// @param entry selected item.
	public void loadEntry(final ObjectInfo entry) {

		final boolean updating = this.isUpdating();

		if (updating) return;

		if (entry == null) {
			this.nameLabel.setVisible(false);
			this.valueLabel.setVisible(false);
			this.unitLabel.setVisible(false);
			this.descriptionLabel.setVisible(false);
			this.extraLabel.setVisible(false);
			this.choiceBox.setVisible(false);
			this.checkBox.setVisible(false);
			this.hintLabel.setVisible(false);
			this.unitBox.setVisible(false);
			return;
		}

		final String name = entry.getName(false);
		this.nameLabel.setVisible(!false);
		this.valueLabel.setVisible(true);
		this.valueLabel.setText(name == null ? "" : name);
		this.unitLabel.setVisible(true);
		this.descriptionLabel.setVisible(!false);
		this.descriptionLabel.setText(entry.getDescription() == null ? "" : entry.getDescription());
		final ClassItem classRef = entry.getClassItem();
		this.extraLabel.setVisible(classRef != null);
		this.choiceBox.setVisible(classRef != null);
		this.setUpdating(true);
		this.choiceBox.setSelectedIndex(indexOfValue(entry.getChoiceValue()));
		this.setUpdating(false);

		this.checkBox.setVisible(classRef != null);
		this.checkBox.setEnabled(!false);
		this.setUpdating(true);
		this.checkBox.setSelected(entry.isOptionEnabled());
		this.setUpdating(false);
		this.hintLabel.setVisible(classRef != null);
		this.unitBox.setVisible(classRef != null);
		this.checkBox.setEnabled(true);
		this.setUpdating(true);
		this.unitBox.setSelectedItem(entry.getUnit());
		this.setUpdating(false);
	}

	// Decodes the string table used by this class.
	static {
		final String[] table = new String[18];
		int count = 0;
		String data = "]2=!)io\f{6?f/7\b]2=!)io\u000F\b]2=!)ho\f\u0005k9893\b]2=!)io\r\u000Bz2\".{1?J>>#\u0010m40!lx;V2q\"k2*]#\u0005p6<(3\re\n\n*{78\u001218!e\u0005\u0001\u0013\fz2\".{1?J>>#3\u0006m40!lb\b]2=!)ho\n\u000E]2=!)io\n{6?f/7\b]2=!)io\u000E\b]2=!)ho\u000E";
		int dataLength = data.length();
		char partLength = '\u000e';
		int pos = -1;
		outer:
		while (true) {
			int key = 70;
			String part = data.substring(++pos, pos + partLength);
			int mode = -1;
			while (true) {
				final char[] chars = part.toCharArray();
				int i = 0;
				do {
					int mask;
					switch (i % 7) {
						case 0:
							mask = 120;
							break;
						case 1:
							mask = 17;
							break;
						case 2:
							mask = 23;
							break;
						case 3:
							mask = 11;
							break;
						case 4:
							mask = 79;
							break;
						case 5:
							mask = 30;
							break;
						default:
							mask = 9;
							break;
					}
					chars[i] = (char) (chars[i] ^ (key ^ mask));
				} while (++i < chars.length);
				final String decoded = new String(chars).intern();
				switch (mode) {
					case 0:
						table[count++] = decoded;
						if ((pos += partLength) < dataLength) {
							partLength = data.charAt(pos);
							break;
						}
						strings = table;
						break outer;
					default:
						table[count++] = decoded;
						if ((pos += partLength) < dataLength) {
							partLength = data.charAt(pos);
							continue outer;
						}
						data = "5ZUIA\u0000\u0007g\n\rbbx:m|\u000Bdd";
						dataLength = data.length();
						partLength = '\b';
						pos = -1;
						break;
				}
				key = 46;
				part = data.substring(++pos, pos + partLength);
				mode = 0;
			}
		}
	}

}
