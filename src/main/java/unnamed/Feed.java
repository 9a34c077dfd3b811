package unnamed;

import java.util.ArrayList;

/**
 * The feed of messages of the workbench ({@link AppContext4#getFeed()}): notices and the entries
 * that tell of the changes of shared documents ({@link Exporter}), newest first once shown.
 */
public class Feed extends ArrayList<Object> {

	private static final long serialVersionUID = 1L;

	/**
	 * Shows an entry of the feed: it moves to the head of the feed and, when the application has a
	 * widget factory, is attached to it to be seen.
	 *
	 * @param view the entry
	 */
	public void display(EntryView view) {
		remove(view);
		add(0, view);
		AppContext3 app = AppContext3.getInstance();
		WidgetFactory factory = app != null ? app.getWidgetFactory() : null;
		if (factory != null)
			factory.attach(view);
	}
}
