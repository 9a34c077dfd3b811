package unnamed;

import java.util.List;

import org.jdesktop.swingx.treetable.DefaultTreeTableModel;
import org.jdesktop.swingx.treetable.TreeTableNode;

/**
 * The model of a {@link TreeDialog}'s tree table: the entries below a root, in one column, "Name",
 * that shows each entry's item.
 */
public class TreeModelSource extends DefaultTreeTableModel {

	/**
	 * @param root the root entry, null for an empty tree
	 */
	public TreeModelSource(TreeTableNode root) {
		super(root, List.of("Name"));
	}
}
