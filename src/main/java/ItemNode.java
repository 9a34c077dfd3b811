import unnamed.BaseNode;

/**
 * A node of a project's tree whose attributes are properties of an item ({@link Column}).
 */
public abstract class ItemNode extends BaseNode implements Model {
}
