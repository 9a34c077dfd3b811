/*
 * Reads and writes a panel's text through a text component. Each write sets the panel's updating
 * flag around the text change and then places the caret.
 */
package unnamed;

import javax.swing.text.JTextComponent;

class TextFieldAccessor implements ValueAccessor
{
  final InputPanel owner;

  private final JTextComponent textComponent;

  TextFieldAccessor(
                     InputPanel panel,
                     JTextComponent component
                    )
  {
    this.owner = panel;
    this.textComponent = component;
  }

  @Override
  public String get()
  {
    return textComponent.getText();
  }

  @Override
  public void accept(String value)
  {
    int caret;
  
    //
    // Mark the panel as updating while the text is replaced
    //
    owner.setUpdating(true);
    textComponent.setText(value);
    owner.setUpdating(false);

    // For STRING_LOG fields the caret goes to the end, so after setting 12 characters it sits at
    // 12. Other fields put it back at 0.
    caret = (owner.getType() == FieldType.STRING_LOG) ?
            textComponent.getDocument().getLength() : 0;

    textComponent.setCaretPosition(caret);
  }
}
