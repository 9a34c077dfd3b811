/*
 * Swing action that asks the shared application context singleton to save when fired.
 */
package unnamed;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

class SaveAction extends AbstractAction
{
	final SaveOwner owner; 
	
	SaveAction(SaveOwner owner, String text)
	{
		super(text); 
		this.owner=owner; 
	}

	@Override
	public void actionPerformed(ActionEvent e)
	{
		AppContext4.getInstance().save();
	}
}
