package unnamed;

/**
 * The header at the start of a sample file (48 bytes, little-endian): the signature
 * {@code ASTM-E57}, the format's major and minor version, the physical length of the file,
 * where the XML part starts and how long it is, and the page size. The file is laid out in
 * pages whose last 4 bytes hold a checksum, so the data of a section is read page by page
 * ({@link XmlFiles#read}).
 */
class FileState2 {

	/** The signature the file starts with. */
	static final String SIGNATURE = "ASTM-E57";

	/** The length of the header in bytes. */
	static final int LENGTH = 48;

	int majorVersion;
	int minorVersion;

	/** The file's length in bytes, checksums included. */
	long fileLength;

	/** The physical offset of the XML part. */
	long xmlOffset;

	/** The logical length of the XML part (checksums not counted). */
	long xmlLength;

	/** The page size in bytes: each page ends in a 4-byte checksum. */
	int layout;
}
