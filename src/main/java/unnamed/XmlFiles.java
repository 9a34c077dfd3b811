package unnamed;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;

import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Document;

/**
 * Reads the parts of a sample file: its header ({@link FileState2}), its XML part and the data
 * of its binary sections. Offsets in the file are physical: every page of {@code pageSize}
 * bytes ends in a 4-byte checksum that is not part of the data, so a section's data is read
 * page by page with the checksums left out.
 */
final class XmlFiles {

	/** The length of a page's checksum. */
	static final int CHECKSUM_LENGTH = 4;

	private XmlFiles() {
	}

	/**
	 * Reads the header at the start of the file.
	 * 
	 * @throws IOException if the file is too short or does not start with the signature
	 */
	static FileState2 readHeader(File file) throws FileNotFoundException, IOException {
		try (RandomAccessFile in = new RandomAccessFile(file, "r")) {
			if (in.length() < FileState2.LENGTH) {
				throw new IOException("file too short for a header: " + file);
			}
			byte[] bytes = new byte[FileState2.LENGTH];
			in.readFully(bytes);
			ByteBuffer buffer = ByteBuffer.wrap(bytes).order(SampleLoader.byteOrder);
			String signature = new String(bytes, 0, 8, StandardCharsets.US_ASCII);
			if (!signature.equals(FileState2.SIGNATURE)) {
				throw new IOException("not a sample file (signature " + signature + "): " + file);
			}
			FileState2 header = new FileState2();
			header.majorVersion = buffer.getInt(8);
			header.minorVersion = buffer.getInt(12);
			header.fileLength = buffer.getLong(16);
			header.xmlOffset = buffer.getLong(24);
			header.xmlLength = buffer.getLong(32);
			header.layout = (int) buffer.getLong(40);
			return header;
		}
	}

	/**
	 * Reads the XML part of the file.
	 */
	static byte[] readBytes(File file, FileState2 header) throws FileNotFoundException, IOException {
		try (RandomAccessFile in = new RandomAccessFile(file, "r")) {
			return read(in, header.xmlOffset, (int) header.xmlLength, header.layout);
		}
	}

	/**
	 * Parses the XML part.
	 * 
	 * @return the document, or null if the text is not well-formed XML
	 */
	static Document parse(byte[] bytes) {
		try {
			return DocumentBuilderFactory.newInstance().newDocumentBuilder()
					.parse(new ByteArrayInputStream(bytes));
		} catch (Exception e) {
			Log.logger.error("the XML part cannot be parsed: " + e.getMessage());
			return null;
		}
	}

	/**
	 * Reads data from the file, leaving out the checksums at the ends of the pages.
	 * 
	 * @param physicalOffset where the data starts
	 * @param length the number of data bytes to read
	 * @param pageSize the file's page size
	 */
	static byte[] read(RandomAccessFile in, long physicalOffset, int length, int pageSize) throws IOException {
		int dataPerPage = pageSize - CHECKSUM_LENGTH;
		byte[] bytes = new byte[length];
		long position = physicalOffset;
		int done = 0;
		while (done < length) {
			int inPage = (int) (position % pageSize);
			if (inPage >= dataPerPage) {
				position += pageSize - inPage;
				continue;
			}
			int n = Math.min(dataPerPage - inPage, length - done);
			in.seek(position);
			in.readFully(bytes, done, n);
			done += n;
			position += n;
		}
		return bytes;
	}

	/**
	 * @return the physical offset that lies the given number of data bytes after the given one
	 */
	static long skip(long physicalOffset, long length, int pageSize) {
		int dataPerPage = pageSize - CHECKSUM_LENGTH;
		long page = physicalOffset / pageSize;
		long logical = page * dataPerPage + Math.min(physicalOffset % pageSize, dataPerPage) + length;
		return logical / dataPerPage * pageSize + logical % dataPerPage;
	}
}
