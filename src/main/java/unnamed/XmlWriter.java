package unnamed;

import org.w3c.dom.Document;
import org.w3c.dom.Element;

/**
 * Writes the values of a saved XML state into an element as its child elements, which
 * {@link XmlHelper} reads back.
 */
public final class XmlWriter {

	private XmlWriter() {
	}

	/**
	 * Sets the value as the text of the element's child with the given tag name: the child is
	 * added when the element has none yet. A null value removes the child.
	 *
	 * @param doc     the document of the element
	 * @param element the element
	 * @param name    the child's tag name
	 * @param value   the value, written as its text
	 */
	public static void setAttribute(Document doc, Element element, String name, Object value) {
		Element child = XmlHelper.getChildElement(element, name);
		if (value == null) {
			if (child != null)
				element.removeChild(child);
			return;
		}
		if (child == null) {
			child = doc.createElement(name);
			element.appendChild(child);
		}
		child.setTextContent(value.toString());
	}
}
