/*
 * A tree table that holds a reference to its owning dialog and shows a wait cursor whenever it is
 * disabled.
 */
package unnamed;

import java.awt.Cursor;

import org.jdesktop.swingx.JXTreeTable;
import org.jdesktop.swingx.treetable.TreeTableModel;

class EnabledTreeTable extends JXTreeTable
{
	final TreeDialog owner;


	EnabledTreeTable(final TreeDialog owner, final TreeTableModel model)
	{
		super(model);
		this.owner = owner;
	}

	@Override
	public void setEnabled(final boolean enabled)
	{
		super.setEnabled(enabled);
		setCursor(new Cursor(enabled ? Cursor.DEFAULT_CURSOR : Cursor.WAIT_CURSOR));
	}
}
