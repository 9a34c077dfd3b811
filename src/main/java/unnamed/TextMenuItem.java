/*
 * Menu entry with text, optional icon and a runnable, plus a row size kept in the field width.
 * Every constructor funnels into the Messages, bold, Icon, Runnable form that calls
 * ActionMenuItem. The deprecated String forms first wrap the format and args in a Messages, and
 * path forms load the icon through IconLoader. getHeight and setHeight read and write width, which
 * starts at 20.
 */
package unnamed;

import support.Nullable;

import javax.swing.Icon;
import javax.swing.JMenuItem;

public class TextMenuItem
		extends ActionMenuItem
{
	@Deprecated
	protected TextMenuItem(String format, boolean bold, Icon icon, Runnable runnable, Object... args)
	{
		// The raw format and its arguments are bundled into one Messages before reaching the
		// superclass.
		super(new Messages(format, args), bold, icon, runnable);
	}

	@Deprecated
	public TextMenuItem(String format, String iconPath, Runnable runnable)
	{
		this(format, false, iconPath, runnable);
	}

	@Deprecated
	public TextMenuItem(String format, boolean bold, String iconPath, Runnable runnable)
	{
		this(format, bold, IconLoader.load("", iconPath, 16), runnable);
	}

	@Deprecated
	public TextMenuItem(String format, Runnable runnable)
	{
		// No icon and an empty argument array, so the format is used with nothing to fill in.
		this(format, false, null, runnable, new Object[0]);
	}

	public TextMenuItem(Messages format, Runnable runnable)
	{
		this(format, false, (Icon) null, runnable);
	}

	public TextMenuItem(Messages format, String iconPath)
	{
		this(format, false, iconPath, null);
	}

	public TextMenuItem(Messages format, @Nullable String iconPath, Runnable runnable)
	{
		this(format, false, iconPath, runnable);
	}

	public TextMenuItem(Messages format, boolean bold, @Nullable String iconPath, Runnable runnable)
	{
		this(format, bold, IconLoader.load("", iconPath, 16), runnable);
	}

	/**
	 * The icon is 4 pixels smaller than the row: i = 24 loads a size 20 icon and sets the height
	 * to 24.
	 */
	public TextMenuItem(Messages format, boolean bold, String iconPath, Runnable runnable, int i)
	{
		this(format, bold, IconLoader.load("", iconPath, i - 4), runnable);
		// Runs after the field initializer, so it replaces the default of 20.
		this.width = i;
	}

	public TextMenuItem(Messages format, boolean bold, Icon icon, Runnable runnable)
	{
		super(format, bold, icon, runnable);
	}

	private int width = 20;

	@Override
	public void setHeight(int i)
	{
		this.width = i;
	}

	@Override
	public int getHeight()
	{
		return this.width;
	}

	/**
	 * Adapts an existing Swing item so it can be placed in this menu model.
	 */
	public static MenuItem wrap(JMenuItem menuItem)
	{
		return new WrappedMenuItem(menuItem);
	}
}
