/*
 * Panel holding an ItemEditPanel reference that, when enabled or disabled, passes the same state
 * on to each of its direct child components.
 */
package unnamed;

import java.awt.Component;

import javax.swing.JPanel;

class ContainerEnablePanel extends JPanel
{
    final ItemEditPanel host;
    
    ContainerEnablePanel(ItemEditPanel host)
    {
        super();
        this.host = host;
    }
    
    @Override
    public void setEnabled(boolean enabled)
    {
        int[] pr = TrackEditor.getEditorState();
        super.setEnabled(enabled);
        
        Component[] components = getComponents();
        int i = 0;
        // without a state the first component is enabled before the loop
        if (pr == null && components.length > 0)
            components[i++].setEnabled(enabled);
        // Starts at 1 if the first child was already set above, so each child is set exactly once.
        for (; i < components.length; i++)
            components[i].setEnabled(enabled);
    }
}
