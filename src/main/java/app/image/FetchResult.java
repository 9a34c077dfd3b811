package app.image;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.file.Files;
import java.nio.file.Path;

import unnamed.FileExtension;

/**
 * The data a cache entry ({@link Cache}) fetched from its source: bytes held in memory, or a file
 * read afresh on each stream; with the extension that tells the data's format.
 */
public class FetchResult
{
	private final byte[] data;
	private final Path file;
	private final FileExtension extension;

	/**
	 * Data held in memory.
	 *
	 * @param data      the bytes
	 * @param extension the extension of the data's format
	 */
	public FetchResult(byte[] data, FileExtension extension)
	{
		this.data = data.clone();
		this.file = null;
		this.extension = extension;
	}

	/**
	 * Data read from a file.
	 *
	 * @param file      the file
	 * @param extension the extension of the data's format
	 */
	public FetchResult(Path file, FileExtension extension)
	{
		this.data = null;
		this.file = file;
		this.extension = extension;
	}

	/** A new stream over the data, from its start; the caller closes it. */
	public InputStream openStream() throws IOException
	{
		return data != null ? new ByteArrayInputStream(data) : Files.newInputStream(file);
	}

	/** Same as {@link #openStream()}. */
	public InputStream getStream() throws IOException
	{
		return openStream();
	}

	/** Same as {@link #openStream()}. */
	public InputStream stream() throws IOException
	{
		return openStream();
	}

	/** The extension of the data's format. */
	public FileExtension getExtension()
	{
		return extension;
	}

	/** The number of bytes of the data. */
	public long getLength() throws IOException
	{
		return data != null ? data.length : Files.size(file);
	}
}
