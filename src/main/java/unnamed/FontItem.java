package unnamed;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;

import javax.swing.BorderFactory;
import javax.swing.JLabel;

/**
 * An entry of a {@link FontComboBox}: the name of a font family, drawn in the combo box's font (or,
 * when the combo box names none, in the family itself). An entry without a family is the line that
 * parts the recently used families from all others; it can't be chosen.
 */
class FontItem extends JLabel {

	private static final long serialVersionUID = 1L;

	/** The font the entry stands for, in the combo box's size; for the parting line the combo box's font. */
	final Font font;

	/** Whether the entry can't be chosen (the parting line). */
	final boolean disabled;

	/**
	 * @param combo the combo box the entry is shown in
	 * @param family the font family, or null for the parting line
	 */
	FontItem(FontComboBox combo, String family) {
		setOpaque(true);
		if (family == null) {
			disabled = true;
			font = combo.getFont();
			setBorder(BorderFactory.createMatteBorder(0, 0, 1, 0, Color.GRAY));
			setPreferredSize(new Dimension(1, 3));
			return;
		}
		disabled = false;
		font = new Font(family, Font.PLAIN, combo.getFontSize());
		setText(family);
		setFont(combo.getFontName() != null ? new Font(combo.getFontName(), Font.PLAIN, combo.getFontSize()) : font);
		setBorder(BorderFactory.createEmptyBorder(1, 2, 1, 2));
	}

	/** The family's name, which the combo box's editor shows; empty for the parting line. */
	@Override
	public String toString() {
		return disabled ? "" : getText();
	}
}
