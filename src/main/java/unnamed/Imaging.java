package unnamed;

import java.awt.image.BufferedImage;
import java.util.ArrayList;
import java.util.List;
import java.util.function.Consumer;

import geometry.Point2;
import geometry.Point3;
import geometry.Vector3;

/**
 * The imaging types that the image tools share: the {@link Scaler} that makes an image smaller or
 * larger, the filter it scales with, the ways an image of a capture is read, the
 * {@link ImageConverter} of colours into grey levels and the {@link ImageData} of a loaded image.
 */
public final class Imaging {

	private Imaging() {
	}

	/** The filter a {@link Scaler} resamples an image with. */
	public enum ScaleFilter {
		/** Smooth (bilinear) resampling; a large reduction goes by halves first. */
		DEFAULT
	}

	/** How an image of a capture is read when it is asked for. */
	public enum Mode {
		/** As it is stored, without any further step. */
		NONE
	}

	/** When the image of a capture is loaded. */
	public enum LoadMode {
		/** At once, when it is asked for, not when it is first drawn. */
		PRELOAD
	}

	/**
	 * Turns the colours of an image's pixels into grey levels, stretched over the range of
	 * brightness of the image it was made from ({@link #fromImage}): that image's darkest pixel is
	 * level 0, its brightest the last level.
	 */
	public static final class ImageConverter {

		private final int levels;
		private final double lowest;
		private final double range;

		private ImageConverter(int levels, double lowest, double highest) {
			this.levels = levels;
			this.lowest = lowest;
			this.range = Math.max(highest - lowest, 1.0);
		}

		/**
		 * @param image the image whose range of brightness the levels span
		 * @param levels the number of grey levels
		 * @return the converter
		 */
		public static ImageConverter fromImage(BufferedImage image, int levels) {
			double lowest = 255.0;
			double highest = 0.0;
			for (int y = 0; y < image.getHeight(); y++) {
				for (int x = 0; x < image.getWidth(); x++) {
					double brightness = brightness(image.getRGB(x, y));
					lowest = Math.min(lowest, brightness);
					highest = Math.max(highest, brightness);
				}
			}
			return new ImageConverter(Math.max(levels, 1), lowest, highest);
		}

		/** The brightness of a colour, from 0 to 255 (the weights of the eye's sensitivity). */
		static double brightness(int rgb) {
			return 0.299 * ((rgb >> 16) & 0xFF) + 0.587 * ((rgb >> 8) & 0xFF) + 0.114 * (rgb & 0xFF);
		}

		/** The number of grey levels. */
		public int getLevels() {
			return levels;
		}

		/** The grey level of a colour (an ARGB value), from 0 to the number of levels - 1. */
		public int toLevel(int rgb) {
			int level = (int) Math.round((brightness(rgb) - lowest) * (levels - 1) / range);
			return Math.max(0, Math.min(levels - 1, level));
		}
	}

	/** The pixels of a loaded image, as an image resource holds them. */
	public static final class ImageData {

		private final BufferedImage image;

		public ImageData(BufferedImage image) {
			this.image = image;
		}

		/** The image. */
		public BufferedImage getImage() {
			return image;
		}
	}

	/**
	 * Scales an image to a width, keeping its aspect.
	 */
	public static final class Scaler {

		private final BufferedImage image;

		/** The filter of the scaler, handed on to the scaler of each result. */
		private final ScaleFilter filter;

		private Scaler(BufferedImage image, ScaleFilter filter) {
			this.image = image;
			this.filter = filter;
		}

		/**
		 * @param image the image to scale
		 * @param filter the filter to scale with
		 * @return the scaler of the image; null without an image (one that could not be read)
		 */
		public static Scaler create(BufferedImage image, ScaleFilter filter) {
			if (image == null) {
				return null;
			}
			return new Scaler(image, filter == null ? ScaleFilter.DEFAULT : filter);
		}

		/**
		 * Scales the image to the width; its height keeps the aspect.
		 *
		 * @param width the width of the result
		 * @param fast whether to resample in one step; else a reduction to less than half goes by
		 *        halves first, which keeps fine detail from breaking up
		 * @return the scaler of the scaled image
		 */
		public Scaler scale(int width, boolean fast) {
			if (width <= 0) {
				throw new IllegalArgumentException("width must be positive: " + width);
			}
			int height = Math.max(1, (int) Math.round(image.getHeight() * (double) width / image.getWidth()));
			if (width == image.getWidth() && height == image.getHeight()) {
				return this;
			}
			BufferedImage current = image;
			if (!fast) {
				while (current.getWidth() / 2 >= width && current.getHeight() / 2 >= height) {
					current = ImageIo.resize(current, current.getWidth() / 2, current.getHeight() / 2);
				}
			}
			if (current.getWidth() != width || current.getHeight() != height) {
				current = ImageIo.resize(current, width, height);
			}
			return new Scaler(current, filter);
		}

		/** The image, scaled as far as asked. */
		public BufferedImage getImage() {
			return image;
		}

		/**
		 * The points (pages) of a panorama that a viewport looks at: a direction for each pixel of
		 * the scaler's image, taken as a grid over the sphere ({@link SphereProjection}), kept when it
		 * falls inside the viewport (or outside), with the panorama's colour there.
		 *
		 * @param panorama the panorama the colours are taken from
		 * @param slices the number of slices the panorama is stored in (see {@link SphereProjection#sampleColor})
		 * @param center the centre the viewport is seen from; null: the origin
		 * @param offset the shift of the panorama (see {@link SphereProjection#sampleColor}); null: none
		 * @param viewport the corners of the viewport, in their order around it
		 * @param panels the number of panels the viewport is split into from left to right; a page's
		 *        id is the number of its panel, from 0
		 * @param inside whether the pages are the directions inside the viewport (else those outside)
		 * @param name what the log calls the pages
		 * @param listener hears how far it got, from 0 to 1; null: none
		 * @return the pages: unit directions (x, y, z), colour, brightness (0 to 255)
		 */
		public List<Page> buildPages(BufferedImage panorama, int slices, Point3 center, Point2 offset, List<Point3> viewport,
				int panels, boolean inside, String name, Consumer<Float> listener) {
			Point3 eye = center != null ? center : new Point3();
			List<Vector3> corners = new ArrayList<>();
			for (Point3 corner : viewport) {
				corners.add(new Vector3(corner.x - eye.x, corner.y - eye.y, corner.z - eye.z));
			}
			int width = image.getWidth();
			int height = image.getHeight();
			List<Vector3> kept = new ArrayList<>();
			double first = Double.MAX_VALUE;
			double last = -Double.MAX_VALUE;
			for (int row = 0; row < height; row++) {
				for (int column = 0; column < width; column++) {
					Vector3 direction = SphereProjection.toDirection(column + 0.5, row + 0.5, width, height);
					if (inViewport(direction, corners) == inside) {
						kept.add(direction);
						double azimuth = SphereProjection.azimuth(direction.x, direction.y, direction.z);
						first = Math.min(first, azimuth);
						last = Math.max(last, azimuth);
					}
				}
				if (listener != null) {
					listener.accept((row + 1) / (float) height);
				}
			}
			List<Page> pages = new ArrayList<>();
			int count = Math.max(1, panels);
			double span = Math.max(last - first, 1.0e-12);
			for (Vector3 direction : kept) {
				double azimuth = SphereProjection.azimuth(direction.x, direction.y, direction.z);
				int panel = Math.min(count - 1, (int) ((azimuth - first) / span * count));
				int rgb = SphereProjection.sampleColor(direction, panorama, slices, offset).getRGB();
				int brightness = (int) Math.round(0.299 * ((rgb >> 16) & 0xFF) + 0.587 * ((rgb >> 8) & 0xFF) + 0.114 * (rgb & 0xFF));
				pages.add(new Page(panel, direction.x, direction.y, direction.z, rgb, brightness));
			}
			Log.logger.debug(pages.size() + " pages of " + name);
			return pages;
		}

		/** Whether a direction falls inside the cone through the corners (seen from their centre). */
		private static boolean inViewport(Vector3 direction, List<Vector3> corners) {
			if (corners.size() < 3) {
				return false;
			}
			int sign = 0;
			for (int i = 0; i < corners.size(); i++) {
				Vector3 edge = new Vector3();
				edge.cross(corners.get(i), corners.get((i + 1) % corners.size()));
				double side = edge.dot(direction);
				int s = side > 0 ? 1 : side < 0 ? -1 : 0;
				if (s != 0 && sign != 0 && s != sign) {
					return false;
				}
				if (s != 0) {
					sign = s;
				}
			}
			// in front of the viewport, not behind the centre
			Vector3 middle = new Vector3();
			for (Vector3 corner : corners) {
				middle.add(corner);
			}
			return sign != 0 && middle.dot(direction) > 0;
		}
	}
}
