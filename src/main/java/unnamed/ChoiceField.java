package unnamed;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JSpinner;
import javax.swing.SpinnerNumberModel;
import javax.swing.event.EventListenerList;

import net.miginfocom.swing.MigLayout;

/**
 * A labelled field that holds a whole number: either a spinner between a least and a greatest
 * value, or a combo box whose value is the index of the chosen name. Its listeners hear of each
 * change of the value, with the field as the source of the event.
 */
public class ChoiceField extends JPanel {

	private static final long serialVersionUID = 1L;

	private final JLabel label;
	private final JSpinner spinner;
	private final SpinnerNumberModel spinnerModel;
	private final JComboBox<String> comboBox;
	private final EventListenerList valueListeners = new EventListenerList();

	/**
	 * A spinner field.
	 *
	 * @param text the label
	 * @param minimum the least value
	 * @param maximum the greatest value
	 * @param value the value shown first (brought into the range)
	 */
	public ChoiceField(String text, int minimum, int maximum, int value) {
		label = new JLabel(text);
		spinnerModel = new SpinnerNumberModel(Math.max(minimum, Math.min(maximum, value)), minimum, maximum, 1);
		spinner = new JSpinner(spinnerModel);
		comboBox = null;
		spinner.addChangeListener(e -> fireValueChanged());
		build(spinner);
	}

	/**
	 * A combo box field.
	 *
	 * @param text the label
	 * @param names the names to choose from
	 * @param selection the index of the name chosen first
	 */
	public ChoiceField(String text, String[] names, int selection) {
		label = new JLabel(text);
		spinner = null;
		spinnerModel = null;
		comboBox = new JComboBox<>(names);
		if (selection >= 0 && selection < names.length) {
			comboBox.setSelectedIndex(selection);
		}
		comboBox.addActionListener(e -> fireValueChanged());
		build(comboBox);
	}

	private void build(JComponent field) {
		setLayout(new MigLayout("insets 0", "[][grow,fill]", "[]"));
		add(label);
		add(field);
	}

	/**
	 * @return the number in the spinner, or the index of the chosen name (-1 when none is chosen)
	 */
	public Integer getValue() {
		if (spinner != null) {
			return ((Number) spinnerModel.getNumber()).intValue();
		}
		return comboBox.getSelectedIndex();
	}

	/**
	 * Shows the value: the number in the spinner (brought into its range), or the name at that index.
	 *
	 * @param value the value
	 */
	public void setValue(int value) {
		if (spinner != null) {
			int minimum = ((Number) spinnerModel.getMinimum()).intValue();
			int maximum = ((Number) spinnerModel.getMaximum()).intValue();
			spinnerModel.setValue(Math.max(minimum, Math.min(maximum, value)));
		} else if (value >= 0 && value < comboBox.getItemCount()) {
			comboBox.setSelectedIndex(value);
		}
	}

	/** Same as {@link #setValue(int)}. */
	public void setSelection(int value) {
		setValue(value);
	}

	/**
	 * Sets the greatest value of the spinner, lowering the value shown when it is above it.
	 *
	 * @param maximum the greatest value
	 */
	public void setMaximum(int maximum) {
		if (spinner == null) {
			return;
		}
		spinnerModel.setMaximum(maximum);
		if (getValue() > maximum) {
			spinnerModel.setValue(maximum);
		}
	}

	/**
	 * @param listener told of each change of the value
	 */
	public void addValueListener(ActionListener listener) {
		valueListeners.add(ActionListener.class, listener);
	}

	/** Same as {@link #addValueListener(ActionListener)}. */
	public void addActionListener(ActionListener listener) {
		addValueListener(listener);
	}

	@Override
	public void setEnabled(boolean enabled) {
		super.setEnabled(enabled);
		label.setEnabled(enabled);
		if (spinner != null) {
			spinner.setEnabled(enabled);
		} else {
			comboBox.setEnabled(enabled);
		}
	}

	private void fireValueChanged() {
		ActionEvent event = new ActionEvent(this, ActionEvent.ACTION_PERFORMED, String.valueOf(getValue()));
		for (ActionListener listener : valueListeners.getListeners(ActionListener.class)) {
			listener.actionPerformed(event);
		}
	}
}
