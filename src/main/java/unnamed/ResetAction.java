package unnamed;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

class ResetAction extends AbstractAction
{
	private static final long serialVersionUID=1L;
	final ToggleOwner owner; 
	private final MenuOwner2 item;

	/** The interval timer whose clock is reset (none for a connection's menu). */
	private final IntervalTimerFrame timer;

	ResetAction(ToggleOwner owner, String text, MenuOwner2 item)
	{
		super(text); 
		this.owner=owner; 
		this.item=item; 
		this.timer=null;
	}

	/** The reset button of an interval timer: it puts the timer's clock back to its reference time. */
	ResetAction(IntervalTimerFrame timer, String text)
	{
		super(text);
		this.owner=null;
		this.item=null;
		this.timer=timer;
	}

	@Override
	public void actionPerformed(ActionEvent e) {
		if (timer!=null) { timer.resetClock(); return; }
		((ConnectionRegistry)item).reset(); }
}
