package unnamed;

import java.util.Date;

/**
 * A point of interest of a project, as a file of records names it: a shape of the scene with a
 * name, notes, a link, a description and properties by key (its category, the group it belongs
 * in), and the times it was made and last changed. A change with {@code notify} tells the
 * listeners of it.
 */
public class PathHint extends ColumnHandler {

	/** the application it was made in */
	private final AppContext owner;

	private Date timeCreated = new Date();

	private FileCleaner uri;

	/**
	 * @param owner the application it is made in
	 * @param registry the project it belongs to
	 */
	public PathHint(AppContext owner, ConnectionRegistry registry) {
		super(null, registry);
		this.owner = owner;
	}

	@Override
	public Date created() {
		return timeCreated;
	}

	public void setTimeCreated(Date time) {
		this.timeCreated = time;
	}

	/** Same as {@link #setDate(Date)}: when it was last changed. */
	public void setTimeModified(Date time) {
		setDate(time);
	}

	/**
	 * @param notes the notes
	 * @param notify whether the listeners are told
	 * @param trim whether blanks around the text are dropped
	 */
	public void setNotes(String notes, boolean notify, boolean trim) {
		put("notes", trim ? notes.trim() : notes, false);
		if (notify) {
			notifyChange(ChangeType.COMMENTS_MODIFIED, false);
		}
	}

	/**
	 * @param uri the link: a file or a web address
	 * @param notify whether the listeners are told
	 */
	public void setUri(FileCleaner uri, boolean notify) {
		this.uri = uri;
		if (notify) {
			notifyChange(ChangeType.HYPERLINK_MODIFIED, false);
		}
	}

	/**
	 * @param description the description
	 * @param notify whether the listeners are told
	 * @param trim whether blanks around the text are dropped
	 */
	public void setDescription(String description, boolean notify, boolean trim) {
		put("description", trim ? description.trim() : description, notify);
	}

	/** Same as {@link #get(String)}. */
	public Object getProperty(String key) {
		return get(key);
	}

	/** Same as {@link #put(String, String, boolean)}. */
	public void setProperty(String key, String value, boolean notify) {
		put(key, value, notify);
	}

	/**
	 * Takes a property away.
	 *
	 * @param key the key
	 * @param notify whether the listeners are told
	 */
	public void removeProperty(String key, boolean notify) {
		put(key, null, notify);
	}
}
