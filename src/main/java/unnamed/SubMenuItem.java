/*
 * Menu entry that opens a nested JMenu built from a list of child items. createMenuItem copies
 * text, icon and enabled state into a fresh JMenu, adds each non-null child's own component and
 * attaches this item's mouse listener. getAction lets a click on the submenu entry run the action
 * of its first child that is both bold and enabled. Outside strict mode for building, and in debug
 * mode for getAction, the first next call is made without hasNext, so an empty child list makes it
 * throw NoSuchElementException.
 */
package unnamed;

import java.awt.Font;
import java.awt.event.MouseListener;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;
import java.util.List;

import javax.swing.Icon;
import javax.swing.JMenu;

public class SubMenuItem
		extends TextMenuItem
{
	private final List<MenuItem> children;

	public SubMenuItem(Messages format)
	{
		this(format, (Icon) null);
	}

	public SubMenuItem(Messages format, String iconPath)
	{
		this(format, IconLoader.load("", iconPath, 16));
	}

	public SubMenuItem(Messages format, Icon icon)
	{
		// Not bold and has no runnable; getAction below supplies the behaviour.
		super(format, false, icon, null);
		this.children = new ArrayList<>();
	}

	public SubMenuItem addChildren(MenuItem... menuItems)
	{
		return this.addChildren(Arrays.asList(menuItems));
	}

	public boolean isEmpty()
	{
		return this.children.isEmpty();
	}

	public SubMenuItem addChildren(List<MenuItem> children)
	{
		this.children.addAll(children);
		return this;
	}

	@Override
	public JMenu createMenuItem()
	{
		JMenu menu = new JMenu(getText());
		boolean strict = ContextMenu.isStrictMode();
		menu.setIcon(this.getIcon());
		menu.setEnabled(this.isEnabled());

		Iterator<MenuItem> iterator = this.children.iterator();
		// unless strict, the first child is taken without checking hasNext
		boolean checkNext = strict;
		// Once checkNext is true, the loop stops when the iterator runs out.
		while (!checkNext || iterator.hasNext())
		{
			MenuItem anAdd = iterator.next();
			if (anAdd != null)
			{
				menu.add(anAdd.createMenuItem());
			}
			checkNext = true;
		}

		menu.addMouseListener(this.mouseListener);
		if (this.isBold())
		{
			menu.setFont(menu.getFont().deriveFont(Font.BOLD));
		}

		return menu;
	}

	/**
	 * One listener per item, attached to every JMenu this item builds.
	 */
	private final MouseListener mouseListener = new SubMenuMouseListener(this);

	/**
	 * Example: with children plain, bold-disabled and bold-enabled, only the third matches, so its
	 * action is returned.
	 */
	@Override
	public Runnable getAction()
	{
		boolean debug = ContextMenu.isDebugMode();

		if (this.isEnabled())
		{
			Iterator<MenuItem> iterator = this.children.iterator();
			// in debug mode the first child is taken without checking hasNext
			boolean checkNext = !debug;
			while (!checkNext || iterator.hasNext())
			{
				MenuItem mi = iterator.next();
				if (mi.isBold() && mi.isEnabled())
				{
					return mi.getAction();
				}
				checkNext = true;
			}
		}
		return SwingMenuItems.NO_OP;
	}
}
