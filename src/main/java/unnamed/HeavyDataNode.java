package unnamed;

import support.NotNull;

/**
 * The node under which a block file keeps its bulk data: the images and the
 * views made of them ({@link NodeKind#ALLNODE_HEAVY_DATA}).
 */
public class HeavyDataNode extends BaseNode2 {

	public HeavyDataNode() {
	}

	public HeavyDataNode(@NotNull HeavyDataNode other) {
		super(other);
	}

	@Override
	public HeavyDataNode copy() {
		return new HeavyDataNode(this);
	}

	@Override
	@NotNull
	public NodeKind getKind() {
		return NodeKind.ALLNODE_HEAVY_DATA;
	}

	/** The node that takes the views: this one. */
	public HeavyDataNode getContent() {
		return this;
	}

	/** Adds a planar view below this node. */
	public void addPlanarView(ViewNode view) {
		new NodeCursor(getNodes(), view);
	}

	/** Adds a cube map view below this node. */
	public void addCubemapView(ViewNode view) {
		new NodeCursor(getNodes(), view);
	}
}
