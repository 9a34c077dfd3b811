package app.image;

/**
 * Where the data of a cache entry is kept: in memory only, or in a file that it can be read again
 * from.
 */
public enum SourceType
{
	/** held in memory only */
	RAM,

	/** read from a file */
	FILE
}
