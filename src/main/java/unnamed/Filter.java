package unnamed;

import geometry.Event;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collection;

/**
 * A group of the schedule (a track): the entities that play together, with the transform that
 * places them all, the way they are played ({@link TrackMode}) and the span of time they take. A
 * group is an entity itself; it may sit in another group.
 */
public class Filter extends Entity {

	private final ArrayList<Item2> items = new ArrayList<>();
	private Event transform;
	private TrackMode mode = TrackMode.Sequenceur;
	private boolean protectedGroup;
	private String filePath = "";
	private final ArrayList<Record> records = new ArrayList<>();
	private final ArrayList<Record> selectedRecords = new ArrayList<>();

	/**
	 * @param session the session of the group
	 * @param id its number
	 * @param name its name
	 * @param offset when it starts, in milliseconds after the session's start
	 * @param transform the transform that places its entities
	 */
	public Filter(Session3 session, String id, String name, long offset, Event transform) {
		super(null, session);
		setId(id);
		setName(name);
		this.transform = transform;
		if (session != null && session.getStart() != null) {
			referenceCal = (Calendar) session.getStart().clone();
			startCal.setTimeInMillis(referenceCal.getTimeInMillis() + offset);
		} else {
			startCal.setTimeInMillis(referenceCal.getTimeInMillis() + offset);
		}
		endCal.setTimeInMillis(startCal.getTimeInMillis());
		setOffset(offset);
	}

	/** The entities of the group. */
	public ArrayList<Item2> getItems() {
		return items;
	}

	/** Same as {@link #getItems()}. */
	public ArrayList<Item2> getMembers() {
		return items;
	}

	/** Same as {@link #getItems()}. */
	public ArrayList<Item2> getEntities() {
		return items;
	}

	/** Adds the entities that are not in the group yet, and takes in their times. */
	public void addEntries(Collection<? extends Entity> entries) {
		for (Entity entry : entries) {
			if (!items.contains(entry)) {
				items.add(entry);
			}
		}
		refreshTimes();
	}

	/** Takes an entity out of the group. */
	public boolean removeEntry(Item2 entry) {
		boolean removed = items.remove(entry);
		if (removed) {
			refreshTimes();
		}
		return removed;
	}

	/**
	 * @param key the number of an entity, or its name
	 * @return the entity of the group with that number (or else that name), null when there is none
	 */
	public Entity findEntity(String key) {
		for (Item2 item : items) {
			if (item instanceof Entity && key != null && key.equals(item.getId())) {
				return (Entity) item;
			}
		}
		for (Item2 item : items) {
			if (item instanceof Entity && key != null && key.equals(item.getName())) {
				return (Entity) item;
			}
		}
		return null;
	}

	public Event getTransform() {
		return transform;
	}

	public void setTransform(Event transform) {
		this.transform = transform;
	}

	/** The transform that places the group's entities (the identity when none is set). */
	public Event getPositionMatrix() {
		if (transform == null) {
			Event identity = new Event();
			identity.setIdentity();
			return identity;
		}
		return transform;
	}

	public TrackMode getMode() {
		return mode;
	}

	public void setMode(TrackMode mode) {
		this.mode = mode;
	}

	/** Whether the group sits in another group. */
	public boolean isNested() {
		return owner != this && owner instanceof Filter;
	}

	/** Whether the group may not be changed. */
	public boolean isProtected() {
		return protectedGroup;
	}

	/** The file the group was read from or is saved to. */
	public String getFilePath() {
		return filePath;
	}

	/** A group ends when its last entity does (it ends as it starts when it has none). */
	@Override
	public Calendar getEndCal() {
		long end = startCal.getTimeInMillis();
		for (Item2 item : items) {
			Calendar itemEnd = item.getEndCal();
			if (itemEnd != null && itemEnd.getTimeInMillis() > end) {
				end = itemEnd.getTimeInMillis();
			}
		}
		endCal.setTimeInMillis(end);
		return endCal;
	}

	/**
	 * Works out the times of the group's entities one after another from the group's start (each
	 * starts at its offset after its reference time, which is the group's start), and the group's
	 * span from them.
	 */
	@Override
	public void refreshTimes() {
		startCal.setTimeInMillis(referenceCal.getTimeInMillis() + getOffset());
		range = new Range(startCal, startCal);
		for (Item2 item : items) {
			item.setReferenceCal((Calendar) startCal.clone());
			if (item instanceof Entity && ((Entity) item).getSchedule() != null) {
				((Entity) item).refreshTimes();
			}
		}
		range = new Range(startCal, getEndCal());
	}

	/** The dated entries of the group (see {@link ListingWindow}), in the order they were added. */
	public ArrayList<Record> getRecords() {
		return records;
	}

	/**
	 * Adds a dated entry to the group, unless it holds it already (an entry that was edited), and
	 * redraws the session's windows.
	 */
	public void addRecord(Record record) {
		if (!records.contains(record)) {
			records.add(record);
		}
		refreshView();
	}

	/** Selects one of the group's entries (null or an entry it doesn't hold: none). */
	public void select(Record record) {
		selectedRecords.clear();
		if (record != null && records.contains(record)) {
			selectedRecords.add(record);
		}
	}

	/** How many of the group's entries are selected. */
	public int getSelectedCount() {
		return selectedRecords.size();
	}

	/** The first selected entry of the group, or null. */
	public Record getSelectedItem() {
		return selectedRecords.isEmpty() ? null : selectedRecords.get(0);
	}

	/** Redraws the windows of the group's session. */
	public void refreshView() {
		if (session != null) {
			session.refresh();
		}
	}

	@Override
	public String getTypeName() {
		return "Group";
	}
}
