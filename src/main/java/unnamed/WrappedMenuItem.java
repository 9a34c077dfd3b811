/*
 * Adapts a ready-made JMenuItem; createMenuItem returns that same instance on every call.
 */
package unnamed;

import javax.swing.JComponent;
import javax.swing.JMenuItem;

class WrappedMenuItem
		extends BaseMenuItem
{
	private final JMenuItem menuItem2;

	WrappedMenuItem(JMenuItem item)
	{
		menuItem2 = item;
	}

	@Override
	public JComponent createMenuItem()
	{
		return this.menuItem2;
	}
}
