/*
 * Swing action that runs only while the owner frame has a controller. It sets the controller's
 * start and end dates to the one date from a picker dialog, then deselects the resume and pause
 * buttons.
 */
package unnamed;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

class ClearDateAction extends AbstractAction
{
	final IntervalTimerFrame owner;

	ClearDateAction(IntervalTimerFrame owner, String text)
	{
		super(text); 
		this.owner=owner; 
	}

	@Override
	public void actionPerformed(ActionEvent e)
	{
		if (owner.controller!=null)
		{
			DateTimePickerDialog dlg=new DateTimePickerDialog(2, owner.controller.getCalendar().getTime());
			owner.controller.setStartDate(dlg.getDate());
			owner.controller.setEndDate(dlg.getDate());
			owner.resumeButton.setSelected(false);

			owner.pauseButton.setSelected(false);
		}
	}
}
