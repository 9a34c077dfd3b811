package unnamed;

import geometry.Box2;
import geometry.Point3;

/**
 * One point of a point cloud: its position, colour, intensity and id. It is a {@link Sample} of a fit
 * at its own position ({@link #getPosition()}).
 */
public class Page extends Sample implements Rule2 {

	private final int id;
	private final double x;
	private final double y;
	private final double z;
	private final int rgb;
	private final int intensity;

	/**
	 * @param id        the point's id
	 * @param x         the position
	 * @param y         the position
	 * @param z         the position
	 * @param rgb       the colour, packed 0xRRGGBB
	 * @param intensity the reflected intensity
	 */
	public Page(int id, double x, double y, double z, int rgb, int intensity) {
		this.id = id;
		this.x = x;
		this.y = y;
		this.z = z;
		this.rgb = rgb;
		this.intensity = intensity;
	}

	public int getId() {
		return id;
	}

	public double getX() {
		return x;
	}

	public double getY() {
		return y;
	}

	public double getZ() {
		return z;
	}

	public double posX() {
		return x;
	}

	public double posY() {
		return y;
	}

	public double posZ() {
		return z;
	}

	public int getRgb() {
		return rgb;
	}

	/** Same as {@link #getRgb()}. */
	public int getColor() {
		return rgb;
	}

	public int getIntensity() {
		return intensity;
	}

	/** The position as a point. */
	public Point3 point() {
		return new Point3(x, y, z);
	}

	/** Same as {@link #point()}. */
	public Point3 getPosition() {
		return point();
	}

	/** Same as {@link #point()}. */
	public Point3 getPoint() {
		return point();
	}

	/** The height of the point: its y, the up axis of the views. */
	public double getHeight() {
		return y;
	}

	/** Same as {@link #point()}. */
	public Point3 getAnchor() {
		return point();
	}

	/** The position in single precision. */
	public Box2 location() {
		return new Box2((float) x, (float) y, (float) z);
	}
}
