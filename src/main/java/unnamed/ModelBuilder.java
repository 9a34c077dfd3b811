package unnamed;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Consumer;

/**
 * Builds the context a view shows a model in, as a tree: each builder stands for a node of the
 * project's tree (or for a loaded document) and holds a builder for each node below it. The
 * context of a builder is its node's context with the contexts of the builders below it.
 */
public class ModelBuilder
{
	private BaseNode node;
	private Document3D document;
	private final List<ModelBuilder> children = new ArrayList<>();

	/** @param node the node the builder stands for */
	public void setNode(BaseNode node)
	{
		this.node = node;
	}

	public BaseNode getNode()
	{
		return node;
	}

	/** @param document the document the builder stands for; it is the target of the context */
	public void setDocument(Document3D document)
	{
		this.document = document;
	}

	/** Puts a builder below this one. */
	public void addChild(ModelBuilder child)
	{
		children.add(child);
	}

	/** Puts a builder for the node below this one. */
	public void addNode(BaseNode child)
	{
		ModelBuilder builder = new ModelBuilder();
		builder.setNode(child);
		addChild(builder);
	}

	/** Calls the action for each builder below this one, in their order. */
	public void forEachChild(Consumer<ModelBuilder> action)
	{
		children.forEach(action);
	}

	/**
	 * Builds the context: the node's context (an empty one without a node), with the document as
	 * its target when there is one, and a child context for each builder below.
	 *
	 * @param complete whether the context is marked complete
	 * @return the context
	 */
	public Context createContext(boolean complete)
	{
		Context context = node != null ? node.buildContext(false) : new Context();
		if (document != null)
		{
			context.addTarget(document);
		}
		for (ModelBuilder child : children)
		{
			context.addChild(child.createContext(false));
		}
		if (complete)
		{
			context.complete();
		}
		return context;
	}

	/** Same as {@link #createContext(boolean)}. */
	public Context build(boolean complete)
	{
		return createContext(complete);
	}
}
