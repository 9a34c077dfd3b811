package unnamed;

import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JTextField;

import geometry.Plane;

/**
 * The settings of an entity's links, opened from its links window ({@link UnitSettingsPanel}): for
 * the link picked, whether it aligns the entity along an axis, whether the alignment is fixed, the
 * turn about the axis (in degrees) and the axis's start and end points (x y z); the flags say which
 * of these fields are shown. Apply keeps them in the link.
 */
public class SettingsDialog5 extends BasePanel {

	private static final long serialVersionUID = 1L;

	final UnitSettingsPanel owner;
	private final boolean[] shown;
	private JComboBox<String> linkCombo;
	private JCheckBox alignedBox;
	private JCheckBox fixedBox;
	private JTextField angleField;
	private JTextField startField;
	private JTextField endField;

	public SettingsDialog5(UnitSettingsPanel owner, String title, MainWindow3 repository, Entity item, boolean aligned,
			boolean fixed, boolean angle, boolean start, boolean end, boolean apply) {
		super(title, repository, item);
		this.owner = owner;
		this.shown = new boolean[] { aligned, fixed, angle, start, end, apply };
	}

	@Override
	protected void initEntryControls() {
		String[] names = new String[item.getTasks().size()];
		for (int i = 0; i < names.length; i++) {
			names[i] = item.getTasks().get(i).getLabel();
		}
		linkCombo = new JComboBox<>(names);
		linkCombo.addActionListener(e -> show(selected()));
		entryPanel.add(new JLabel("Link"), "cell 0 0");
		entryPanel.add(linkCombo, "cell 1 0,growx");
		alignedBox = new JCheckBox("Aligned along the axis");
		fixedBox = new JCheckBox("Fixed alignment");
		angleField = new JTextField(8);
		startField = new JTextField(12);
		endField = new JTextField(12);
		int row = 1;
		if (shown[0]) {
			entryPanel.add(alignedBox, "cell 1 " + row++);
		}
		if (shown[1]) {
			entryPanel.add(fixedBox, "cell 1 " + row++);
		}
		if (shown[2]) {
			entryPanel.add(new JLabel("Turn (degrees)"), "cell 0 " + row);
			entryPanel.add(angleField, "cell 1 " + row++ + ",growx");
		}
		if (shown[3]) {
			entryPanel.add(new JLabel("Axis start (x y z)"), "cell 0 " + row);
			entryPanel.add(startField, "cell 1 " + row++ + ",growx");
		}
		if (shown[4]) {
			entryPanel.add(new JLabel("Axis end (x y z)"), "cell 0 " + row);
			entryPanel.add(endField, "cell 1 " + row++ + ",growx");
		}
		if (shown[5]) {
			JButton apply = new JButton("Apply");
			apply.addActionListener(e -> apply());
			entryPanel.add(apply, "cell 1 " + row);
		}
		show(selected());
	}

	private Task2 selected() {
		int at = linkCombo.getSelectedIndex();
		return at >= 0 && at < item.getTasks().size() ? item.getTasks().get(at) : null;
	}

	private void show(Task2 link) {
		if (link == null) {
			return;
		}
		alignedBox.setSelected(link.isAligned());
		fixedBox.setSelected(link.isFixed());
		angleField.setText(Converter2.format(Math.toDegrees(link.getAngle())));
		startField.setText(text(link.getAxisStart()));
		endField.setText(text(link.getAxisEnd()));
	}

	private static String text(Plane p) {
		return p.x + " " + p.y + " " + p.z;
	}

	/** The point written as three numbers separated by spaces. */
	static Plane point(String text) {
		String[] parts = text.trim().split("\\s+");
		if (parts.length != 3) {
			throw new NumberFormatException("three numbers are needed: " + text);
		}
		return new Plane(Float.parseFloat(parts[0]), Float.parseFloat(parts[1]), Float.parseFloat(parts[2]));
	}

	/** Keeps the fields in the link picked; a field that is not a number is reported. */
	void apply() {
		Task2 link = selected();
		if (link == null) {
			return;
		}
		try {
			float angle = (float) Math.toRadians(Double.parseDouble(angleField.getText().trim()));
			link.setAxis(point(startField.getText()), point(endField.getText()), angle);
			link.setAligned(alignedBox.isSelected());
			link.setFixed(fixedBox.isSelected());
		} catch (NumberFormatException ex) {
			JOptionPane.showMessageDialog(this, "Not a number: " + ex.getMessage(), getTitle(), JOptionPane.WARNING_MESSAGE);
		}
	}
}
