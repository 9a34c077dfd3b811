package unnamed;

import geometry.Rotation;

/**
 * A node of a shape's scene graph: its kind, where it is placed, and the shape it shows.
 */
public class SceneNode {

	private final int type;
	private Rotation placement = new Rotation();
	private Object owner;

	/** @param type the kind of node (see {@link NodeFactory}) */
	public SceneNode(int type) {
		this.type = type;
	}

	public int getType() {
		return type;
	}

	public void setPlacement(Rotation placement) {
		this.placement = placement;
	}

	/** The shape the node shows, null for none. */
	public Object getOwner() {
		return owner;
	}

	public void setOwner(Object owner) {
		this.owner = owner;
	}
}
