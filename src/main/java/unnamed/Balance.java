package unnamed;

import geometry.Point3;

/**
 * One move of a schedule ({@link Choice2}): in its duration the item moves by an offset and turns
 * by an angle about one axis (x, y or z, named by the axis text). The moves of a schedule are kept
 * in their order; the note is the user's own text.
 */
public class Balance implements Group3 {

	private int index;
	private final Choice2 choice;
	private final Point3 offset;
	private final float angle;
	private final String axis;
	private long duration;
	private final String note;

	/**
	 * @param index the place of the move in the schedule
	 * @param choice the schedule the move belongs to
	 * @param x the offset along x
	 * @param y the offset along y
	 * @param z the offset along z
	 * @param angle the angle of the turn, in radians
	 * @param axis the axis of the turn: a text starting with x, y or z
	 * @param duration the duration of the move, in milliseconds
	 * @param note the user's note
	 */
	public Balance(int index, Choice2 choice, double x, double y, double z, float angle, String axis, long duration,
			String note) {
		this.index = index;
		this.choice = choice;
		this.offset = new Point3(x, y, z);
		this.angle = angle;
		this.axis = axis;
		this.duration = duration;
		this.note = note;
	}

	/**
	 * @return the schedule the move belongs to
	 */
	public Choice2 getChoice() {
		return choice;
	}

	/**
	 * @return the place of the move in the schedule
	 */
	public int getIndex() {
		return index;
	}

	/** Same as {@link #getIndex()}. */
	public int getOrder() {
		return index;
	}

	/**
	 * @param index the new place of the move in the schedule
	 */
	public void setIndex(int index) {
		this.index = index;
	}

	/**
	 * @return the offset of the move
	 */
	public Point3 getOffset() {
		return offset;
	}

	/** Same as {@link #getOffset()}. */
	public Point3 getPosition() {
		return offset;
	}

	/**
	 * @return the angle of the turn, in radians
	 */
	public double getAngle() {
		return angle;
	}

	/** Same as {@link #getAngle()}. */
	public double getRotation() {
		return angle;
	}

	/**
	 * @return the axis of the turn, as the user chose it
	 */
	public String getAxis() {
		return axis;
	}

	/** Same as {@link #getAxis()}. */
	public String getChannel() {
		return axis;
	}

	/**
	 * @return the duration of the move, in milliseconds
	 */
	public long getDuration() {
		return duration;
	}

	/** Same as {@link #getDuration()}. */
	public long getTime() {
		return duration;
	}

	/** Same as {@link #getDuration()}. */
	public long getValue() {
		return duration;
	}

	/**
	 * @param duration the new duration of the move, in milliseconds
	 */
	public void setValue(long duration) {
		this.duration = duration;
	}

	/**
	 * @return the user's note
	 */
	public String getNote() {
		return note;
	}

	/** The turn of the given part of the move. */
	@Override
	public geometry.Matrix3 getRotation(float fraction) {
		return Choice2.turn(this, fraction);
	}
}
