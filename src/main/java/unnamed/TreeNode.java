package unnamed;

import support.NonNull;
import support.Nullable;

import java.io.DataOutputStream;
import java.io.IOException;
import java.io.PrintWriter;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.function.Consumer;
import java.util.function.Predicate;
import java.util.stream.Collectors;
import java.util.stream.Stream;

/**
 * Tree node base class.<br>
 * TreeNodes are a raw list of children with no defined functionality - essentially just a list.<br>
 * Extended with {@link #getValue()} and {@link #setValue(Object)} for holding a value
 *
 * @param <T> the Value type
 */
@SuppressWarnings ("rawtypes")
public abstract class TreeNode<T> {

    @Nullable
    protected T value;

    private static final String[] STRINGS;

    static {
        String[] decoded = new String[6];
        int count = 0;
        String source = "Nf\u0002Hf*7.q$:4?C({`1q,\f#g$:><C.{h0q<\u000B#4r5==\u0006fu`04,";
        int sourceLength = "Nf\u0002Hf*7.q$:4?C({`1q,\f#g$:><C.{h0q<\u000B#4r5==\u0006fu`04,".length();
        char chunkLength = '\u0002';
        int offset = -1;
        outer:
        while (true) {
            int seed = 49;
            offset++;
            String chunk = source.substring(offset, offset + chunkLength);
            int mode = -1;
            while (true) {
                int currentMode = mode;
                char[] buffer = chunk.toCharArray();
                int limit = buffer.length;
                int pos = 0;
                int xorSeed = seed;
                boolean checkDone = limit > 1;
                while (true) {
                    if (checkDone) {
                        if (limit <= pos) {
                            String text = new String(buffer).intern();
                            switch (currentMode) {
                                case 0:
                                    decoded[count++] = text;
                                    if ((offset += chunkLength) < sourceLength) {
                                        chunkLength = source.charAt(offset);
                                        break;
                                    }
                                    STRINGS = decoded;
                                    break outer;
                                default:
                                    decoded[count++] = text;
                                    if ((offset += chunkLength) < sourceLength) {
                                        chunkLength = source.charAt(offset);
                                        continue outer;
                                    }
                                    source = "tQ\u000B\u0002~Q\u0015t\u0012KZ\u000F\u0002\r1\u001F\u0003]\f\u0012_8\u0018PG\u0006\u0002V";
                                    sourceLength = "tQ\u000B\u0002~Q\u0015t\u0012KZ\u000F\u0002\r1\u001F\u0003]\f\u0012_8\u0018PG\u0006\u0002V".length();
                                    chunkLength = '\u0003';
                                    offset = -1;
                                    break;
                            }
                            seed = 6;
                            offset++;
                            chunk = source.substring(offset, offset + chunkLength);
                            mode = 0;
                            break;
                        }
                        checkDone = false;
                        continue;
                    }
                    int keySeed = xorSeed;
                    int index = pos;
                    while (true) {
                        char original = buffer[index];
                        int key;
                        switch (pos % 7) {
                            case 0:
                                key = 82;
                                break;
                            case 1:
                                key = 119;
                                break;
                            case 2:
                                key = 37;
                                break;
                            case 3:
                                key = 53;
                                break;
                            case 4:
                                key = 101;
                                break;
                            case 5:
                                key = 96;
                                break;
                            default:
                                key = 121;
                                break;
                        }
                        buffer[index] = (char) (original ^ (keySeed ^ key));
                        pos++;
                        if (xorSeed != 0) {
                            checkDone = true;
                            break;
                        }
                        keySeed = xorSeed;
                        index = xorSeed;
                    }
                }
            }
        }
    }

    /**
     * Creates a node and attaches it to the given parent, if any.
     *
     * @param parent parent to attach to
     */
    @SuppressWarnings ("all")
    protected TreeNode(@Nullable TreeNode<T> parent) {
        if (parent != null) {
            parent.addChild(this);
        }
    }

    protected TreeNode() {
        this(null);
    }

    /**
     * Get our parent node
     *
     * @return the parent
     */
    @NonNull public abstract TreeNode<T> getParent();

    protected final NodeResult attachTo(@Nullable TreeNode<T> newParent) {
        return attachTo(newParent, true);
    }

    /**
     * set our parent.<br>
     * it's up to the parent to register the child, once the parent is set the parent may or may not have registered the child
     *
     * @param newParent the new parent
     * @param detach    whether or not to remove the existing parent
     * @return success, or any other result, like already being attached to the parent
     */
    protected abstract NodeResult attachTo(@Nullable TreeNode<T> newParent, boolean detach);

    /**
     * Removes the value from this node and returns it
     *
     * @return the previous value
     */
    @SuppressWarnings ("unchecked")
    @Nullable public T takeValue() {
        T oldValue = value;
        value = null;
        return oldValue;
    }

    /**
     * Get the value of this Node
     *
     * @return value
     */
    @Nullable public T getValue() {
        return value;
    }

    @SuppressWarnings ("unchecked")
    public <C> C getValueAs(Class<C> cls) {
        //TODO could be expanded here if it is necessary to match more complicated types, but may get too clunky
        if (value.getClass() == cls) {
            return (C) value;
        }
        return null;
    }

    /**
     * Sets the value this Node is tracking, detaching it from the previous node object
     *
     * @param valueSetTo New value to set this Node to
     * @return false if the value was already set
     */
    public boolean setValue(@Nullable T valueSetTo) {
        if (value == valueSetTo) {
            return false;
        }

        takeValue();

        value = valueSetTo;

        return true;
    }

    /**
     * Returns a stream of all child nodes.<br>
     * Use this to efficiently access all child nodes.
     *
     * @return child stream
     */
    public abstract Stream<TreeNode<T>> childStream();

    /**
     * Get the number of children in this node.
     * Use this instead of {@link #childStream()}.count() for improved performance.
     *
     * @return the number of children
     */
    public abstract int childCount();

    /**
     * @return the number of children in the current Node's Tree
     */
    public abstract int treeSize();

    public boolean hasNoChildren() {
        return childCount() == 0;
    }

    /**
     * returns a Label for the current node object, for identification in trees
     */
    public String getLabel() {
        return "";
    }

    /**
     * Allows calling categories of node to compare them by a name.
     * allows simplifying comparison over object equality, as we don't need nodes to maintain equality over reconstruction
     *
     * @param name name to match against node
     * @return whether node matches the name. Returns false as default implementation
     */
    public boolean matchesName(String name) {
        return false;
    }

    /**
     * Gets the top of the node tree/graph
     *
     * @return the root node
     */
    @NonNull public TreeNode<T> getRoot() {
        // the flag decides whether the parent check is made before the first step up
        boolean checkParent = BaseNode2.flagA();
        TreeNode<T> current = this;

        while (true) {
            if (checkParent && current.getParent() == null) {
                return current;
            }
            current = current.getParent();
            checkParent = true;
        }
    }

    /**
     * Shortcut function for Getting the root value, this actually returns the top most Object of the type, not the exact tree that the Value exists within
     *
     * @return the value of the root node
     */
    @Nullable
    public T getRootValue() {
        return getRoot().getValue();
    }

    protected boolean canAdopt(TreeNode<T> newChild) {
        if (newChild != null) {
            return true;
        }
        return false;
    }

    /**
     * Can this object class have this kind of object as a child.<br>
     * By default returns true for all children - basic node just keeps a dumb list of children.
     *
     * @param newChild child to check
     * @return if the child is accepted
     */
    protected boolean acceptsChild(TreeNode<T> newChild) {
        return true;
    }

    /**
     * @param child The child to remove
     * @return Whether the child was part of this Node
     */
    protected abstract boolean removeChild(@Nullable TreeNode<T> child);

    /**
     * Adds a child to this Node
     *
     * @param add Child Node to add to this Node
     * @return always true for basic node, can be false if parent chooses to reject new child
     */
    @NonNull public final NodeResult addChild(@Nullable TreeNode<T> add) {
        return addChildAt(add, -1);
    }

    /**
     * Adds a child to this Node
     *
     * @param add   Child Node to add to this Node
     * @param index index to set this child at.
     * @return whether this Node was added successfully or not || always true for basic node , can be false if parent chooses to reject new child
     */
    @NonNull public abstract NodeResult addChildAt(@Nullable TreeNode<T> add, int index);

    /**
     * Adds value as child to this node.
     * FAIL - value not added
     * SUCCESS - Value successfully added
     *
     * @param value the value to add
     * @param index index to add the new node at
     * @return the result of adding the value
     */
    public NodeResult addValueAt(@Nullable T value, int index) {
        TreeNode<T> newNode = newNodeFor(value);
        if (addChildAt(newNode, index) != NodeResult.SUCCESS) {
            return NodeResult.FAIL;
        } else if (newNode.getValue() != value) {
            Logs.LOGGER.error(STRINGS[2]);
        }
        return NodeResult.SUCCESS;
    }

    @NonNull public final NodeResult addValue(@Nullable T value) {
        return addValueAt(value, -1);
    }

    /**
     * Attempt to create a new node for this value in such a way that the caller can safely assume it conforms to proper structure.<br>
     * if the value is already a node or in the wrong place, it should return null,<br>
     * if the value already has a node parent it should be returned instead? <br>
     * if the value or variant is generated / allowed it should register it.<br>
     *
     * @param value the value to create a node for, or null to have it returned null
     * @return the node or null
     */
    abstract protected TreeNode<T> newNodeFor(T value);


    /**
     * Removes all children from this Node
     *
     */
    public abstract void clearChildren();

    /**
     * Removes all direct children matching the predicate
     *
     * @param predicate the filter for the children to remove
     */
    public void removeChildrenIf(@Nullable Predicate<TreeNode<T>> predicate) {
        List<TreeNode<T>> matches = new ArrayList<>();
        childStream().filter(predicate).forEach(matches::add);
        matches.forEach(this::removeChild);
    }

    /**
     * find the first parent matching the predicate
     *
     * @param predicate the filter
     * @return the parent or null
     */
    @Nullable
    public TreeNode<T> findAncestor(@Nullable Predicate<TreeNode<T>> predicate) {
        boolean skipFirstCheck = BaseNode2.flagB();
        if (predicate == null) {
            return null;
        }
        TreeNode<T> parent = getParent();
        boolean checkNull = !skipFirstCheck;
        while (true) {
            if (checkNull && parent == null) {
                return null;
            }
            if (predicate.test(parent)) {
                return parent;
            }
            parent = parent.getParent();
            checkNull = true;
        }
    }

    /**
     * find the value of the first parent whose value is of the class specified
     *
     * @param cls the value class
     * @return the value or null
     */
    @Nullable
    @SuppressWarnings ("unchecked")
    public <C> C findAncestorValue(Class<C> cls) {
        TreeNode<T> found = findAncestor(node -> {
            return node != null && cls.isAssignableFrom(node.getValue().getClass());
        });
        if (found == null) {
            return null;
        }
        return (C) found.getValue();
    }

    /**
     * find the first node matching the predicate among the children, and below them unless only direct children are searched
     *
     * @param predicate the filter
     * @param scope     how deep to search
     * @return the node or null
     */
    @Nullable
    public TreeNode<T> findNode(@Nullable Predicate<TreeNode<T>> predicate, SearchScope scope) {
        boolean checkFirst = BaseNode2.flagA();
        if (predicate == null) {
            return null;
        }
        TreeNode<T> found = childStream().filter(predicate).findFirst().orElse(null);
        if (scope != SearchScope.CHILD_DIRECT && found == null) {
            Iterator<TreeNode<T>> iterator = childStream().collect(Collectors.toList()).iterator();
            boolean checkNext = checkFirst;
            while (true) {
                if (checkNext && !iterator.hasNext()) {
                    return null;
                }
                TreeNode<T> result = iterator.next().findNode(predicate, scope);
                if (result != null) {
                    return result;
                }
                checkNext = true;
            }
        }
        return found;
    }

    /**
     * find the value of the first node matching the predicate
     *
     * @param predicate the filter
     * @param scope     how deep to search
     * @return the value or null
     */
    @Nullable
    public T findValue(@Nullable Predicate<TreeNode<T>> predicate, SearchScope scope) {
        TreeNode<T> found = findNode(predicate, scope);
        if (found == null) {
            return null;
        }
        return found.getValue();
    }

    /**
     * find all children matching the predicate
     *
     * @param predicate the filter
     * @param recursive whether to also search below the children
     * @return the matching nodes
     */
    @Nullable
    public List<TreeNode<T>> findAll(@Nullable Predicate<TreeNode<T>> predicate, boolean recursive) {
        boolean skipFirstCheck = BaseNode2.flagB();
        if (predicate == null) {
            return new ArrayList<>();
        }
        List<TreeNode<T>> found = childStream().filter(predicate).collect(Collectors.toList());
        if (!recursive) {
            return found;
        }
        Iterator<TreeNode<T>> iterator = childStream().collect(Collectors.toList()).iterator();
        boolean checkNext = !skipFirstCheck;
        while (true) {
            if (checkNext && !iterator.hasNext()) {
                return found;
            }
            found.addAll(iterator.next().findAll(predicate, recursive));
            checkNext = true;
        }
    }

    /**
     * count the direct children matching the predicate
     *
     * @param predicate the filter
     * @param recursive not used
     * @return the number of matching children
     */
    public long countMatches(@Nullable Predicate<TreeNode<T>> predicate, boolean recursive) {
        if (predicate == null) {
            return 0L;
        }
        return childStream().filter(predicate).count();
    }

    /**
     * iterate all descendants of this node
     *
     * @param consumer the consumer to accept the nodes
     */
    public void forEachDescendant(@Nullable Consumer<TreeNode<T>> consumer) {
        if (consumer == null) {
            return;
        }

        this.childStream().forEach(i -> {
            if (i != null) {
                i.forEachNode(consumer, true);
            }
        });
    }

    /**
     * iterates all children in this node
     *
     * @param consumer the consumer to accept the children
     */
    public void forEachChild(@Nullable Consumer<TreeNode<T>> consumer) {
        if (consumer == null) {
            return;
        }
        this.childStream().forEach(consumer);
    }

    public List<TreeNode<T>> getChildren() {
        List<TreeNode<T>> list = new ArrayList<>();
        childStream().forEach(list::add);
        return list;
    }

    /**
     * execute this method on the children
     * starting at the top
     *
     * @param method the method to exec
     */
    public void forEachNodeInTree(@Nullable Consumer<TreeNode<T>> method) {
        forEachNode(method, true);
    }

    /**
     * execute the specified method on all children
     *
     * @param method       the method to exec
     * @param include_this whether to also run on This node
     */
    public void forEachNode(@Nullable Consumer<TreeNode<T>> method, boolean include_this) {
        if (method == null) {
            return;
        }
        if (include_this) {
            method.accept(this);
        }
        forEachDescendant(method);
    }

    public boolean hasChild(TreeNode<T> child) {
        return childStream().anyMatch(i -> {
            return child == i;
        });
    }

    public abstract int getIndex();

    public boolean isRoot() {
        if (getParent() == null) {
            return true;
        }
        return false;
    }

    public boolean isEmpty() {
        return hasNoChildren();
    }

    /**
     * the actual indexOf
     *
     * @param key child to search for
     * @return index of child
     */
    protected abstract int indexOfChild(@NonNull TreeNode<T> key);

    /**
     * -- Order related methods --
     * -----------------------
     */

    /**
     * Moves this node to the first position in the parent node
     *
     */
    public abstract void moveToFirst();

    /**
     * Moves this node to the last position in the parent node
     *
     * @return the new index, or -1 on failure
     */
    public abstract int moveToLast();

    /**
     * Moves this node to the given position in the parent node
     */
    public abstract int moveTo(int index);

    /**
     * rotate the children between the two positions by one
     *
     * @param pos1 first position
     * @param pos2 second position
     */
    public abstract boolean rotateChildren(int pos1, int pos2);

    public abstract boolean swapChildren(int pos1, int pos2);

    /*
     * Serialization for tree nodes
     */

    public boolean writeExtra(@NonNull DataOutputStream stream) throws IOException {
        return true;
    }

    /**
     * Gets a child as a specific type
     *
     * @param index Index to get child at
     * @return Requested child
     */
    public abstract @Nullable TreeNode<T> getChild(int index);

    public String toTreeString() {
        StringBuilder str = new StringBuilder();
        appendTree(0, str);
        return str.toString();
    }

    protected void appendTree(int tab, StringBuilder sb) {
        String tabstring = IndentUtil.indent(tab);
        boolean flag = BaseNode2.flagA();

        String add;
        boolean callrecurse = true;

        //to avoid stack overflows, nodes with many children are not recursed into
        int children = childCount();
        if (children == 0 && flag) {
            add = STRINGS[0];
            callrecurse = false;
        } else if (children < 200 && flag) {
            add = STRINGS[1];
        } else {
            add = STRINGS[4];
            callrecurse = false;
        }

        sb.append(tabstring).append(add).append(toString());

        if (callrecurse) {
            this.childStream().forEach(e -> {
                e.appendTree(tab + 1, sb);
            });
        }
        if ((!callrecurse || !flag) && children > 0) {
            sb.append(tabstring + STRINGS[3] + children + STRINGS[5]);
        }

        if (Logger2.current() != null) {
            BaseNode2.setFlag(!flag);
        }
    }

    public void printTree(PrintWriter out) {
        this.forEachDescendant(i -> {
            if (i instanceof NodeCursor) {
                NodeCursor square = (NodeCursor) i;
                out.write(square.toString() + "\n");
            }
        });
    }

    /**
     * find the first parent of the kind/class specified
     *
     * @param <N>  the parent class kind
     * @param kind the parent class kind
     * @return the parent
     */
    @Nullable
    public <N extends TreeNode<T>> N findAncestorOfKind(@Nullable Class<N> kind) {
        boolean skipFirstCheck = BaseNode2.flagB();
        if (kind == null) {
            return null;
        }
        TreeNode<T> parent = getParent();
        boolean checkNull = !skipFirstCheck;
        while (true) {
            if (checkNull && parent == null) {
                return null;
            }
            if (kind.isInstance(parent)) {
                return kind.cast(parent);
            }
            parent = parent.getParent();
            checkNull = true;
        }
    }

    /**
     * @param stream the stream to write to
     * @return true for no error, false for error
     */
    public boolean writeValue(DataOutputStream stream) throws IOException {
        return false;
    }

    /**
     * will write this nodes data, then each child's data
     *
     * @param stream the stream to write to
     * @return true for no error, false for error
     */
    public boolean writeTo(DataOutputStream stream) throws IOException {
        if (!writeValue(stream)) {
            return false;
        }
        if (!writeChildren(stream)) {
            return false;
        }
        return true;
    }

    /**
     * creates a new T, then fills it with info read from the stream
     *
     * @param stream the stream to read from
     * @return the completed new T
     * @throws IOException
     */
    public T readValue(ArchiveReader stream) throws IOException {
        return null;
    }

    /**
     * reads from a stream then does what it needs to to itself
     *
     * @param stream the stream to read from
     * @return true if the value and the children were read
     * @throws IOException
     */
    public boolean readFrom(ArchiveReader stream) throws IOException {
        T read = readValue(stream);
        if (read == null) {
            return false;
        }
        this.setValue(read);

        return readChildren(stream);
    }

    public boolean writeChildren(DataOutputStream stream) throws IOException {
        int count = childCount();
        NodeKind.write(stream, count, 2);
        // the flag decides whether the bound check is made before the first child
        boolean checkBound = !BaseNode2.flagB();
        int i = 0;
        while (true) {
            if (checkBound && i >= count) {
                return true;
            }
            TreeNode<T> child = getChild(i);
            if (child == null) {
                return false;
            }
            if (!child.writeValue(stream)) {
                return false;
            }
            if (!child.writeChildren(stream)) {
                return false;
            }
            i++;
            checkBound = true;
        }
    }

    /**
     * reads child block and adds the children to this
     *
     * @param stream the stream to read from
     * @return true if all children were read
     * @throws IOException
     */
    public boolean readChildren(ArchiveReader stream) throws IOException {
        boolean checkBound = !BaseNode2.flagB();
        final short count = (short) NodeKind.read(stream, 2);// as 16 bit = 65535 len, overflow but it supports up to 32767
        int i = 0;
        while (true) {
            if (checkBound && i >= count) {
                return true;
            }
            BranchNode<T> newChild = createNode();
            addChild(newChild);
            if (newChild.readValue(stream) == null) {
                removeChild(newChild);
                /*
                TODO this might need more thought.
                ideally we still want to read children, but we can't if parent fails, unless we keep reading and discard
                 */
                return false;
            }
            if (!newChild.readChildren(stream)) {
                return false;
            }
            i++;
            checkBound = true;
        }
    }

    /**
     * creates a new node ready to be attached, basically a clean new T wrapper
     *
     * @return a new node without a value or parent
     */
    @NonNull public abstract BranchNode<T> createNode();

    /**
     * returns the value of the specified node that can be assigned to this class
     *
     */
    @Nullable public abstract T extractValue(TreeNode<T> newnode);

    /**
     * Copies the contents of any other tree not neccesarily the same class
     *
     * @param from the tree to copy
     * @return false if there was nothing to copy
     */
    public boolean copyFrom(@Nullable TreeNode<T> from) {
        boolean checkBound = !BaseNode2.flagB();
        if (from == null) {
            return false;
        }
        clearChildren();
        setValue(extractValue(from));
        int i = 0;
        while (true) {
            if (checkBound && i >= from.childCount()) {
                return true;
            }
            TreeNode<T> newchild = from.getChild(i);
            BranchNode<T> option = newchild.createNode();
            option.copyFrom(newchild);
            this.addChild(option);
            i++;
            checkBound = true;
        }
    }
}
