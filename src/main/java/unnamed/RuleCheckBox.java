package unnamed;

import java.awt.Color;
import java.util.function.BooleanSupplier;
import java.util.function.Consumer;

import javax.swing.JCheckBox;
import javax.swing.JLabel;
import javax.swing.JPanel;

import app.keymod.ModifierMask;

/**
 * One row of a key rule's section: its name and a check box for each modifier key (Shift, Ctrl,
 * Meta, Alt, AltGr) of its mask. Ticking a box sets the key in the mask. A row that has the same
 * keys as another row of its group is shown as matched (in red).
 */
public class RuleCheckBox extends JPanel {

	private static final long serialVersionUID = 1L;

	private final ModifierMask mask;
	private final JLabel nameLabel;
	private final Color normalColor;

	/**
	 * @param mask     the modifier keys of the row, changed as the boxes are ticked
	 * @param name     the row's name
	 * @param onChange called after each change, or null
	 */
	public RuleCheckBox(ModifierMask mask, String name, Runnable onChange) {
		this.mask = mask;
		this.nameLabel = new JLabel(name);
		this.normalColor = nameLabel.getForeground();
		add(nameLabel);
		addKey("Shift", mask::hasFlag40, mask::setFlag40, onChange);
		addKey("Ctrl", mask::hasFlag80, mask::setFlag80, onChange);
		addKey("Meta", mask::hasFlag100, mask::setFlag100, onChange);
		addKey("Alt", mask::hasFlag200, mask::setFlag200, onChange);
		addKey("AltGr", mask::hasFlag2000, mask::setFlag2000, onChange);
	}

	private void addKey(String key, BooleanSupplier isSet, Consumer<Boolean> set, Runnable onChange) {
		JCheckBox box = new JCheckBox(key, isSet.getAsBoolean());
		box.addActionListener(e -> {
			set.accept(box.isSelected());
			if (onChange != null) {
				onChange.run();
			}
		});
		add(box);
	}

	/** Whether at least one key of the row is ticked. */
	public boolean isChecked() {
		return mask.isNonZero();
	}

	/** Whether the row is laid out and its mask holds no bits other than the modifier keys. */
	@Override
	public boolean isValid() {
		return super.isValid() && !mask.hasExtraBits();
	}

	/** Whether the row has the same keys as the other row. */
	public boolean matches(RuleCheckBox other) {
		return other != this && mask.hasSameBits(other.mask);
	}

	/** Shows the row as matched by another one (its name in red), or not. */
	public void setMatched(boolean matched) {
		nameLabel.setForeground(matched ? Color.RED : normalColor);
	}
}
