package unnamed;

import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;

/**
 * Puts a {@link FilterPanel}'s field back to its hint text when it loses the
 * focus empty.
 */
class FieldFocusListener extends FocusAdapter
{
    final FilterPanel owner;

    FieldFocusListener(FilterPanel owner)
    {
        this.owner = owner;
    }

    @Override
    public void focusLost(FocusEvent e)
    {
        if (owner.textField.getText().trim().isEmpty())
        {
            owner.reset();
        }
    }
}
