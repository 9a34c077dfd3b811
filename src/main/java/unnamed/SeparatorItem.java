/*
 * Menu entry drawn as a popup-menu separator, optionally carrying a badge.
 */
package unnamed;

import support.Nullable;

import javax.swing.JComponent;
import javax.swing.JPopupMenu;

public class SeparatorItem
		extends BaseMenuItem
{
	public SeparatorItem()
	{

	}

	public SeparatorItem(@Nullable MenuOwner2 badge)
	{
		this.setBadge(badge);
	}

	@Override
	public JComponent createMenuItem()
	{
		// A new separator is built on each call, so the item can be placed in several menus.
		return new JPopupMenu.Separator();
	}

	public void addLabel(String label, Object... args)
	{
	}
}
