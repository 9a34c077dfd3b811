/*
 * Presents a boolean option as a toggle button. createComponent builds the button, setValue and
 * getSelected move the value into and out of it, and onAction reports each click through
 * notifyChanged. The button field is set only in createComponent, so setValue, onAction and
 * getSelected rely on it having run first.
 */
package unnamed;

import java.awt.event.ActionEvent;

import javax.swing.AbstractButton;
import javax.swing.JCheckBox;

/**
 * The <code>CheckBoxField</code> type.
 */
public class CheckBoxField extends Option<Boolean>
{
  private AbstractButton button;

  public ButtonFactory model;

  /**
   * Creates a new <code>CheckBoxField</code>.
   *
   * @param context the field's context
   * @param model the field's model
   */
  protected CheckBoxField(
                           Context4 context,
                           ButtonFactory model
                          )
  {
    super(context);
    this.model = model;
  }

  @Override
  protected AbstractButton createComponent()
  {
    String description = Environment2.describe();
    // With no items, a count above zero lets the model build the button. Otherwise, or when a
    // description is present, a plain check box titled with the model text (empty if null) is
    // made, and a description then swaps in the model's button.
    if (Checks.isEmpty(model.items))
    {
      boolean created = false;

      if (model.count.intValue() > 0)
      {
        button = model.createButton();
        created = (description == null);
      }

      if (!created)
      {
        String text;

        text = (model.text != null) ?
               model.text.toString() : "";
        button = new JCheckBox(text);

        if (description != null)
        {
          button = model.createButton();
        }
      }
    }
    else
    {
      button = model.createButton();
    }

    button.addActionListener(this::onAction);
    button.setEnabled(support.getAccess() == ItemState.ENABLED);

    return button;
  }

  @Override
  public AbstractButton getComponent()
  {
    return (AbstractButton)super.getComponent();
  }

  @Override
  public void setValue(Boolean value)
  {
    // A null value counts as false and clears the box.
    button.setSelected(
                         value != null &&
                         value.booleanValue()
                        );
  }

  @Override
  protected Boolean readValue()
  {
    Object value;

    value = getRawValue();

    // Any raw value that is not a Boolean reads as null.
    return (value instanceof Boolean) ?
           (Boolean)value : null;
  }

  @Override
  @Deprecated
  protected void bind(ChangeEvent3 event)
  {
    super.bind(event);
    update(readValue());
  }

  private void onAction(ActionEvent event)
  {
    if (event.getSource() == button)
    {
      // When access is not ENABLED the click is undone by clearing the box, but listeners are
      // still notified.
      if (getDescriptor().getAccess() != ItemState.ENABLED)
      {
        button.setSelected(false);
      }

      notifyChanged();
    }
  }

  @Override
  public Boolean getSelected()
  {
    return Boolean.valueOf(button.isSelected());
  }

  @Override
  protected String getLabel()
  {
    // Falls back to the inherited label when there is no model or its label is empty.
    if (model == null || Checks.isEmpty(model.label))
    {
      return super.getLabel();
    }

    return model.label.toString();
  }
}
