package unnamed;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.GraphicsEnvironment;
import java.awt.Rectangle;
import java.awt.event.ActionListener;
import java.util.ArrayList;
import java.util.List;

import javax.swing.BoxLayout;
import javax.swing.JPanel;
import javax.swing.JWindow;
import javax.swing.SwingUtilities;

/**
 * The notification area of the application ({@link AppContext#getWidgetFactory()}): the entries of the
 * running jobs and the notices, one below the other in a small window at the bottom right of the screen,
 * which shows while it holds an entry. Without a screen the entries only log their messages.
 */
public class WidgetPanel extends WidgetFactory {

	private final List<EntryView> views = new ArrayList<>();
	private final JPanel panel = new JPanel();
	private JWindow window;

	public WidgetPanel() {
		panel.setLayout(new BoxLayout(panel, BoxLayout.Y_AXIS));
	}

	/** Dismisses the entry. */
	@Override
	public ActionListener listenerFor(EntryView view) {
		return e -> detach(view);
	}

	/** Lays the area out again and shows it while it holds an entry. */
	@Override
	public void flush() {
		onScreen(() -> {
			panel.revalidate();
			panel.repaint();
			if (GraphicsEnvironment.isHeadless())
				return;
			if (panel.getComponentCount() == 0) {
				// an empty area lets go of its window, so that it keeps no program running
				if (window != null)
					window.dispose();
				return;
			}
			if (window == null) {
				window = new JWindow();
				window.getContentPane().add(panel, BorderLayout.CENTER);
				window.setAlwaysOnTop(true);
			}
			window.pack();
			Rectangle screen = GraphicsEnvironment.getLocalGraphicsEnvironment().getMaximumWindowBounds();
			window.setLocation(screen.x + screen.width - window.getWidth(), screen.y + screen.height - window.getHeight());
			window.setVisible(true);
		});
	}

	/** A job's entry: its title, then the percentage done (a number) or the action of its button. */
	@Override
	public EntryView createWith(Object... args) {
		WidgetEntry entry = new WidgetEntry(this, args.length > 0 ? String.valueOf(args[0]) : "");
		if (args.length > 1)
			entry.apply(args[1]);
		return attach(entry);
	}

	@Override
	public EntryView create(Object... args) {
		return createWith(args);
	}

	@Override
	public EntryView createChild(CommandHandler handler, Object... args) {
		return createWith(args);
	}

	/** Gives the entry a new title and, after it, the percentage done. */
	@Override
	public EntryView createWithArgs(EntryView view, Object... args) {
		if (args.length > 0)
			view.setTitle(String.valueOf(args[0]));
		if (args.length > 1 && view instanceof WidgetEntry)
			((WidgetEntry) view).apply(args[1]);
		flush();
		return view;
	}

	/** Shows the second entry in the place of the first. */
	@Override
	public EntryView combine(EntryView a, EntryView b) {
		detach(a);
		return attach(b);
	}

	@Override
	public EntryView attach(EntryView view) {
		if (!views.contains(view)) {
			views.add(view);
			Component component = componentOf(view);
			if (component != null)
				onScreen(() -> panel.add(component));
		}
		flush();
		return view;
	}

	@Override
	public void detach(EntryView view) {
		if (views.remove(view)) {
			Component component = componentOf(view);
			if (component != null)
				onScreen(() -> panel.remove(component));
		}
		flush();
	}

	@Override
	public void remove(EntryView view) {
		detach(view);
	}

	@Override
	public Dimension preferredSize() {
		return panel.getPreferredSize();
	}

	@Override
	public void setEnabled(EntryView view, boolean set) {
		Component component = componentOf(view);
		if (component != null)
			onScreen(() -> component.setEnabled(set));
	}

	private static Component componentOf(EntryView view) {
		if (view instanceof Component)
			return (Component) view;
		return view instanceof Messages2 ? ((Messages2) view).createView(ViewKey.LIST) : null;
	}

	/** Runs the change of the area on the event thread. */
	static void onScreen(Runnable change) {
		if (SwingUtilities.isEventDispatchThread())
			change.run();
		else
			SwingUtilities.invokeLater(change);
	}
}
