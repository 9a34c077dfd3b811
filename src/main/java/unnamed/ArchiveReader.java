package unnamed;

import java.io.DataInputStream;
import java.io.FilterInputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * A data stream over an archive that knows how many bytes it has read.
 */
public class ArchiveReader extends DataInputStream {

	public ArchiveReader(InputStream input) {
		super(new CountingStream(input));
	}

	/** The number of bytes read (or skipped) so far. */
	public long getPosition() {
		return ((CountingStream) in).position;
	}

	private static class CountingStream extends FilterInputStream {

		long position;

		CountingStream(InputStream input) {
			super(input);
		}

		@Override
		public int read() throws IOException {
			int b = super.read();
			if (b >= 0) {
				position++;
			}
			return b;
		}

		@Override
		public int read(byte[] buffer, int offset, int length) throws IOException {
			int n = super.read(buffer, offset, length);
			if (n > 0) {
				position += n;
			}
			return n;
		}

		@Override
		public long skip(long n) throws IOException {
			long skipped = super.skip(n);
			position += skipped;
			return skipped;
		}

		@Override
		public boolean markSupported() {
			return false;
		}
	}
}
