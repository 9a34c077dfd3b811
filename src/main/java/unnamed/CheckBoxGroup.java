/*
 * Plain holder of a label, two check boxes and three text fields, all public and all unset at
 * creation.
 */
package unnamed;

import javax.swing.JCheckBox;
import javax.swing.JTextField;

public class CheckBoxGroup {
    public String label = "";
    public JCheckBox primaryBox = null;
    public JCheckBox secondaryBox = null;
    public JTextField firstField = null;
    public JTextField secondField = null;
    public JTextField thirdField = null;

    /**
     * Needs primaryBox assigned first, since it starts null.
     */
    void setPrimarySelected(boolean selected) {
        this.primaryBox.setSelected(selected);
    }
}
