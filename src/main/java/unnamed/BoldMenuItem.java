/*
 * Menu entry whose Swing component is drawn in a bold font. Each constructor funnels into the Icon
 * form, loading a path at size 16 or passing a null icon.
 */
package unnamed;

import support.NotNull;

import java.awt.Font;

import javax.swing.Icon;
import javax.swing.JMenuItem;

public class BoldMenuItem
		extends BaseMenuItem
{
	public BoldMenuItem(@NotNull Messages format)
	{
		this(format, (Icon) null);
	}

	public BoldMenuItem(@NotNull Messages format, String iconPath)
	{
		this(format, IconLoader.load("", iconPath, 16));
	}

	public BoldMenuItem(@NotNull Messages format, Icon icon)
	{
		super(format, icon);
	}

	/**
	 * Builds the standard item, swaps in a bold copy of its font and keeps the result in the
	 * inherited menuItem field.
	 */
	@Override
	public JMenuItem createMenuItem()
	{
		JMenuItem res = SwingMenuItems.toMenuItem(this);
		res.setFont(res.getFont().deriveFont(Font.BOLD));
		this.menuItem = res;
		return res;
	}
}
