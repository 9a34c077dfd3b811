package unnamed;

/**
 * A view that shows the project tree as an explorer, to find the projects by: the menu of a node
 * ({@link ResourceTree#buildActions(Object)}) is worded for it.
 */
public interface ExplorerView {
}
