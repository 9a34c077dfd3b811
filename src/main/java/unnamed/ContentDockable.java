package unnamed;

import java.awt.BorderLayout;
import java.awt.Component;

import javax.swing.Icon;

import bibliothek.gui.dock.DefaultDockable;
import bibliothek.util.Path;

/**
 * A dockable that shows one component, such as the image of the current page; its title is the
 * last part of its id until it is set. When the page it shows is marked, its title says so.
 */
public class ContentDockable extends DefaultDockable implements ItemListener2 {

	/** Added to the title of a marked page. */
	static final String MARKED = " (marked)";

	/**
	 * @param id the dockable's id
	 * @param icon its icon, or null
	 */
	public ContentDockable(Path id, Icon icon) {
		super(id.getLastSegment());
		setTitleIcon(icon);
		getContentPane().setLayout(new BorderLayout());
	}

	/** Shows the component, in place of the one shown. */
	public void setContent(Component content) {
		getContentPane().removeAll();
		getContentPane().add(content, BorderLayout.CENTER);
		getContentPane().revalidate();
	}

	/** Same as {@link #setContent(Component)}. */
	public void setComponent(Component content) {
		setContent(content);
	}

	@Override
	public void itemChanged(ItemEvent2 event) {
		String title = getTitleText();
		if (event.getItem() != null && event.getItem().getPage().marked && title != null && !title.endsWith(MARKED)) {
			setTitleText(title + MARKED);
		}
	}
}
