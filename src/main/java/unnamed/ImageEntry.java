package unnamed;

import java.awt.image.BufferedImage;
import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.RandomAccessFile;

import javax.imageio.ImageIO;

import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

/**
 * An image stored in a sample file: an {@code image2D} element with a {@code name} and a
 * {@code jpegImage} or {@code pngImage} element ({@code fileOffset}, {@code length}) that points
 * at a blob section: the section id 0, 7 reserved bytes and the section's length (8 bytes),
 * then the encoded image.
 */
class ImageEntry {

	/** The length of a blob section's header. */
	static final int HEADER_LENGTH = 16;

	final SampleLoader loader;
	final String name;
	final ImageFormat format;
	private final long offset;
	private final int length;

	ImageEntry(SampleLoader loader, Node node) {
		this.loader = loader;
		Element element = (Element) node;
		NodeList names = element.getElementsByTagName("name");
		name = names.getLength() > 0 ? names.item(0).getTextContent() : "image";
		Element blob = (Element) element.getElementsByTagName("pngImage").item(0);
		if (blob != null) {
			format = ImageFormat.PNG;
		} else {
			blob = (Element) element.getElementsByTagName("jpegImage").item(0);
			format = blob != null ? ImageFormat.JPG : ImageFormat.UNKNOWN;
		}
		offset = blob != null ? Long.parseLong(blob.getAttribute("fileOffset")) : -1;
		length = blob != null ? Integer.parseInt(blob.getAttribute("length")) : 0;
	}

	/**
	 * Reads and decodes the image.
	 * 
	 * @throws IOException if the entry has no image or it cannot be decoded
	 */
	BufferedImage render() throws IOException {
		if (offset < 0) {
			throw new IOException(name + ": no image data");
		}
		int pageSize = loader.header.layout;
		byte[] bytes;
		try (RandomAccessFile in = new RandomAccessFile(loader.getFile(), "r")) {
			bytes = XmlFiles.read(in, XmlFiles.skip(offset, HEADER_LENGTH, pageSize), length, pageSize);
		}
		BufferedImage image = ImageIO.read(new ByteArrayInputStream(bytes));
		if (image == null) {
			throw new IOException(name + ": the " + format.formatName() + " data cannot be decoded");
		}
		return image;
	}
}
