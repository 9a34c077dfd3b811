/*
 * Swing action that, when fired, hands the entry it was built with to the owner's moveDown method,
 * which does the reordering.
 */
package unnamed;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

class MoveDownAction extends AbstractAction
{
	private static final long serialVersionUID=1L;
	final MoveOwner owner; 
	private final ActionHost entry;

	MoveDownAction(MoveOwner owner, String text, ActionHost entry)
	{
		super(text); 
		this.owner=owner; 
		this.entry=entry;
	}

	@Override
	public void actionPerformed(ActionEvent e) { owner.moveDown(entry); }
}
