/*
 * Panel holding a TrackEditor reference whose setEnabled applies the new state to itself and then
 * to its direct child components.
 */
package unnamed;

import java.awt.Component;

import javax.swing.JPanel;

class HostEnablePanel extends JPanel
{
    final TrackEditor host;
    
    HostEnablePanel(TrackEditor host)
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
        // without a state the first component is enabled without a bounds check
        if (pr == null)
            components[i++].setEnabled(enabled);
        // Resumes at index 1 when the first child was set above, otherwise starts at 0.
        for (; i < components.length; i++)
            components[i].setEnabled(enabled);
    }
}
