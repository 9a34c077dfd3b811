/*
 * Swing action that toggles the menu item it was built with by casting it to a connection
 * registry.
 */
package unnamed;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

class ToggleAction extends AbstractAction
{
	private static final long serialVersionUID=1L;
	final ToggleOwner owner; 
	private final MenuOwner2 item;

	ToggleAction(ToggleOwner owner, String text, MenuOwner2 item)
	{
		super(text); 
		this.owner=owner; 
		this.item=item;
	}

	/**
	 * The cast throws ClassCastException for any other item type.
	 */
	@Override
	public void actionPerformed(ActionEvent e) { ((ConnectionRegistry)item).toggle(); }
}
