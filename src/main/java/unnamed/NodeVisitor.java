package unnamed;

import java.util.EventObject;

/**
 * What a {@link NodeListener} is told: the node of a {@link FileTreeLoader}'s tree that was added,
 * removed or changed, and what it concerns (may be null).
 */
public class NodeVisitor extends EventObject {

	private static final long serialVersionUID = 1L;

	private final transient Object detail;

	/**
	 * @param node   the node
	 * @param detail what the event concerns; null for the node as a whole
	 */
	public NodeVisitor(ResourceNode node, Object detail) {
		super(node);
		this.detail = detail;
	}

	/** The node. */
	public ResourceNode getNode() {
		return (ResourceNode) getSource();
	}

	public Object getDetail() {
		return detail;
	}
}
