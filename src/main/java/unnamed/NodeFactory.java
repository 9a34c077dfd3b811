package unnamed;

/**
 * Makes the nodes of shapes' scene graphs. The kinds: 1 a box, 2 a cylinder, 3 a sphere.
 */
public final class NodeFactory {

	private NodeFactory() {
	}

	/** A node of the kind, at the origin, without a shape. */
	public static SceneNode create(int type) {
		if (type < 1 || type > 3) {
			throw new IllegalArgumentException("No scene node of kind " + type);
		}
		return new SceneNode(type);
	}
}
