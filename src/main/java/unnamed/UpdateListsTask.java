package unnamed;

import java.util.List;

/**
 * Task to update the node list and the edge.
 * 
 */
class UpdateListsTask extends ProgressWorker
{
	final DataRow					host;
	private final List				nodes;
	private final List				edges;
	
	@SuppressWarnings("hiding")
	UpdateListsTask(final DataRow host, final List nodes, final List edges)
	{
		this.host = host;
		this.nodes = nodes;
		this.edges = edges;
	}
	
	@Override
	public Integer doInBackground()
	{	
		// Update the lists
		host.getTree().setNodes(nodes);
		host.getTree().setEdges(edges, host.getSelectionMode());
		
		return super.doInBackground();
	}
}
