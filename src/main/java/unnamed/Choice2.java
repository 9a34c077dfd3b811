package unnamed;

import java.io.DataOutputStream;
import java.io.IOException;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Comparator;

import geometry.DoubleMatrix4;
import geometry.FloatMatrix4;
import geometry.Matrix3;
import geometry.Point3;
import geometry.Vector3;

/**
 * A schedule of moves ({@link Balance}) of a session: items of the 4D schedule follow it, each move
 * shifting and turning them in its duration. The moves are edited in a working list; {@link #commit()}
 * makes that list the one the items follow. A schedule is known by its name (its title in the lists)
 * and its number in the session.
 */
public class Choice2 {

	private final Session3 session;
	private final int index;
	private String name;
	/** the moves as they are being edited */
	final ArrayList<Balance> balanceList = new ArrayList<>();
	/** the moves the items follow, as last committed */
	private final ArrayList<Balance> nodes = new ArrayList<>();

	/**
	 * @param session the session the schedule belongs to
	 * @param index the number of the schedule in the session
	 * @param name the name of the schedule
	 */
	public Choice2(Session3 session, int index, String name) {
		this.session = session;
		this.index = index;
		this.name = name;
	}

	/**
	 * @return the number of the schedule in the session
	 */
	public int getIndex() {
		return index;
	}

	/**
	 * @return the name of the schedule
	 */
	public String getName() {
		return name;
	}

	/** The point the schedule's moves start from. */
	private Point3 origin = new Point3();

	public Point3 getOrigin() {
		return origin;
	}

	public void setOrigin(Point3 origin) {
		this.origin = origin;
	}

	/**
	 * @return the axes the schedule's moves turn about, in the order they first come (e.g. "Z, X"),
	 *         or "-" when it has no moves
	 */
	public String getModeName() {
		StringBuilder axes = new StringBuilder();
		for (Balance node : nodes) {
			String axis = node.getAxis() == null ? "" : node.getAxis().trim().toUpperCase();
			if (!axis.isEmpty() && axes.indexOf(axis) < 0) {
				axes.append(axes.length() > 0 ? ", " : "").append(axis);
			}
		}
		return axes.length() > 0 ? axes.toString() : "-";
	}

	/** Same as {@link #getName()}: the title the lists show. */
	public String getTitle() {
		return name;
	}

	/**
	 * @param name the new name of the schedule
	 */
	public void setName(String name) {
		this.name = name;
	}

	/**
	 * @return the moves as they are being edited, in their order
	 */
	public ArrayList<Balance> getBalances() {
		return balanceList;
	}

	/**
	 * @param balance a move to add at the end of the working list
	 */
	public void addBalance(Balance balance) {
		balanceList.add(balance);
	}

	/**
	 * @param balance a move to take out of the working list
	 */
	public void removeBalance(Balance balance) {
		balanceList.remove(balance);
	}

	/**
	 * Makes the working list, ordered by the places of its moves, the schedule the items follow.
	 */
	public void commit() {
		balanceList.sort(Comparator.comparingInt(Balance::getIndex));
		nodes.clear();
		nodes.addAll(balanceList);
	}

	/**
	 * @return the committed moves the items follow, in their order
	 */
	public ArrayList<Balance> getNodes() {
		return nodes;
	}

	/**
	 * @return the duration of the committed schedule: the durations of its moves added up, in
	 *         milliseconds
	 */
	public long getDuration() {
		long total = 0L;
		for (Balance node : nodes) {
			total += node.getDuration();
		}
		return total;
	}

	/**
	 * Writes the schedule: its number and name, then the number of committed moves and each move (its
	 * place, offset, angle, axis, duration and note).
	 *
	 * @param out where to write
	 * @param status the kind of writing the item asked for (the schedule is written alike in each)
	 * @param askUser whether the user may be asked (the schedule asks nothing)
	 * @param path the file written to
	 * @throws IllegalStateException when the stream fails
	 */
	public void write(DataOutputStream out, String status, boolean askUser, Path path) {
		try {
			out.writeInt(index);
			out.writeUTF(name == null ? "" : name);
			out.writeInt(nodes.size());
			for (Balance node : nodes) {
				out.writeInt(node.getIndex());
				out.writeDouble(node.getOffset().x);
				out.writeDouble(node.getOffset().y);
				out.writeDouble(node.getOffset().z);
				out.writeDouble(node.getAngle());
				out.writeUTF(node.getAxis() == null ? "" : node.getAxis());
				out.writeLong(node.getDuration());
				out.writeUTF(node.getNote() == null ? "" : node.getNote());
			}
		} catch (IOException e) {
			throw new IllegalStateException(e);
		}
	}

	/**
	 * Reads a schedule that {@link #write(DataOutputStream, String, boolean, Path)} wrote; its moves
	 * are committed.
	 *
	 * @param in where to read
	 * @param session the session the schedule belongs to
	 * @return the schedule
	 * @throws IOException when the stream fails or ends
	 */
	public static Choice2 read(java.io.DataInputStream in, Session3 session) throws IOException {
		Choice2 schedule = new Choice2(session, in.readInt(), in.readUTF());
		int count = in.readInt();
		for (int i = 0; i < count; i++) {
			int place = in.readInt();
			double x = in.readDouble();
			double y = in.readDouble();
			double z = in.readDouble();
			float angle = (float) in.readDouble();
			String axis = in.readUTF();
			long duration = in.readLong();
			String note = in.readUTF();
			schedule.addBalance(new Balance(place, schedule, x, y, z, angle, axis, duration, note));
		}
		schedule.commit();
		return schedule;
	}

	/**
	 * @param node a move
	 * @param fraction the part of the move done, 0 to 1
	 * @return the turn of that part of the move: the fraction of its angle about its axis (none when
	 *         the axis names no axis)
	 */
	static Matrix3 turn(Balance node, float fraction) {
		Matrix3 result = new Matrix3();
		double angle = node.getAngle() * fraction;
		String axis = node.getAxis() == null ? "" : node.getAxis().trim().toLowerCase();
		if (axis.startsWith("x")) {
			result.rotX(angle);
		} else if (axis.startsWith("y")) {
			result.rotY(angle);
		} else if (axis.startsWith("z")) {
			result.rotZ(angle);
		} else {
			result.setIdentity();
		}
		return result;
	}

	/**
	 * @param rotation the turn of the item before the move
	 * @param position the shift of the item before the move
	 * @param itemPosition the place of the item, about which it turns (it does not change the shift)
	 * @param node the move
	 * @param fraction the part of the move done, 0 to 1
	 * @return the shift of the item after that part of the move: the offset of the move, turned as the
	 *         item is turned before it, added to the shift before it
	 */
	public static Vector3 nodePosition(Matrix3 rotation, Point3 position, FloatMatrix4 itemPosition, Group3 node,
			float fraction) {
		Vector3 step = new Vector3(node.getOffset());
		step.scale(fraction);
		rotation.transform(step);
		Vector3 result = new Vector3(position);
		result.add(step);
		return result;
	}

	/**
	 * @param i the place of the move in the committed schedule
	 * @param rotations the turn of the item before each move (the first is the identity)
	 * @param positions the shift of the item before each move (the first is none)
	 * @param itemPosition the place of the item, about which it turns
	 * @param fraction the part of the move done, 0 to 1
	 * @return the transform of the item after that part of the move
	 */
	public DoubleMatrix4 transformAtNode(int i, ArrayList<Matrix3> rotations, ArrayList<Point3> positions,
			FloatMatrix4 itemPosition, float fraction) {
		Balance node = nodes.get(i);
		Matrix3 rotation = new Matrix3(rotations.get(i));
		rotation.mul(turn(node, fraction));
		Vector3 shift = nodePosition(rotations.get(i), positions.get(i), itemPosition, node, fraction);
		return compose(rotation, shift, itemPosition);
	}

	/**
	 * @param start the time the item starts to follow the schedule, in milliseconds
	 * @param time the time asked for, in milliseconds
	 * @param times the time from the start at which each move begins, and at the end the whole
	 *        duration
	 * @param rotations the turn of the item before each move
	 * @param positions the shift of the item before each move
	 * @param itemPosition the place of the item, about which it turns
	 * @param flags set: {@code flags[0]} tells whether the time falls within the schedule
	 * @return the transform of the item at the time: before the start as at the start, after the end
	 *         as at the end, between them part of the way through the move under way
	 */
	public DoubleMatrix4 transformAtTime(long start, long time, ArrayList<Long> times, ArrayList<Matrix3> rotations,
			ArrayList<Point3> positions, FloatMatrix4 itemPosition, boolean[] flags) {
		long elapsed = time - start;
		int count = Math.min(nodes.size(), times.size() - 1);
		boolean within = count > 0 && elapsed >= 0 && elapsed < times.get(count);
		if (flags != null && flags.length > 0) {
			flags[0] = within;
		}
		if (count <= 0) {
			return compose(identity(), new Vector3(), itemPosition);
		}
		if (elapsed < 0) {
			return transformAtNode(0, rotations, positions, itemPosition, 0.0f);
		}
		if (!within) {
			return transformAtNode(count - 1, rotations, positions, itemPosition, 1.0f);
		}
		int i = 0;
		while (i < count - 1 && elapsed >= times.get(i + 1)) {
			i++;
		}
		long begin = times.get(i);
		long length = times.get(i + 1) - begin;
		float fraction = length <= 0 ? 1.0f : (float) (elapsed - begin) / length;
		return transformAtNode(i, rotations, positions, itemPosition, fraction);
	}

	private static Matrix3 identity() {
		Matrix3 result = new Matrix3();
		result.setIdentity();
		return result;
	}

	/**
	 * @return the transform that turns about the place of the item and then shifts
	 */
	private static DoubleMatrix4 compose(Matrix3 rotation, Vector3 shift, FloatMatrix4 itemPosition) {
		double px = itemPosition.m03;
		double py = itemPosition.m13;
		double pz = itemPosition.m23;
		Point3 pivot = new Point3(px, py, pz);
		Point3 turned = new Point3(pivot);
		rotation.transform(turned);
		DoubleMatrix4 result = new DoubleMatrix4();
		result.setIdentity();
		result.setRotationScale(rotation);
		result.m03 = px - turned.x + shift.x;
		result.m13 = py - turned.y + shift.y;
		result.m23 = pz - turned.z + shift.z;
		return result;
	}
}
