package unnamed;

import geometry.FloatMatrix4;
import geometry.Plane;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.nio.file.Path;

/**
 * A link of a schedule entity to a target entity: between its start and its end the entity follows
 * the target (it becomes the target's child, see {@link Entity#updateLinks(long, long)}). A link may
 * align the entity along an axis (from its start point to its end point, turned by an angle, fixed
 * or following the entity's own moves), and may turn it by a rotation of its own.
 */
public class Task2 extends Entity {

	/** The entity followed. */
	public Entity target;
	private String targetId = "";
	private long start;
	private long end;
	private boolean aligned;
	private boolean fixed;
	private boolean rotated;
	private float angle;
	private Plane axisStart = new Plane(0.0f, 0.0f, 0.0f);
	private Plane axisEnd = new Plane(0.0f, 0.0f, 1.0f);
	private FloatMatrix4 rotation;

	/** A link to be read (see {@link #read(DataInputStream, String)}). */
	public Task2() {
		super(null, null);
		rotation = new FloatMatrix4();
		rotation.setIdentity();
	}

	/**
	 * @param source the entity that follows
	 * @param target the entity followed
	 * @param start when the link starts, in milliseconds
	 * @param end when it ends, in milliseconds
	 */
	public Task2(Entity source, Entity target, long start, long end) {
		super(source, source != null ? source.getSession() : null);
		this.target = target;
		this.targetId = target != null ? target.getId() : "";
		this.start = start;
		this.end = end;
		this.name = target != null ? target.getName() : "";
		rotation = new FloatMatrix4();
		rotation.setIdentity();
	}

	/** The name the link is shown with: its own, else the target's. */
	@Override
	public String getLabel() {
		if (label != null && !label.isEmpty()) {
			return label;
		}
		return target != null ? target.getName() : targetId;
	}

	/** What the link points to: the name of the target. */
	public String getValue() {
		return target != null ? target.getName() : targetId;
	}

	public long getStart() {
		return start;
	}

	public void setStart(long start) {
		this.start = start;
	}

	public long getEnd() {
		return end;
	}

	public void setEnd(long end) {
		this.end = end;
	}

	/** Whether the time falls between the link's start and its end. */
	public boolean isActiveAt(long time) {
		return time >= start && time <= end;
	}

	public boolean isAligned() {
		return aligned;
	}

	public void setAligned(boolean aligned) {
		this.aligned = aligned;
	}

	public boolean isFixed() {
		return fixed;
	}

	public void setFixed(boolean fixed) {
		this.fixed = fixed;
	}

	public boolean isRotated() {
		return rotated;
	}

	public float getAngle() {
		return angle;
	}

	/**
	 * @param axisStart the start point of the axis the entity is aligned along
	 * @param axisEnd its end point
	 * @param angle the turn about the axis, in radians
	 */
	public void setAxis(Plane axisStart, Plane axisEnd, float angle) {
		this.axisStart = axisStart;
		this.axisEnd = axisEnd;
		this.angle = angle;
	}

	public Plane getAxisStart() {
		return axisStart;
	}

	public Plane getAxisEnd() {
		return axisEnd;
	}

	/** The link's own turn of the entity. */
	public FloatMatrix4 getRotation() {
		return new FloatMatrix4(rotation);
	}

	/** The inverse of the link's own turn. */
	public FloatMatrix4 getInverseRotation() {
		FloatMatrix4 inverse = new FloatMatrix4(rotation);
		inverse.invert();
		return inverse;
	}

	/** Sets the link's own turn of the entity (none when null). */
	public void setRotation(FloatMatrix4 rotation) {
		this.rotated = rotation != null;
		this.rotation = new FloatMatrix4();
		if (rotation != null) {
			this.rotation.set(rotation);
		} else {
			this.rotation.setIdentity();
		}
	}

	/** Writes the link: the target's number, its times, the alignment and the turn. */
	@Override
	public void write(DataOutputStream out, String status, boolean askUser, Path path) {
		try {
			out.writeUTF(id);
			out.writeUTF(target != null ? target.getId() : targetId);
			out.writeLong(start);
			out.writeLong(end);
			out.writeBoolean(aligned);
			out.writeBoolean(fixed);
			out.writeBoolean(rotated);
			out.writeFloat(angle);
			writePlane(out, axisStart);
			writePlane(out, axisEnd);
			for (int row = 0; row < 3; row++) {
				for (int column = 0; column < 3; column++) {
					out.writeFloat(rotation.getElement(row, column));
				}
			}
		} catch (IOException e) {
			Log.logger.debug(e.toString());
		}
	}

	/** Writes the link as {@link #write(DataOutputStream, String, boolean, Path)} does. */
	@Override
	public void writeLegacy(DataOutputStream out, String status, boolean askUser, Path path) {
		write(out, status, askUser, path);
	}

	/** Reads what {@link #write(DataOutputStream, String, boolean, Path)} wrote. */
	@Override
	public void read(DataInputStream in, String status) {
		if (in == null) {
			return;
		}
		try {
			id = in.readUTF();
			targetId = in.readUTF();
			start = in.readLong();
			end = in.readLong();
			aligned = in.readBoolean();
			fixed = in.readBoolean();
			rotated = in.readBoolean();
			angle = in.readFloat();
			axisStart = readPlane(in);
			axisEnd = readPlane(in);
			rotation.setIdentity();
			for (int row = 0; row < 3; row++) {
				for (int column = 0; column < 3; column++) {
					rotation.setElement(row, column, in.readFloat());
				}
			}
		} catch (IOException e) {
			Log.logger.debug(e.toString());
		}
	}

	private static void writePlane(DataOutputStream out, Plane p) throws IOException {
		out.writeFloat(p.x);
		out.writeFloat(p.y);
		out.writeFloat(p.z);
	}

	private static Plane readPlane(DataInputStream in) throws IOException {
		return new Plane(in.readFloat(), in.readFloat(), in.readFloat());
	}
}
