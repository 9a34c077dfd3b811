package image;

/**
 * How a capture's depth image maps directions to pixels. {@link #STANDARD}: the equirectangular
 * panorama, its width the full turn around the up axis (the capture's y), its height from straight up
 * to straight down.
 */
public enum ProjectionMode {
	/** the equirectangular panorama */
	STANDARD
}
