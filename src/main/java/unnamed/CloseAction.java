/*
 * Swing action that asks the shared application context singleton to close when fired.
 */
package unnamed;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

class CloseAction extends AbstractAction
{
	final ActionOwner owner; 
	
	CloseAction(ActionOwner owner, String text)
	{
		super(text); 
		this.owner=owner; 
	}

	@Override
	public void actionPerformed(ActionEvent e)
	{
		AppContext4.getInstance().close();
	}
}
