package unnamed;

import java.awt.image.BufferedImage;

import geometry.Clip;

/**
 * A marker on an image: a position in the image's pixels, none until one is set.
 */
public class ImageOffset {

	private final BufferedImage image;
	private Clip position;

	/**
	 * @param image the image the marker is on, or null
	 */
	public ImageOffset(BufferedImage image) {
		this.image = image;
	}

	public BufferedImage getImage() {
		return image;
	}

	public Clip getPosition() {
		return position;
	}

	public void setPosition(Clip position) {
		this.position = position;
	}

	/** Same as {@link #setPosition(Clip)}. */
	public void setCenter(Clip position) {
		setPosition(position);
	}

	/** Same as {@link #setPosition(Clip)}. */
	public void setOffset(Clip position) {
		setPosition(position);
	}
}
