/*
 * Builds a tree cell as a panel holding one row of icon labels, one per item key, instead of icons
 * followed by text. Each label starts hidden with an empty icon, and the inherited applyIcon then
 * shows it only when the target's value for that key resolves to an icon. decorate feeds the class
 * item's progress and completion into the style that the base class later turns into a progress
 * bar or a text label.
 */
package unnamed;

import java.awt.BorderLayout;
import java.util.ArrayList;
import java.util.List;

import javax.swing.ImageIcon;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JPanel;

/** Renderer for rows of icons, instead of a string of text */
@SuppressWarnings("serial")
public class IconRowRenderer extends ItemTreeCellRenderer {

	/**
	 * Decoded once, at class load, and used as the BorderLayout position of the icon row.
	 */
	private static final String centerConstraint;

	static {
		centerConstraint = decrypt("5\tNY\u0015~", 49);
	}

	/** Decodes the layout constraint string */
	private static String decrypt(String data, int key) {
		// The do-while runs before its test, so the input must be non-empty.
		char[] chars = data.toCharArray();
		int pos = 0;
		do {
			int mask;
			switch (pos % 7) {
				case 0:
					mask = 71;
					break;
				case 1:
					mask = 93;
					break;
				case 2:
					mask = 17;
					break;
				case 3:
					mask = 28;
					break;
				case 4:
					mask = 65;
					break;
				case 5:
					mask = 61;
					break;
				default:
					mask = 93;
					break;
			}
			// Each char is XORed with the key XOR a mask that cycles every seven positions.
			chars[pos] = (char) (chars[pos] ^ (key ^ mask));
			pos++;
		} while (pos < chars.length);
		return new String(chars).intern();
	}
	
	public IconRowRenderer(Context2 owner, PropertyMap resolver, List<String> itemKeys, String key, int width) {
		super(owner, resolver, itemKeys, key, width);
	}

	/** Build a JPanel for this cell, hold all icon labels for use by subclasses */
	@Override
	protected JComponent buildComponent(TargetAdapter target) {
		JComponent panel = new JPanel(new BorderLayout());

		panel.setOpaque(true);
		JPanel statusPanel = new JPanel();

		statusPanel.setOpaque(false);
		List<JLabel> statusLabels = new ArrayList<JLabel>();

		for (String key : itemKeys) {
			JLabel label = new JLabel(new ImageIcon());

			label.setVisible(false);
			statusLabels.add(label);
			statusPanel.add(label);
		}
		panel.add(statusPanel, centerConstraint);
		statusPanel.setBorder(this.panelBorder);
		this.setBorder(this.labelBorder);
		// statusLabels was filled in itemKeys order, so the same index pairs each key with its
		// label.
		for (int index = 0; index < itemKeys.size(); index++) {
			String key = itemKeys.get(index);
			applyIcon(target, statusLabels.get(index), key);
		}
		panel.setOpaque(false);
		return panel;
	}

	@Override
	protected void decorate(TextStyle style, TargetAdapter target) {
		if (target == null)
			return;
		// Only nodes owned by a SceneGroup are styled; any other target leaves the style
		// unchanged.
		if (target.getTarget() instanceof SceneNode node && node.getOwner() instanceof SceneGroup holder) {
			ClassItem classItem = holder != null ? holder.getClassItem() : null;

			if (classItem != null) {
				style.count = classItem.getProgress();
				// When visible is true, addStatusLabel draws a progress bar showing count instead
				// of the text label.
				style.visible = !classItem.isComplete();
			}
		}
	}
}
