package unnamed;

import javax.swing.plaf.basic.BasicComboBoxEditor;

class ComboItemEditor extends BasicComboBoxEditor
{

// BasicComboBoxEditor implementation

/**
* Shows the path of a Builder; other items are ignored.
*/
@Override
public void setItem(Object anObject)
{
if (anObject instanceof Builder) {
				Builder entry = (Builder)anObject;
    // Set the text using the value returned by the toString method
    editor.setText(entry.getPath().toString());
				}
}

}
