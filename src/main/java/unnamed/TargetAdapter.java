package unnamed;

import java.awt.datatransfer.DataFlavor;
import java.awt.datatransfer.Transferable;
import java.awt.datatransfer.UnsupportedFlavorException;

/**
 * Holds a node of a tree (a resource, a group, a level) for the tree's renderers and for dragging it:
 * it reads the node's values by key and carries the node in a drag and drop.
 */
public class TargetAdapter implements Transferable {

	/** the flavour of a dragged node, within this program */
	public static final DataFlavor FLAVOR = new DataFlavor(
			DataFlavor.javaJVMLocalObjectMimeType + ";class=" + TargetAdapter.class.getName(), "Tree node");

	private final DraggableNode node;

	/**
	 * @param node the node
	 */
	public TargetAdapter(DraggableNode node) {
		this.node = node;
	}

	/**
	 * @return the node
	 */
	public DraggableNode getNode() {
		return node;
	}

	/**
	 * @return the node
	 */
	public Object getTarget() {
		return node;
	}

	/**
	 * @return the node
	 */
	public Object getObject() {
		return node;
	}

	/**
	 * @return the node
	 */
	public Object getResource() {
		return node;
	}

	/**
	 * @return whether there is a node
	 */
	public boolean isValid() {
		return node != null;
	}

	/**
	 * @return whether the node is an item of the scene
	 */
	public boolean hasItem() {
		return node instanceof ItemNode;
	}

	/**
	 * @return the node as an item of the scene, or {@code null} when it is none
	 */
	public ItemNode getItem() {
		return hasItem() ? (ItemNode) node : null;
	}

	/**
	 * @param key the name of a value ("name", "id"...)
	 * @return the node's value of that name, or {@code null}
	 */
	public Object getValue(String key) {
		if (node instanceof Page2) {
			return ((Page2) node).getValue(key);
		}
		return null;
	}

	/** Same as {@link #getValue(String)}. */
	public Object getProperty(String key) {
		return getValue(key);
	}

	/** Same as {@link #getValue(String)}. */
	public Object readProperty(String key) {
		return getValue(key);
	}

	@Override
	public DataFlavor[] getTransferDataFlavors() {
		return new DataFlavor[] { FLAVOR };
	}

	@Override
	public boolean isDataFlavorSupported(DataFlavor flavor) {
		return FLAVOR.equals(flavor);
	}

	@Override
	public Object getTransferData(DataFlavor flavor) throws UnsupportedFlavorException {
		if (!isDataFlavorSupported(flavor)) {
			throw new UnsupportedFlavorException(flavor);
		}
		return this;
	}

	@Override
	public String toString() {
		return String.valueOf(node);
	}
}
