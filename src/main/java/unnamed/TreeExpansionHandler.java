/*
 * Passes expand and collapse events from a DataTree to its DataTreeModel. Each handler casts the
 * event source to DataTree and the last path component to TreeNodeWrapper, so other sources throw
 * ClassCastException. When the model is filtered, the filtered variant runs first; the plain
 * expand or collapse follows unless DataTree.getState returns null.
 */
package unnamed;

import javax.swing.event.TreeExpansionEvent;
import javax.swing.event.TreeExpansionListener;
import javax.swing.tree.TreePath;

public class TreeExpansionHandler
		implements TreeExpansionListener
{
	@Override
	public void treeExpanded(TreeExpansionEvent e)
	{
		String state = DataTree.getState();
		DataTree view = (DataTree) e.getSource();
		TreePath ePath = e.getPath();
		TreeNodeWrapper treeNodeWrapper = (TreeNodeWrapper) ePath.getLastPathComponent();
		DraggableNode selectedNode = treeNodeWrapper.getItem().getNode();
		DataTreeModel treeModel = view.getDataModel();
		// An unfiltered model takes only the plain expand.
		if (treeModel.isFiltered())
		{
			treeModel.expandFiltered(selectedNode);
			// A null state ends after the filtered step; a non-null state also applies the plain
			// expand.
			if (state == null)
			{
				return;
			}
		}
		treeModel.expand(selectedNode);
	}

	@Override
	public void treeCollapsed(TreeExpansionEvent e)
	{
		String state = DataTree.getState();
		DataTree view = (DataTree) e.getSource();
		TreePath ePath = e.getPath();
		TreeNodeWrapper treeNodeWrapper = (TreeNodeWrapper) ePath.getLastPathComponent();
		DraggableNode selectedNode = treeNodeWrapper.getItem().getNode();
		DataTreeModel treeModel = view.getDataModel();
		// Same order as treeExpanded, using the collapse methods.
		if (treeModel.isFiltered())
		{
			treeModel.collapseFiltered(selectedNode);
			if (state == null)
			{
				return;
			}
		}
		treeModel.collapse(selectedNode);
	}
}
