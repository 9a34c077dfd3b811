/*
 * Checks that the renderer, which is reused from row to row, replaces its label text when a node
 * has no label rather than keeping the previous row's text.
 */
package unnamed;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.util.List;

import javax.swing.JTree;

import org.jdesktop.swingx.treetable.DefaultMutableTreeTableNode;
import org.junit.jupiter.api.Test;

/** The tree renderer that shows a node's text beside the icons of its values. */
class ScaledIconTreeCellRendererTest {

	@Test
	void aNodeWithoutTextDoesNotShowTheTextOfTheRowBefore() {
		ScaledIconTreeCellRenderer renderer = new ScaledIconTreeCellRenderer(new PropertyMap(), List.of(), "label", 120, 16);
		Page2 north = new Page2();
		north.label = "North";
		JTree tree = new JTree();
		renderer.getTreeCellRendererComponent(tree, new DefaultMutableTreeTableNode(new TargetAdapter(north)), false, false, true, 0, false);
		// The same renderer instance draws row 1 after row 0, as a tree does, so any text left
		// over from "North" would show here.
		renderer.getTreeCellRendererComponent(tree, new DefaultMutableTreeTableNode(new TargetAdapter(new Page2())), false, false, true, 1, false);
		// The expected text is a single space, not an empty string.
		assertEquals(" ", renderer.textLabel.getText());
	}
}
