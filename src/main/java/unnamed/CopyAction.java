/*
 * Swing action that passes the file of the audio node it was built with to the file copy helper.
 */
package unnamed;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

class CopyAction extends AbstractAction
{
	final ActionOwner owner; 
	private final AudioFile node;

	CopyAction(ActionOwner owner, String text, AudioFile node)
	{
		super(text); 
		this.owner=owner; 
		this.node=node;
	}

	@Override
	public void actionPerformed(ActionEvent e) { FileCleaner.copy(node.getFile()); }
}
