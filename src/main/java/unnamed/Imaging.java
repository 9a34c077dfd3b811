package unnamed;

import java.awt.image.BufferedImage;

/**
 * The imaging types that the image tools share: the {@link Scaler} that makes an image smaller or
 * larger, the filter it scales with, and the ways an image of a capture is read.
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
