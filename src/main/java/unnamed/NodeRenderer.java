package unnamed;

import javax.swing.JComponent;
import javax.swing.JPanel;

import net.miginfocom.swing.MigLayout;

/**
 * Shows the nodes of a property page ({@link PropertyNode}) one under the other.
 */
public final class NodeRenderer {

	private NodeRenderer() {
	}

	/**
	 * @param nodes the nodes of the page; null ones are left out
	 * @return the component of the page
	 */
	public static JComponent render(PropertyNode[] nodes) {
		JPanel page = new JPanel(new MigLayout("wrap 1, fillx", "[grow,fill]"));
		for (PropertyNode node : nodes) {
			if (node != null) {
				page.add(node.createComponent());
			}
		}
		return page;
	}
}
