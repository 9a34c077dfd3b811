package unnamed;

import org.w3c.dom.Element;
import org.w3c.dom.Node;

/**
 * Reads the values that a saved XML state keeps in an element: the text of its child elements
 * and its attributes.
 */
public final class XmlHelper {

	private XmlHelper() {
	}

	/**
	 * The text of an element's first child element with the given tag name.
	 *
	 * @param element the element
	 * @param name    the child's tag name
	 * @return the child's text, or null when the element has no such child
	 */
	public static String getElementText(Element element, String name) {
		for (Node child = element.getFirstChild(); child != null; child = child.getNextSibling()) {
			if (child.getNodeType() == Node.ELEMENT_NODE && name.equals(child.getNodeName()))
				return child.getTextContent();
		}
		return null;
	}

	/** Same as {@link #getElementText(Element, String)}. */
	public static String getChildText(Element element, String name) {
		return getElementText(element, name);
	}

	/** Same as {@link #getElementText(Element, String)}. */
	public static String readChild(Element element, String name) {
		return getElementText(element, name);
	}

	/** Same as {@link #getElementText(Element, String)}. */
	public static String getText(Element element, String name) {
		return getElementText(element, name);
	}

	/**
	 * The saved state in an element's first child element with the given tag name: each of that
	 * child's own child elements as a property, its tag name the key and its text the value.
	 *
	 * @return the state; empty when the element has no such child
	 */
	public static PropertyMap readState(Element element, String name) {
		PropertyMap state = new PropertyMap();
		Element child = getChildElement(element, name);
		if (child == null)
			return state;
		for (Node node = child.getFirstChild(); node != null; node = node.getNextSibling()) {
			if (node.getNodeType() == Node.ELEMENT_NODE)
				state.put(node.getNodeName(), node.getTextContent());
		}
		return state;
	}

	/**
	 * The whole number in an element's first child element with the given tag name.
	 *
	 * @return the number; 0 when the element has no such child or its text is no number
	 */
	public static int getElementInt(Element element, String name) {
		String text = getElementText(element, name);
		try {
			return text != null ? Integer.parseInt(text.trim()) : 0;
		} catch (NumberFormatException e) {
			Log.logger.error("No whole number in <" + name + ">: " + text);
			return 0;
		}
	}

	/**
	 * The number in an element's first child element with the given tag name.
	 *
	 * @return the number; the fallback when the element has no such child or its text is no number
	 */
	public static double getDoubleElement(Element element, String name, double fallback) {
		String text = getElementText(element, name);
		try {
			return text != null ? Double.parseDouble(text.trim()) : fallback;
		} catch (NumberFormatException e) {
			Log.logger.error("No number in <" + name + ">: " + text);
			return fallback;
		}
	}

	/**
	 * An element's first child element with the given tag name.
	 *
	 * @param element the element
	 * @param name    the child's tag name
	 * @return the child, or null when the element has no such child
	 */
	public static Element getChildElement(Element element, String name) {
		for (Node child = element.getFirstChild(); child != null; child = child.getNextSibling()) {
			if (child.getNodeType() == Node.ELEMENT_NODE && name.equals(child.getNodeName()))
				return (Element) child;
		}
		return null;
	}

	/**
	 * The value of an element's attribute.
	 *
	 * @param element the element
	 * @param name    the attribute's name
	 * @return the value, or null when the element has no such attribute
	 */
	public static String getAttributeValue(Element element, String name) {
		return element.hasAttribute(name) ? element.getAttribute(name) : null;
	}
}
