package app.image;

/**
 * What a cache keeps values for: a file that the cache reads, a node whose points are held on the
 * OpenCL device. Cache entries are looked up by resources ({@link AbstractCache}).
 */
public interface Resource
{
}
