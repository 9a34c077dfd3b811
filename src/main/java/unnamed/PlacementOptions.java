package unnamed;

/**
 * How a shape is placed in a project's tree when it is inserted: whether it is kept out of the
 * node list and the edge list, and whether it is shown in the 3D scene.
 */
public class PlacementOptions {

	public final boolean noNodes;
	public final boolean noEdges;
	public final boolean scene;

	public PlacementOptions(boolean noNodes, boolean noEdges, boolean scene) {
		this.noNodes = noNodes;
		this.noEdges = noEdges;
		this.scene = scene;
	}
}
