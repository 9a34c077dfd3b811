package unnamed;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.file.Path;
import java.util.Arrays;
import java.util.zip.CRC32C;

import javax.xml.transform.OutputKeys;
import javax.xml.transform.Transformer;
import javax.xml.transform.TransformerException;
import javax.xml.transform.TransformerFactory;
import javax.xml.transform.dom.DOMSource;
import javax.xml.transform.stream.StreamResult;

import org.jogamp.vecmath.Quat4d;
import org.jogamp.vecmath.Vector3d;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

import geometry.Rotation;

/**
 * Writes a rotation and translation as the pose of every scan into the XML
 * part of a sample file (E57). The new XML part takes the place of the old one
 * when that is the last part of the file, else it is added at the end; its
 * pages get their checksums and the header is updated.
 */
class RotationXmlWriter {

	private final Path file;

	RotationXmlWriter(Path file) {
		this.file = file;
	}

	/**
	 * Sets the pose of each scan of the file to the rotation (as a quaternion)
	 * and the translation of the transform.
	 *
	 * @throws IOException if the file is not a sample file or has no scan
	 */
	void saveTransformFrom(Rotation rotation) throws IOException {
		File target = file.toFile();
		FileState2 header = XmlFiles.readHeader(target);
		Document doc = XmlFiles.parse(XmlFiles.readBytes(target, header));
		if (doc == null) {
			throw new IOException("no readable XML part in " + file);
		}
		Quat4d q = new Quat4d();
		rotation.get(q);
		Vector3d t = new Vector3d();
		rotation.get(t);

		int scans = 0;
		NodeList children = doc.getElementsByTagName("vectorChild");
		for (int i = 0; i < children.getLength(); i++) {
			Element scan = (Element) children.item(i);
			if (!scan.getParentNode().getNodeName().equals("data3D")) {
				continue;
			}
			Element pose = child(scan, "pose", "Structure");
			Element quaternion = child(pose, "rotation", "Structure");
			child(quaternion, "w", "Float").setTextContent(Double.toString(q.w));
			child(quaternion, "x", "Float").setTextContent(Double.toString(q.x));
			child(quaternion, "y", "Float").setTextContent(Double.toString(q.y));
			child(quaternion, "z", "Float").setTextContent(Double.toString(q.z));
			Element translation = child(pose, "translation", "Structure");
			child(translation, "x", "Float").setTextContent(Double.toString(t.x));
			child(translation, "y", "Float").setTextContent(Double.toString(t.y));
			child(translation, "z", "Float").setTextContent(Double.toString(t.z));
			scans++;
		}
		if (scans == 0) {
			throw new IOException("no scan in " + file);
		}
		write(target, header, toBytes(doc));
	}

	/**
	 * @return the child element of that name, added (with the E57 type) when
	 *         there is none
	 */
	private static Element child(Element parent, String name, String type) {
		for (Node node = parent.getFirstChild(); node != null; node = node.getNextSibling()) {
			if (node instanceof Element && node.getNodeName().equals(name)) {
				return (Element) node;
			}
		}
		Element element = parent.getOwnerDocument().createElement(name);
		element.setAttribute("type", type);
		parent.appendChild(element);
		return element;
	}

	private static byte[] toBytes(Document doc) throws IOException {
		try {
			Transformer transformer = TransformerFactory.newInstance().newTransformer();
			transformer.setOutputProperty(OutputKeys.ENCODING, "UTF-8");
			ByteArrayOutputStream bytes = new ByteArrayOutputStream();
			transformer.transform(new DOMSource(doc), new StreamResult(bytes));
			return bytes.toByteArray();
		} catch (TransformerException e) {
			throw new IOException(e);
		}
	}

	/**
	 * Writes the XML part page by page, cuts the file after it and points the
	 * header at it.
	 */
	private static void write(File target, FileState2 header, byte[] xml) throws IOException {
		int pageSize = header.layout;
		int dataPerPage = pageSize - XmlFiles.CHECKSUM_LENGTH;
		long end = XmlFiles.skip(header.xmlOffset, header.xmlLength, pageSize);
		long start = end > header.fileLength - pageSize ? header.xmlOffset : header.fileLength;
		byte[] page = new byte[pageSize];
		try (RandomAccessFile out = new RandomAccessFile(target, "rw")) {
			long index = start / pageSize;
			int inPage = (int) (start % pageSize);
			out.seek(index * pageSize);
			out.readFully(page, 0, inPage);
			int done = 0;
			while (done < xml.length) {
				int n = Math.min(dataPerPage - inPage, xml.length - done);
				System.arraycopy(xml, done, page, inPage, n);
				Arrays.fill(page, inPage + n, dataPerPage, (byte) ' ');
				done += n;
				writePage(out, index++, page);
				inPage = 0;
			}
			out.setLength(index * pageSize);

			out.seek(0);
			out.readFully(page);
			ByteBuffer.wrap(page).order(SampleLoader.byteOrder).putLong(16, index * pageSize).putLong(24, start)
					.putLong(32, xml.length);
			writePage(out, 0, page);
		}
	}

	/** Writes a page with the CRC-32C checksum of its data in its last 4 bytes (big-endian). */
	private static void writePage(RandomAccessFile out, long index, byte[] page) throws IOException {
		int dataPerPage = page.length - XmlFiles.CHECKSUM_LENGTH;
		CRC32C crc = new CRC32C();
		crc.update(page, 0, dataPerPage);
		ByteBuffer.wrap(page).order(ByteOrder.BIG_ENDIAN).putInt(dataPerPage, (int) crc.getValue());
		out.seek(index * page.length);
		out.write(page);
	}
}
