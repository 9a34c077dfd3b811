package unnamed;

import java.io.IOException;
import java.io.RandomAccessFile;
import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.List;

import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

/**
 * A set of samples stored in a binary section of a sample file: read from an element such as
 * {@code <points type="CompressedVector" fileOffset="..." recordCount="...">}, whose
 * {@code prototype} child holds one field spec per column ({@link BinaryFieldSpec}). The section
 * starts with a 32-byte header: the section id 1, 7 reserved bytes, the section's length, the
 * offset of its first data packet and the offset of its index (8 bytes each).
 */
public class ColumnSet {

	/** The id of a section of samples. */
	static final int SECTION_ID = 1;

	/** The name of the set: the name of the element that holds it, else the element's tag. */
	final String name;

	/** The column names, in the order of the field specs. */
	final List<String> columnNames = new ArrayList<>();

	/** The field spec of each column. */
	final List<BinaryFieldSpec> fields = new ArrayList<>();

	/** The number of samples. */
	final long count;

	/** The physical offset of the first data packet. */
	final long dataOffset;

	public ColumnSet(SampleLoader loader, Element element) throws IOException {
		Node parent = element.getParentNode();
		NodeList names = parent instanceof Element ? ((Element) parent).getElementsByTagName("name") : null;
		name = names != null && names.getLength() > 0 ? names.item(0).getTextContent() : element.getNodeName();
		count = Long.parseLong(element.getAttribute("recordCount"));
		Element prototype = (Element) element.getElementsByTagName("prototype").item(0);
		if (prototype == null) {
			throw new IOException(name + ": no prototype");
		}
		for (Node child = prototype.getFirstChild(); child != null; child = child.getNextSibling()) {
			if (child instanceof Element) {
				columnNames.add(child.getNodeName());
				fields.add(new BinaryFieldSpec((Element) child));
			}
		}
		long sectionOffset = Long.parseLong(element.getAttribute("fileOffset"));
		try (RandomAccessFile in = new RandomAccessFile(loader.getFile(), "r")) {
			ByteBuffer header = ByteBuffer.wrap(XmlFiles.read(in, sectionOffset, 32, loader.header.layout))
					.order(SampleLoader.byteOrder);
			if (header.get(0) != SECTION_ID) {
				throw new IOException(name + ": no section of samples at " + sectionOffset);
			}
			dataOffset = header.getLong(16);
		}
	}

	public int columnCount() {
		return columnNames.size();
	}

	public boolean hasColumn(String column) {
		return columnNames.contains(column);
	}
}
