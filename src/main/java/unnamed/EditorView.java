package unnamed;

/**
 * A view that shows the project tree to edit the projects in: the menu of a node
 * ({@link ResourceTree#buildActions(Object)}) is worded for it.
 */
public interface EditorView {
}
