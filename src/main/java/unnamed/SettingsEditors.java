package unnamed;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;

import javax.swing.JCheckBox;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JSpinner;
import javax.swing.SpinnerNumberModel;

import net.miginfocom.swing.MigLayout;

/**
 * Makes editors for settings classes whose shared values are public static fields (such as
 * {@link FitSettings}): a row for each number or yes/no field, which writes the field as it is
 * changed.
 */
public final class SettingsEditors {

	private SettingsEditors() {
	}

	/**
	 * An editor of the shared values of the settings' class.
	 *
	 * @param settings the settings
	 * @return the editor, or null when the class has no value it can edit
	 */
	public static JComponent createEditor(Object settings) {
		JPanel panel = new JPanel(new MigLayout("wrap 2", "[][grow,fill]"));
		int rows = 0;
		for (Field field : settings.getClass().getFields()) {
			int modifiers = field.getModifiers();
			// Only static, non-final fields get a row: each editor reads and writes with a null
			// target, which works for static fields alone. getFields also lists inherited public
			// fields.
			if (!Modifier.isStatic(modifiers) || Modifier.isFinal(modifiers))
				continue;
			JComponent editor = editorOf(field);
			if (editor != null) {
				panel.add(new JLabel(field.getName()));
				panel.add(editor);
				rows++;
			}
		}
		// A class with no editable field gives null, not an empty panel.
		return rows == 0 ? null : panel;
	}

	private static JComponent editorOf(Field field) {
		try {
			Class<?> type = field.getType();
			if (type == boolean.class) {
				JCheckBox box = new JCheckBox("", field.getBoolean(null));
				box.addActionListener(e -> write(field, box.isSelected()));
				return box;
			}
			if (type == int.class) {
				// The minimum is 0, or the current value when that is negative, so the start value
				// always lies inside the model's range.
				JSpinner spinner = new JSpinner(new SpinnerNumberModel(field.getInt(null), Math.min(field.getInt(null), 0), Integer.MAX_VALUE, 1));
				spinner.addChangeListener(e -> write(field, ((Number) spinner.getValue()).intValue()));
				return spinner;
			}
			if (type == float.class || type == double.class) {
				double value = ((Number) field.get(null)).doubleValue();
				// The step is one decimal place below the value's leading digit: 2.5 gives 0.1,
				// 350 gives 10, and 0 gives 0.01.
				double step = value == 0 ? 0.01 : Math.pow(10, Math.floor(Math.log10(Math.abs(value))) - 1);
				JSpinner spinner = new JSpinner(new SpinnerNumberModel(value, -Double.MAX_VALUE, Double.MAX_VALUE, step));
				spinner.addChangeListener(e -> {
					double changed = ((Number) spinner.getValue()).doubleValue();
					// A float field needs a boxed Float, because Field.set will not narrow a
					// Double into a float.
					write(field, type == float.class ? (Object) (float) changed : (Object) changed);
				});
				return spinner;
			}
		} catch (IllegalAccessException e) {
			Log.logger.debug("Cannot read " + field.getName() + ": " + e.getMessage());
		}
		return null;
	}

	private static void write(Field field, Object value) {
		try {
			field.set(null, value);
		} catch (IllegalAccessException e) {
			Log.logger.debug("Cannot write " + field.getName() + ": " + e.getMessage());
		}
	}
}
