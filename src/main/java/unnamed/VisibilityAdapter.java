package unnamed;

import java.awt.event.ComponentAdapter;
import java.awt.event.ComponentEvent;

/**
 * Reloads the target dialog's options each time the listened component is shown. Hiding it does
 * nothing.
 */
class VisibilityAdapter extends ComponentAdapter {
	final SettingsDialog target;
	
	VisibilityAdapter(SettingsDialog def){
		this.target = def;
	}
	
	@Override
	public void componentShown(ComponentEvent e) {
		target.loadOptions();
    }
	
	@Override
	public void componentHidden(ComponentEvent e) {
	}
}
