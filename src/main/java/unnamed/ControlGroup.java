/*
 * Plain holder grouping a combo box, check box, button and Choice2 target; the empty constructor
 * leaves all four unset.
 */
package unnamed;

import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;

public class ControlGroup {
    public JComboBox comboBox;
    public JCheckBox checkBox;
    public Choice2 target;
    public JButton button;

    public ControlGroup() {
    }
}
