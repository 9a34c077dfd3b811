/*
 * Base for menu entries that are disabled, not bold and run SwingMenuItems.NO_OP by default.
 * Subclasses override these three methods or createMenuItem; the constructors set the text and an
 * icon, loading a path at size 16.
 */
package unnamed;

import support.Nullable;

import javax.swing.Icon;

abstract class BaseMenuItem
		extends AbstractMenuItem
{
	/**
	 * Leaves text and icon unset; separators and wrapped items use this form.
	 */
	BaseMenuItem()
	{

	}

	public BaseMenuItem(@Nullable Messages format, String iconPath)
	{
		this.setText(format);
		this.setIcon(IconLoader.load("", iconPath, 16));
	}

	public BaseMenuItem(@Nullable Messages format, Icon icon)
	{
		this.setText(format);
		this.setIcon(icon);
	}

	@Override
	public boolean isEnabled()
	{
		return false;
	}

	@Override
	public boolean isBold()
	{
		return false;
	}

	@Override
	public Runnable getAction()
	{
		return SwingMenuItems.NO_OP;
	}
}
