/*
 * Swing action that executes the entry it was built with each time it is fired.
 */
package unnamed;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

class RunAction extends AbstractAction
{
	final RunOwner owner; 
	private final Entry entry;

	RunAction(RunOwner owner, String text, Entry entry)
	{
		super(text); 
		this.owner=owner; 
		this.entry=entry;
	}

	@Override
	public void actionPerformed(ActionEvent e) { entry.execute(); }
}
