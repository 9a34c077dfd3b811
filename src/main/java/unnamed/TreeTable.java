package unnamed;

import org.jdesktop.swingx.JXTreeTable;
import org.jdesktop.swingx.treetable.TreeTableNode;

/**
 * The table of a project's pages: selecting a page shows it ({@link PageProject#showSelection}),
 * and the table is drawn anew when a page changes.
 */
public class TreeTable extends JXTreeTable implements ItemListener2 {

	private static final long serialVersionUID = 1L;

	public TreeTable(PageProject project, DataTreeModel model, ItemTreeCellRenderer renderer, int rowHeight) {
		super(model);
		setTreeCellRenderer(renderer);
		setRowHeight(rowHeight);
		setRootVisible(false);
		getTreeSelectionModel().addTreeSelectionListener(e -> {
			if (e.getNewLeadSelectionPath() == null) {
				return;
			}
			Object item = ((TreeTableNode) e.getNewLeadSelectionPath().getLastPathComponent()).getUserObject();
			if (item instanceof TargetAdapter && ((TargetAdapter) item).getTarget() instanceof Page2) {
				Page2 page = (Page2) ((TargetAdapter) item).getTarget();
				project.showSelection(project.tree.find(page.itemId), true);
			}
		});
	}

	/**
	 * The table of a two-image document's pages: selecting a page shows its two images
	 * ({@link Document2#select}).
	 */
	public TreeTable(Document2 document, DataTreeModel model, ItemTreeCellRenderer renderer, int rowHeight) {
		super(model);
		setTreeCellRenderer(renderer);
		setRowHeight(rowHeight);
		setRootVisible(false);
		getTreeSelectionModel().addTreeSelectionListener(e -> {
			if (e.getNewLeadSelectionPath() == null) {
				return;
			}
			Object item = ((TreeTableNode) e.getNewLeadSelectionPath().getLastPathComponent()).getUserObject();
			if (item instanceof TargetAdapter && ((TargetAdapter) item).getTarget() instanceof Page2) {
				Page2 page = (Page2) ((TargetAdapter) item).getTarget();
				document.select(document.Units.find(page.itemId), true);
			}
		});
	}

	@Override
	public void itemChanged(ItemEvent2 event) {
		repaint();
	}
}
