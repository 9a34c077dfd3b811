package unnamed;

import java.util.List;

import javax.swing.JComponent;

/**
 * A node of a property page ({@link PropertiesPage}): a row ({@link PropertyItem}) or a group of
 * rows ({@link GroupNode}). It shows as a component and reads as lines of text.
 */
public interface PropertyNode {

	/**
	 * Adds the node to the text of its page, two spaces of indent for each level.
	 *
	 * @param lines the lines of the page
	 * @param depth the level of the node in the page
	 */
	void appendTo(List<String> lines, int depth);

	/** @return the component that shows the node */
	JComponent createComponent();
}
