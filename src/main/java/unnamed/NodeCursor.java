package unnamed;

import support.NonNull;
import support.Nullable;

import java.io.DataOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.function.Consumer;
import java.util.function.Predicate;

/**
 * A place in the tree of a block file: holds one node ({@link #getNode()})
 * and the cursors of its children. The root cursor also keeps the tag blocks
 * found in the file ({@link #add(TagEntry)}). Written as the node's tag and
 * fields, then the children ({@link TreeNode#writeTo}).
 */
public class NodeCursor extends BranchNode<BaseNode2> {

	private final List<TagEntry> entries = new ArrayList<>();

	/**
	 * @param parent the cursor to attach to, or {@code null}
	 * @param node   the node held here
	 */
	public NodeCursor(@Nullable NodeCursor parent, @Nullable BaseNode2 node) {
		super(parent);
		setValue(node);
	}

	/** The first locator node under the node (only among its children for {@link ChildMode#CHILD_DIRECT}). */
	@Nullable
	public static DataNode locate(@Nullable BaseNode2 node, ChildMode mode) {
		if (node == null || node.getNodes() == null) {
			return null;
		}
		NodeCursor found = node.getNodes().find(NodeKind.LOCATOR, mode);
		return found == null ? null : found.getContentAs(DataNode.class);
	}

	@Override
	public boolean setValue(@Nullable BaseNode2 node) {
		if (node != null) {
			node.cursor = this;
		}
		return super.setValue(node);
	}

	public BaseNode2 getNode() {
		return getValue();
	}

	/** Same as {@link #getNode()}. */
	public BaseNode2 getContent() {
		return getValue();
	}

	/** Same as {@link #getNode()}. */
	public BaseNode2 getItem() {
		return getValue();
	}

	/** The node if it is of the class, else {@code null}. */
	@Nullable
	public <C> C getContentAs(Class<C> type) {
		return type.isInstance(getValue()) ? type.cast(getValue()) : null;
	}

	/** The label of the node. */
	public String getName() {
		return getValue() == null ? "" : getValue().getLabel();
	}

	/** The first cursor below this one whose node is of the kind. */
	@Nullable
	public NodeCursor find(NodeKind kind, ChildMode mode) {
		for (TreeNode<BaseNode2> child : getChildren()) {
			NodeCursor cursor = (NodeCursor) child;
			if (cursor.getValue() != null && cursor.getValue().getKind() == kind) {
				return cursor;
			}
			if (mode == ChildMode.DFS) {
				NodeCursor found = cursor.find(kind, mode);
				if (found != null) {
					return found;
				}
			}
		}
		return null;
	}

	/** Same as {@link #find(NodeKind, ChildMode)}. */
	@Nullable
	public NodeCursor findChild(NodeKind kind, ChildMode mode) {
		return find(kind, mode);
	}

	/** The first node of the class in this cursor's tree, or {@code null}. */
	@Nullable
	public <C> C find(Class<C> type) {
		List<C> found = new ArrayList<>();
		walk(cursor -> {
			if (found.isEmpty() && type.isInstance(cursor.getValue())) {
				found.add(type.cast(cursor.getValue()));
			}
		});
		return found.isEmpty() ? null : found.get(0);
	}

	/** Whether the file has a tag block of the kind, or a node of the kind lies below. */
	public boolean contains(NodeKind kind, ChildMode mode) {
		return getData(kind) != null || find(kind, mode) != null;
	}

	/** Records a tag block of the file. */
	public void add(TagEntry entry) {
		entries.add(entry);
	}

	/** The tag block of the kind, or {@code null}. */
	@Nullable
	public TagData getData(NodeKind tag) {
		for (TagEntry entry : entries) {
			if (entry.getTag() == tag) {
				return entry;
			}
		}
		return null;
	}

	/** Where the body of the tag block starts; -1 when the file has none. */
	public long getValue(NodeKind tag) {
		TagData data = getData(tag);
		return data == null ? -1 : data.getStart();
	}

	/** Drops the children and the tag blocks. */
	public void clear() {
		clearChildren();
		entries.clear();
	}

	/** Removes the children whose node is of the kind. */
	public void removeAll(NodeKind kind) {
		removeChildrenIf(child -> child.getValue() != null && child.getValue().getKind() == kind);
	}

	/** Calls the action for this cursor and every cursor below it, parents first. */
	public void walk(Consumer<NodeCursor> action) {
		action.accept(this);
		for (TreeNode<BaseNode2> child : getChildren()) {
			((NodeCursor) child).walk(action);
		}
	}

	/** Same as {@link #walk}. */
	public void forEach(Consumer<NodeCursor> action) {
		walk(action);
	}

	/** The cursors below this one (only its children unless {@code deep}) that pass the test. */
	public long countMatching(Predicate<NodeCursor> test, boolean deep) {
		long count = 0;
		for (TreeNode<BaseNode2> child : getChildren()) {
			NodeCursor cursor = (NodeCursor) child;
			if (test.test(cursor)) {
				count++;
			}
			if (deep) {
				count += cursor.countMatching(test, true);
			}
		}
		return count;
	}

	/** The nodes of the kind below this cursor (only its children unless {@code deep}). */
	public long countKind(NodeKind kind, boolean deep) {
		return countMatching(cursor -> cursor.getValue() != null && cursor.getValue().getKind() == kind, deep);
	}

	@Override
	protected TreeNode<BaseNode2> newNodeFor(BaseNode2 value) {
		return value == null ? null : new NodeCursor(null, value);
	}

	@Override
	@NonNull
	public BranchNode<BaseNode2> createNode() {
		return new NodeCursor(null, null);
	}

	@Override
	@Nullable
	public BaseNode2 extractValue(TreeNode<BaseNode2> other) {
		return other.getValue() == null ? null : other.getValue().copy();
	}

	/** Reads a node: its tag, then its fields. */
	@Override
	public BaseNode2 readValue(ArchiveReader stream) throws IOException {
		NodeKind kind = BlockFile.readTag(stream);
		BaseNode2 node = BaseNode2.forKind(kind);
		if (node == null) {
			Log.logger.error("No node is of kind " + kind);
			return null;
		}
		if (!node.readFrom(stream)) {
			return null;
		}
		setValue(node);
		return node;
	}

	/** Writes the node: its tag, then its fields. */
	@Override
	public boolean writeValue(DataOutputStream stream) throws IOException {
		BlockFile.writeTag(stream, getValue().getKind());
		return getValue().writeTo(stream);
	}

	@Override
	public String toString() {
		return String.valueOf(getValue());
	}
}
