package app.image;

/**
 * The settings an image resource of the cache is made with ({@link BaseImageResource#config});
 * the resources read none of them yet, so it holds none.
 */
public final class Config
{
}
