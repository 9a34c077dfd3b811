package app.image;

/**
 * How the pixels of an image hold a value (a depth, a distance), read by {@link ImageConverter}.
 * A transparent pixel holds no value: it reads as 0.
 */
public enum ColorSpace
{
	/** the value is the grey level: the mean of red, green and blue, over 255 */
	UNDEFINED,
	/** the value is packed into red, green and blue as a 24-bit fraction, red the highest byte */
	FORMAT_V1;

	/**
	 * @param argb a pixel as {@link java.awt.image.BufferedImage#getRGB(int, int)} gives it
	 * @return the value the pixel holds, from 0 to 1; 0 for a transparent pixel
	 */
	public double decode(final int argb)
	{
		if ((argb >>> 24) == 0) return 0;
		if (this == FORMAT_V1) return (argb & 0xFFFFFF) / (double) 0xFFFFFF;
		return (((argb >> 16) & 0xFF) + ((argb >> 8) & 0xFF) + (argb & 0xFF)) / (3 * 255.0);
	}
}
