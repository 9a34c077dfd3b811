package unnamed;

import java.util.ArrayList;
import java.util.List;

/**
 * The structure a panel or a text is built from: an ordered list of parts (child contexts and
 * other items), the target the parts act on, and how the parts are shown (joined by a separator,
 * with or without their attributes). One context at a time is the active one.
 */
public class Context {

	private static Context active;

	private final List<Object> parts = new ArrayList<>();
	private Object target;
	private String separator = ", ";
	private boolean attributesHidden;
	private boolean complete;

	/** The context applied last, null before the first. */
	public static Context getActive() {
		return active;
	}

	/**
	 * Sets the text that joins the parts.
	 *
	 * @param separator the text
	 * @return this context
	 */
	public Context withSeparator(String separator) {
		this.separator = separator;
		return this;
	}

	public String getSeparator() {
		return separator;
	}

	/** Adds a part: a child context or any other item. */
	public void add(Object part) {
		parts.add(part);
	}

	public void addChild(Context child) {
		parts.add(child);
	}

	/** Adds the parts of the other context. */
	public void merge(Context other) {
		if (other != null)
			parts.addAll(other.parts);
	}

	public void setTarget(Object target) {
		this.target = target;
	}

	/** Sets the target unless one is set already. */
	public void addTarget(Object target) {
		if (this.target == null)
			this.target = target;
	}

	public Object getTarget() {
		return target;
	}

	/** Shows the parts without their attributes. */
	public void hideAttributes() {
		attributesHidden = true;
	}

	/** Marks the context as fully built. */
	public void complete() {
		complete = true;
	}

	public boolean isComplete() {
		return complete;
	}

	/** Puts the parts in one child context, which then is this context's only part. */
	public void wrap() {
		Context inner = new Context().withSeparator(separator);
		inner.parts.addAll(parts);
		inner.target = target;
		parts.clear();
		parts.add(inner);
	}

	/** Drops the child contexts that have no parts, at every depth. */
	public void pruneEmpty() {
		parts.removeIf(part -> {
			if (!(part instanceof Context))
				return false;
			Context child = (Context) part;
			child.pruneEmpty();
			return child.parts.isEmpty();
		});
	}

	/** The hub of the plug-ins whose entries the parts may name. */
	public Dispatcher getDispatcher() {
		return Dispatcher.getInstance();
	}

	/** The target when it is an owner of menu items, else null. */
	public MenuOwner2 getOwner() {
		return target instanceof MenuOwner2 ? (MenuOwner2) target : null;
	}

	/** Makes this context the active one. */
	public void apply() {
		active = this;
	}

	@Override
	public String toString() {
		List<String> texts = new ArrayList<>();
		for (Object part : parts)
			texts.add(String.valueOf(part));
		return String.join(separator, texts);
	}
}
