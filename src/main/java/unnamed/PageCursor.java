package unnamed;

import java.awt.Rectangle;
import java.awt.image.BufferedImage;
import java.awt.image.Raster;
import java.util.Iterator;
import java.util.NoSuchElementException;

import org.jogamp.vecmath.Vector3d;

import app.image.BaseImageResource;
import geometry.Point3;

/**
 * Walks the pixels of a scan's depth image ({@link AudioFormat#g}: an equirectangular panorama,
 * the depth in millimetres, 0 where there is none, as {@link HitFinder} reads it) and gives the
 * point of each pixel whose distance lies in a range, in the project's coordinates (the scan's
 * position and axes). The points take the scan's number as their id and, when asked for, the
 * colour of its colour image ({@link AudioFormat#o}) and the intensity of its grey image
 * ({@link AudioFormat#p}) at the same place.
 * <p>
 * Flags ({@link Candidate3}): {@code flagOne} steps on the grid of the scan's preview
 * ({@link AudioFormat#b}) only, for a quick count; {@code flagTwo} takes every pixel;
 * {@code flagEight} gives {@code null} for a pixel without a point in the range instead of
 * passing over it.
 */
public class PageCursor implements Iterator<Page> {

	private final int index;
	private final double near;
	private final double far;
	private final boolean nulls;
	private final Raster depth;
	private final BufferedImage colour;
	private final Raster grey;
	private final Point3 position;
	private final Vector3d xAxis;
	private final Vector3d yAxis;
	private final Vector3d zAxis;
	private final int width;
	private final int height;
	private final int left;
	private final int top;
	private final int right;
	private final int bottom;
	private final int stepX;
	private final int stepY;
	private int column;
	private int row;
	private Page next;
	private boolean nextReady;

	/**
	 * @param source     the scan
	 * @param bounds     the pixels of the depth image walked; null for all
	 * @param store      the store of the job's files
	 * @param index      the scan's number, the id of its points
	 * @param range      the distances (metres) of the points kept: from the smaller of the two
	 *                   values up to the larger
	 * @param attributes whether the points take colour and intensity
	 * @param flags      how the pixels are walked (see the class)
	 */
	public PageCursor(AudioFile source, Rectangle bounds, FileStore2 store, int index, Dimensions range,
			boolean attributes, int flags) {
		this.index = index;
		this.near = range.getMin();
		this.far = Math.max(range.getWidth(), range.getHeight());
		this.nulls = (flags & Candidate3.flagEight) != 0;
		AudioTags tags = source.getTags();
		BufferedImage depthImage = tags != null ? image(tags.getResource(AudioFormat.g)) : null;
		depth = depthImage != null ? depthImage.getRaster() : null;
		width = depth != null ? depth.getWidth() : 0;
		height = depth != null ? depth.getHeight() : 0;
		colour = attributes && tags != null ? image(tags.getResource(AudioFormat.o)) : null;
		BufferedImage greyImage = attributes && tags != null ? image(tags.getResource(AudioFormat.p)) : null;
		grey = greyImage != null ? greyImage.getRaster() : null;
		int gridWidth = width;
		int gridHeight = height;
		if ((flags & Candidate3.flagOne) != 0 && tags != null) {
			BaseImageResource preview = tags.getResource(AudioFormat.b);
			if (preview.hasValue()) {
				gridWidth = preview.getWidth();
				gridHeight = preview.getHeight();
			}
		}
		// The step is the depth image's size over the grid's, at least 1: a depth image 4096 wide
		// over a preview 512 wide steps 8 columns. Without flagOne the grid is the image itself,
		// so the step is 1.
		stepX = gridWidth > 0 ? Math.max(1, width / gridWidth) : 1;
		stepY = gridHeight > 0 ? Math.max(1, height / gridHeight) : 1;
		Rectangle walked = new Rectangle(0, 0, width, height);
		if (bounds != null) {
			walked = walked.intersection(bounds);
		}
		left = walked.x;
		top = walked.y;
		// With no depth image, or bounds outside it, the walked rectangle is empty (its width may
		// even be negative), so right and bottom are pinned to left and top and the walk gives
		// nothing.
		right = walked.isEmpty() ? left : walked.x + walked.width;
		bottom = walked.isEmpty() ? top : walked.y + walked.height;
		column = left;
		row = top;
		position = source.getPosition();
		// The axes are copied before normalize, so the scan's own vectors are left as they are.
		xAxis = unit(new Vector3d(source.getXAxis()));
		yAxis = unit(new Vector3d(source.getYAxis()));
		zAxis = new Vector3d();
		zAxis.cross(xAxis, yAxis);
	}

	private static BufferedImage image(BaseImageResource resource) {
		return resource != null && resource.hasValue() ? resource.load() : null;
	}

	private static Vector3d unit(Vector3d v) {
		v.normalize();
		return v;
	}

	@Override
	public boolean hasNext() {
		// With flagEight a waiting point may be null, so nextReady, not next, tells whether one
		// waits; calling hasNext again walks no further.
		if (!nextReady) {
			next = advance();
		}
		return nextReady;
	}

	@Override
	public Page next() {
		if (!hasNext()) {
			throw new NoSuchElementException();
		}
		// Clearing the flag makes the following hasNext walk on to the next pixel.
		nextReady = false;
		return next;
	}

	/** The next pixel's point (or null, with {@code flagEight}); sets {@link #nextReady} when there is a pixel left. */
	private Page advance() {
		while (row < bottom && column < right) {
			int c = column;
			int r = row;
			// The cursor moves on before the pixel is read, so a pixel handed out is never visited
			// twice. At the row's end the column goes back to left and the row steps down.
			column += stepX;
			if (column >= right) {
				column = left;
				row += stepY;
			}
			Page point = pointAt(c, r);
			if (point != null || nulls) {
				nextReady = true;
				return point;
			}
		}
		// Null with nextReady left false means the walk is over.
		return null;
	}

	/** The point of a pixel of the depth image; null when it has no depth in the range. */
	private Page pointAt(int c, int r) {
		double metres = depth.getSample(c, r, 0) / 1000.0;
		// Depth is in millimetres, 0 where there is none. The range is half open: near is kept,
		// far is not.
		if (metres <= 0 || metres < near || metres >= far) {
			return null;
		}
		// The pixel's centre maps to an angle: azimuth runs from -π at the left edge to π at the
		// right, 0 at the middle column; elevation runs from about π/2 at the top row to about
		// -π/2 at the bottom.
		double azimuth = ((c + 0.5) / width - 0.5) * 2 * Math.PI;
		double elevation = (0.5 - (r + 0.5) / height) * Math.PI;
		// A unit direction in the scan's frame: y is up, and azimuth 0 looks along -z.
		double localX = Math.cos(elevation) * Math.sin(azimuth);
		double localY = Math.sin(elevation);
		double localZ = -Math.cos(elevation) * Math.cos(azimuth);
		// The direction is turned into the project by the scan's axes (z is x × y), scaled by the
		// distance, and moved to the scan's position.
		double x = position.x + (xAxis.x * localX + yAxis.x * localY + zAxis.x * localZ) * metres;
		double y = position.y + (xAxis.y * localX + yAxis.y * localY + zAxis.y * localZ) * metres;
		double z = position.z + (xAxis.z * localX + yAxis.z * localY + zAxis.z * localZ) * metres;
		int rgb = 0;
		int intensity = 0;
		if (colour != null) {
			// The colour and grey images may differ in size from the depth image, so the pixel is
			// scaled by integer division: a depth image 4000 wide over a colour one 8000 wide
			// reads column c * 2. The mask drops alpha.
			rgb = colour.getRGB(c * colour.getWidth() / width, r * colour.getHeight() / height) & 0xFFFFFF;
		}
		if (grey != null) {
			intensity = grey.getSample(c * grey.getWidth() / width, r * grey.getHeight() / height, 0);
		}
		return new Page(index, x, y, z, rgb, intensity);
	}
}
