/*
 * Swing action that applies the menu item it was built with when fired.
 */
package unnamed;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

class ApplyAction extends AbstractAction
{
	final ActionOwner owner; 
	private final MenuOwner2 item;

	ApplyAction(ActionOwner owner, String text, MenuOwner2 item)
	{
		super(text); 
		this.owner=owner; 
		this.item=item; 
	}

	@Override
	public void actionPerformed(ActionEvent e) { ((LinkOwner)item).apply(); }
}
