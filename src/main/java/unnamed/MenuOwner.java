package unnamed;

import java.awt.Component;
import java.awt.Window;

import javax.swing.JComponent;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JMenuItem;
import javax.swing.MenuElement;
import javax.swing.SwingUtilities;

/**
 * The status line of the main panel: shows the program's messages, each also for a moment in a small
 * popup under the line, and runs the commands of the main window's menus by name.
 */
public class MenuOwner {

	private static MenuOwner instance;

	/** the menu that is open, see {@link ContextPopupMenu} */
	ContextPopupMenu activeMenu;

	/** the popup that shows the last message, or {@code null} */
	ContextPopupMenu popup;

	private final JLabel view = new JLabel(" ");

	private JComponent panel;

	private AppContext3 context;

	/** the progress windows of the jobs that run, see {@link #register(ProgressDialog3)} */
	private final java.util.List<ProgressDialog3> progresses = new java.util.ArrayList<>();

	private MenuOwner() {
		view.addMouseListener(new PressHideListener(this));
	}

	/**
	 * @return the status line of the program
	 */
	public static synchronized MenuOwner getInstance() {
		if (instance == null) {
			instance = new MenuOwner();
		}
		return instance;
	}

	/** Same as {@link #getInstance()}. */
	public static MenuOwner instance() {
		return getInstance();
	}

	/**
	 * @param mainPanel the panel that shows the status line (the program's main panel)
	 */
	public void attach(JComponent mainPanel) {
		this.panel = mainPanel;
	}

	/**
	 * @param appContext the context of the panel
	 */
	public void setContext(AppContext3 appContext) {
		this.context = appContext;
	}

	/**
	 * @return the status line
	 */
	public JComponent getView() {
		return view;
	}

	/**
	 * @param key the key of a message
	 * @return the message's text
	 */
	public String buildMessage(String key) {
		return Messages.get(key);
	}

	/**
	 * Shows a message in the status line and in a popup under it, until the next message or a click.
	 * 
	 * @param message the message
	 */
	public void show(String message) {
		view.setText(message);
		view.setToolTipText(message);
		hidePopup();
		if (view.isShowing()) {
			ContextPopupMenu menu = new ContextPopupMenu(this);
			JMenuItem line = new JMenuItem(message);
			line.addActionListener(e -> hidePopup());
			menu.add(line);
			popup = menu;
			activeMenu = menu;
			menu.show(view, 0, view.getHeight());
		}
	}

	/**
	 * Closes the popup of the last message.
	 */
	public void hidePopup() {
		if (popup != null) {
			ContextPopupMenu menu = popup;
			popup = null;
			menu.setVisible(false);
		}
	}

	/**
	 * @param name the action command or text of a command of the main window's menus
	 * @return the menu item of the command, or {@code null}
	 */
	public JMenuItem lookup(String name) {
		Component root = panel != null ? panel : view;
		Window window = SwingUtilities.getWindowAncestor(root);
		if (!(window instanceof JFrame) || ((JFrame) window).getJMenuBar() == null) {
			return null;
		}
		return find(((JFrame) window).getJMenuBar(), name);
	}

	private static JMenuItem find(MenuElement element, String name) {
		for (MenuElement child : element.getSubElements()) {
			if (child instanceof JMenuItem && !(child instanceof JMenu)) {
				JMenuItem item = (JMenuItem) child;
				if (name.equals(item.getActionCommand()) || name.equals(item.getText())) {
					return item;
				}
			}
			JMenuItem found = find(child, name);
			if (found != null) {
				return found;
			}
		}
		return null;
	}

	/**
	 * Runs a command of the menus, as if the user chose it.
	 * 
	 * @param item the menu item (from {@link #lookup(String)}), or {@code null}
	 */
	public void activate(JMenuItem item) {
		if (item != null && item.isEnabled()) {
			item.doClick(0);
		}
	}

	/**
	 * Takes in the progress of a job that starts: the status line tells that it runs.
	 *
	 * @param progress the job's progress window
	 */
	public void register(ProgressDialog3 progress) {
		synchronized (progresses) {
			progresses.add(progress);
		}
		view.setText(progress.getTitle());
		view.setToolTipText(progress.getTitle());
	}

	/**
	 * Lets go of the progress of a job that ended: its window is closed and the status line shows
	 * the window's last line.
	 *
	 * @param progress the job's progress window
	 */
	public void unregister(ProgressDialog3 progress) {
		synchronized (progresses) {
			if (!progresses.remove(progress)) {
				return;
			}
		}
		SwingUtilities.invokeLater(() -> {
			progress.dispose();
			show(progress.getStatus());
		});
	}
}
