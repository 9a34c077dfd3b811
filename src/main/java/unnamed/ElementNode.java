package unnamed;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Consumer;

/**
 * A node of the tree a scene file is read into: a level or a group of the file, with its name and
 * properties, the nodes below it, the scene elements that hang under it and the columns read for
 * it. The scene loaders build the tree ({@link DocumentLoader}, {@link XmlSceneLoader}) and make the
 * scene's groups from it.
 * <p>
 * The one-letter methods are the names the XML scene loader calls; each says which one it stands
 * for.
 */
public class ElementNode
{
	private String name;
	private PropertyMap properties = new PropertyMap();
	private ElementNode parent;
	private final List<ElementNode> children = new ArrayList<>();
	private List<SceneElement> elements;
	private final List<ColumnHandler> columns = new ArrayList<>();
	private boolean loaded;
	private boolean failed;

	public String getName()
	{
		return name;
	}

	public void setName(String name)
	{
		this.name = name;
	}

	public PropertyMap getProperties()
	{
		return properties;
	}

	public void setProperties(PropertyMap properties)
	{
		this.properties = properties;
	}

	/** The node above this one, null for the root. */
	public ElementNode getParent()
	{
		return parent;
	}

	/** The path of the node: the names from the root down to it, separated by '/'. */
	public String getPath()
	{
		// String.valueOf shows a null name as "null" rather than failing.
		return parent == null ? String.valueOf(name) : parent.getPath() + "/" + name;
	}

	// ------------------------------------------------------------------ the nodes below

	/** The nodes below this one, in their order. */
	public List<ElementNode> getChildren()
	{
		// This is the list itself. Changing it directly skips the parent links that addChild and
		// removeChild keep.
		return children;
	}

	/** Puts a node below this one, taking it from the node it was below. */
	public void addChild(ElementNode child)
	{
		// The node is taken from its old parent first, so it is never in two child lists. Adding a
		// node to its own parent moves it to the end.
		if (child.parent != null)
		{
			child.parent.children.remove(child);
		}
		child.parent = this;
		children.add(child);
	}

	/** Takes a node from below this one. */
	public void removeChild(ElementNode child)
	{
		// The parent is cleared only when the node was really below this one.
		if (children.remove(child))
		{
			child.parent = null;
		}
	}

	public ElementNode getChild(int index)
	{
		return children.get(index);
	}

	public boolean hasChildren()
	{
		return !children.isEmpty();
	}

	/** Same as {@link #hasChildren()}: whether the node has a first child. */
	public boolean hasFirstChild()
	{
		return hasChildren();
	}

	/** Calls the action for this node and then for each node below it, depth first. */
	public void visit(Consumer<ElementNode> action)
	{
		action.accept(this);
		// The loop runs over a copy, so the action may add or remove children without a
		// ConcurrentModificationException.
		for (ElementNode child : new ArrayList<>(children))
		{
			child.visit(action);
		}
	}

	// ------------------------------------------------------------------ what the node holds

	/** The scene elements that hang under the node, null when none was set. */
	public List<SceneElement> getElements()
	{
		return elements;
	}

	public void setElements(List<SceneElement> elements)
	{
		this.elements = elements;
	}

	/** The columns read for the node; the readers add to it. */
	public List<ColumnHandler> getColumns()
	{
		return columns;
	}

	/** Same as {@link #getColumns()}. */
	public List<ColumnHandler> getContent()
	{
		return columns;
	}

	/** @param loaded whether the node and the nodes below it are read completely */
	public void setLoaded(boolean loaded)
	{
		this.loaded = loaded;
	}

	/** @param failed whether reading the node failed */
	public void setFailed(boolean failed)
	{
		this.failed = failed;
	}

	@Override
	public String toString()
	{
		return getPath();
	}

	// ------------------------------------------------------------------ the XML loader's names
}
