/*
 * Shows a binding's choices in a combo box that is built on first request and then reused. Setting
 * a value only triggers a full refresh, which rebuilds the model from the binding's values, picks
 * a renderer, selects the stored value and then runs the inherited refresh. User selections are
 * reported through fireValueChanged, and getCurrentValue reads the box's current selection.
 */
package unnamed;

import java.io.Serializable;

import javax.swing.DefaultComboBoxModel;
import javax.swing.JComboBox;

import org.jdesktop.swingx.renderer.DefaultListRenderer;
import org.jdesktop.swingx.renderer.StringValue;

public class ComboBoxEditor<T> extends Option<T>
{
    private JComboBox<T> comboBox;

    public ComboBoxEditor(ChoiceBinding<T> binding)
    {
        super(binding);
    }

    @Override
    protected void setValue(T value)
    {
        // The argument is not used here; refresh reselects whatever this.get() returns.
        this.refresh((FieldPath) null);
    }

    @Override
    protected T fetchValue()
    {
        return (T) super.getStoredValue();
    }

    @Override
    protected ChoiceBinding<T> getBinding()
    {
        return (ChoiceBinding<T>)super.getBinding();
    }

    @Override
    protected void refresh(FieldPath fieldPath)
    {
        T[] values = this.getBinding().getValues();
        JComboBox<T> comboBox = this.getComponent();

        comboBox.setModel(new DefaultComboBoxModel<>(values));

        // The item renderer is used only for 1 to 199 values whose first entry is a ClassItem; an
        // empty array or 200 values falls through to the text renderer.
        if (values.length > 0 && values.length < 200 && values[0] instanceof ClassItem)
        {
            ItemCellRenderer2<T> cellRenderer = new ItemCellRenderer2<>(this, true);
            comboBox.setRenderer(cellRenderer);
            comboBox.setSelectedItem(this.get());
            super.refresh(fieldPath);
            return;
        }

        // The intersection cast makes the lambda both a StringValue and Serializable, with each
        // item's text taken from the binding.
        DefaultListRenderer renderer = new DefaultListRenderer(((StringValue & Serializable)
                item -> this.getBinding().getText((T) item)
        ));
        comboBox.setRenderer(renderer);
        comboBox.setSelectedItem(this.get());
        super.refresh(fieldPath);
    }

    @Override
    public JComboBox<T> getComponent()
    {
        if (this.comboBox == null)
        {
            this.comboBox = new JComboBox<>();
            this.comboBox.setToolTipText(this.getToolTip());
            this.comboBox.addActionListener(event ->
            {
                // A change is reported only when the event comes from this box.
                if (event.getSource() == this.comboBox)
                    this.fireValueChanged();
            });

            // Any access other than ENABLED leaves the box disabled, and this is decided only when
            // the box is created.
            if (this.getAccess() != ItemState.ENABLED)
            {
                this.comboBox.setEnabled(false);
            }

            this.installComponent(this.comboBox);
        }

        return this.comboBox;
    }

    @Override
    public T getCurrentValue()
    {
        return (T) this.getComponent().getSelectedItem();
    }
}
