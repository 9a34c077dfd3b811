package app.image;

/**
 * The filter that a point cache applies to the colours of its points; a cache's description
 * ({@link unnamed.OctreeWriter}) names it.
 */
public enum ImageFilter
{
	/** The colours as they were read. */
	DEFAULT
}
