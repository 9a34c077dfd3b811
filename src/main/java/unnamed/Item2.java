package unnamed;

import geometry.FloatMatrix4;
import geometry.ShapeList;

import java.awt.Graphics2D;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Calendar;

/**
 * An item of a session's schedule: something with a name that takes place between a start and an
 * end time, drawn as a row of the schedule's time line (its label and its bar). An item sits in a
 * container item (a group of the schedule, see {@link Filter}); an item without a container is its
 * own. Items that hand their times on to it are its sources, those it hands them on to its targets.
 * The item's matrix places it in the scene, composed with the root matrix of its container.
 */
public abstract class Item2 implements PageView94, PickTargets {

	/** The switch of the drawing modes (see {@link #modeFlag()}). */
	private static boolean mode;

	protected String id = "";
	protected String name = "";
	protected Session3 session;
	protected Item2 owner;
	protected Calendar startCal;
	protected Calendar endCal;
	protected Calendar referenceCal;
	protected Range range;
	protected FloatMatrix4 baseMatrix;
	protected FloatMatrix4 composedMatrix;
	protected ArrayList<Item2> targets = new ArrayList<>();
	protected ArrayList<Item2> sources = new ArrayList<>();
	private final ArrayList<Item2> linkedItems = new ArrayList<>();
	protected int y;
	protected boolean active;
	protected boolean enabled = true;
	protected boolean shown = true;
	private int state;
	private final Track track = new Track();

	/**
	 * @param item the container of the item (the item is its own when null)
	 * @param study the session the item belongs to
	 */
	protected Item2(Item2 item, Session3 study) {
		this.owner = item != null ? item : this;
		this.session = study;
		Calendar now = Calendar.getInstance();
		this.referenceCal = (Calendar) now.clone();
		this.startCal = (Calendar) now.clone();
		this.endCal = (Calendar) now.clone();
		this.baseMatrix = identity();
		this.composedMatrix = identity();
	}

	private static FloatMatrix4 identity() {
		FloatMatrix4 m = new FloatMatrix4();
		m.setIdentity();
		return m;
	}

	/** Whether the alternative drawing mode is on (off unless switched). */
	public static boolean modeFlag() {
		return mode;
	}

	/** Whether the normal drawing mode is on: the opposite of {@link #modeFlag()}. */
	public static boolean stateFlag() {
		return !mode;
	}

	/** Switches the alternative drawing mode on or off. */
	public static void updateFlag(boolean on) {
		mode = on;
	}

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name == null ? "" : name;
	}

	public Session3 getSession() {
		return session;
	}

	/** The application the item's session belongs to, which knows the main window. */
	public AppContext3 getView() {
		return session != null ? session.getContext() : null;
	}

	/** The container of the item (the item itself when it has none). */
	public Item2 getContainer() {
		return owner;
	}

	/** The matrix that places the items of this container: the identity for an item that is its own container. */
	public FloatMatrix4 getRootMatrix() {
		return owner == this ? identity() : new FloatMatrix4(composedMatrix);
	}

	public Calendar getStartCal() {
		return startCal;
	}

	public Calendar getEndCal() {
		return endCal;
	}

	/** The time from which the item's offset counts. */
	public Calendar getReferenceCal() {
		return referenceCal;
	}

	public void setReferenceCal(Calendar reference) {
		this.referenceCal = reference;
	}

	/** The span the item's times must lie in, as its items set it; null until they do. */
	public Range getRange() {
		return range;
	}

	public void setRange(Range range) {
		this.range = range;
	}

	/** The item's own span, from its start to its end. */
	public Range computeBounds() {
		return new Range(getStartCal(), getEndCal());
	}

	/** Widens the container's span so that it takes in the given one. */
	public void applyBounds(Range bounds) {
		if (owner == null || owner == this || bounds == null) {
			return;
		}
		Range current = owner.range;
		if (current == null || current.getStart() == null) {
			owner.range = bounds;
			return;
		}
		Calendar start = bounds.getStart().before(current.getStart()) ? bounds.getStart() : current.getStart();
		Calendar end = bounds.getEnd().after(current.getEnd()) ? bounds.getEnd() : current.getEnd();
		owner.range = new Range(start, end);
	}

	/** Tells the items this one hands its times to that it now starts at the given time. */
	public void notifyStart(Calendar start) {
		for (Item2 target : targets) {
			if (target != this && target.getReferenceCal().before(start)) {
				target.setReferenceCal((Calendar) start.clone());
			}
		}
	}

	/** Tells the items this one hands its times to that it now ends at the given time: they start no sooner. */
	public void notifyEnd(Calendar end) {
		for (Item2 target : targets) {
			if (target != this && target.getReferenceCal().before(end)) {
				target.setReferenceCal((Calendar) end.clone());
			}
		}
	}

	/** The container of the item (the item itself when it has none). */
	public Item2 getOwner() {
		return owner;
	}

	/** The time the item starts. */
	public Calendar getCalendar() {
		return startCal;
	}

	/** The items linked to this one (the ones it follows). */
	public ArrayList<Item2> getLinkedItems() {
		return linkedItems;
	}

	public void addLinkedItem(Item2 item) {
		if (!linkedItems.contains(item)) {
			linkedItems.add(item);
		}
	}

	public void removeLinkedItem(Item2 item) {
		linkedItems.remove(item);
	}

	/** No longer follows the entity: it leaves the linked items. */
	public void removeLink(Entity target) {
		linkedItems.remove(target);
	}

	public ArrayList<Item2> getTargets() {
		return targets;
	}

	public ArrayList<Item2> getSources() {
		return sources;
	}

	/** The state of the item: 0 when it can be played. */
	public int getState() {
		return state;
	}

	public void setState(int state) {
		this.state = state;
	}

	/** The row of the time line the item is drawn in. */
	public Track getTrack() {
		return track;
	}

	public int getY() {
		return y;
	}

	/**
	 * @return whether the item moved to the given row
	 */
	public boolean setY(int y) {
		boolean moved = this.y != y;
		this.y = y;
		return moved;
	}

	/** The top of the item's row on the time line, in pixels. */
	public int getStartPosition() {
		return y;
	}

	/** The time the item starts. */
	public Calendar getDate() {
		return startCal;
	}

	/** The time the item starts, in milliseconds. */
	public long getEpochMillis() {
		return startCal != null ? startCal.getTimeInMillis() : 0L;
	}

	public boolean isActive() {
		return active;
	}

	public void setActive(boolean active) {
		this.active = active;
	}

	public boolean isEnabled() {
		return enabled;
	}

	public void setEnabled(boolean enabled) {
		this.enabled = enabled;
	}

	public boolean isShown() {
		return shown;
	}

	public void setShown(boolean shown) {
		this.shown = shown;
	}

	/** Checks the item's times; the messages of what is wrong are the {@link Warnings} of the check. */
	public boolean validate() {
		Warnings.clear();
		return false;
	}

	/** Whether the item's times are wrong (see {@link #validate()}). */
	public boolean hasErrors() {
		return validate();
	}

	/** What is wrong with the item's times (see {@link #validate()}). */
	public Warnings getErrors() {
		validate();
		return Warnings.current();
	}

	/** A line that tells the item's span. */
	public String getSummary() {
		Calendar start = getStartCal();
		Calendar end = getEndCal();
		if (start == null || end == null) {
			return name;
		}
		return Transforms.formatDuration((end.getTimeInMillis() - start.getTimeInMillis()) / 1000L);
	}

	/** The position of the item, as text. */
	public String getPositionText() {
		return "";
	}

	/** The editor of the scene object the item stands for (none for a bare item). */
	@Override
	public Editor getEditor() {
		return null;
	}

	/**
	 * Writes the item's name, its number and its times.
	 *
	 * @param out where to
	 * @param status the version of the format
	 * @param askUser whether questions may be asked
	 * @param path the file written
	 */
	public void write(DataOutputStream out, String status, boolean askUser, Path path) {
		try {
			out.writeUTF(name);
			out.writeUTF(id);
			out.writeLong(startCal != null ? startCal.getTimeInMillis() : 0L);
			out.writeLong(endCal != null ? endCal.getTimeInMillis() : 0L);
		} catch (IOException e) {
			Log.logger.debug(e.toString());
		}
	}

	/** Writes the item in the older format: its name and its times. */
	public void writeLegacy(DataOutputStream out, String status, boolean askUser, Path path) {
		try {
			out.writeUTF(name);
			out.writeLong(startCal != null ? startCal.getTimeInMillis() : 0L);
			out.writeLong(endCal != null ? endCal.getTimeInMillis() : 0L);
		} catch (IOException e) {
			Log.logger.debug(e.toString());
		}
	}

	/**
	 * Reads what {@link #write(DataOutputStream, String, boolean, Path)} wrote.
	 */
	public void read(DataInputStream in, String status) {
		if (in == null) {
			return;
		}
		try {
			name = in.readUTF();
			id = in.readUTF();
			startCal.setTimeInMillis(in.readLong());
			endCal.setTimeInMillis(in.readLong());
		} catch (IOException e) {
			Log.logger.debug(e.toString());
		}
	}

	/** The item's details, as HTML. */
	public abstract String getInfo();

	/** The entries of the item's menu (see {@link #getMenuItems(Object)}). */
	@Override
	public java.util.Collection<MenuItem> targets(Object data) {
		return getMenuItems(data);
	}

	/** The entries of the item's menu. */
	public abstract ArrayList<MenuItem> getMenuItems(Object object);

	/** The name of the kind of item. */
	public abstract String getTypeName();

	/** Writes the item into an export. */
	public abstract boolean export(DataOutputStream out);

	/**
	 * Draws the item's label at the left of its row, or (not drawing) tests it against the mouse.
	 *
	 * @return whether the mouse is over it
	 */
	public abstract boolean drawLabel(boolean mode, ShapeList shapes, Graphics2D g, Calendar now,
			EditFrame editFrame, EditParams editParams, int ch);

	/**
	 * Draws the item's bar along the time line, or (not drawing) tests it against the mouse.
	 *
	 * @return whether the mouse is over it
	 */
	public abstract boolean drawBar(boolean mode, ShapeList shapes, Graphics2D g, Calendar now, EditFrame editFrame,
			EditParams editParams, int ch);

	@Override
	public String toString() {
		return name;
	}
}
