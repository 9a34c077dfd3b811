package unnamed;

import java.awt.image.BufferedImage;
import java.awt.image.Raster;

import geometry.Displacement;
import geometry.Options;
import image.ProjectionMode;

import org.jogamp.vecmath.Vector3d;

/**
 * Finds where a ray from a capture's position meets the scene, by the capture's depth image
 * ({@link AudioFile#getSurface()}): the depth of the pixel the ray's direction falls on, in
 * millimetres (0: no depth), taken along the ray.
 */
public final class HitFinder {

	private HitFinder() {
	}

	/**
	 * @param file      the capture
	 * @param direction the ray's direction, in the project's coordinates (need not be a unit vector)
	 * @param registry  the project the direction is given in; null when it is the capture's own
	 * @param mode      how the depth image maps directions to pixels
	 * @return the point the ray meets, in the project's coordinates; null when the capture has no depth
	 *         image or none in that direction
	 */
	public static Options findHit(AudioFile file, Displacement direction, ConnectionRegistry registry, ProjectionMode mode) {
		BufferedImage depth = file.getSurface();
		if (depth == null || direction == null || direction.lengthSquared() == 0) {
			return null;
		}
		Vector3d d = new Vector3d(direction);
		d.normalize();
		Vector3d x = new Vector3d(file.getXAxis());
		Vector3d y = new Vector3d(file.getYAxis());
		x.normalize();
		y.normalize();
		Vector3d z = new Vector3d();
		z.cross(x, y);
		double localX = d.dot(x), localY = d.dot(y), localZ = d.dot(z);
		int width = depth.getWidth(), height = depth.getHeight();
		int column, row;
		switch (mode) {
			case STANDARD:
			default:
				double azimuth = Math.atan2(localX, -localZ);
				double elevation = Math.asin(Math.max(-1.0, Math.min(1.0, localY)));
				column = (int) Math.floor((azimuth / (2 * Math.PI) + 0.5) * width) % width;
				row = Math.min(height - 1, (int) Math.floor((0.5 - elevation / Math.PI) * height));
				break;
		}
		Raster raster = depth.getRaster();
		double millimetres = raster.getSample(Math.max(0, column), Math.max(0, row), 0);
		if (millimetres <= 0) {
			return null;
		}
		Options position = file.getPosition();
		double metres = millimetres / 1000.0;
		return new Options(position.x + d.x * metres, position.y + d.y * metres, position.z + d.z * metres);
	}
}
