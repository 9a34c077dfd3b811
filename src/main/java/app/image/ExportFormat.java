package app.image;

/**
 * The sizes a panorama image is written in when it is imported as a capture: an equirectangular
 * image twice as wide as high. The first two match the fixed sizes that a panorama is stored in
 * (4096 and 8192 pixels wide), in their order; the 2K size makes a quick, small copy.
 */
public enum ExportFormat
{
	/** 4096 x 2048 pixels */
	_4K("4K (4096 x 2048)", 4096),
	/** 8192 x 4096 pixels */
	_8K("8K (8192 x 4096)", 8192),
	/** 2048 x 1024 pixels */
	_2K("2K (2048 x 1024)", 2048);

	private final String label;

	private final int width;

	ExportFormat(final String label, final int width)
	{
		this.label = label;
		this.width = width;
	}

	/** The name of the size, as the format lists show it. */
	public String getLabel()
	{
		return label;
	}

	/** The width of the image, in pixels. */
	public int getWidth()
	{
		return width;
	}

	/** The height of the image, in pixels: half its width. */
	public int getHeight()
	{
		return width / 2;
	}

	/** The names of all sizes, in their order (see {@link #getLabel()}). */
	public static String[] labels()
	{
		final ExportFormat[] formats = values();
		final String[] labels = new String[formats.length];
		for (int i = 0; i < formats.length; i++)
			labels[i] = formats[i].label;
		return labels;
	}
}
