package unnamed;

import java.awt.Color;
import java.awt.Component;
import java.awt.Font;

import javax.swing.BorderFactory;
import javax.swing.DefaultListCellRenderer;
import javax.swing.JLabel;
import javax.swing.JList;

class ListItemRenderer extends DefaultListCellRenderer {
	private static final long serialVersionUID = 1L;
	final BaseDialog owner;

	private static final String[] strings;

	// Decodes the string table.
	static {
		String[] decoded = new String[2];
		int count = 0;
		String packed = ":Ya;Q(\u0006:Ya;Q(";
		int pos = 0;
		char chunkLength = 6;
		while (true) {
			decoded[count++] = decode(packed.substring(pos, pos + chunkLength));
			pos += chunkLength;
			if (pos >= packed.length()) {
				break;
			}
			chunkLength = packed.charAt(pos++);
		}
		strings = decoded;
	}

	private static String decode(String chunk) {
		int[] masks = { 18, 92, 108, 59, 82, 35, 80 };
		char[] chars = chunk.toCharArray();
		int i = 0;
		do {
			chars[i] = (char) (chars[i] ^ (108 ^ masks[i % 7]));
			i++;
		} while (i < chars.length);
		return new String(chars).intern();
	}

	ListItemRenderer(BaseDialog owner) {
		this.owner = owner;
	}

	@Override
	public Component getListCellRendererComponent(JList<?> list, Object value, int index, boolean isSelected,
			boolean cellHasFocus) {
		final JLabel lbl = (JLabel) super.getListCellRendererComponent(list, value, index, isSelected, cellHasFocus);

		lbl.setBorder(BorderFactory.createEmptyBorder(1, 10, 2, 2));
		lbl.setFont(new Font(strings[1], Font.BOLD, 11));
		if (value instanceof Source) {
			final Source source = (Source) value;
			if (!source.isLoaded()) {
				lbl.setFont(new Font(strings[0], Font.ITALIC, 11));
				lbl.setForeground(Color.LIGHT_GRAY);
			}
		}
		return lbl;
	}
}
