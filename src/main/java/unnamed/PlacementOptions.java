package unnamed;

/**
 * How a shape is placed in a project's tree when it is inserted: whether it is kept out of the
 * node list and the edge list, and whether it is shown in the 3D scene.
 */
public class PlacementOptions {

	public boolean noNodes;
	public boolean noEdges;
	public boolean scene;

	/** Placed in the node and the edge lists and shown in the 3D scene. */
	public PlacementOptions() {
		this(false, false, true);
	}

	public PlacementOptions(boolean noNodes, boolean noEdges, boolean scene) {
		this.noNodes = noNodes;
		this.noEdges = noEdges;
		this.scene = scene;
	}

	/** Sets whether the shape is kept out of the node list (the first flag). */
	public void setFirstFlag(boolean noNodes) {
		this.noNodes = noNodes;
	}

	/** Sets whether the shape is kept out of the edge list (the second flag). */
	public void setSecondFlag(boolean noEdges) {
		this.noEdges = noEdges;
	}

	/** Sets whether the shape is shown in the 3D scene (the third flag). */
	public void setThirdFlag(boolean scene) {
		this.scene = scene;
	}
}
