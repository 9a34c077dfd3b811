package unnamed;

import geometry.Clip;
import geometry.IntSize;
import geometry.Point2;

import java.awt.Color;
import java.awt.image.BufferedImage;
import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Deque;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.TreeMap;
import java.util.function.Consumer;
import java.util.function.Predicate;

import javax.imageio.IIOImage;
import javax.imageio.ImageIO;
import javax.imageio.ImageWriteParam;
import javax.imageio.ImageWriter;
import javax.imageio.stream.ImageOutputStream;

import org.jogamp.vecmath.Tuple2d;
import org.jogamp.vecmath.Tuple2f;
import org.jogamp.vecmath.Tuple3d;
import org.jogamp.vecmath.Tuple3f;

/**
 * Sorts points into the tiles of a grid and joins the tiles that hold points into groups.
 * <p>
 * The grid starts at an origin and has columns and rows of tiles of one size; a point falls into
 * the tile under its x and y. Once the points are in ({@link #populate}), each tile with enough
 * points becomes a {@link Segment} ({@link #compute()}), carrying what was set for its tile
 * ({@link Tile#setFit}); then the segments of neighbouring tiles (the eight around a tile) are
 * joined into groups ({@link #finish()}). When the grid wraps, its last column neighbours its
 * first (as in a panorama).
 */
public class TileComposer {

	/** The points of one tile, and what was worked out for them. */
	public static class Tile {

		private final int index;
		private final List<Integer> points = new ArrayList<>();
		private Object fit;

		Tile(int index) {
			this.index = index;
		}

		/** The indices (in the list given to {@link TileComposer#populate}) of the points in the tile. */
		public List<Integer> getSegments() {
			return points;
		}

		/** Sets what was worked out for the tile's points; its segment carries it. */
		public void setFit(Object fit) {
			this.fit = fit;
		}
	}

	private final Clip origin;
	private final int columns;
	private final int rows;
	private final double tileSize;
	private final boolean wrap;

	private final List<Object> points = new ArrayList<>();
	private final Map<Integer, Tile> tiles = new TreeMap<>();
	private final Map<Integer, List<Segment>> tileMap = new TreeMap<>();
	private final Map<Integer, List<Segment>> groups = new TreeMap<>();
	private int minPoints = 1;

	/**
	 * @param origin   the corner of the grid (its smallest x and y)
	 * @param columns  the number of columns
	 * @param rows     the number of rows
	 * @param tileSize the width and height of a tile
	 * @param wrap     whether the last column neighbours the first
	 */
	public TileComposer(Clip origin, int columns, int rows, double tileSize, boolean wrap) {
		this.origin = origin;
		this.columns = columns;
		this.rows = rows;
		this.tileSize = tileSize;
		this.wrap = wrap;
	}

	/**
	 * Puts the points into the tiles under them (each point is a 2D or 3D tuple, or holds one).
	 *
	 * @param points    the points
	 * @param minPoints how many points a tile needs to become a segment
	 * @param accept    which points are taken; null for all
	 * @param clampX    whether a point left or right of the grid goes into the first or last column (else it is left out)
	 * @param clampY    whether a point below or above the grid goes into the first or last row (else it is left out)
	 */
	public void populate(List<?> points, int minPoints, Predicate<Object> accept, boolean clampX, boolean clampY) {
		this.minPoints = Math.max(1, minPoints);
		for (Object point : points) {
			int index = this.points.size();
			this.points.add(point);
			if (accept != null && !accept.test(point))
				continue;
			double[] xy = xy(point);
			if (xy == null)
				continue;
			int column = (int) Math.floor((xy[0] - origin.x) / tileSize);
			int row = (int) Math.floor((xy[1] - origin.y) / tileSize);
			if (column < 0 || column >= columns) {
				if (!clampX)
					continue;
				column = Math.max(0, Math.min(columns - 1, column));
			}
			if (row < 0 || row >= rows) {
				if (!clampY)
					continue;
				row = Math.max(0, Math.min(rows - 1, row));
			}
			int tile = row * columns + column;
			tiles.computeIfAbsent(tile, Tile::new).points.add(index);
		}
	}

	/** Same as {@link #populate}. */
	public void build(List<?> points, int minPoints, Predicate<Object> accept, boolean clampX, boolean clampY) {
		populate(points, minPoints, accept, clampX, clampY);
	}

	private static double[] xy(Object point) {
		if (point instanceof Tuple2d)
			return new double[] { ((Tuple2d) point).x, ((Tuple2d) point).y };
		if (point instanceof Tuple2f)
			return new double[] { ((Tuple2f) point).x, ((Tuple2f) point).y };
		if (point instanceof Tuple3d)
			return new double[] { ((Tuple3d) point).x, ((Tuple3d) point).y };
		if (point instanceof Tuple3f)
			return new double[] { ((Tuple3f) point).x, ((Tuple3f) point).y };
		return null;
	}

	/** Hands each tile that holds points to the action, in the order of their indices. */
	public void forEachTile(Consumer<Tile> action) {
		for (Tile tile : tiles.values())
			action.accept(tile);
	}

	/** Makes a segment of each tile with enough points; the segments of a tile are found in {@link #getTileMap()}. */
	public void compute() {
		tileMap.clear();
		for (Tile tile : tiles.values()) {
			if (tile.points.size() < minPoints)
				continue;
			List<Object> inTile = new ArrayList<>();
			for (Integer index : tile.points)
				inTile.add(points.get(index));
			List<Segment> segments = new ArrayList<>();
			segments.add(new Segment(tile.index, tile.index % columns, inTile, tile.fit));
			tileMap.put(tile.index, segments);
		}
	}

	/** Same as {@link #compute()}. */
	public void process() {
		compute();
	}

	/** Joins the segments of neighbouring tiles into groups, numbered from 0; see {@link #getGroups()}. */
	public void finish() {
		groups.clear();
		List<Integer> open = new ArrayList<>(tileMap.keySet());
		int group = 0;
		while (!open.isEmpty()) {
			List<Segment> members = new ArrayList<>();
			Deque<Integer> next = new ArrayDeque<>();
			next.add(open.remove(0));
			while (!next.isEmpty()) {
				int tile = next.poll();
				members.addAll(tileMap.get(tile));
				for (Integer neighbour : findTiles(tile % columns, tile / columns, 1, 1)) {
					if (open.remove(neighbour))
						next.add(neighbour);
				}
			}
			groups.put(group++, members);
		}
	}

	/** Same as {@link #finish()}. */
	public void refine() {
		finish();
	}

	/** The groups of segments of neighbouring tiles, by number. */
	public Map<Integer, List<Segment>> getGroups() {
		return groups;
	}

	/** The segments of each tile, by the tile's index. */
	public Map<Integer, List<Segment>> getTileMap() {
		return tileMap;
	}

	/** The column and row of the tile under the point (they may lie outside the grid). */
	public IntSize toTileIndex(double x, double y) {
		return new IntSize((int) Math.floor((x - origin.x) / tileSize), (int) Math.floor((y - origin.y) / tileSize));
	}

	/**
	 * The indices of the tiles of the grid around a tile, reaching the given number of columns and
	 * rows to each side (the tile itself included).
	 */
	public List<Integer> findTiles(int column, int row, int columnReach, int rowReach) {
		List<Integer> found = new ArrayList<>();
		for (int r = row - rowReach; r <= row + rowReach; r++) {
			if (r < 0 || r >= rows)
				continue;
			for (int c = column - columnReach; c <= column + columnReach; c++) {
				int at = c;
				if (wrap)
					at = Math.floorMod(c, columns);
				else if (c < 0 || c >= columns)
					continue;
				Integer index = r * columns + at;
				if (!found.contains(index))
					found.add(index);
			}
		}
		return found;
	}

	/** The centre of the segment's points in the plane of the grid. */
	public Point2 projectSegment(Segment segment) {
		double x = 0.0, y = 0.0;
		int count = 0;
		for (Object point : segment.getPoints()) {
			double[] xy = xy(point);
			if (xy != null) {
				x += xy[0];
				y += xy[1];
				count++;
			}
		}
		return count > 0 ? new Point2(x / count, y / count) : null;
	}

	/** Writes the picture of the grid (see {@link #saveImage(String, int, boolean)}), its first row at the top. */
	public boolean saveImage(String path, int quality) {
		return saveImage(path, quality, false);
	}

	/**
	 * Writes a picture of the grid, a pixel a tile: black where a tile holds no segment, a colour
	 * for each group. The file's extension gives the format.
	 *
	 * @param quality the quality of a JPEG picture, in percent
	 * @param upward  whether the first row is at the bottom (as on a map)
	 * @return whether the picture was written (the log tells why not)
	 */
	public boolean saveImage(String path, int quality, boolean upward) {
		BufferedImage image = new BufferedImage(Math.max(1, columns), Math.max(1, rows), BufferedImage.TYPE_INT_RGB);
		int count = Math.max(1, groups.size());
		for (Map.Entry<Integer, List<Segment>> group : groups.entrySet()) {
			int rgb = Color.HSBtoRGB(group.getKey() / (float) count, 0.8f, 1.0f);
			for (Segment segment : group.getValue()) {
				int column = segment.getTile() % columns;
				int row = segment.getTile() / columns;
				image.setRGB(column, upward ? rows - 1 - row : row, rgb);
			}
		}
		String extension = path.substring(path.lastIndexOf('.') + 1).toLowerCase(Locale.ROOT);
		File file = new File(path);
		try {
			Files.deleteIfExists(file.toPath());
			if (!extension.equals("jpg") && !extension.equals("jpeg")) {
				if (ImageIO.write(image, extension, file))
					return true;
				Log.logger.error("no writer for " + extension + " pictures: " + path);
				return false;
			}
			ImageWriter writer = ImageIO.getImageWritersByFormatName("jpeg").next();
			ImageWriteParam parameters = writer.getDefaultWriteParam();
			parameters.setCompressionMode(ImageWriteParam.MODE_EXPLICIT);
			parameters.setCompressionQuality(Math.max(0, Math.min(100, quality)) / 100.0f);
			try (ImageOutputStream out = ImageIO.createImageOutputStream(file)) {
				writer.setOutput(out);
				writer.write(null, new IIOImage(image, null, null), parameters);
			} finally {
				writer.dispose();
			}
			return true;
		} catch (IOException e) {
			Log.logger.error("can't write " + path + ": " + e.getMessage());
			return false;
		}
	}
}
