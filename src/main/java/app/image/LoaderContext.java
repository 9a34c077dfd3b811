package app.image;

/**
 * Where an image resource is loaded from: a file of the application's own package (its
 * installation folder), or any file.
 */
public enum LoaderContext {
	/** A file that the application brings with it. */
	APP_PACKAGE,
	/** Any other file. */
	GENERIC
}
