package unnamed;

import java.util.Iterator;

import javax.swing.JTextField;
import javax.swing.plaf.basic.BasicComboBoxEditor;
import javax.swing.text.BadLocationException;
import javax.swing.text.Caret;

class AutoCompleteEditor extends BasicComboBoxEditor
{

final FontComboBox model;

AutoCompleteEditor(FontComboBox km) {
	this.model = km;
	editor.setDocument(new AutoCompleteDocument(this));
	if (model.fontFamilies.size() > 0)
		editor.setText(model.fontFamilies.get(0).toString());
	}

/**
* Find any entry in the combo list that starts with the sequence of
* characters typed. If one is found, then return it. Else return null.
*/
private String findMatch(String text) {
    String flag = RuntimeFlag.get();
    Iterator iterator = model.fontFamilies.iterator();
    // without the flag the first entry is taken before hasNext is checked
    boolean skipCheck = flag == null;
    while (skipCheck || iterator.hasNext()) {
        skipCheck = false;
        String entry = (String) iterator.next();
        if (entry.toLowerCase().startsWith(text.toLowerCase()))
            return entry;
        }
    return null;
    }

public void replaceSelection(String text) {
    try {
        AutoCompleteDocument doc = (AutoCompleteDocument)editor.getDocument();
        //  always a Autocomplete Doc
        Caret caret = editor.getCaret();
        int p0 = Math.min(caret.getDot(), caret.getMark());
        int p1 = Math.max(caret.getDot(), caret.getMark());
        doc.replace(p0, p1 - p0, text, null);
    } catch (BadLocationException e) {
        Log.logger.debug(Log.stackTraceOf(e));
    	}
	}

static JTextField getTextField(AutoCompleteEditor owner) {
    return owner.editor;
    }

static FontComboBox getComboBox(AutoCompleteEditor owner) {
    return owner.model;
    }

}
