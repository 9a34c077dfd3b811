package unnamed;

import java.awt.image.BufferedImage;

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
		private static double brightness(int rgb) {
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
	}
}
