package app.image;

import java.awt.image.BufferedImage;

/**
 * An image read as a grid of values: each pixel holds a value (a depth, a distance) in the way its
 * {@link ColorSpace} says; a pixel that holds none reads as 0.
 */
public class ImageConverter
{
	private final BufferedImage image;
	private final ColorSpace colorSpace;

	private ImageConverter(final BufferedImage image, final ColorSpace colorSpace)
	{
		this.image = image;
		this.colorSpace = colorSpace;
	}

	/**
	 * @param image the image
	 * @param colorSpace how its pixels hold their values
	 * @return the image read as values
	 */
	public static ImageConverter fromImage(final BufferedImage image, final ColorSpace colorSpace)
	{
		return new ImageConverter(image, colorSpace);
	}

	/**
	 * The values of an image as a grey image: each pixel's value (0 to 1) as a grey level (0 to 255).
	 *
	 * @param image the image
	 * @param colorSpace how its pixels hold their values
	 * @return the grey image of the values
	 */
	public static BufferedImage convert(final BufferedImage image, final ColorSpace colorSpace)
	{
		final ImageConverter values = fromImage(image, colorSpace);
		final BufferedImage grey = new BufferedImage(image.getWidth(), image.getHeight(), BufferedImage.TYPE_BYTE_GRAY);
		for (int y = 0; y < image.getHeight(); y++) {
			for (int x = 0; x < image.getWidth(); x++) {
				grey.getRaster().setSample(x, y, 0, (int) Math.round(values.getValue(x, y) * 255));
			}
		}
		return grey;
	}

	public BufferedImage getImage()
	{
		return image;
	}

	public int getWidth()
	{
		return image.getWidth();
	}

	public int getHeight()
	{
		return image.getHeight();
	}

	/** The value of the pixel at column x, row y, from 0 to 1 (0: none). */
	public double getValue(final int x, final int y)
	{
		return colorSpace.decode(image.getRGB(x, y));
	}
}
