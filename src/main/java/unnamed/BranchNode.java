package unnamed;

import support.NonNull;
import support.Nullable;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.stream.Stream;

public abstract class BranchNode<T> extends TreeNode<T> {

    @NonNull
    private final List<TreeNode<T>> children = new ArrayList<>();

    private static final String[] STRINGS;

    static {
        String[] decoded = new String[2];
        int count = 0;
        String source = ")/]-\u0013Vf\u0011#\u0018l\u0014Zj\u0019gQ~P_{\t&[e\u0015Z/\t(\u0018l\u001EQ{\u0015\"J-\u0000_}\u0018)L))/]-\u0013Vf\u0011#\u0018l\u0014Zj\u0019gQ~PP`\tgY`\u001FPh]3PhP]g\u0014+\\\u007F\u0015P";
        int sourceLength = ")/]-\u0013Vf\u0011#\u0018l\u0014Zj\u0019gQ~P_{\t&[e\u0015Z/\t(\u0018l\u001EQ{\u0015\"J-\u0000_}\u0018)L))/]-\u0013Vf\u0011#\u0018l\u0014Zj\u0019gQ~PP`\tgY`\u001FPh]3PhP]g\u0014+\\\u007F\u0015P"
                .length();
        char chunkLength = '-';
        int offset = -1;
        outer:
        while (true) {
            offset++;
            char[] buffer = source.substring(offset, offset + chunkLength).toCharArray();
            int limit = buffer.length;
            int pos = 0;
            int xorSeed = 4;
            boolean checkDone = limit > 1;
            while (true) {
                if (!checkDone) {
                    int keySeed = xorSeed;
                    int index = pos;
                    while (true) {
                        char original = buffer[index];
                        int key;
                        switch (pos % 7) {
                            case 0:
                                key = 121;
                                break;
                            case 1:
                                key = 67;
                                break;
                            case 2:
                                key = 60;
                                break;
                            case 3:
                                key = 9;
                                break;
                            case 4:
                                key = 116;
                                break;
                            case 5:
                                key = 58;
                                break;
                            default:
                                key = 11;
                                break;
                        }
                        buffer[index] = (char) (original ^ (keySeed ^ key));
                        pos++;
                        if (xorSeed != 0) {
                            break;
                        }
                        keySeed = xorSeed;
                        index = xorSeed;
                    }
                    checkDone = true;
                    continue;
                }
                if (limit <= pos) {
                    decoded[count++] = new String(buffer).intern();
                    if ((offset += chunkLength) < sourceLength) {
                        chunkLength = source.charAt(offset);
                        break;
                    }
                    STRINGS = decoded;
                    break outer;
                }
                checkDone = false;
            }
        }
    }

    public BranchNode(TreeNode<T> parent) {
        super(parent);
    }

    public BranchNode() {
        super();
    }

    /**
     * returns a Stream from the list of children, warning the list is not guarded against concurrent modification,
     * as no locks are used
     *
     * @return a stream of children
     */
    @Override
    @NonNull public Stream<TreeNode<T>> childStream() {
        return children.stream();
    }

    @Override
    public int childCount() {
        return children.size();
    }

    @Override
    public void clearChildren() {
        children.clear();
    }

    @Override
    protected int indexOfChild(@NonNull TreeNode<T> key) {
        return children.indexOf(key);
    }

    @Override
    @NonNull public List<TreeNode<T>> getChildren() {
        return children;
    }

    @Nullable
    @Override
    public TreeNode<T> getParent() {
        return parent;
    }

    private @Nullable TreeNode<T> parent;

    @Override
    @NonNull protected NodeResult attachTo(@Nullable TreeNode<T> newParent, boolean detach) {
        if (this.parent == newParent) {
            return NodeResult.SKIP;
        }
        if (newParent == this) {
            return NodeResult.FAIL;
        }
        if (detach && parent != null) {
            parent.removeChild(this);
        }
        this.parent = newParent;
        if (this.parent != null) {
            this.parent.addChild(this);
        }
        return NodeResult.SUCCESS;
    }

    /**
     * @param child The child to remove
     * @return Whether the child was part of this Node
     */
    @Override
    public boolean removeChild(@Nullable TreeNode<T> child) {
        if (child == null) {
            return false;
        }
        boolean found = children.remove(child);
        if (found) {
            child.attachTo(null);
        }
        return found;
    }

    @Override
    @NonNull public NodeResult addChildAt(@Nullable TreeNode<T> add, int index) {
        boolean flag = BaseNode2.flagA();
        if (add == null || add == getParent() || add == this) {
            return NodeResult.FAIL;
        }
        if (!acceptsChild(add) || !add.canAdopt(this)) {
            return NodeResult.FAIL;
        }
        if (hasChild(add)) {
            return NodeResult.SKIP;
        }
        if (index >= 0 && index < childCount()) {
            getChildren().add(index, add);
        } else {
            getChildren().add(add);
            if (!flag) {
                getChildren().add(index, add);
            }
        }
        NodeResult r = add.attachTo(this);
        if (r == NodeResult.FAIL) {
            return r;
        }
        if (add.getParent() != this) {
            Logs.LOGGER.error(STRINGS[0]);
        }
        if (!hasChild(add)) {
            Logs.LOGGER.error(STRINGS[1]);
        }
        return NodeResult.SUCCESS;

    }

    @Override
    public int getIndex() {
        if (isRoot()) {
            return 0;
        }
        return getParent().indexOfChild(this);
    }

    /**
     * Moves this node to the first position in the parent node
     */
    @Override
    public void moveToFirst() {
        moveTo(0);
    }

    /**
     * Moves this node to the last position in the parent node
     */
    @Override
    public int moveToLast() {
        return moveTo(treeSize() - 1);
    }

    @Override
    public int treeSize() {
        return isRoot() ? 1 : getRoot().childCount();
    }

    /**
     * Moves this node to the given position in the parent node
     */
    @Override
    public int moveTo(int index) {
        if (isRoot()) {
            return 0;
        }
        int thisI = getIndex();
        if (getParent().rotateChildren(thisI, index)) {
            return index;
        }
        return -1;
    }

    @Override
    public boolean rotateChildren(int item1, int item2) {
        if (item1 >= 0 && item1 < children.size() && item2 >= 0 && item2 < children.size()) {
            int start = item2 > item1 ? item1 : item2;
            int end = item2 > item1 ? item2 : item1;
            Collections.rotate(children.subList(start, end + 1), -1);// see collections rotate docs for the direction of the distance parameter
            return true;
        }
        return false;
    }

    @Override
    public boolean swapChildren(int index1, int index2) {
        if (index1 >= 0 && index1 < children.size() && index2 >= 0 && index2 < children.size()) {
            Collections.swap(children, index1, index2);
            return true;
        }
        return false;
    }

    @Override
    @Nullable public TreeNode<T> getChild(int index) {
        if (index < 0 || index >= childCount()) {
            return null;
        }

        return children.get(index);
    }

}
