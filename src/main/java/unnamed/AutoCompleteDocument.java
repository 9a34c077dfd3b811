package unnamed;

import javax.swing.JTextField;
import javax.swing.text.AttributeSet;
import javax.swing.text.BadLocationException;
import javax.swing.text.PlainDocument;

/**
 * The text of a {@link FontComboBox}'s editor: what is typed is completed to the first font family
 * that starts with it (in any case), and that family is chosen in the combo box; the completed part
 * is selected, so that typing on replaces it. Text that no family starts with is kept as typed.
 */
class AutoCompleteDocument extends PlainDocument {

	private static final long serialVersionUID = 1L;

	private final AutoCompleteEditor owner;

	AutoCompleteDocument(AutoCompleteEditor owner) {
		this.owner = owner;
	}

	@Override
	public void insertString(int offset, String text, AttributeSet attributes) throws BadLocationException {
		super.insertString(offset, text, attributes);
		String typed = getText(0, getLength());
		String match = null;
		for (String family : AutoCompleteEditor.getComboBox(owner).fontFamilies) {
			if (family.toLowerCase().startsWith(typed.toLowerCase())) {
				match = family;
				break;
			}
		}
		if (match == null) {
			return;
		}
		FontComboBox combo = AutoCompleteEditor.getComboBox(owner);
		combo.selectFont(match);
		if (!getText(0, getLength()).equals(match)) {
			super.remove(0, getLength());
			super.insertString(0, match, attributes);
		}
		JTextField field = AutoCompleteEditor.getTextField(owner);
		field.setCaretPosition(getLength());
		field.moveCaretPosition(Math.min(offset + text.length(), getLength()));
	}
}
