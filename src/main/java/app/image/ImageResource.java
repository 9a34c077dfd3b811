package app.image;

import java.awt.Dimension;
import java.awt.image.BufferedImage;
import java.awt.image.DataBuffer;
import java.io.IOException;
import java.io.InputStream;
import java.nio.file.Path;
import java.util.Objects;

import support.NonNull;
import unnamed.Checks;
import unnamed.ImageFormat;
import unnamed.ImageIo;
import unnamed.Log;
import unnamed.FileExtension;

class ImageResource extends BaseImageResource implements Fetcher<FetchResult>
{

	@NonNull
	final Source source;
	private Dimension cachedSize;
	private static final String[] STRINGS;

	ImageResource(@NonNull final Source source, @NonNull final Config config, final Registry2 registry)
	{
		super(config, registry);
		this.source = Objects.requireNonNull(source, STRINGS[5]);
	}

	Locator<?> getLocator()
	{
		return source.locator;
	}

	@Override
	@NonNull
	public Source getSource()
	{
		return source;
	}

	@Override
	public void setCached(final boolean cache)
	{
		getCache().setCached(cache);
		super.setCached(cache);
	}

	@NonNull
	protected Cache getCache()
	{
		return ((Registry2) registry).getCache(getLocator());
	}

	@Override
	protected BufferedImage loadImage() throws IOException
	{
		final FetchResult result = getCache().fetch(this).getResult();
		final FileExtension extension = result.getExtension();
		final ImageFormat format = ImageFormat.fromExtension(extension);
		if (format == ImageFormat.UNKNOWN) {
			Log.logger.error(STRINGS[8] + extension.toString() + STRINGS[6] + this);
			setCached(false);
			return null;
		}
		try {
			try (InputStream stream = result.getStream()) {
				final BufferedImage image = ImageIo.read(stream, format, getChannels(), getSource().getOrigin());
				if (image == null)
					Log.logger.error(STRINGS[0] + getLocator().toString());
				return image;
			}
		} catch(final OutOfMemoryError ex) {
			Log.logger.error(STRINGS[1] + this);
			setCached(false);
			throw new IOException(STRINGS[7], ex);
		} catch(final Exception ex) {
			Log.logger.error(STRINGS[10] + this);
			Log.logger.error(Log.stackTrace(ex));
			setCached(false);
			throw new IOException(STRINGS[2], ex);
		}
	}

	@Override
	public boolean isLoaded()
	{
		return getCache().isLoaded();
	}

	@Override
	public SourceType getSourceType()
	{
		return getCache().getSourceType();
	}

	@Override
	public Path getPath()
	{
		if (getSourceType() == SourceType.FILE)
			return Checks.cast(getCache().getSource().getOrigin(), Path.class);
		else
			return null;
	}

	@Override
	public long getByteSize(final boolean includeOverhead)
	{
		if (hasImage()) {
			final DataBuffer dataBuffer = getImage().getRaster().getDataBuffer();
			return dataBuffer.getSize() * DataBuffer.getDataTypeSize(dataBuffer.getDataType()) / Byte.SIZE;
		} else {
			return 0;
		}
	}

	@Override
	protected <G> boolean isSameSource(final CacheValue<G> l)
	{
		if (l instanceof final ImageResource dr) {
			return getLocator().equals(dr.getLocator());
		} else {
			return false;
		}
	}

	@Override
	protected void refreshCache()
	{
		getCache().refresh(this);
	}

	@Override
	public String toString()
	{
		return String.format(STRINGS[4], super.toString(), getSource().toString());
	}

	@Override
	public int getWidth2()
	{
		if (getImage() != null) {
			return getImage().getWidth();
		}
		if (cachedSize != null)
			return cachedSize.width;
		try {
			final FetchResult p = getCache().fetch(this).getResult();
			if (p == null)
				return 0;
			final ImageFormat format = ImageFormat.fromExtension(getCache().getExtension());
			cachedSize = ImageIo.readSize(p.openStream(), format);
			if (cachedSize.width != 0) {
				return cachedSize.width;
			}
		} catch(final NullPointerException | IOException ex) {
			Log.logger.debug(STRINGS[12] + toString());
			Log.logger.debug(Log.stackTrace(ex));
		}
		Log.logger.debug(STRINGS[9] + toString());
		return 0;
	}

	@Override
	public int getHeight2()
	{
		if (getImage() != null) {
			return getImage().getHeight();
		}
		if (cachedSize != null) {
			return cachedSize.height;
		}
		final FetchResult p = getCache().fetch(this).getResult();
		if (p != null) {
			try (InputStream n = p.openStream()) {
				cachedSize = ImageIo.readSize(n, ImageFormat.fromExtension(getCache().getExtension()));
				if (cachedSize.height != 0) {
					return cachedSize.height;
				}
			} catch(final NullPointerException | IOException ex) {
				Log.logger.debug(STRINGS[11] + toString());
				Log.logger.debug(Log.stackTrace(ex));
			}
		}
		Log.logger.debug(STRINGS[3]);
		return 0;
	}

	@Override
	public boolean matches(final CacheValue<? extends FetchResult> second)
	{
		return second != null && second.getSource().equals(getLocator());
	}

	// Decodes the string table: two encoded blocks of length-prefixed chunks.
	static {
		final String[] strings = new String[13];
		int count = 0;
		String data = "\u0000mg16,\u001A5%a~'!\ntkmer/\u000Btwgp6m\u000F'%c\u007Fr$\u00035bg1=+N=qq14\"\u001C9dv14?\u00019%&\u001Bpv1=+N9`o~ 4N#mk}7m\u001C1dfx<*N mg1; \u000F3`\"\u0015\u0017dl\u007F=9N&`cur9\u00061%k|3*\u000B$\u0000mg1:(\u00073mv1=+N mg1; \u000F3`\"x!m\u0000;q\"z<\"\u0019:\nqv\"w \"\u0003t q \u0015k\"x?,\t1%pt!\"\u001B&fg1<(\u000B0v\"pr>\u0001!wat\u0004tjd1%\u001Bpv1=+N9`o~ 4N#mk}7m\u001C1dfx<*N mg1; \u000F3`\u0015\u0001ki\u007F=:\u0000tlop5(N2jp|39N";
		int dataLength = "\u0000mg16,\u001A5%a~'!\ntkmer/\u000Btwgp6m\u000F'%c\u007Fr$\u00035bg1=+N=qq14\"\u001C9dv14?\u00019%&\u001Bpv1=+N9`o~ 4N#mk}7m\u001C1dfx<*N mg1; \u000F3`\"\u0015\u0017dl\u007F=9N&`cur9\u00061%k|3*\u000B$\u0000mg1:(\u00073mv1=+N mg1; \u000F3`\"x!m\u0000;q\"z<\"\u0019:\nqv\"w \"\u0003t q \u0015k\"x?,\t1%pt!\"\u001B&fg1<(\u000B0v\"pr>\u0001!wat\u0004tjd1%\u001Bpv1=+N9`o~ 4N#mk}7m\u001C1dfx<*N mg1; \u000F3`\u0015\u0001ki\u007F=:\u0000tlop5(N2jp|39N".length();
		char chunkLength = ':';
		int position = -1;
		int key = 47;
		boolean secondBlock = false;
		while (true) {
			position++;
			final char[] chars = data.substring(position, position + chunkLength).toCharArray();
			int index = 0;
			do {
				final int mask;
				switch (index % 7) {
					case 0:
						mask = 123;
						break;
					case 1:
						mask = 42;
						break;
					case 2:
						mask = 45;
						break;
					case 3:
						mask = 62;
						break;
					case 4:
						mask = 125;
						break;
					case 5:
						mask = 98;
						break;
					default:
						mask = 65;
						break;
				}
				chars[index] = (char) (chars[index] ^ (key ^ mask));
				index++;
			} while (index < chars.length);
			strings[count++] = new String(chars).intern();
			position += chunkLength;
			if (position < dataLength) {
				chunkLength = data.charAt(position);
				continue;
			}
			if (secondBlock)
				break;
			secondBlock = true;
			data = "?PZY\u0006Q<\u0007M\u001EF\u0000\u001E%\u0006\u0019XB\u001CKr\u0016+XPC\u0001\u0005r\u001A\\_IN\u0005:\r\u0019W@\u000F\u00167H\u001A+XPC\u0001\u0005r\u001A\\_IN\u0005:\r\u0019VH\u0007\u0016:\u001C\u0019QKN\u0019+XPC\u0001\u0005r\u001A\\_IN\u0005:\r\u0019ID\n\u0005:HVX\r";
			dataLength = "?PZY\u0006Q<\u0007M\u001EF\u0000\u001E%\u0006\u0019XB\u001CKr\u0016+XPC\u0001\u0005r\u001A\\_IN\u0005:\r\u0019W@\u000F\u00167H\u001A+XPC\u0001\u0005r\u001A\\_IN\u0005:\r\u0019VH\u0007\u0016:\u001C\u0019QKN\u0019+XPC\u0001\u0005r\u001A\\_IN\u0005:\r\u0019ID\n\u0005:HVX\r".length();
			chunkLength = '\u0015';
			position = -1;
			key = 19;
		}
		STRINGS = strings;
	}
}
