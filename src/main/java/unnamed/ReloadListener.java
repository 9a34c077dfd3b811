/*
 * Any action makes the owning CopyFrame recompute its space information; the event's source and
 * details are unused.
 */
package unnamed;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class ReloadListener implements ActionListener
{
	final CopyFrame owner;

	ReloadListener(CopyFrame owner)
	{
		this.owner = owner;
	}

	public void actionPerformed(ActionEvent e)
	{
		owner.updateSpaceInfo();
	}
}
