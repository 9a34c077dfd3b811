/*
 * A toggle button model that only adds a reference to its Mode.
 */
package unnamed;

import javax.swing.JToggleButton;

class ToggleModel extends JToggleButton.ToggleButtonModel {

	final Mode owner;

	public ToggleModel(Mode owner) {
		super();
		this.owner = owner;
	}

}
