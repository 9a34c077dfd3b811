package unnamed;

import java.awt.Component;
import java.awt.FontMetrics;
import java.awt.Graphics;

import javax.swing.Icon;

import bibliothek.gui.Dockable;
import bibliothek.gui.dock.action.DefaultDockActionSource;
import bibliothek.gui.dock.action.DockActionSource;
import bibliothek.gui.dock.action.LocationHint;
import bibliothek.gui.dock.action.actions.SimpleButtonAction;

/**
 * Gives the dockable of the page view its buttons: the previous page, the next page, and saving
 * the project's file.
 */
public class ActionGuard implements bibliothek.gui.dock.action.ActionGuard {

	private final Dockable dockable;
	private final DefaultDockActionSource source;

	public ActionGuard(Dockable dockable, PageProject project) {
		this.dockable = dockable;
		this.source = new DefaultDockActionSource(new LocationHint(LocationHint.ACTION_GUARD, LocationHint.RIGHT));
		source.add(button("<", "Previous page", () -> turn(project, -1)));
		source.add(button(">", "Next page", () -> turn(project, 1)));
		source.add(button("Save", "Save the pages' markers to the project's file", () -> project.save(project.filePath)));
	}

	static SimpleButtonAction button(String text, String tooltip, Runnable action) {
		SimpleButtonAction button = new SimpleButtonAction();
		button.setText(text);
		button.setIcon(new TextIcon(text));
		button.setTooltip(tooltip);
		button.addActionListener(e -> action.run());
		return button;
	}

	/** Shows the page that is the given number of places after the current one, if there is one. */
	private static void turn(PageProject project, int places) {
		int index = project.pages.indexOf(project.currentPage) + places;
		if (index >= 0 && index < project.pages.size()) {
			project.displayPage(project.pages.get(index), true);
		}
	}

	@Override
	public boolean react(Dockable dockable) {
		return dockable == this.dockable;
	}

	@Override
	public DockActionSource getSource(Dockable dockable) {
		return source;
	}

	/** An icon that shows a short text, for the buttons in the dockable's title. */
	private static class TextIcon implements Icon {

		private static final int HEIGHT = 14;

		private final String text;

		TextIcon(String text) {
			this.text = text;
		}

		@Override
		public void paintIcon(Component c, Graphics g, int x, int y) {
			FontMetrics metrics = g.getFontMetrics(c.getFont());
			g.setFont(c.getFont());
			g.setColor(c.getForeground());
			g.drawString(text, x, y + (HEIGHT + metrics.getAscent() - metrics.getDescent()) / 2);
		}

		@Override
		public int getIconWidth() {
			return 7 * text.length() + 2;
		}

		@Override
		public int getIconHeight() {
			return HEIGHT;
		}
	}
}
