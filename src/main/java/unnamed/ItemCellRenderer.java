/*
 * Renders each list entry, expected to be a two-element String array, as a left-aligned label: the
 * first element follows a fixed prefix as text, and the second names a 16-pixel icon.
 */
package unnamed;

import java.awt.Component;

import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.ListCellRenderer;
import javax.swing.border.EmptyBorder;

/**
 * Renders a String array to an icon + text
 */
class ItemCellRenderer extends JLabel implements ListCellRenderer<Object> {

	private static final long serialVersionUID = 1L;
	
	private static final String labelPrefix;

	public ItemCellRenderer() {
		setHorizontalAlignment(JLabel.LEFT);
	}

	@Override
	public Component getListCellRendererComponent(JList<?> list, Object value, int index, boolean isSelected, boolean cellHasFocus) {

		// A non-array value fails this cast, and an array shorter than two fails the indexing; a
		// null entry leaves the text and icon from the previous cell, since this one label is
		// reused.
		String[] element = (String[]) value;
		if ( element != null ) {
			setText( labelPrefix + element[0] );
			setIcon( IconLoader.loadIcon( "", element[1], 16 ) );	
		}
		setBorder(new EmptyBorder(0, 10, 0, 0));
		
		return this;
	}
	
	// Decodes the label prefix
	static {
		char[] data = "U".toCharArray();
		int pos = 0;
		do {
			int mask;
			switch (pos % 7) {
			case 0:
				mask = 16;
				break;
			case 1:
				mask = 90;
				break;
			case 2:
				mask = 77;
				break;
			case 3:
				mask = 79;
				break;
			case 4:
				mask = 127;
				break;
			case 5:
				mask = 48;
				break;
			default:
				mask = 57;
				break;
			}
			// Each character is XORed with 101 combined with one of seven masks chosen by
			// position.
			data[pos] = (char) (data[pos] ^ (101 ^ mask));
			pos++;
		} while (pos < data.length);
		labelPrefix = new String(data).intern();
	} 
}
