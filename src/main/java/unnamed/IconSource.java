package unnamed;

import javax.swing.Icon;

/**
 * A node that gives its picture as an icon of a row's height ({@link TreeNodeRenderer} shows it
 * beside the node's text).
 */
public interface IconSource {

	/**
	 * @param size the largest width and height of the icon
	 * @return the picture scaled down to the size, or {@code null} when there is none
	 */
	Icon getScaledIcon(int size);
}
