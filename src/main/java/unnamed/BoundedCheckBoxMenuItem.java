/*
 * A check-box menu item whose preferred size is clamped, width and height separately, into the
 * range set by its own minimum and maximum sizes.
 */
package unnamed;

import java.awt.Dimension;

import javax.swing.Icon;
import javax.swing.JCheckBoxMenuItem;

public class BoundedCheckBoxMenuItem extends JCheckBoxMenuItem
{

	private static final long serialVersionUID = 1L;

	public BoundedCheckBoxMenuItem(String text, Icon icon)
	{
		super(text, icon);
	}

	/**
	 * Keeps the preferred size between the minimum and maximum sizes.
	 */
	@Override
	public Dimension getPreferredSize()
	{
		final Dimension size = super.getPreferredSize();
		Dimension minSize = this.getMinimumSize();
		Dimension maxSize = this.getMaximumSize();
		// Each axis is clamped: a preferred width of 50, with minimum 80 and maximum 200, becomes
		// 80.
		size.width = Math.min(Math.max(size.width, minSize.width), maxSize.width);
		size.height = Math.min(Math.max(size.height, minSize.height), maxSize.height);
		return size;
	}
}
