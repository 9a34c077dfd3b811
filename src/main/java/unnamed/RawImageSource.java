package unnamed;

import app.image.AbstractCache;
import app.image.BaseImageResource;
import app.image.CacheValue;
import support.NonNull;
import support.Nullable;

import java.awt.image.BufferedImage;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Objects;

public class RawImageSource extends FileNode {
	private static final String messages[];

	@Nullable
	ImageFrame image;

	protected @Override @Nullable BaseImageResource getHandle() {
		return (BaseImageResource) handle;
	}

	protected final @Override boolean setHandle(CacheValue<?> value) {
		if (value instanceof BaseImageResource) {
			handle = value;
			file = ((BaseImageResource) handle).getPath().toFile();
			return true;
		}
		return false;
	}

	public @NonNull ImageFrame getImage() {
		return image;
	}

	public @Override @NonNull NodeKind getType() { return NodeKind.RAW_IMAGE; }

	public RawImageSource() { super(DefaultPaths.EMPTY, 0L, 0L); }

	public RawImageSource(@NonNull ImageFrame img, @Nullable BaseImageResource res, long selBegin, long selEnd) {
		super(res == null ? DefaultPaths.EMPTY : res.getPath().toFile(), selBegin, selEnd);
		image = Objects.requireNonNull(img);
		setHandle(res);
	}

	public RawImageSource(@NonNull ImageFrame img, long selBegin, long selEnd) { this(img, null, selBegin, selEnd); }

	public RawImageSource(@NonNull ImageFrame img) { this(img, 0L, 0L); }

	public RawImageSource(@NonNull RawImageSource cpy) {
		super(cpy);
		image = new ImageFrame(cpy.image);
	}

	public @Override RawImageSource copy() { return new RawImageSource(this); }

	public @Override String toString() {
		return String.format(messages[0], super.toString(), image);
	}

	public @Override boolean writeTo(DataOutputStream ds) throws IOException {
		if (!writeImage(ds)) {
			Log.logger.error(messages[1]);
			return false;
		}
		return super.writeTo(ds);
	}

	public @Override int getHeaderSize() { return super.getHeaderSize() + 7; }

	public @Override boolean readFrom(ArchiveReader ds) throws IOException {
		readImage(ds);
		return super.readFrom(ds);
	}

	protected boolean writeImage(DataOutputStream ds) throws IOException {
		return image.write(ds) == 7;
	}

	protected boolean readImage(ArchiveReader ds) throws IOException {
		image = ImageFrame.read(ds);
		return image != null;
	}

	// Reads the image from the backing file when there is one, otherwise renders it through a planar view.
	public @Nullable BaseImageResource loadHandle() throws IOException {
		PlanarView planar;
		BufferedImage img;
		if (handle != null) return (BaseImageResource) handle;
		if (hasFile()) {
			try (InputStream str = openStream(false)) {
				if (str.skip(getOffset()) != getOffset()) return null;
				img = ImageIo.read(str);
				handle = AbstractCache.FileKeyFactory.create(img);
			} catch (final Exception e) {
				Log.logger.error(Log.format(e));
			}
			return (BaseImageResource) handle;
		}
		Log.logger.debug(messages[3]);
		planar = getContext().find(PlanarView.class);
		if (planar != null) handle = planar.createHandle(getImage());
		else Log.logger.error(messages[2]);
		return (BaseImageResource) handle;
	}

	// Each block holds length-prefixed chunks; the first chunk length of each block is fixed.
	static {
		final String tmp[] = new String[4];
		int k = 0;
		String blob = "/(SIn\u0017Tm>_Lt\u001CI:\u0011\u0007h\u000E\u0015})\u0016\u001DbZAb>_\u0000j\u001BRo{\u0019\u001Bf\u0017P";
		int length = blob.length(), chunk = 12, key = 40, pos = -1;
		boolean first = true;
		while (true) {
			tmp[k++] = decode(blob.substring(++pos, pos + chunk), key);
			if ((pos += chunk) < length) {
				chunk = blob.charAt(pos);
				continue;
			}
			if (!first) break;
			first = false;
			blob = "]-F\u0000r\u0002Br0F\u0006w\u0006[36\tPl\u0006Bw'\u0014Pj\u000BI3+\u000B\u0011y\u00069G*\u0003Pw\u000EMt'F\u0018\u007F\u0010\f}-F\u0016w\u000FI)b\u0014\u0015p\u0007Ia+\b\u0017>\nX36\u000E\u0002q\u0016K{b\u0007Pn\u000FM}#\u0014Ph\nId";
			length = blob.length();
			chunk = '"';
			key = 49;
			pos = -1;
		}
		messages = tmp;
	}

	private static String decode(String text, int key) {
		final char chars[] = text.toCharArray();
		int j = 0;
		do {
			int mask;
			switch (j % 7) {
				case 0: mask = 34; break;
				case 1: mask = 115; break;
				case 2: mask = 87; break;
				case 3: mask = 65; break;
				case 4: mask = 47; break;
				case 5: mask = 82; break;
				default: mask = 29; break;
			}
			chars[j] ^= key ^ mask;
		} while (++j < chars.length);
		return new String(chars).intern();
	}
}
