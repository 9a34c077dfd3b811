/*
 * Asks the owning CopyFrame to recompute its space information on any action; the event is
 * ignored.
 */
package unnamed;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class RefreshListener implements ActionListener
{
	final CopyFrame owner;

	RefreshListener(CopyFrame owner)
	{
		this.owner = owner;
	}

	public void actionPerformed(ActionEvent e)
	{
		owner.updateSpaceInfo();
		
	}
}
