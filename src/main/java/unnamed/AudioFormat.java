package unnamed;

import java.util.Arrays;

/**
 * A file that a capture (a locator) keeps beside its source file: an image
 * of it in a given size and color mode, or an accompanying file. Each has a
 * file name suffix and an extension; the images have a projection (the size
 * they are stored in) and a color mode, and some have a flagged (transformed)
 * variant.
 */
public enum AudioFormat {
	ORIGINAL("", "jpg", ProjectionType.ORIG, ColorMode.COLOR, false),
	DEFAULT("_pano", "jpg", ProjectionType.DEFAULT, ColorMode.COLOR, false),
	GRAY("_gray", "jpg", ProjectionType.DEFAULT, ColorMode.GRAY, false),
	TRANSFORMED("_transformed", "jpg", ProjectionType.DEFAULT, ColorMode.COLOR, true),
	TRANSFORMED_GRAY("_transformed_gray", "jpg", ProjectionType.DEFAULT, ColorMode.GRAY, true),
	FULL("_full", "jpg", ProjectionType.Z, ColorMode.COLOR, false),
	RESIZED("_resized", "jpg", ProjectionType.DEFAULT, ColorMode.COLOR, false),
	ROTATED("_rotated", "jpg", ProjectionType.DEFAULT, ColorMode.COLOR, false),
	PREVIEW("_preview", "jpg", ProjectionType.DEFAULT, ColorMode.COLOR, false),
	IMAGE_SOURCE("_source", "png", ProjectionType.ORIG, ColorMode.COLOR, false),
	LARGE("_large", "jpg", ProjectionType.Z, ColorMode.COLOR, false),
	MEDIUM("_medium", "jpg", ProjectionType.DEFAULT, ColorMode.COLOR, false),
	SMALL("_small", "jpg", ProjectionType.DEFAULT, ColorMode.COLOR, false),
	THUMBNAIL("_thumb", "jpg", ProjectionType.DEFAULT, ColorMode.COLOR, false),
	ICON("_icon", "png", ProjectionType.DEFAULT, ColorMode.COLOR, false),
	DEPTH("_depth", "png", ProjectionType.ORIG, ColorMode.DEPTH, false),
	SHADOW("_shadow", "png", ProjectionType.ORIG, ColorMode.GRAY, false),
	NARROW("_narrow", "jpg", ProjectionType.DEFAULT, ColorMode.COLOR, false),
	WIDE("_wide", "jpg", ProjectionType.DEFAULT, ColorMode.COLOR, false),
	NORMAL("_normal", "jpg", ProjectionType.DEFAULT, ColorMode.COLOR, false),
	EXTENDED("_extended", "jpg", ProjectionType.DEFAULT, ColorMode.COLOR, false),
	LEFT("_left", "jpg", ProjectionType.DEFAULT, ColorMode.COLOR, false),
	RIGHT("_right", "jpg", ProjectionType.DEFAULT, ColorMode.COLOR, false),
	TILE("_tile", "jpg", ProjectionType.ORIG, ColorMode.COLOR, false),
	PRIMARY("_a", "jpg", ProjectionType.ORIG, ColorMode.COLOR, false),
	SECONDARY("_b", "jpg", ProjectionType.ORIG, ColorMode.COLOR, false),
	TERTIARY("_c", "jpg", ProjectionType.ORIG, ColorMode.COLOR, false),
	ALPHA("_1", "jpg", ProjectionType.DEFAULT, ColorMode.COLOR, false),
	BETA("_2", "jpg", ProjectionType.DEFAULT, ColorMode.COLOR, false),
	GAMMA("_3", "jpg", ProjectionType.DEFAULT, ColorMode.COLOR, false),
	DELTA("_4", "jpg", ProjectionType.DEFAULT, ColorMode.COLOR, false),
	EPSILON("_5", "jpg", ProjectionType.DEFAULT, ColorMode.COLOR, false),
	ZETA("_6", "jpg", ProjectionType.DEFAULT, ColorMode.COLOR, false),
	ETA("_7", "jpg", ProjectionType.DEFAULT, ColorMode.COLOR, false),
	THETA("_8", "jpg", ProjectionType.DEFAULT, ColorMode.COLOR, false),
	TAGGED("_tags", "txt", null, null, false),
	MARKED("_marks", "txt", null, null, false),
	WEIGHTED("_weights", "txt", null, null, false),
	OPTION_ONE("_opt1", "txt", null, null, false),
	OPTION_TWO("_opt2", "txt", null, null, false),
	SIZE("", "jpg", ProjectionType.ORIG, ColorMode.COLOR, false),
	LYRICS("", "lrc", null, null, false),
	COVER("", "jpg", null, null, false),
	ARTWORK("", "png", null, null, false),
	NOTES("", "txt", null, null, false),
	PLAYLIST("", "m3u", null, null, false);

	/** The files that accompany a source file, after {@link #primary()}. */
	public static final AudioFormat secondary = COVER;
	public static final AudioFormat tertiary = ARTWORK;
	public static final AudioFormat quaternary = NOTES;
	public static final AudioFormat quinary = PLAYLIST;

	/**
	 * The images that the points of a scan are made from ({@link PageCursor}): its depth image
	 * (millimetres), its colour image, its grey (intensity) image, and the small preview on whose
	 * grid a quick walk steps.
	 */
	public static final AudioFormat g = DEPTH;
	public static final AudioFormat o = ORIGINAL;
	public static final AudioFormat p = SHADOW;
	public static final AudioFormat b = PREVIEW;

	/** The view images that have color and transformed variants. */
	private static final AudioFormat[] VARIANTS = {DEFAULT, GRAY, TRANSFORMED, TRANSFORMED_GRAY};

	private final String suffix;
	private final String extension;
	private final ProjectionType projection;
	private final ColorMode colorMode;
	private final boolean flagged;

	AudioFormat(String suffix, String extension, ProjectionType projection, ColorMode colorMode, boolean flagged) {
		this.suffix = suffix;
		this.extension = extension;
		this.projection = projection;
		this.colorMode = colorMode;
		this.flagged = flagged;
	}

	/** The first file that accompanies a source file. */
	public static AudioFormat primary() {
		return LYRICS;
	}

	/**
	 * The tile format of a tile of an exported image ({@link VariantSize}): {@link #ALPHA} to
	 * {@link #THETA}, row by row.
	 *
	 * @param column the tile's column
	 * @param row the tile's row
	 */
	public static AudioFormat of(int column, int row) {
		if (column < 0 || column >= VariantSize.COLUMNS || row < 0 || row >= VariantSize.ROWS) {
			throw new IllegalArgumentException("No tile at " + column + ", " + row);
		}
		return values()[ALPHA.ordinal() + row * VariantSize.COLUMNS + column];
	}

	/**
	 * The tile of an image of this format at the column and row.
	 *
	 * @param column the tile's column
	 * @param row the tile's row
	 */
	public VariantSize variantFor(int column, int row) {
		return new VariantSize(this, column, row);
	}

	/** What the file name adds to the capture's name. */
	public String suffix() {
		return suffix;
	}

	/** The file name extension, without its dot. */
	public String getExtension() {
		return extension;
	}

	/** The size an image of this format is stored in; {@code null} for a file that is no image. */
	public ProjectionType getProjection() {
		return projection;
	}

	/** The channels of an image of this format; {@code null} for a file that is no image. */
	public ColorMode getColorMode() {
		return colorMode;
	}

	/** Whether this is the transformed variant of an image. */
	public boolean isFlagged() {
		return flagged;
	}

	/** The other variant (transformed or not) of this image; this format when it has none. */
	public AudioFormat flipped() {
		AudioFormat other = variant(colorMode, !flagged);
		return other != null ? other : this;
	}

	/** The gray variant of a color image, or the color variant of a gray one; {@code null} when there is none. */
	public AudioFormat withColorToggled() {
		return variant(colorMode == ColorMode.COLOR ? ColorMode.GRAY : ColorMode.COLOR, flagged);
	}

	private AudioFormat variant(ColorMode mode, boolean transformed) {
		if (!Arrays.asList(VARIANTS).contains(this)) {
			return null;
		}
		for (AudioFormat format : VARIANTS) {
			if (format.colorMode == mode && format.flagged == transformed) {
				return format;
			}
		}
		return null;
	}
}
