/*
 * Keeps the owner's mirror and transform checkboxes consistent with its copy-data checkbox, then
 * has the owner recompute its space figures.
 */
package unnamed;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class CheckboxToggleListener implements ActionListener
{
	final CopyFrame owner;

	CheckboxToggleListener(CopyFrame owner)
	{
		this.owner = owner;
	}

	public void actionPerformed(ActionEvent e)
	{
		String[] options = Config3.loadOptions();


		if (!owner.copyDataCheck.isSelected())
		{
			owner.mirrorCheck.setSelected(true);
			owner.transformCheck.setSelected(true);
			// Transform ends up locked only when Config3.loadOptions returned null.
			owner.transformCheck.setEnabled(false);

			if (options != null)
			{
				owner.transformCheck.setEnabled(true);
			}

		}
		else
		{
			owner.transformCheck.setEnabled(true);
		}
		
		owner.updateSpaceInfo();
	}
}
