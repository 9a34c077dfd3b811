/*
 * Enables or disables the owner's transform panel through ComponentUtil, following the mirror
 * checkbox's current selection state.
 */
package unnamed;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class FlagListener implements ActionListener
{
	final CopyFrame owner;

	FlagListener(CopyFrame owner)
	{
		this.owner = owner;
	}

	public void actionPerformed(ActionEvent e)
	{
		ComponentUtil.setEnabled(owner.transformPanel, owner.mirrorCheck.isSelected());
	}
}
