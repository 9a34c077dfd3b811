package unnamed;

import support.NonNull;
import support.Nullable;

import java.awt.Dimension;
import java.awt.event.ActionListener;

public abstract class WidgetFactory {
	private static Logger2[] cache;
	static {
		if (getCache() != null) {
			setCache(new Logger2[1]);
		}
	}

	public abstract ActionListener listenerFor(EntryView m);

	public abstract void flush();

	public abstract EntryView createChild(CommandHandler c, Object... args);


	public abstract EntryView attach(EntryView view);

	public abstract EntryView create(Object... args);

	public abstract EntryView createWith(Object... args);

	public abstract EntryView createWithArgs(EntryView entryView,Object... args);

	public abstract EntryView combine(EntryView a, EntryView b);

	public abstract void detach(EntryView m);

	public abstract void remove(EntryView view);

	public abstract Dimension preferredSize();

	public abstract void setEnabled(EntryView view, boolean set);

	/**
	 * Brings a view of this factory up to date after what it shows changed.
	 *
	 * @param view    the view
	 * @param enabled whether the view stays enabled
	 */
	public void update(EntryView view, boolean enabled) {
		view.refresh();
		setEnabled(view, enabled);
	}
	/** A view of this factory that shows the message. */
	public EntryView createMessage(String message) {
		EntryView view = create(message);
		view.setText(message);
		return view;
	}

	/** Shows a notice with the message and a button that calls the listener. */
	public void postMessage(String message, ActionListener listener) {
		createWith(message, listener);
	}

	/** Shows a notice with the text. */
	public void postText(String text) {
		show(createMessage(text));
	}

	/** Shows the view: it is attached to this factory and drawn. */
	public void show(EntryView view) {
		attach(view);
		view.refresh();
	}

	@NonNull
	public static EntryView newWidget(@NonNull String key, @NonNull String text, @Nullable Float prefHeight) {
		Logger2[] loggers=getCache();
		AppContext context=AppContext.current();
		if (context == null) {
				ReporterBase reporter=new ReporterBase(false,text,key);
				if (prefHeight != null) reporter.setPreferredHeight(prefHeight);
				return reporter;
		}


		WidgetFactory factory=context.getWidgetFactory();
		EntryView view;
		if (prefHeight == null) {
			 view = factory.createWith(key);
			 if(loggers!=null){
				 Logger2.log("");
				 EntryView secondOption=factory.createWith(key, prefHeight);
				 view=secondOption;
			 }

		} else {
			EntryView secondOption=factory.createWith(key, prefHeight);
			view=secondOption;
		}

		factory.attach(view);
		view.setText(text);
		view.refresh();
		return view;

	}

	public static void setCache(Logger2[] cache) {
		WidgetFactory.cache = cache;
	}

	public static Logger2[] getCache() {
		return cache;
	}
}
